package t3.utils.editor;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Replaces the selected match and selects the next one.
 */
class ReplaceButtonListener extends SelectionAdapter {
    final CodeEditor editor;

    ReplaceButtonListener(CodeEditor editor) {
        this.editor = editor;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // The editor decides which match is current and finds the next one.
        editor.replaceCurrent();
    }
}
