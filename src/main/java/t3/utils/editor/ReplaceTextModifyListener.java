package t3.utils.editor;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

/**
 * Enables the replace buttons only while there is something to find.
 */
class ReplaceTextModifyListener implements ModifyListener {
    final CodeEditor editor;

    ReplaceTextModifyListener(CodeEditor editor) {
        this.editor = editor;
    }

    @Override
    public void modifyText(ModifyEvent e) {
        // Depends on the find text only: an empty replacement is allowed and deletes the matches.
        final boolean enabled = !editor.findText.getText().isEmpty();
        editor.replaceButton.setEnabled(enabled);
        editor.replaceAllButton.setEnabled(enabled);
    }
}
