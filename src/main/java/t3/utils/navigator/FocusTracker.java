/*
 * Keeps the search view's hasFocus flag in step with focus events on the control it is attached
 * to: set on gain, cleared on loss.
 */
package t3.utils.navigator;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;

class FocusTracker extends FocusAdapter {

    private final ConnectionTreeSearch view;

    FocusTracker(ConnectionTreeSearch view) {
        this.view = view;
    }

    @Override
    public void focusGained(FocusEvent e) {
        view.hasFocus = true;
    }

    @Override
    public void focusLost(FocusEvent e) {
        view.hasFocus = false;
    }


}
