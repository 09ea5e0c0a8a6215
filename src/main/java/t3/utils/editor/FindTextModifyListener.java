package t3.utils.editor;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

/**
 * Searches as the find text is typed, from the start of the document.
 */
class FindTextModifyListener implements ModifyListener {
    final CodeEditor editor;

    FindTextModifyListener(CodeEditor editor) {
        this.editor = editor;
    }

    @Override
    public void modifyText(ModifyEvent e) {
        // The reset must come first, so each typed character searches again from the start of the
        // document rather than from the last match.
        editor.resetFindPosition();
        // SWT.NONE: neither down nor up, a fresh search from the reset position.
        editor.findMatch(editor.findText.getText(), SWT.NONE, editor.matchCaseButton.getSelection());
    }
}
