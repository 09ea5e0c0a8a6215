/*
 * Key handler that guards placeholder rows against edit keys and hands keys to the search view. It
 * restarts the search on edit keys and turns the up and down arrows into moves through the
 * results.
 */
package t3.utils.navigator;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

import t3.utils.swt.SwtUtils;

class NavigationKeyAdapter extends KeyAdapter {

    private final ConnectionTreeSearch view;

    NavigationKeyAdapter(ConnectionTreeSearch view) {
        this.view = view;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        List rows = view.resultsTable.getSelection().getRows();

        if (!rows.isEmpty() && rows.get(0) instanceof PlaceholderNode) {
            if (SwtUtils.isEditKey(e.keyCode)) {
                e.doit = false;
                return;
            }
        }

        view.handleKeyEvent(e, false);
        // Runs before the doit check, so an edit key resets the search even when the view's
        // handler consumed it.
        if (SwtUtils.isEditKey(e.keyCode)) {
            view.resetSearch();
        }
        if (!e.doit) {
            return;
        }

        // Only the arrows are consumed here; any other key keeps its doit value and goes on to
        // other listeners.
        switch (e.keyCode) {
            case SWT.ARROW_UP:
                view.selectPrevious();
                break;

            case SWT.ARROW_DOWN:
                view.selectNext();
                break;

            default:
                return;
        }

        e.doit = false;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        super.keyReleased(e);
    }
}
