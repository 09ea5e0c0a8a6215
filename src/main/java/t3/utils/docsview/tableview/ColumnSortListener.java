/*
 * Handles activation of a table column header. A hidden column is toggled back to visible; a
 * visible one gets its sort order cycled, and the view is shown again with the new sort.
 */
package t3.utils.docsview.tableview;

import java.util.Objects;

import app.utils.docsview.DocsTableViewState;
import t3.utils.pagedtable.Column;
import t3.utils.pagedtable.ColumnListener;

class ColumnSortListener implements ColumnListener {

    final DocsTableViewState state;
    final DocsTableColumn column;
    final Column item;
    final TableView view;

    ColumnSortListener(TableView view, DocsTableViewState state, DocsTableColumn column, Column item) {
        this.view = view;
        this.state = state;
        this.column = column;
        this.item = item;
    }
    
    @Override
    public void onActivate() {
        if (state.isHidden(this.column)) {
            this.view.toggleColumnVisibility(this.item, this.column);
            return;
        }
        // Clicking a column other than the current sort field always starts at Ascending. Repeated
        // clicks on the same field cycle Ascending, Descending, Natural, then Ascending again.
        SortOrder order = SortOrder.Ascending;
        if (Objects.equals(this.item.getName(), this.view.model.getSortField().map(f -> f.getName()).orElse(null))) {
            switch (this.view.model.getSort().getOrder()) {
            case Ascending:
                order = SortOrder.Descending;
                break;
            case Descending:
                order = SortOrder.Natural;
                break;
            default:
                order = SortOrder.Ascending;
                break;
            }
        }
        this.view.container.showDocument(this.view.model.withSort(this.item.getName(), order));
    }

}
