/*
 * Key listener that, on Return or keypad Enter, stores the page size read from the combo in the
 * owner and reloads the page at the current offset with it.
 */
package app.utils.docsview;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

class EnterKeyHandler extends KeyAdapter {

    EnterKeyHandler(AbstractDocsView owner) {
        super();
        this.owner = owner;
    }

    private final AbstractDocsView owner;

    @Override public void keyPressed(KeyEvent event) {
        if (event.keyCode != SWT.CR && event.keyCode != SWT.KEYPAD_CR) {
            return;
        }

        owner.pageSize = owner.readPageSizeFromCombo();
        owner.changePage(owner.pageOffset, owner.pageSize);
    }
}
