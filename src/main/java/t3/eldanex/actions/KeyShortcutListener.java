/*
 * Maps key presses in the connection tree view to view actions: Delete drops, Ctrl+Delete renames,
 * MOD1+R refreshes, MOD1+C and MOD1+V copy and paste, Ctrl+Alt+D disconnects.
 */
package t3.eldanex.actions;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

class KeyShortcutListener extends KeyAdapter {

    final ConnectionTreeView view;

    KeyShortcutListener(ConnectionTreeView view) {
        this.view = view;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        final int keyCode = e.keyCode;
        final int textKey = e.stateMask;
        // stateMask must be exactly 0 or exactly CTRL, so Shift+Delete or Alt+Delete do nothing.
        if (keyCode == SWT.DEL && textKey == 0) {
            view.performDrop();
        } else if (keyCode == SWT.DEL && textKey == SWT.CTRL) {
            view.performRename();
        } else if (keyCode == 'r' && (e.stateMask & SWT.MOD1) > 0) {
            // doit=false keeps the key from also reaching the widget's default handling.
            e.doit = false;

            // Ctrl-Shift-R
            if ((e.stateMask&SWT.SHIFT) > 0) {
                view.showServerDetails();
            }

            // Test for node type
            else {
                // Without Shift, the selection's flags pick the refresh in order: server details,
                // then the selected node, then the collection; if none is set nothing happens.
                ViewFlags flags = view.getSelectionState();
                if (flags.refreshServer) {
                    view.showServerDetails();
                } else if (flags.refresh) {
                    view.loadSelectedNode();
                } else if (flags.refreshCollection) {
                    view.loadSelectedTable();
                }
            }
        } else if (keyCode == 'c' && (e.stateMask & SWT.MOD1) > 0) {
            e.doit = false;
            view.copy();
        } else if (keyCode == 'v' && (e.stateMask & SWT.MOD1) > 0) {
            e.doit = false;
            view.paste();
        } else if (keyCode == 'd' && (e.stateMask & SWT.CTRL) > 0 && (e.stateMask & SWT.ALT) > 0 ) {
            e.doit = false;
            view.disconnect();
        }
    }
}
