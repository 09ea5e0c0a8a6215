/*
 * Turns raw table input into TableView actions. A mouse press is handled as Enter with the same
 * modifiers. A key press is stopped when handleKeyPress consumed it. A selection change triggers
 * onSelectionChanged.
 */
package t3.utils.docsview.tableview;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseEvent;

import t3.utils.pagedtable.TableListener;

class TableInputListener implements TableListener
{
    final TableView view;

    TableInputListener(final TableView view)
    {
        this.view = view;
    }

    @Override
    public void mouseDown(final MouseEvent event)
    {
        this.view.handleKeyPress(SWT.CR, event.stateMask);
    }

    @Override
    public void keyPressed(final KeyEvent event)
    {
        event.doit &= this.view.handleKeyPress(event.keyCode, event.stateMask);
    }

    @Override
    public void selectionChanged()
    {
        this.view.onSelectionChanged();
    }
}
