/*
 * Selection listener that passes the editor source viewer's text widget to the editor's
 * pasteIfEditable each time its control is selected.
 */
package t3.utils.editor;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ReplaceListener extends SelectionAdapter {
    final CodeEditor editor;

    ReplaceListener(CodeEditor editor) {
        this.editor = editor;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        editor.pasteIfEditable(editor.sourceViewer.getTextWidget());
    }
}
