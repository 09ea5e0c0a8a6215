/*
 * Keyboard shortcuts for the comparison list: Delete removes the selection, and Enter or keypad
 * Enter opens it.
 */
package app.comparison;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

class KeyPressListener extends KeyAdapter {
    final ComparisonTab owner;

    KeyPressListener(ComparisonTab ComparisonTab) {
        super();
        this.owner = ComparisonTab;
    }

    @Override
    public void keyPressed(KeyEvent keyEvent) {
        if (keyEvent.keyCode == SWT.DEL) {
            // Setting doit to false consumes the key, so the widget does not also apply its
            // default handling.
            keyEvent.doit = false;
            owner.removeSelected();
        } else if (keyEvent.keyCode == SWT.CR || keyEvent.keyCode == SWT.KEYPAD_CR) {
            keyEvent.doit = false;
            owner.openSelectedItem();
        }
    }
}
