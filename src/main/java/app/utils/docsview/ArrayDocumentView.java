/*
 * Displays one ArrayField as a single document in the shared results area, with copy items and
 * optional export in its context menu. showDocument wraps the field in an ArrayDocument and keeps
 * it for export. It then builds a QueryResult around it and passes that to applyQueryResult.
 * applyQueryResult clears old results, hands the result to the base view, opens a lone document in
 * the tree and then focuses any control queued by setPendingFocusControl. populateMenu picks copy
 * items by whether one or several cells are selected, and startExport feeds the kept document to
 * an ExportRunner.
 */
package app.utils.docsview;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

import app.utils.ExportRunner;
import app.utils.QueryResult;
import app.utils.ValueFormatter;
import app.utils.connman.ConnectionManager2;
import app.utils.document.ArrayDocument;
import app.utils.document.ArrayField;
import app.utils.document.DocumentField;
import app.utils.document.FieldType;
import t3.utils.executable.AppSettings;
import t3.utils.executable.ViewType;
import t3.utils.export2.ExportScope;
import app.utils.gui.AcceleratorMenuItem;
import t3.utils.gui.preferences.Dialogs;
import app.utils.query.ActionHost;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;

public class ArrayDocumentView extends AbstractDocsView implements DocumentsViewListener
{
    /**
     * Control to focus once the next result has been applied; it is cleared after use, so only one
     * result moves focus.
     */
    protected Control pendingFocusControl = null;
    private final ConnectionManager2 connectionManager;
    protected String sourceName;
    /**
     * Set by showDocument; while it is null, startExport shows a warning and exports nothing.
     */
    private ArrayDocument arrayDocument = null;
    /**
     * Off by default, so populateMenu adds the Export Documents item only after
     * setExportEnabled(true).
     */
    private boolean exportEnabled = false;

    public void setExportEnabled(boolean exportEnabled)
    {
        this.exportEnabled = exportEnabled;
    }

    /**
     * The name goes into the export title; a null or empty name is replaced with a fixed default
     * when export starts.
     */
    public void setSourceName(String sourceName)
    {
        this.sourceName = sourceName;
    }

    public ArrayDocumentView(Composite parent, ActionHost host, ViewType viewtype, ValueFormatter formatter)
    {
        super(parent, SWT.NONE, host, formatter, host.getDocList());

        // The ExportRunner built in startExport uses this executor, and its connection supplier
        // returns connectionManager.
        executor = host.getCache();
        connectionManager = host.getConnection();

        // Children are created in the order toolbar, results composite, status bar, so this
        // one-column grid stacks them top to bottom in that order; only the results composite
        // grabs the extra space.
        setLayout(GridLayoutBuilder.fillDefaults().numColumns(1).equalWidth(false).spacing(0, 0).margins(0, 0).extendedMargins(0, 0, 0, 0).create());

        createNavigationBar(this, false);

        this.resultsController = new DocsViewComposite(this, this, formatter, null);
        this.resultsController.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.FILL).span(1, 1).grab(true, true).create());
        this.resultsController.initializeWith(true, viewtype, AppSettings.getInstance().getDisplaySettings(), AppSettings.getInstance().getLayoutSettings());
        this.resultsController.setFocusListener(this.focusListener);

        selectViewType(viewtype);

        registerResultListeners();

        createStatusBar(this);
    }
    
    @Override
    protected void createNavigationBar(Composite composite, boolean enabled)
    {
        // This override does not call the base version; it builds its own three-column toolbar row
        // that fills the width but not the height.
        this.toolbarComposite = new Composite(composite, SWT.NONE);
        this.toolbarComposite.setLayout(GridLayoutBuilder.fillDefaults().numColumns(3).equalWidth(false).spacing(5, 0).margins(0, 0).extendedMargins(0, 5, 5, 5).create());
        this.toolbarComposite.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.CENTER).span(1, 1).grab(true, false).create());

        // spacer
        new Label(this.toolbarComposite, SWT.NONE).setLayoutData(LayoutDataBuilder.swtDefaults().grab(true, false).create());

        createViewControls();
    }

    public void showDocument(ArrayField document)
    {
        // The wrapped document is kept so that startExport exports exactly what is displayed.
        this.arrayDocument = new ArrayDocument(document);
        QueryResult result = new QueryResult();
        result.setTimeout(elapsed);
        result.setStartTime(1L);
        result.add(arrayDocument);

        // updatepanes is false here, while DocumentListView.showDocuments passes true.
        applyQueryResult(result, false);

        // When every child of the array is an object, the table view is told not to expand
        // embedded values.
        if (document.hasOnlyObjectChildren()) {
            this.resultsController.getTableView().setExpandEmbedded(false);
        }
    }

    @Override
    protected void populateMenu(Menu menu, ColumnOptions options)
    {
        // One selected cell gets four copy items and several get two; any other case adds no copy
        // items. Copy Value As Text and Copy Selected Items both use MOD1+C (Ctrl, or Command on
        // macOS), which never clash because only one branch runs.
        if (options.isSingleSelection()) {
            MenuItem menuItem = new AcceleratorMenuItem(menu, SWT.PUSH);
            menuItem.setText("Copy Value As Text");
            menuItem.setAccelerator(SWT.MOD1 + 'C');
            menuItem.setImage(this.copyImage);
            menuItem.addSelectionListener(new CopyValueAsTextListener(this));
            // *** //
            MenuItem menuItem2 = new AcceleratorMenuItem(menu, SWT.PUSH);
            menuItem2.setText("Copy Value");
            menuItem2.setAccelerator(SWT.SHIFT | SWT.ALT | (int) 'C');
            menuItem2.setImage(this.blankImage);
            menuItem2.addSelectionListener(new CopyValueListener(this));
            // *** //
            MenuItem menuItem4 = new AcceleratorMenuItem(menu, SWT.PUSH);
            menuItem4.setText("Copy Field");
            menuItem4.setAccelerator(SWT.ALT | SWT.MOD1 | (int) 'C');
            menuItem4.setImage(this.blankImage);
            menuItem4.addSelectionListener(new CopyFieldListener(this));
            // *** //
            MenuItem menuItem3 = new AcceleratorMenuItem(menu, SWT.PUSH);
            menuItem3.setText("Copy Document");
            menuItem3.setAccelerator(SWT.SHIFT | SWT.MOD1 | (int) 'C');
            menuItem3.setImage(this.copyMultipleImage);
            menuItem3.addSelectionListener(new CopyDocumentListener(this));
        }
        else if (options.isMultiSelection()) {
            MenuItem menuItem = new AcceleratorMenuItem(menu, SWT.PUSH);
            menuItem.setText("Copy Selected Items");
            menuItem.setAccelerator(SWT.MOD1 + 'C');
            menuItem.setImage(this.copyImage);
            menuItem.addSelectionListener(new CopySelectedItemsListener(this));
            MenuItem menuItem2 = new AcceleratorMenuItem(menu, SWT.PUSH);
            menuItem2.setText("Copy Selected Documents");
            menuItem2.setAccelerator(SWT.SHIFT | SWT.MOD1 | (int) 'C');
            menuItem2.setImage(this.copyMultipleImage);
            menuItem2.addSelectionListener(new CopySelectedDocumentsListener(this));
        }

        // The separator and export item always come after any copy items.
        if (this.exportEnabled) {
            new MenuItem(menu, SWT.SEPARATOR);
            MenuItem exportdocs = new AcceleratorMenuItem(menu, SWT.PUSH);
            exportdocs.setText("Export Documents");
            exportdocs.setImage(this.blankImage);
            exportdocs.addSelectionListener(new ArrayExportDocumentsListener(this));
        }
    }

    public void setPendingFocusControl(Control control)
    {
        this.pendingFocusControl = control;
    }

    @Override
    public void applyQueryResult(QueryResult result, boolean updatepanes)
    {
    	// Results are cleared before the base class applies the new one;
    	// DocumentListView.applyQueryResult has no such step.
    	clearResults();

        addTask((DocsView) null);
        result.setDocsView((DocsView) null);
        super.applyQueryResult(result, updatepanes);

        // expand a single result document
        if (result != null && result.getDocuments().size() == 1) {
            resultsController.getTreeView().getTreeViewer().setExpandedState(result.getDocuments().getFirstDocument(), true);
        }
        
        // move the focus to the control requested before the result arrived
        if (pendingFocusControl != null && !pendingFocusControl.isDisposed()) {
            pendingFocusControl.setFocus();
            pendingFocusControl = null;
        }
    }

    @Override
    public boolean startExport()
    {
        // A null or empty name becomes the fixed default before it is put into the title.
        if (this.sourceName == null || this.sourceName.isEmpty()) {
            this.sourceName = String.format("Aggregation pipeline results");
        }

        if (this.arrayDocument == null) {
            Dialogs.openInformation(this.getShell(), "Warning", "No documents to export.");
            return false;
        }
        // The list holds only the one displayed ArrayDocument, and the source lambda returns this
        // same list on every call.
        var list = new ArrayList<ArrayDocument>();
        list.add(arrayDocument);

        // The title string is formatted once, when the method reference is created, so renaming
        // the source after this point does not change the title. runExport's result is returned
        // unchanged.
        return new ExportRunner(this, operations, executor)
            .setStaticSource(true)
            .setTitleSupplier(String.format("Source: %s", sourceName)::toString)
            .setListSources(() -> list, null)
            .setWithNames(true)
            .setFlagNX(false)
            .setConnectionSupplier(() -> this.connectionManager)
            .setDestinationSupplier(host::getTaskRunner)
            .setSourceChangeListener((Consumer<ExportScope>) this::configure)
            .runExport();
    }

    /**
     * These overrides and all that follow have empty bodies. Editing, expansion,
     * loading-indicator, clipboard, reload, selection and filter calls routed through them do
     * nothing in this view.
     */
    @Override
    public void setEditable(boolean editable)
    {
    }

    @Override
    public void setExpanded(boolean expanded)
    {
    }

    @Override
    public void addFieldValue(DocumentField field, List path, int mode, String oldvalue, FieldType type, Object newvalue,
                              DocumentScope scope)
    {
    }

    @Override
    public void renameField(DocumentField field, String newname)
    {
    }

    @Override
    public void setFieldValue(DocumentField field, FieldType vt, Object newvalue)
    {
    }

    @Override
    public void refreshLayout()
    {
    }

    @Override
    public void onActivate()
    {
    }

    @Override
    public void showLoading()
    {
    }

    @Override
    public void hideLoading()
    {
    }

    @Override
    public void expandAllNodes()
    {
    }

    @Override
    public void collapseAllNodes()
    {
    }

    @Override
    public void copySelection()
    {
    }

    @Override
    public void pasteSelection()
    {
    }

    @Override
    public void duplicateSelection()
    {
    }

    @Override
    public void insertItem()
    {
    }

    @Override
    public void reloadData()
    {
    }

    @Override
    public void selectAll()
    {
    }

    @Override
    public void revealSelection()
    {
    }

    @Override
    public void clearFilter()
    {
    }

    @Override
    public void selectionChanged()
    {
    }
}
