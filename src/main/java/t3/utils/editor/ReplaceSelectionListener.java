/*
 * A menu selection that shows the editor's find bar together with its replace line.
 */
package t3.utils.editor;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Opens the find bar with the replace line.
 */
class ReplaceSelectionListener extends SelectionAdapter {
    final CodeEditor editor;

    ReplaceSelectionListener(CodeEditor editor) {
        this.editor = editor;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // Both flags are true here, so the bar opens with its replace line.
        editor.setFindBarVisible(true, true);
    }
}
