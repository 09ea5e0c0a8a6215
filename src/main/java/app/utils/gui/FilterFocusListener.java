/*
 * Key listener on the tree: Ctrl+F, or Command+F on macOS through SWT.MOD1, moves focus to the
 * filter field, and clearing doit keeps the tree from also handling that keystroke.
 */
package app.utils.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

class FilterFocusListener extends KeyAdapter {
    final FilterableTreeComposite owner;

    FilterFocusListener(FilterableTreeComposite filterableTreeComposite) {
        this.owner = filterableTreeComposite;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if ((e.keyCode == 'f') && ((e.stateMask & SWT.MOD1) > 0)) {
            e.doit = false;
            owner.filter.setFocus();
        }
    }
}
