/*
 * Selection listener that calls the editor's undo each time its control is selected.
 */
package t3.utils.editor;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class UndoListener extends SelectionAdapter {
    final CodeEditor editor;

    UndoListener(CodeEditor editor) {
        this.editor = editor;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        editor.undo();
    }
}
