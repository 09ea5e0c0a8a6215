/*
 * Lets F3 keep searching while focus stays in the replace field.
 */
package t3.utils.editor;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

/**
 * F3 and Shift+F3 in the replace field search down and up.
 */
class ReplaceTextKeyListener extends KeyAdapter {
    final CodeEditor editor;

    ReplaceTextKeyListener(CodeEditor editor) {
        this.editor = editor;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (e.keyCode == SWT.F3) {
            // Only a stateMask of exactly Shift searches up; plain F3, or F3 with any other
            // modifier mix, searches down.
            editor.findMatch(editor.findText.getText(), e.stateMask != SWT.SHIFT ? SWT.DOWN : SWT.UP,
                editor.matchCaseButton.getSelection());
            // Stops any further handling of the key.
            e.doit = false;
        }
    }
}
