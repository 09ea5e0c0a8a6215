/*
 * Passes table focus gains and losses on to every TableListener registered with the owning view.
 * Since the owner keeps them in a HashSet, they are notified in no fixed order.
 */
package t3.utils.pagedtable;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;

class FocusForwarder implements FocusListener {
    final SwtTableView owner;

    FocusForwarder(SwtTableView owner) {
        this.owner = owner;
    }

    @Override
    public void focusGained(FocusEvent e) {
        owner.listeners.forEach(l -> l.focusGained(e));
    }

    @Override
    public void focusLost(FocusEvent e) {
        owner.listeners.forEach(l -> l.focusLost(e));
    }
}
