/*
 * Reacts to a header column being resized. A hidden column is pinned at the width given at
 * construction and gets blank text; a visible column's width is recorded in the shared view state.
 */
package t3.utils.docsview.tableview;

import app.utils.docsview.DocsTableViewState;
import t3.utils.pagedtable.Column;
import t3.utils.pagedtable.ColumnListener;
import t3.utils.json.Escaping;

class ColumnWidthUpdater implements ColumnListener {

    final DocsTableViewState state;
    final DocsTableColumn column;
    final Column item;
    final int width;
    final TableView view;

    ColumnWidthUpdater(TableView view, DocsTableViewState state, DocsTableColumn column, Column item, int width) {
        this.view = view;
        this.state = state;
        this.column = column;
        this.item = item;
        this.width = width;
    }
    
    @Override
    public void onWidthChanged() {
        if (state.isHidden(this.column)) {
            if (this.item.getWidth() != this.width) {
                this.item.setWidth(this.width);
                this.view.table.updateColumn(this.item);
            }
            this.item.setText("");
            return;
        }
        // The column name is escaped before it becomes header text, and the resized width is
        // stored so the state keeps it.
        this.item.setText(Escaping.escaper.escape(this.column.getName()));
        this.state.setWidth(this.column, this.item.getWidth());
    }

}
