/*
 * A menu or toolbar selection that runs the editor's redo.
 */
package t3.utils.editor;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Redoes the last undone change.
 */
class RedoSelectionListener extends SelectionAdapter {
    final CodeEditor editor;

    RedoSelectionListener(CodeEditor editor) {
        this.editor = editor;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // All redo state lives in the editor; this listener only forwards the selection.
        editor.redo();
    }
}
