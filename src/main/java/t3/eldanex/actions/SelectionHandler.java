/*
 * Passes each widget selection to the owning ConnectionTreeView, which loads the selected node.
 * Default selections keep SelectionAdapter's empty handling.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class SelectionHandler extends SelectionAdapter {
    final ConnectionTreeView owner;

    SelectionHandler(final ConnectionTreeView cTreeView) {
        owner = cTreeView;
    }

    @Override
    public void widgetSelected(final SelectionEvent e) {
        owner.loadSelectedNode();
    }
}
