/*
 * Key listener on the table: Ctrl+F, or Command+F on macOS through SWT.MOD1, moves focus to the
 * filter field, and clearing doit keeps the table from also processing the key.
 */
package app.utils.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

class TableFilterFocusListener extends KeyAdapter {
    final FilterableTableComposite owner;

    TableFilterFocusListener(FilterableTableComposite filterableTableComposite) {
        this.owner = filterableTableComposite;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if ((e.keyCode == 'f') && ((e.stateMask & SWT.MOD1) > 0)) {
            e.doit = false;
            owner.filter.setFocus();
        }
    }
}
