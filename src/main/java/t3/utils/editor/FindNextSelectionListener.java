/*
 * Selection handler that searches down from the current position, using the find field's text and
 * whether match case is checked.
 */
package t3.utils.editor;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Selects the next match of the find text.
 */
class FindNextSelectionListener extends SelectionAdapter {
    final CodeEditor editor;

    FindNextSelectionListener(CodeEditor editor) {
        this.editor = editor;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // Both values are read when the event fires, not when the listener is built.
        editor.findMatch(editor.findText.getText(), SWT.DOWN, editor.matchCaseButton.getSelection());
    }
}
