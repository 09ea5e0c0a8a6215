/*
 * Key listener on the filter field of the table composite: Ctrl+F, or Command+F through SWT.MOD1,
 * moves focus to the table, and clearing doit keeps the field from taking the key.
 */
package app.utils.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

class TableFocusListener extends KeyAdapter {
    final FilterableTableComposite owner;

    TableFocusListener(FilterableTableComposite filterableTableComposite) {
        this.owner = filterableTableComposite;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if ((e.keyCode == 'f') && ((e.stateMask & SWT.MOD1) > 0)) {
            e.doit = false;
            owner.table.setFocus();
        }
    }
}
