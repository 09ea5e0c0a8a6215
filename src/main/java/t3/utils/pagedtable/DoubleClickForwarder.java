/*
 * Relays a double-click on the table to every TableListener registered with the owning view,
 * passing the original event to each listener's mouseDown callback.
 */
package t3.utils.pagedtable;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

class DoubleClickForwarder extends MouseAdapter {
    final SwtTableView owner;

    DoubleClickForwarder(SwtTableView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void mouseDoubleClick(MouseEvent e) {
        owner.listeners.forEach(l -> l.mouseDown(e));
    }
}
