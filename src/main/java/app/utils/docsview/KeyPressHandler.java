/*
 * Forwards every key press on the tree to the owning view's handleKeyPressed, which snapshots the
 * selection and dispatches shortcuts.
 */
package app.utils.docsview;

import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

class KeyPressHandler extends KeyAdapter {
    final DocumentTreeView owner;

    KeyPressHandler(final DocumentTreeView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        owner.handleKeyPressed(e);
    }
}
