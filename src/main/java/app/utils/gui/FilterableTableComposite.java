/*
 * Abstract composite that puts a filter field and a "Showing n of m" label above a table built by
 * a subclass. The constructor wraps whatever content provider buildContent installed in a
 * TableFilteringProvider, so each refresh filters the rows and rewrites the count label, and every
 * change of the filter text triggers that refresh. Ctrl+F moves focus back and forth between field
 * and table, and Escape clears a non-empty filter.
 */
package app.utils.gui;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;

import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;

public abstract class FilterableTableComposite extends Composite{
    TreeWidget filter;
    Label countLabel;
    /**
     * buildContent must assign tableViewer and table and give the viewer a structured content
     * provider before the constructor goes on; the lines after it read all three.
     */
    protected TableViewer tableViewer;
    public Table table;
    private final String filterHint;
    public static final int DEFAULT_FLAGS = SWT.V_SCROLL
            | SWT.BORDER
            | SWT.FULL_SELECTION
            | SWT.MULTI;

    /**
     * The composite itself is always SWT.NONE; style only reaches buildContent, for the table.
     */
    public FilterableTableComposite(Composite parent, int style, String filterHint) {
        super(parent, SWT.NONE);
        setLayout(GridLayoutBuilder.builder().create());
        this.filterHint = filterHint;

        // Built first so that filter exists when the provider wrapper and the listeners are
        // attached below.
        createFilterBar(this);

        Composite content = new Composite(this, SWT.NONE);
        content.setLayoutData(LayoutDataBuilder.builder().grab(true, true).create());

        buildContent(content, style);

        // The cast requires the provider set in buildContent to be an IStructuredContentProvider;
        // it becomes the delegate that supplies the unfiltered rows.
        tableViewer.setContentProvider(new TableFilteringProvider(this,
                filter,
                (IStructuredContentProvider)tableViewer.getContentProvider()));

        filter.addFilterListener(this::refreshTable);

        // Escape is consumed only while the filter holds text: it clears the filter and returns
        // focus to the table, while an Escape with an empty filter goes on to the shell's normal
        // handling.
        getShell().addTraverseListener(e -> {
            if (e.character == SWT.ESC) {
                if (filter.getFilterText().isPresent()) {
                    filter.reset();
                    table.setFocus();
                    e.doit = false;
                }
            }
        });
        table.addKeyListener(new TableFilterFocusListener(this));
    }

    protected void refreshTable() {
        tableViewer.refresh();
    }

    public FilterableTableComposite(Composite parent, int style) {
        this(parent, style, "Click here to filter connections");
    }

    public FilterableTableComposite(Composite parent) {
        this(parent, false);
    }

    public FilterableTableComposite(Composite parent, String tooltip) {
        this(parent, DEFAULT_FLAGS, tooltip);
    }

    public FilterableTableComposite(Composite parent, boolean optionClick) {
        // optionClick adds checkbox rows to the default flags; e.g.
        // FilterableTableComposite(parent) ends up with DEFAULT_FLAGS alone and the hint "Click
        // here to filter connections".
        this(parent, DEFAULT_FLAGS | (optionClick? SWT.CHECK: 0));
    }

    public final TreeWidget getFilter() {
        return filter;
    }

    private void createFilterBar(Composite parent) {
        Composite filterBar = new Composite(parent, SWT.NONE);
        // Two columns: the filter field takes the spare width and the count label keeps its
        // natural size.
        filterBar.setLayout(GridLayoutBuilder.builder().margins(5, 5, 2, 2).numColumns(2).create());
        GridData gd = LayoutDataBuilder.builder().grab(true, false).create();
        filterBar.setLayoutData(gd);

        filter = new TreeWidget(filterBar, filterHint);
        filter.setToolTipText("Filter connections by name or by server.");
        filter.addKeyListener(new TableFocusListener(this));
        gd = LayoutDataBuilder.builder().grab(true, false).create();
        filter.setLayoutData(gd);

        countLabel = new Label(filterBar, SWT.NONE);
        countLabel.setText("Showing 0 of 0");
    }

    protected abstract void buildContent(Composite content, int style);

    /**
     * Must run after buildContent, since getTable returns null until table is assigned there.
     */
    protected void addTableKeyListener() {
        this.getTable().addKeyListener(new SelectAllKeyListener(this));
    }

    public final Table getTable() {
        return table;
    }

    public final TableViewer getTableViewer() {
        return tableViewer;
    }
}
