/*
 * Shows a DocumentContext as a paged table under an optional context bar, and routes keyboard
 * shortcuts, selection and cell edits to a DocsViewController. The constructor and updateModel
 * both call buildView. buildView creates the bar, table, listeners and fonts only on first use,
 * and on every call reloads rows and columns from the current model. Selection changes reach
 * onSelectionChanged through TableInputListener and are stored in the model. Navigation builds a
 * new or derived context and hands it to the container's showDocument. Column visibility and
 * embedded-field expansion live in the query's table state, so they survive rebuilds.
 */
package t3.utils.docsview.tableview;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

import app.utils.ObjectDragSource;
import app.utils.ValueFormatter;
import t3.utils.codec.DocumentConverter;
import app.utils.docsview.ColumnOptions;
import app.utils.docsview.CopyMode;
import app.utils.docsview.DocsTableViewState;
import app.utils.docsview.DocumentTableView;
import app.utils.docsview.DocsViewController;
import app.utils.docsview.DocumentScope;
import app.utils.docsview.Writable;
import t3.utils.docsview.editing.CellEditingSupport;
import t3.utils.docsview.callback.DocsViewCallback;
import app.utils.document.ArrayField;
import app.utils.document.Document2;
import app.utils.document.DocumentCollection;
import app.utils.document.DocumentField;
import app.utils.document.FieldType;
import app.utils.gui.ItemListComposite;
import t3.utils.pagedtable.Column;
import t3.utils.pagedtable.DefaultColumn;
import t3.utils.pagedtable.PagedTable;
import t3.utils.pagedtable.RowSet;
import t3.utils.pagedtable.TableListener;
import t3.utils.pagedtable.SwtTableView;
import t3.utils.executable.AppSettings;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;
import t3.utils.swt.SwtUtils;
import t3.utils.json.Escaping;

public final class TableView extends Composite implements Writable, ViewItem
{
    private final static int MAX_STRING_LENGTH = 256;

    /**
     * Width, in characters, that toggleColumnVisibility shrinks a hidden column to.
     */
    private final static int COLUMN_WIDTH_CHARS = 10;

    private final boolean multiSelect;
    /**
     * When true, buildView gives the table keyboard focus at the end of every build, not only the
     * first.
     */
    private boolean focusOnLoad = true;

    final DocumentTableView container;
    /**
     * Outside listeners that TableContextMenuListener forwards every table event to. It is filled
     * through addListener.
     */
    final List<TableListener> listeners = new ArrayList<>();
    /**
     * Created by the first buildView and reused by later rebuilds; it is null until then, which
     * getFirstDocument, getSelectedDocument and isReady check for.
     */
    PagedTable table;
    /**
     * Current document context. updateModel replaces it, and every rebuild, key press and
     * selection change reads it.
     */
    DocumentContext model;

    private final DocsViewController controller;
    final ValueFormatter provider;

    private final DocsViewCallback editor;
    private final boolean toolbarVisible;
    /**
     * When set, columns whose field definition is the id column are left out of the table.
     * toggleSelectedColumnVisibility applies the same filter so its index lines up with table
     * columns.
     */
    private final boolean hideIdColumn;
    boolean editable;
    /**
     * Field names of shown columns, seeded from the query and grown by addVisibleColumn. Insertion
     * order is kept and a repeated name is ignored.
     */
    private final Set visibleColumns = new LinkedHashSet();
    private ItemListComposite filterBar = null;
    /** The italic font. */
    private Font italicFont = null;
    /** The bold font */
    Font boldFont = null;
    /**
     * Built from the same italic font data as italicFont. All three fonts are created in buildView
     * and released through disposeFonts.
     */
    private Font italicFontAlt = null;

    /**
     * Kept so that a listener set before the table exists can be attached when buildView creates
     * the table.
     */
    protected FocusListener focusListener = null;

    /**
     * Instantiates a new table view.
     * 
     * @param container
     *            the container
     * @param provider
     *            the provider
     */
    public TableView(final DocumentTableView container, final DocumentContext model, final DocsViewController controller, final ValueFormatter provider, final DocsViewCallback editor, final boolean multiSelect,
            final boolean isEditable, final boolean toolbarVisible, final boolean hideIdColumn)
    {
        super(container, SWT.NONE);
        this.container = container;
        this.model = model;
        this.controller = controller;
        this.provider = provider;
        this.editor = editor;
        this.multiSelect = multiSelect;
        this.toolbarVisible = toolbarVisible;
        this.editable = isEditable;
        this.hideIdColumn = hideIdColumn;
        // Copied before buildView runs. addVisibleColumn later adds to this set and builds a new
        // query from it.
        this.visibleColumns.addAll(model.getQuery().getVisibleFieldNames());
        this.setLayout(GridLayoutBuilder.defaults().create());
        this.buildView();
    }

    @Override
    public boolean isReadOnly()
    {
        return this.controller.isReadOnly();
    }

    /**
     * Sets the focus on load.
     * 
     * @param focusOnLoad
     *            the new focus on load
     */
    public void setFocusOnLoad(final boolean focusOnLoad)
    {
        this.focusOnLoad = focusOnLoad;
    }

    /**
     * Update model.
     * 
     * @param newModel
     *            the new model
     * @return true, if successful
     */
    public boolean updateModel(final DocumentContext newModel)
    {
        // The existing table and bar are kept; only their contents are replaced from the new
        // model. The method always returns true.
        this.model = newModel;
        buildView();
        return true;
    }

    /**
     * Builds the view.
     */
    private void buildView()
    {
        this.setLayout(GridLayoutBuilder.builder().numColumns(1).makeColumnsEqualWidth(false).marginSize(0, 0).spacing(0, 0).margins(0, 0, 0, 0).create());
        GridData filterData = null;
        // The bar is created and given layout data only once. Later builds reuse its existing
        // GridData so the exclude flag below can be updated in place.
        if (this.filterBar == null)
        {
            this.filterBar = new ItemListComposite(this);
            filterData = LayoutDataBuilder.builder().align(SWT.FILL, SWT.CENTER).grab(true, false).create();
            this.filterBar.setLayoutData(filterData);
        }
        else
        {
            filterData = (GridData) this.filterBar.getLayoutData();
        }
        this.filterBar.setItems(this.model.getContexts(), (final DocumentContext context) -> this.container.showDocument(context));
        // Excluding the bar from layout as well as hiding it lets the table take the whole area
        // when the toolbar is off.
        filterData.exclude = !this.toolbarVisible;
        this.filterBar.setVisible(this.toolbarVisible);

        // The table, listeners, drag support and fonts are set up only on the first build; later
        // builds go straight to replacing data.
        if (this.table == null)
        {
            final SwtTableView tableView = SwtTableView.create(this, 2048, this.multiSelect);
            tableView.setLayoutData(LayoutDataBuilder.builder().align(SWT.FILL, SWT.FILL).grab(true, true).create());

            this.table = PagedTable.create(tableView, AppSettings.getInstance().getTableSettings());
            if (this.focusListener != null)
            {
                this.table.addFocusListener(this.focusListener);
            }
            this.table.setLinesVisible(true);
            this.table.setHeaderVisible(true);
            // TableInputListener turns clicks, keys and selection changes into view actions.
            // TableContextMenuListener fills the menu and forwards all events to this.listeners.
            this.table.addListener(new TableInputListener(this));
            this.table.addListener(new TableContextMenuListener(this));
            // A drag carries the selected document list, with each whole Document2 replaced by its
            // id field. getSelectedDocumentList holds zero or one item, so at most one value is
            // dragged.
            tableView.enableDragSupport(DND.DROP_COPY | DND.DROP_MOVE, new Transfer[] { TextTransfer.getInstance() }, new ObjectDragSource(() -> {
                return (List) this.getSelectedDocumentList().stream().map(field -> {
                    return (field instanceof Document2) ? ((Document2) field).getIdField() : field;
                }).collect(Collectors.toList());
            }));

            // Releases any fonts already held before the references are replaced with new ones.
            this.disposeFonts();
            // getFontData hands back new FontData objects, so styling them leaves the table's own
            // font unchanged. The second call below fetches unstyled data again for the italic
            // variant.
            FontData[] fontData = this.table.getFont().getFontData();
            for (FontData fd : fontData)
            {
                fd.setStyle(SWT.BOLD);
            }
            this.boldFont = new Font(this.getDisplay(), fontData);
            fontData = this.table.getFont().getFontData();
            for (FontData fd : fontData)
            {
                fd.setStyle(SWT.ITALIC);
            }
            this.italicFont = new Font(this.getDisplay(), fontData);
            this.italicFontAlt = new Font(this.getDisplay(), fontData);

            addDisposeListener(new ViewDisposeListener(this));

        }
        // Rows are copied into a new list and columns are rebuilt from the model on every build,
        // so changes to the table state, such as hidden columns, take effect.
        this.table.replaceData(Lists.newArrayList(this.model.getRows()), buildColumns());
        // The first table column whose name matches the model's focused column becomes the sort
        // column, using the query's default selection. The loop stops after that one.
        this.model.findFocusedColumn().ifPresent(columnPan -> {
            for (final Column column : this.table.getColumnsNamed(columnPan.getName()))
            {
                this.table.setSortColumn(column, this.model.getQuery().getDefaultSelection());
                break;
            }
        });
        // Selection is restored later on the UI thread, after the new data is in place. The
        // disposed check skips this if the view went away in the meantime. Display.getCurrent
        // means buildView must run on the UI thread.
        Display.getCurrent().asyncExec(() -> {
            if (this.table.isDisposed())
            {
                return;
            }
            this.table.setSelection(this.model.getLocator().locate(this.table));

            this.onSelectionChanged();
        });
        this.layout(true, true);
        if (this.focusOnLoad)
        {
            this.table.setFocus();
        }
    }

    /**
     * Notifies the controller first, then stores the table's current selection in the model. It
     * then reloads the bar with the contexts for the selected column, or for null when no column
     * is selected.
     */
    public void onSelectionChanged()
    {
        this.controller.selectionChanged();
        this.model.applySelection(SelectionFactory.create(this.table, this.table.getSelection()));
        this.filterBar.setItems(this.model.getContextsFor(this.getSelectedColumn().orElse(null)), (final DocumentContext context) -> this.container.showDocument(context));
    }

    public void toggleSelectedColumnVisibility()
    {
        final DocsTableColumn tableColumnPan = this.getSelectedColumn().orElse(null);
        // Finds the selected column's position among model columns, with id columns filtered out
        // as buildColumns does, so it matches the table column index. Example: columns [_id, name,
        // age] with hideIdColumn set and name selected give index 0, the table's first column.
        final int index = Iterables.indexOf(Iterables.filter(this.model.getColumns(), c -> !(this.hideIdColumn && c.getFieldDef().isIdColumn())), c -> c == tableColumnPan);
        this.toggleColumnVisibility(this.table.getColumnAt(index).orElse(null), tableColumnPan);
    }

    public void toggleColumnVisibility(final Column column, final DocsTableColumn tableColumnPan)
    {
        // Both the table column and its model column are needed; if either is null, nothing
        // happens.
        if (tableColumnPan == null || column == null)
        {
            return;
        }

        final DocsTableViewState state = this.model.getQuery().getTableState();
        if (column != null)
        {

            // Showing a column restores the width stored in the table state. Hiding it records the
            // hidden state and shrinks it to a width of COLUMN_WIDTH_CHARS characters.
            if (state.isHidden(tableColumnPan))
            {
                state.show(tableColumnPan);
                column.setWidth(this.model.getQuery().getTableState().getWidth(tableColumnPan));
            }
            else
            {
                state.hide(tableColumnPan);
                column.setWidth(SwtUtils.columnWidth(TableView.COLUMN_WIDTH_CHARS));
            }
            this.table.updateColumn(column);
        }
    }

    /**
     * Flips this column's expand-embedded-fields flag in the table state, then asks the container
     * to show the same model again so the new setting is used.
     */
    public void toggleColumnState(final DocsTableColumn tableColumnPan)
    {
        final DocsTableViewState state = this.model.getQuery().getTableState();
        boolean val = state.getExpandEmbeddedFields(this.model, tableColumnPan);
        val = !val;
        state.setExpandEmbeddedFields(this.model, tableColumnPan, val);
        this.container.showDocument(this.model);
    }

    /**
     * Gets the selected document list.
     * 
     * @return the selected document list
     */
    public List getSelectedDocumentList()
    {
        // Holds at most one item, the value under the selected cell; the list is empty when there
        // is none.
        final List list = new ArrayList();
        final DocumentField docField = this.getSelectedDocument();
        if (docField != null)
        {
            list.add(docField);
        }
        return list;
    }

    /**
     * Sets the focus.
     * 
     * @return true, if successful
     */
    @Override
    public boolean setFocus()
    {
        return this.table.setFocus();
    }

    public void toggleSelectedColumnState()
    {
        final DocsTableColumn column = this.getSelectedColumn().orElse(null);
        if (column == null)
        {
            return;
        }
        this.toggleColumnState(column);
    }

    public void insertSelectedValue(final boolean fullValue)
    {
        final DocumentField field = this.getSelectedDocument();
        final DocsTableColumn column = this.getSelectedColumn().orElse(null);
        // Does nothing unless both a value and a column are selected.
        if (field == null)
        {
            return;
        }
        if (column == null)
        {
            return;
        }
        // Only object and array values can be opened; other field types do nothing. With fullValue
        // (Shift held) the whole value becomes its own context. Otherwise the context for elements
        // of the selected column with that type is shown.
        switch (field.getType())
        {
        case OBJECT:
        case ARRAY:
            if (fullValue)
            {
                this.container.showDocument(this.model.getObjectContext(field));
            }
            else
            {
                this.container.showDocument(this.model.getElementContext(column, field.getType()));
            }
            break;
        default:
            break;
        }
    }

    public void removeSelected()
    {
        // Steps back to the parent context. When the model has no parent, nothing happens.
        this.model.getParent().ifPresent(this.container::showDocument);
    }

    /**
     * Builds the columns.
     */
    private List buildColumns()
    {
        final List columns = new ArrayList();
        DocsTableColumn tableColumnPan;
        Column column;
        for (final Iterator it = this.model.getColumns().iterator(); it.hasNext();)
        {

            tableColumnPan = (DocsTableColumn) it.next();

            // Id columns are skipped when hideIdColumn is set, so table column indexes can differ
            // from model column indexes.
            if (this.hideIdColumn && tableColumnPan.getFieldDef().isIdColumn())
            {
                continue;
            }
            column = new DefaultColumn(tableColumnPan.getName());
            final DocsTableViewState state = this.model.getQuery().getTableState();

            // getSelectedColumn reads this user data back as DocsTableColumn.
            column.setUserData(tableColumnPan);
            // A hidden column keeps its place but gets an empty header. A visible column's name is
            // passed through Escaping.ESCAPER before it is displayed.
            if (!state.isHidden(tableColumnPan))
            {
                column.setText(Escaping.ESCAPER.escape(tableColumnPan.getName()));
            }
            else
            {
                column.setText("");

            }
            column.setEditingSupport(new CellEditingSupport(this, this.provider, this.editor, tableColumnPan));
            final int indentCount = state.defaultIndent;
            // Each column gets its own width updater, label provider and sort listener, all
            // sharing the same table state object read above.
            column.addListener(new ColumnWidthUpdater(this, state, tableColumnPan, column, indentCount));
            column.setWidth(this.model.getQuery().getTableState().getWidth(tableColumnPan));
            column.setLabelProvider(new TableCellLabelProvider(this, state, tableColumnPan));
            column.addListener(new ColumnSortListener(this, state, tableColumnPan, column));
            columns.add(column);
        }
        return columns;
    }

    /**
     * Handles a key press in the table.
     * 
     * @param keyCode
     *            the key code
     * @param stateMask
     *            the modifier state
     * @return true, if the event should be processed further
     */
    protected boolean handleKeyPress(final int keyCode, final int stateMask)
    {
        // Returns false for each shortcut it acted on, so the key event is stopped. Most branches
        // first ask the column options whether the action applies, and otherwise leave the key to
        // the table. MOD1 is SWT's main modifier: Ctrl, or Command on macOS.
        final ColumnOptions context = this.currentContext();
        boolean doit = true;
        // Ctrl+Shift+R refreshes the layout only when the options allow it; plain Ctrl+R always
        // refreshes, as F5 does.
        if (keyCode == 'r' && (stateMask & SWT.MOD1) > 0)
        {
            if ((stateMask & SWT.SHIFT) > 0)
            {
                if (context.canRefreshLayout())
                {
                    doit = false;
                    this.controller.refreshLayout();
                }
            }
            else
            {

                doit = false;
                this.controller.refresh();
            }
        }
        else if (keyCode == SWT.F5)
        {

            doit = false;
            this.controller.refresh();
        }
        else if (keyCode == 'k' && (stateMask & SWT.MOD1) > 0)
        {
            // Ctrl+K tries three options in order and runs only the first that applies; if none
            // applies, the key is passed on.
            if (context.canClearFilter())
            {
                doit = false;
                this.controller.clearFilter();
            }
            else if (context.canRevealSelection())
            {
                doit = false;
                this.controller.revealSelection();
            }
            // Ctrl+K adds a field or value to a single object or array cell.
            else if (context.canAddFieldValue())
            {
                doit = false;
                this.controller.expandAllNodes();
            }
        }
        else if (keyCode == SWT.F2 && (stateMask & SWT.SHIFT) > 0)
        {
            // Shift+F2 renames a field of a level that was stepped into.
            if (context.canStepOut())
            {
                doit = false;
                this.controller.collapseAllNodes();
            }
        }

        else if (keyCode == 'e' && (stateMask & SWT.MOD1) > 0)
        {
            // Ctrl+E tries its two options in the same first-match order.
            if (context.canExpand())
            {
                doit = false;
                this.controller.insertItem();
            }
            else if (context.canSelectAll())
            {
                doit = false;
                this.controller.selectAll();
            }
        }
        else if (keyCode == 't' && (stateMask & SWT.MOD1) > 0)
        {
            // Ctrl+T toggles the selected column's visibility but leaves doit true, so the key
            // still reaches the table.
            this.toggleSelectedColumnVisibility();
        }
        else if (keyCode == 'd' && (stateMask & SWT.MOD1) > 0)
        {
            if (context.canShowLoading())
            {
                doit = false;
                this.controller.showLoading();
            }
        }
        else if (keyCode == SWT.CR)
        {
            // Enter is always consumed, including the Enter that TableInputListener sends for each
            // mouse press. With Ctrl it flips embedded-field expansion when the options offer a
            // toggle target; otherwise it opens the selected object or array.
            doit = false;
            if ((stateMask & SWT.CTRL) != 0)
            {
                final Optional toggleTarget = context.getToggleTarget();
                if (toggleTarget.isPresent())
                {
                    this.toggleSelectedColumnState();
                }
            }
            else if (context.canInsertValue() || context.canInsertField())
            {
                this.insertSelectedValue((stateMask & SWT.SHIFT) > 0);
            }
        }
        else if (keyCode == SWT.BS)
        {
            if (context.canRemove())
            {
                doit = false;
                this.removeSelected();
            }
        }
        else if (keyCode == 'c' && (stateMask & SWT.MOD1) > 0)
        {
            // Ctrl+Shift+C copies the selected documents, Ctrl+Alt+C copies as a field, and plain
            // Ctrl+C copies the value as text. Nothing is consumed when neither field copy nor
            // value copy applies.
            if (context.canCopyField() || context.canCopyValue())
            {
                doit = false;
                if ((stateMask & SWT.SHIFT) > 0)
                {
                    this.controller.copySelectedDocuments();
                }
                else if ((stateMask & SWT.ALT) > 0)
                {
                    this.controller.copySelectionAs(CopyMode.FIELD);
                }
                else
                {
                    this.controller.copySelectionAs(CopyMode.VALUE_AS_TEXT);
                }
            }
        }

        else if (keyCode == 'c' && (stateMask & SWT.ALT) > 0 && (stateMask & SWT.SHIFT) > 0)
        {
            // This branch is reached only without MOD1, because the branch above takes every
            // MOD1+C.
            if (context.canCopyField())
            {
                doit = false;
                this.controller.copySelectionAs(CopyMode.VALUE);
            }
        }

        else if (keyCode == SWT.DEL)
        {
            // With Shift, only canHideLoading is checked. Without Shift, the first of the three
            // checks below that holds picks the action.
            if ((stateMask & SWT.SHIFT) > 0)
            {
                if (context.canHideLoading())
                {
                    doit = false;
                    this.controller.hideLoading();
                }
            }
            else if (context.canCopySelection())
            {
                doit = false;
                this.controller.copySelection();
            }
            else if (context.canCopyValues())
            {
                doit = false;
                this.controller.copySelection();
            }
            else if (context.canPaste())
            {
                doit = false;
                this.controller.pasteSelection();
            }
        }

        else if (keyCode == SWT.F3)
        {
            if (context.canCut())
            {
                doit = false;
                this.controller.cutSelection();
            }
        }

        else if (keyCode == 'j' && (stateMask & SWT.MOD1) > 0)
        {
            if (context.canReload())
            {
                doit = false;
                this.controller.reloadData();
            }
        }

        else if (keyCode == 'v' && (stateMask & SWT.MOD1) > 0)
        {
            if (context.canDuplicate())
            {
                doit = false;
                this.controller.duplicateSelection();
            }
        }

        else if (keyCode == 'a' && (stateMask & SWT.MOD1) > 0)
        {
            // Ctrl+A selects every model row but leaves doit true.
            this.selectAll();
        }
        else if (keyCode == 'u' && (stateMask & SWT.MOD1) > 0)
        {
            if (context.canEdit())
            {
                doit = false;
                this.controller.setEditable(false);
            }
        }
        else if (keyCode == SWT.F8 && context.canEdit())
        {
            // F8 is consumed only when editing is allowed; otherwise it falls through to the
            // default of true.
            doit = false;
            this.controller.setExpanded(false);
        }

        return doit;
    }

    public ColumnOptions createContext(final DocsTableColumn tableColumnPan, final List selection)
    {
        // Options for an explicit column and selection. currentContext supplies the live ones
        // instead.
        return this.model.optionsFor(tableColumnPan, selection);
    }

    public ColumnOptions currentContext()
    {
        // Options for the selected column, or null when none is selected, together with the
        // currently selected rows.
        return this.model.optionsFor(this.getSelectedColumn().orElse(null), this.getState());
    }

    protected void disposeFonts()
    {
        // Each font is disposed only if it was created.
        if (this.boldFont != null)
        {
            this.boldFont.dispose();
        }
        if (this.italicFont != null)
        {
            this.italicFont.dispose();
        }
        if (this.italicFontAlt != null)
        {
            this.italicFontAlt.dispose();
        }
    }

    /**
     * Adds the listener.
     * 
     * @param listener
     *            the listener
     */
    public void addListener(final TableListener listener)
    {
        this.listeners.add(listener);
    }

    /**
     * Gets the document of the first selected row.
     * 
     * @return the document of the first selected row
     */
    public DocumentField getFirstDocument()
    {
        // Returns null before the first build, after disposal, or when no row is selected.
        // Otherwise it returns the field of the first selected row, whichever column is selected.
        if (this.table == null || this.table.isDisposed())
        {
            return null;
        }

        final List<TableRow> rows = this.table.getSelection().getRows();
        return (rows.isEmpty()) ? null : rows.get(0).getField();
    }

    public DocumentField getSelectedDocument()
    {
        if (this.table == null || this.table.isDisposed())
        {
            return null;
        }
        final List<TableRow> rows = this.table.getSelection().getRows();
        // Unlike getFirstDocument, this returns the value in the selected column of the first
        // selected row. The result is null when no column is selected or the row has no value
        // there.
        return (rows.isEmpty()) ? null
                : this.getSelectedColumn().map(column -> column.valueIn(rows.get(0)).orElse(null)).orElse(null);
    }

    public List getSelectedDocumentGroups()
    {
        final List list = new ArrayList();
        // Rows map to their owning documents, and the set drops repeats so each document appears
        // once, in first-seen order. Example: rows from documents A, A and B give [A, B].
        final Set seen = new LinkedHashSet();
        final List<TableRow> rows = this.table.getSelection().getRows();
        if (rows.isEmpty())
        {
            return list;
        }
        Object selected;
        Document2 docPan;
        for (int i = 0; i < rows.size(); i++)
        {
            selected = rows.get(i).getField();
            // Each row's field must be a DocumentField for this cast to succeed.
            docPan = ((DocumentField) selected).getDocument();
            if (!seen.contains(docPan))
            {
                seen.add(docPan);
                list.add(docPan);
            }
        }
        return list;
    }

    public List getSelectedDocuments()
    {
        // One entry per selected row, in selection order, with duplicates kept; the list is empty
        // when nothing is selected.
        final ArrayList list = new ArrayList();

        final List<TableRow> rows = this.table.getSelection().getRows();
        if (rows.isEmpty())
        {
            return list;
        }

        for (int i = 0; i < rows.size(); i++)
        {
            list.add(rows.get(i).getField());
        }

        return list;
    }

    /**
     * Gets the selection count.
     * 
     * @return the selection count
     */
    public int getSelectionCount()
    {
        return this.table.getSelection().getRows().size();
    }

    /**
     * Select all.
     */
    public void selectAll()
    {
        // Selects every model row and notifies the controller. Unlike onSelectionChanged, it does
        // not store the selection in the model or refresh the bar.
        this.table.setSelection(RowSet.fromRows(this.model.getRows()));
        this.controller.selectionChanged();
    }

    public void selectDocument(final DocumentField docField)
    {
        // Documents with no row are ignored. Otherwise the row is selected and the model is told,
        // at the column index its locator already holds, so the column focus is kept.
        final TableRow row = this.model.findRow(docField);
        if (row == null)
        {
            return;
        }
        final RowSet rowSet = RowSet.of(row);
        this.table.setSelection(rowSet);
        this.model.applySelection(SelectionFactory.create(this.table, rowSet).atColumn(this.model.getLocator().getColumnIndex()));
        this.controller.selectionChanged();

    }

    /**
     * Sets the focus listener.
     * 
     * @param focusListener
     *            the new focus listener
     */
    public void setFocusListener(final FocusListener focusListener)
    {
        // If the table already exists, the listener is attached now; otherwise buildView attaches
        // it when it creates the table.
        this.focusListener = focusListener;
        if (this.table != null)
        {
            this.table.addFocusListener(focusListener);
        }
    }

    /**
     * Checks if is ready.
     * 
     * @return true, if is ready
     */
    public boolean isReady()
    {
        return (!SwtUtils.isDisposed(this) && (this.table != null));
    }

    /**
     * Gets the selected column.
     * 
     * @return the selected column
     */
    public Optional<DocsTableColumn> getSelectedColumn()
    {
        // Reads back the model column that buildColumns stored as user data on the table column.
        // The result is empty when the selection has no column.
        return this.table.getSelection().findColumn().map(c -> (DocsTableColumn) c.getUserDataAs(DocsTableColumn.class));
    }

    /**
     * Sets the field value.
     * 
     * @param field
     *            the field
     * @param valueType
     *            the value type
     * @param newValue
     *            the new value
     */
    public void setFieldValue(final DocumentField field, final FieldType valueType, final Object newValue)
    {
        this.controller.setFieldValue(field, valueType, newValue);
    }

    public void addFieldValue(final DocumentField field, final List path, final int sourceIndex, final String key, final FieldType valueType, final Object value)
    {
        // Values added from the table always target the current document scope.
        this.controller.addFieldValue(field, path, sourceIndex, key, valueType, value, DocumentScope.CURRENT_DOCUMENT);
    }

    @Override
    public List getState()
    {
        // The selected rows. They serve as the Writable state and as the selection passed to
        // column options.
        return this.table.getSelection().getRows();
    }

    @Override
    public void setState(final List selection)
    {
        // Keeps the current column while replacing the rows, and records the result in the model;
        // the controller is not notified.
        final RowSet rowSet = this.table.getSelection().withRows(selection);
        this.table.setSelection(rowSet);
        this.model.applySelection(SelectionFactory.create(this.table, rowSet));
    }

    public void addVisibleColumn(final String fieldName)
    {
        // Adds the field to the visible set, builds a new context from that set, selects the
        // field's column if it exists, and shows the new context. this.model itself is not
        // replaced here.
        this.visibleColumns.add(fieldName);
        final DocumentContext mod = this.model.withQuery(this.model.getQuery().withVisibleFields(this.visibleColumns));
        // Example: adding "age" when the new context's columns are [_id, name, age] gives index 2,
        // so the locator moves to that column.
        final int index = Iterables.indexOf(mod.getColumns(), column -> {
            return Objects.equals(column.getName(), fieldName);
        });
        if (index >= 0)
        {
            mod.applySelection(mod.getLocator().atColumn(index));
        }
        this.container.showDocument(mod);
    }

    @Override
    public DocumentContext getKey()
    {
        return this.model;
    }

    public void scrollToDocument(final DocumentField field)
    {
        if (this.table != null)
        {
            // Does nothing before the first build.
            this.table.revealRow(this.model.findRow(field));
        }
    }

    /**
     * Only acts when the documents were read from a DocumentCollection. Every document whose id equals doc's
     * id is replaced in the list in place, including when both ids are null, and then the root
     * context is shown, its rows read again from the list in its sort order.
     */
    public void replaceDocument(final Document2 doc)
    {
        if (!(this.model.getInput() instanceof DocumentCollection))
        {
            return;
        }
        final List docs = ((DocumentCollection) this.model.getInput()).getDocuments();
        final DocumentConverter converter = new DocumentConverter();
        // Each id is compared after conversion by the same DocumentConverter, so doc and every
        // list entry go through one conversion.
        final Object id = doc.getIdValueAs(converter);
        for (int i = 0; i < docs.size(); i++)
        {
            if (Objects.equals(((Document2) docs.get(i)).getIdValueAs(converter), id))
            {
                docs.set(i, doc);
            }
        }
        final DocumentContext root = this.model.getRootContext();
        this.container.showDocument(root.withSort(root.getSort().getField(), root.getSort().getOrder()));
    }

    public ArrayField getCurrentDocumentSet()
    {
        // Array field found from the selected column, or null when none is selected, together with
        // the selected rows.
        return this.model.findArrayField(this.getSelectedColumn().orElse(null), this.getState());
    }
}
