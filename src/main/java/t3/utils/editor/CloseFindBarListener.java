/*
 * Selection handler that hands every selection straight to the editor's hideFindBar, closing its
 * find bar.
 */
package t3.utils.editor;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Closes the find bar.
 */
class CloseFindBarListener extends SelectionAdapter {
    final CodeEditor editor;

    CloseFindBarListener(CodeEditor editor) {
        this.editor = editor;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        editor.hideFindBar();
    }
}
