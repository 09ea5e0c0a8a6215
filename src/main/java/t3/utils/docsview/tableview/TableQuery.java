package t3.utils.docsview.tableview;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.utils.docsview.DocsTableViewState;

/**
 * How a context is shown: the saved column state, whether it may be edited, the order of its
 * columns and the filter on their names. Each with-method returns a changed copy.
 */
public final class TableQuery {
    private final DocsTableViewState state;
    private final boolean readOnly;
    private final SortMode sortMode;
    private final List<String> columnFilter;

    public TableQuery() {
        this(new DocsTableViewState(), false, SortMode.Natural, Collections.emptyList());
    }

    private TableQuery(DocsTableViewState state, boolean readOnly, SortMode sortMode, List<String> columnFilter) {
        this.state = state;
        this.readOnly = readOnly;
        this.sortMode = sortMode;
        this.columnFilter = Collections.unmodifiableList(new ArrayList<>(columnFilter));
    }

    public DocsTableViewState getTableState() {
        return state;
    }

    public TableQuery withState(DocsTableViewState newState) {
        return new TableQuery(newState, readOnly, sortMode, columnFilter);
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public TableQuery withReadOnly(boolean on) {
        return new TableQuery(state, on, sortMode, columnFilter);
    }

    public SortMode getSortMode() {
        return sortMode;
    }

    public TableQuery withSortMode(SortMode mode) {
        return new TableQuery(state, readOnly, mode, columnFilter);
    }

    public List<String> getColumnFilter() {
        return columnFilter;
    }

    public TableQuery withColumnFilter(List<String> names) {
        return new TableQuery(state, readOnly, sortMode, names);
    }

    /**
     * A column passes when there is no filter or its name contains one of the filter texts,
     * ignoring case.
     */
    boolean accepts(TableColumn2 column) {
        if (columnFilter.isEmpty()) {
            return true;
        }
        String name = column.getName().toLowerCase();
        return columnFilter.stream().anyMatch(f -> name.contains(f.toLowerCase()));
    }
}
