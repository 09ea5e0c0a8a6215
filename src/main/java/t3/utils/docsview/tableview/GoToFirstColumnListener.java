package t3.utils.docsview.tableview;

import com.google.common.collect.Iterables;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Moves the table's selection to the first column.
 */
class GoToFirstColumnListener extends SelectionAdapter
{

    /** The context menu. */
    final TableContextMenuListener contextMenu;

    /**
     * Instantiates a new goto first column listener.
     * 
     * @param contextMenu
     *            the context menu
     */
    GoToFirstColumnListener(final TableContextMenuListener contextMenu)
    {
        this.contextMenu = contextMenu;
    }

    /* (non-Javadoc)
     * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
     */
    @Override
    public void widgetSelected(final SelectionEvent e)
    {
        // Iterables.getFirst gives null when the table has no columns, and that null is passed to
        // withColumn. The change is built from the current root model.
        this.contextMenu.view.table.setSelection(this.contextMenu.view.table.getSelection()
            .withColumn(Iterables.getFirst(this.contextMenu.view.table.getColumns(), null)));

    }
}
