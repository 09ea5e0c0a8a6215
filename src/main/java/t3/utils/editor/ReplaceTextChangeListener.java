package t3.utils.editor;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

/**
 * A new replacement starts its search again from the start of the document.
 */
class ReplaceTextChangeListener implements ModifyListener {
    final CodeEditor editor;

    ReplaceTextChangeListener(CodeEditor editor) {
        this.editor = editor;
    }

    @Override
    public void modifyText(ModifyEvent e) {
        // Only resets the position; no search is run until the next find.
        editor.resetFindPosition();
    }
}
