/*
 * Selection handler that searches up from the current position, using the find field's text and
 * whether match case is checked.
 */
package t3.utils.editor;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Selects the previous match of the find text.
 */
class FindPreviousSelectionListener extends SelectionAdapter {
    final CodeEditor editor;

    FindPreviousSelectionListener(CodeEditor editor) {
        this.editor = editor;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // Both values are read when the event fires, not when the listener is built.
        editor.findMatch(editor.findText.getText(), SWT.UP, editor.matchCaseButton.getSelection());
    }
}
