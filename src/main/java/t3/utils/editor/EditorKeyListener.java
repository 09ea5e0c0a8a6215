package t3.utils.editor;

import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

/**
 * Passes the key presses of the text widget to the editor's shortcut handling.
 */
class EditorKeyListener extends KeyAdapter {
    final CodeEditor editor;
    final StyledText text;

    EditorKeyListener(CodeEditor editor, StyledText text) {
        this.editor = editor;
        this.text = text;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        // Every key press goes to the editor together with the widget it came from.
        editor.onKeyPressed(text, e);
    }
}
