package t3.utils.docsview.tableview;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import app.utils.docsview.DocsTableViewState;

/**
 * How a context is shown: the saved column state, whether it may be edited, the order of its
 * columns and the filter on their names. Each with-method returns a changed copy.
 */
public final class TableQuery {
    /**
     * Shared by all copies made with the with-methods; only the lists below are copied.
     */
    private final DocsTableViewState state;
    private final boolean readOnly;
    private final SortMode sortMode;
    private final List<String> columnFilter;
    /** Columns shown whatever the filter, in the order they were added. */
    private final List<String> visibleFields;
    /** The sort arrow shown on the focused column. */
    private final SortMode defaultSelection;

    /**
     * No filter and no extra visible fields, so accepts passes every column.
     */
    public TableQuery() {
        this(new DocsTableViewState(), false, SortMode.Natural, Collections.emptyList(), Collections.emptyList(), SortMode.Natural);
    }

    private TableQuery(DocsTableViewState state, boolean readOnly, SortMode sortMode, List<String> columnFilter,
            Collection<String> visibleFields, SortMode defaultSelection) {
        this.state = state;
        this.readOnly = readOnly;
        this.sortMode = sortMode;
        // Both lists are copied, so later changes to the caller's lists don't reach this query. A
        // null list throws a NullPointerException here.
        this.columnFilter = Collections.unmodifiableList(new ArrayList<>(columnFilter));
        this.visibleFields = Collections.unmodifiableList(new ArrayList<>(visibleFields));
        this.defaultSelection = defaultSelection;
    }

    public DocsTableViewState getTableState() {
        return state;
    }

    public TableQuery withState(DocsTableViewState newState) {
        return new TableQuery(newState, readOnly, sortMode, columnFilter, visibleFields, defaultSelection);
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public TableQuery withReadOnly(boolean on) {
        return new TableQuery(state, on, sortMode, columnFilter, visibleFields, defaultSelection);
    }

    public SortMode getSortMode() {
        return sortMode;
    }

    public TableQuery withSortMode(SortMode mode) {
        return new TableQuery(state, readOnly, mode, columnFilter, visibleFields, defaultSelection);
    }

    public List<String> getColumnFilter() {
        return columnFilter;
    }

    public TableQuery withColumnFilter(List<String> names) {
        return new TableQuery(state, readOnly, sortMode, names, visibleFields, defaultSelection);
    }

    public List<String> getVisibleFieldNames() {
        return visibleFields;
    }

    public TableQuery withVisibleFields(Collection<String> names) {
        return new TableQuery(state, readOnly, sortMode, columnFilter, names, defaultSelection);
    }

    public SortMode getDefaultSelection() {
        return defaultSelection;
    }

    /**
     * Package-private: only the table view code sets the sort arrow.
     */
    TableQuery withDefaultSelection(SortMode mode) {
        return new TableQuery(state, readOnly, sortMode, columnFilter, visibleFields, mode);
    }

    /**
     * A column passes when there is no filter, it was made visible, or its name contains one of the
     * filter texts, ignoring case.
     */
    boolean accepts(DocsTableColumn column) {
        // The visible-field check matches the exact name, case included, unlike the filter below.
        if (columnFilter.isEmpty() || visibleFields.contains(column.getName())) {
            return true;
        }
        // Example: filter ["id"] accepts "userId" and "ID" but not "name".
        String name = column.getName().toLowerCase();
        return columnFilter.stream().anyMatch(f -> name.contains(f.toLowerCase()));
    }
}
