package t3.utils.editor;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;

/**
 * Clears the bracket highlight when the editor loses focus.
 */
class EditorFocusListener extends FocusAdapter {
    final CodeEditor editor;

    EditorFocusListener(CodeEditor editor) {
        this.editor = editor;
    }

    @Override
    public void focusLost(FocusEvent e) {
        // Without this the bracket highlight would stay visible while another control has focus.
        editor.clearBracketHighlights();
    }
}
