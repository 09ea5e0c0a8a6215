/*
 * Key listener on the filter field of the tree composite: Ctrl+F, or Command+F through SWT.MOD1,
 * moves focus to the tree, and clearing doit keeps the field from processing the key.
 */
package app.utils.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

class TreeFocusListener extends KeyAdapter {
    final FilterableTreeComposite owner;

    TreeFocusListener(FilterableTreeComposite filterableTreeComposite) {
        this.owner = filterableTreeComposite;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if ((e.keyCode == 'f') && ((e.stateMask & SWT.MOD1) > 0)) {
            e.doit = false;
            owner.tree.setFocus();
        }
    }
}
