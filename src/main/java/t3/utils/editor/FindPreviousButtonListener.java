/*
 * Selection handler that runs the editor's upward search with the find field's current text and
 * the state of the match-case toggle.
 */
package t3.utils.editor;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Find bar button: selects the previous match.
 */
class FindPreviousButtonListener extends SelectionAdapter {
    final CodeEditor editor;

    FindPreviousButtonListener(CodeEditor editor) {
        this.editor = editor;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // Text and case flag are read on each selection, so edits made since the bar opened apply.
        editor.findMatch(editor.findText.getText(), SWT.UP, editor.matchCaseButton.getSelection());
    }
}
