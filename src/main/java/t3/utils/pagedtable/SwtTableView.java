/*
 * A TableView backed by an SWT Table inside a JFace viewer, held in this composite, which maps
 * caller-supplied Column and row objects onto table columns and items. replaceData is the main
 * entry point. It copies the rows, rebuilds the row-index map, grows or shrinks the column entries
 * to match, rebinds each entry to its Column and pushes that Column's settings through
 * updateColumn. Identity maps and a name multimap let lookups by Column, by TableColumn or by name
 * reach the same ColumnEntry. Column sizing uses either absolute widths in a one-cell grid or
 * weights in a TableColumnLayout, chosen at construction.
 */
package t3.utils.pagedtable;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ListMultimap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ColumnViewerEditor;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.TableViewerEditor;
import org.eclipse.jface.viewers.TableViewerFocusCellManager;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

import app.utils.TextUtils;
import app.utils.docsview.DocsTableViewer;
import app.utils.docsview.TableFocusCellHighlighter;
import t3.utils.docsview.tableview.SortMode;
import t3.utils.docsview.tableview.TableViewHelper;
import t3.utils.executable.ManagedPropertyStore;
import app.utils.gui.EditorActivationSupport;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;
import t3.utils.swt.SwtUtils;

public final class SwtTableView extends Composite implements TableView {

    /**
     * Guards only the viewer refresh at the end of updateColumn.
     */
    private final Object lock = new Object();
    private final boolean multiSelect;
    /**
     * A HashSet, so registering the same listener twice keeps one copy. The forwarders read this
     * set directly when events arrive.
     */
    final Set<TableListener> listeners;
    Comparator<?> comparator;
    Table table;
    Menu popupMenu = null;
    /**
     * Immutable copy of the rows from the last replaceData call; null until then.
     */
    private ImmutableList<?> rows;
    /**
     * Last drag configuration, recorded by enableDragSupport and replayed by setupListeners when
     * it is non-null.
     */
    private DragConfig dragSupport;
    private final List<ColumnEntry> columns = new ArrayList<>();
    /**
     * Identity maps: two equal but distinct Column objects get separate entries, and looking up
     * with an equal copy finds nothing.
     */
    private final Map<Column, ColumnEntry> columnByItem = new IdentityHashMap<>();
    private final Map<TableColumn, ColumnEntry> columnByTableColumn = new IdentityHashMap<>();
    /**
     * Several entries may share a name; columns with a null name are left out.
     */
    private final ListMultimap<String, ColumnEntry> columnsByName = ArrayListMultimap.create();
    private final boolean useColumnLayout;
    private TableColumnLayout columnLayout;
    private boolean linesVisible;
    private boolean headerVisible;
    /**
     * Maps each row to its position in the last rows list, using equals and hashCode; when equal
     * rows repeat, the last position wins.
     */
    private final HashMap<Object, Integer> rowIndexMap = new HashMap<>();
    /**
     * Optional store of saved widths or weights, keyed by column text; while it is null nothing is
     * restored or saved.
     */
    private ManagedPropertyStore columnWidthStore;
    private SortMode sortMode = SortMode.Natural;
    private Column sortColumn;
    private DocsTableViewer viewer;

    /**
     * Listeners and both flags must be assigned before initTable runs, because initTable and
     * setupListeners read them while building the table.
     */
    private SwtTableView(Composite parent, int style, boolean multiSelect, boolean useColumnLayout) {
        super(parent, style);

        listeners = new HashSet<>();
        this.multiSelect = multiSelect;
        this.useColumnLayout = useColumnLayout;
        setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_DARK_GREEN));

        // In grid mode the composite gets one zero-margin column so the table fills it;
        // column-layout mode sets its layout later, in replaceData.
        if (!useColumnLayout) {
            setLayout(GridLayoutBuilder.builder().numColumns(1).equalWidth(false).spacing(0, 0).margin(0, 0).padding(0, 0, 0, 0).create());
        }

        initTable();
    }

    public static SwtTableView create(Composite parent, int style, boolean multiSelect) {
        return new SwtTableView(parent, style, multiSelect, false);
    }

    public static SwtTableView createColumnLayout(Composite parent, int style, boolean multiSelect) {
        return new SwtTableView(parent, style, multiSelect, true);
    }

    private void initTable() {

        int style = SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION;

        if (multiSelect) {
            style |= SWT.MULTI;
        } else {
            style |= SWT.SINGLE;
        }

        table = new Table(this, style);

        if (!useColumnLayout) {
            table.setLayoutData(LayoutDataBuilder.builder().span(4, 4).grab(true, true).create());
        }

        // Everything below except the erase listener attaches to this viewer, so the viewer must
        // be built first.
        viewer = new DocsTableViewer(table);
        table.addListener(SWT.EraseItem, new DetailMaskListener(this));

        // The focus cell tracked here is what getSelection later reads through the column viewer
        // editor to report the focused column.
        TableViewerFocusCellManager focusCellManager = new TableViewerFocusCellManager(viewer, new TableFocusCellHighlighter(viewer));

        viewer.setFocusCellManager(focusCellManager);

        ColumnViewerToolTipSupport.enableFor(viewer);

        EditorActivationSupport editSupport = new EditorActivationSupport(viewer);

        // EditorActivationSupport decides which events open an editor; Tab moves between rows and
        // keyboard activation is enabled. Each column's CellEditingSupport then decides whether a
        // given cell can be edited.
        TableViewerEditor.create(viewer, focusCellManager,
                editSupport,
                ColumnViewerEditor.TABBING_VERTICAL | ColumnViewerEditor.KEYBOARD_ACTIVATION
        );

        viewer.setContentProvider(new CollectionContentProvider(this));

        // One menu serves the table's whole lifetime; PopupMenuListener empties it before each
        // showing.
        popupMenu = new Menu(table);

        table.setMenu(popupMenu);

        setupListeners();
    }

    /**
     * Reapplies the stored sort, line, header, input, drag and comparator state to the new table
     * and viewer, then wires the forwarders. Called from the constructor, these fields still hold
     * their initial values: no sort column with Natural mode, lines and header hidden, null rows,
     * and no drag config or comparator.
     */
    private void setupListeners() {

        setSortColumn(sortColumn, sortMode);

        setLinesVisible(linesVisible);
        setHeaderVisible(headerVisible);
        viewer.setInput(rows);

        if (dragSupport != null) {
            enableDragSupport(dragSupport.operations, dragSupport.transfers,
                    dragSupport.dragListener);
        }

        if (comparator != null) {
            setComparator(comparator);
        }

        listeners.forEach(this::addListener);

        // Each forwarder reads the owner's listener set when an event arrives, so listeners added
        // later are still notified.
        popupMenu.addMenuListener(new PopupMenuListener(this));
        table.addFocusListener(new FocusForwarder(this));
        table.addMouseListener(new DoubleClickForwarder(this));
        table.addKeyListener(new KeyForwarder(this));
        table.addSelectionListener(new SelectionForwarder(this));
        table.addDisposeListener(new DisposeForwarder(this));
    }

    public TableViewer getViewer() {
        return viewer;
    }

    /**
     * The flag is stored as well as applied so that setupListeners can reapply it;
     * setHeaderVisible below works the same way.
     */
    @Override
    public void setLinesVisible(boolean value) {
        this.linesVisible = value;
        table.setLinesVisible(value);
    }

    @Override
    public void setHeaderVisible(boolean value) {
        this.headerVisible = value;
        table.setHeaderVisible(value);
    }

    @Override
    public void addListener(TableListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(TableListener listener) {
        listeners.remove(listener);
    }

    /**
     * A null comparator does nothing while none is set and throws once one has been set. A
     * non-null comparator replaces the stored one and installs a new ComparatorForwarder built on
     * this view for the viewer to sort with.
     */
    @Override
    public void setComparator(Comparator<?> comparator) {
        if (comparator == null) {
            if (this.comparator != null) {
                throw new IllegalStateException("Once a comparator has been set, it cannot be removed.");
            }

            return;
        }

        this.comparator = comparator;
        viewer.setComparator(new ComparatorForwarder(this));
    }

    /**
     * The configuration is recorded before it is installed, so setupListeners can reinstall the
     * same operations, transfers and listener.
     */
    public void enableDragSupport(int operations, Transfer[] transfers, DragSourceAdapter dragListener) {
        this.dragSupport = new DragConfig(operations, transfers, dragListener);
        viewer.addDragSupport(dragSupport.operations, dragSupport.transfers, dragSupport.dragListener);
    }

    @Override
    public int getRowCount() {
        // Counts items in the SWT table, not entries in the stored rows.
        return table.getItemCount();
    }

    @Override
    public int getColumnCount() {
        return columns.size();
    }

    @Override
    public Collection<Column> getColumnsNamed(String name) {
        // Returns an empty list for an unknown name; entries come back in the order they were
        // added under that name.
        return columnsByName.get(name).stream().map(entry -> entry.column).collect(Collectors.toList());
    }

    /**
     * Pushes the Column's text, size, alignment, labels, editing and listeners onto its existing
     * table column; an unknown column is ignored.
     */
    @Override
    public void updateColumn(Column column) {

        // Lookup is by identity, so only the exact Column instance that replaceData bound is
        // found.
        ColumnEntry columnWrapper = findColumn(column).orElse(null);

        if (columnWrapper == null) {
            return;
        }

        CellLabels cellLabels = column.getLabelProvider();
        CellEditing editingSupport = column.getEditingSupport();

        columnWrapper.tableColumn.setText(column.getText());
        // Clears any header image left on the column.
        columnWrapper.tableColumn.setImage(null);

        // In column-layout mode the weight goes to TableColumnLayout, which shares out the width
        // in proportion; for example, weights 1 and 3 get a quarter and three quarters. Otherwise
        // the pixel width is set, and only when it differs from the current one.
        if (useColumnLayout) {
            columnLayout.setColumnData(columnWrapper.tableColumn, new ColumnWeightData(column.getWeight()));
        } else {
            int oldWidth = columnWrapper.tableColumn.getWidth();
            int newWidth = column.getWidth();

            if (oldWidth != newWidth) {
                columnWrapper.tableColumn.setWidth(newWidth);
            }
        }

        columnWrapper.tableColumn.setAlignment(column.getAlignment());

        // A fresh label provider each time, so the Column's current CellLabels takes effect.
        columnWrapper.viewerColumn.setLabelProvider(new DelegatingLabelProvider(this, cellLabels));

        // Old listeners are removed before new ones are added. replaceData and restoreColumnWidths
        // both call this method, and without the removal each call would stack another
        // header-click listener and another resize listener.
        if (columnWrapper.selectionAdapter != null) {
            columnWrapper.tableColumn.removeSelectionListener(columnWrapper.selectionAdapter);
        }

        columnWrapper.tableColumn.addSelectionListener(columnWrapper.selectionAdapter = new ColumnSelectionListener(this, column));

        if (columnWrapper.controlAdapter != null)
            columnWrapper.tableColumn.removeControlListener(columnWrapper.controlAdapter);

        columnWrapper.tableColumn.addControlListener(columnWrapper.controlAdapter = new ColumnResizeListener(this, columnWrapper));

        // Editing support is rebuilt too, so the Column's current CellEditing is used.
        columnWrapper.viewerColumn.setEditingSupport(new CellEditingSupport(this, viewer, editingSupport));

        // The refresh runs through SwtUtils.runUnderLock with this view's lock, and is skipped
        // once the table is disposed.
        SwtUtils.runUnderLock(lock, () -> {

            if (!table.isDisposed())
                viewer.refresh();
        });
    }

    @Override
    public Font getFont() {
        return table.getFont();
    }

    @Override
    public void showColumn(Column column) {
        // A column that is not in the table is ignored.
        findColumn(column).ifPresent(entry -> table.showColumn(entry.tableColumn));
    }

    /**
     * Both values are stored so that replaceData can reapply them after rebuilding the columns; a
     * null or unknown column clears the table's sort column. Ascending maps to SWT.DOWN,
     * Descending to SWT.UP, and any other mode, such as Natural, to 0, which shows no sort
     * indicator.
     */
    @Override
    public void setSortColumn(Column sortColumn, SortMode sortMode) {
        this.sortMode = sortMode;
        this.sortColumn = sortColumn;
        table.setSortColumn(findColumn(sortColumn).map(f -> f.tableColumn).orElse(null));

        int direction = 0;

        switch (sortMode) {
            case Ascending:
                direction = SWT.DOWN;
                break;

            case Descending:
                direction = SWT.UP;
                break;

            default:
                break;
        }

        table.setSortDirection(direction);
    }

    private Optional<ColumnEntry> findColumnByTableColumn(TableColumn column) {
        return Optional.ofNullable(columnByTableColumn.getOrDefault(column, null));
    }

    private Optional<ColumnEntry> findColumn(Column column) {
        return Optional.ofNullable(columnByItem.getOrDefault(column, null));
    }

    @Override
    public void refreshAll() {
        viewer.refresh();
    }

    /**
     * Replaces rows and columns in one pass, reusing existing table columns where it can; new
     * Columns are matched to entries by position.
     */
    @Override
    public void replaceData(List<?> rows, List<Column> columns) {
        // Runs with the selection as it stands before anything changes.
        TableViewHelper.apply(this, getSelection());

        this.rows = ImmutableList.copyOf(rows);

        rowIndexMap.clear();

        // Example: rows [a, b, a] map a to 2 and b to 1, so indexOfRow(a) returns 2.
        for (int i = 0; i < rows.size(); ++i) {
            rowIndexMap.put(rows.get(i), i);
        }

        // The TableColumnLayout is created on the first call only and reused afterwards.
        if (useColumnLayout && columnLayout == null) {
            columnLayout = new TableColumnLayout();
        }

        // Redraw is off while columns are added and removed; finally turns it back on even if
        // creating a column throws.
        table.setRedraw(false);

        try {
            // Columns are added at the end and removed from the front. Example: 3 entries and 5
            // new columns create entries for new columns 3 and 4. With 5 entries and 2 new
            // columns, the first three entries are removed; the last two table columns survive and
            // are rebound below to new columns 0 and 1.
            for (int i = this.columns.size(); i < columns.size(); ++i) {
                createColumn(columns.get(i));
            }

            while (columns.size() < this.columns.size()) {
                removeColumn(this.columns.get(0));
            }

            // Renumbers the entries so each index matches its position after removals.
            for (int i = 0; i < this.columns.size(); ++i) {
                this.columns.get(i).index = i;
            }
        } finally {
            table.setRedraw(true);
        }

        // Rebuilt because a surviving entry may now stand for a different Column;
        // columnByTableColumn is left alone, since the table columns themselves stay the same.
        columnByItem.clear();
        columnsByName.clear();
        // The iterator lines up with the entries because the code above made both lists the same
        // length.
        Iterator<Column> columnIterator = columns.iterator();

        for (ColumnEntry columnEntry : this.columns) {
            columnEntry.column = columnIterator.next();
            columnByItem.put(columnEntry.column, columnEntry);

            if (columnEntry.column.getName() != null) {
                columnsByName.put(columnEntry.column.getName(), columnEntry);
            }

            // Also refreshes the viewer, once for each column.
            updateColumn(columnEntry.column);
        }

        viewer.setInput(rows);

        // Saved widths are applied after the Column settings, so they override the sizes the new
        // Column objects carry.
        restoreColumnWidths();

        viewer.refresh();

        // The composite switches to the column layout only after every column has its weight data.
        if (useColumnLayout) {
            setLayout(columnLayout);
        }

        layout(true, true);

        // Reapplies the remembered sort indicator, since the sort column may now map to a
        // different table column.
        setSortColumn(sortColumn, sortMode);
    }

    /**
     * Adds one table column at the end and registers its entry in every lookup; the entry's index
     * is its position in the list. In column-layout mode the TableColumn is created directly and
     * then wrapped; otherwise the TableViewerColumn creates its own.
     */
    private void createColumn(Column column) {
        TableViewerColumn viewerColumn;

        if (useColumnLayout) {
            TableColumn tableColumn = new TableColumn(table, SWT.NONE);
            viewerColumn = new TableViewerColumn(viewer, tableColumn);
        } else {
            viewerColumn = new TableViewerColumn(viewer, SWT.NONE);
        }

        ColumnEntry entry = new ColumnEntry(this,
                column,
                viewerColumn,
                columns.size()
        );

        columnByItem.put(entry.column, entry);
        columnByTableColumn.put(entry.tableColumn, entry);
        columns.add(entry);

        if (column.getName() != null) {
            columnsByName.put(column.getName(), entry);
        }
    }

    /**
     * Disposes the SWT column and removes the entry from the list and from every lookup.
     */
    private void removeColumn(ColumnEntry column) {
        column.tableColumn.dispose();
        viewer.remove(column.viewerColumn);
        columnByItem.remove(column.column);
        columnByTableColumn.remove(column.tableColumn);
        columns.remove(column);

        // Matches are collected first and removed afterwards, because removing from the multimap
        // while iterating its entries view would break the iteration.
        List<Map.Entry<String, ColumnEntry>> out = new ArrayList<>();

        for (Map.Entry<String, ColumnEntry> entry : columnsByName.entries()) {
            // Identity comparison: only this exact entry is removed, even when its name is shared.
            if (entry.getValue() == column) {
                out.add(entry);
            }
        }

        for (Map.Entry<String, ColumnEntry> entry : out) {
            columnsByName.remove(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public void updateRow(Object row) {

        // A null row is ignored; passing null properties makes the viewer relabel every column of
        // the row.
        if (row == null) {
            return;
        }

        viewer.update(row, null);
    }

    /**
     * Refreshes the given row's labels and scrolls it into view; the row stays in the input.
     */
    @Override
    public void revealRow(Object row) {
        viewer.refresh(row, true, true);
    }

    @Override
    public boolean setFocus() {

        if (table.isDisposed()) {
            return false;
        }

        return table.setFocus();
    }

    @Override
    public int indexOfColumn(Column column) {
        // Uses the entry's stored position, which replaceData keeps current; -1 for a column that
        // is not in the table.
        return findColumn(column).map(f -> f.index).orElse(-1);
    }

    /**
     * Restores at once, so a store set after data is loaded still applies its saved widths.
     */
    @Override
    public void setColumnWidthStore(ManagedPropertyStore columnWidthStore) {
        this.columnWidthStore = columnWidthStore;
        restoreColumnWidths();
    }

    @Override
    public void setSelection(RowSet model) {

        // With a focus column, the focused cell goes to the first row's index and that column's
        // index; an empty row set or an unknown column gives -1. The row selection below is set in
        // every case and revealed.
        if (model.findColumn().isPresent()) {

            viewer.selectCell(
                    model.getRows().stream().mapToInt(this::indexOfRow).findFirst().orElse(-1),
                    model.findColumn().map(this::indexOfColumn).orElse(-1)
            );
        }

        viewer.setSelection(new StructuredSelection(model.getRows()), true);
    }

    @Override
    public RowSet getSelection() {
        // No focus cell leaves the reported column null.
        ViewerCell cell = viewer.getColumnViewerEditor().getFocusCell();

        Column focusColumn = null;

        if (cell != null) {
            focusColumn = getColumnAt(cell.getColumnIndex()).orElse(null);
        }

        // Rows are the data objects behind the selected SWT items.
        return RowSet.fromRows(
                        Arrays.stream(table.getSelection()).map(TableItem::getData).collect(Collectors.toList())
                )
                .withColumn(focusColumn);
    }

    @Override
    public int indexOfRow(Object row) {
        // Looks the row up, by equals, in the map built in replaceData; -1 if it is absent.
        return rowIndexMap.getOrDefault(row, -1);
    }

    @Override
    public Optional<?> getRowAt(int index) {
        // An out-of-range index gives empty, and so does a null row at a valid index.
        if (index >= 0 && index < rows.size()) {
            return Optional.ofNullable(rows.get(index));
        }

        return Optional.empty();
    }

    @Override
    public ImmutableList<Column> getColumns() {
        // A snapshot in entry order that later replaceData calls do not change.
        return ImmutableList.copyOf(
                columns.stream().map(entry -> entry.column).collect(Collectors.toList())
        );
    }

    @Override
    public Optional<Column> getColumnAt(int columnIndex) {
        // Resolves through the SWT column at that position, so the index is in table order.
        if (columnIndex >= 0 && columnIndex < table.getColumnCount()) {
            return findColumnByTableColumn(table.getColumn(columnIndex)).map(entry -> entry.column);
        }

        return Optional.empty();
    }

    /**
     * Each Column takes its saved width, or its weight in column-layout mode, under a key built
     * from its header text, and keeps its current value when nothing is saved; updateColumn then
     * applies it. Columns with the same header text share one saved value.
     */
    private void restoreColumnWidths() {

        if (columnWidthStore == null) {
            return;
        }

        columns.forEach(entry -> {
            Column column = entry.column;

            if (useColumnLayout) {
                column.setWeight(columnWidthStore.getInteger(TextUtils.toKey(column.getText()), column.getWeight()));
            } else {
                column.setWidth(columnWidthStore.getInteger(TextUtils.toKey(column.getText()), column.getWidth()));
            }

            updateColumn(column);
        });
    }

    /**
     * Writes under the same text-based key that restoreColumnWidths reads, storing the weight or
     * width to match the layout mode, and then persists the store.
     */
    private void saveColumnWidth(Column column) {

        if (columnWidthStore == null) {
            return;
        }

        if (useColumnLayout) {
            columnWidthStore.setProperty(TextUtils.toKey(column.getText()), Integer.valueOf(column.getWeight()));
        } else {
            columnWidthStore.setProperty(TextUtils.toKey(column.getText()), Integer.valueOf(column.getWidth()));
        }

        columnWidthStore.write();
    }
}
