/*
 * Results-table listener that hands key presses to the search view and then replays the ones still
 * allowed as key-down events on the tree, so tree key bindings also work from the results.
 */
package t3.utils.navigator;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.widgets.Event;

import t3.utils.pagedtable.TableListener;
import t3.utils.swt.SwtUtils;

class KeyForwarder implements TableListener {

    private final ConnectionTreeSearch view;

    KeyForwarder(ConnectionTreeSearch view) {
        this.view = view;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        // Up and down arrows return early, before the view's handler and the replay on the tree,
        // so they never reach either.
        switch (e.keyCode) {
            case SWT.ARROW_UP:
            case SWT.ARROW_DOWN:
                return;

        }

        List rows = view.resultsTable.getSelection().getRows();

        // Edit keys on a placeholder row are swallowed, so the placeholder cannot be changed.
        if (!rows.isEmpty() && rows.get(0) instanceof PlaceholderNode) {
            if (SwtUtils.isEditKey(e.keyCode)) {
                e.doit = false;
                return;
            }
        }

        view.handleKeyEvent(e, false);
        if (!e.doit) {
            return;
        }

        // The replayed event copies the character, key code, location and modifiers, so tree key
        // listeners see the same keystroke as a KeyDown.
        Event event = new Event();
        event.character = e.character;
        event.keyCode = e.keyCode;
        event.keyLocation = e.keyLocation;
        event.stateMask = e.stateMask;
        event.doit = true;
        view.tree.notifyListeners(SWT.KeyDown, event);
    }

    @Override
    public void selectionChanged() {
        view.moveSelection(0);
    }

}
