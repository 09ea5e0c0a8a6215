/*
 * Passes every key press to the search view's key handler with the flag set to true, while the
 * results-table listeners pass false.
 */
package t3.utils.navigator;

import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

class EditKeyAdapter extends KeyAdapter {

    private final ConnectionTreeSearch view;

    EditKeyAdapter(ConnectionTreeSearch view) {
        this.view = view;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        view.handleKeyEvent(e, true);
    }
}
