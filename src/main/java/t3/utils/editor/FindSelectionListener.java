/*
 * Selection handler that shows the editor's find bar by calling setFindBarVisible with true and
 * false.
 */
package t3.utils.editor;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Opens the find bar.
 */
class FindSelectionListener extends SelectionAdapter {
    final CodeEditor editor;

    FindSelectionListener(CodeEditor editor) {
        this.editor = editor;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        editor.setFindBarVisible(true, false);
    }
}
