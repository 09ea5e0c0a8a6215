/*
 * Keeps the table's current rows selected and moves the selection to the last column of the owning
 * view's table. With no columns, Iterables.getLast returns the null default, and that null is
 * passed to withColumn.
 */
package t3.utils.docsview.tableview;

import com.google.common.collect.Iterables;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class GoToLastColumnListener extends SelectionAdapter
{
    final TableContextMenuListener contextMenu;

    GoToLastColumnListener(final TableContextMenuListener contextMenu)
    {
        this.contextMenu = contextMenu;
    }

    @Override
    public void widgetSelected(final SelectionEvent e)
    {
        this.contextMenu.view.table.setSelection(this.contextMenu.view.table.getSelection().withColumn(Iterables.getLast(this.contextMenu.view.table.getColumns(), null)));

    }
}
