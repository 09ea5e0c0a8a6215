/*
 * Selection listener that passes the editor source viewer's text widget to the editor's
 * copySelection each time its control is selected.
 */
package t3.utils.editor;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class FindListener extends SelectionAdapter {
    final CodeEditor editor;

    FindListener(CodeEditor editor) {
        this.editor = editor;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        editor.copySelection(editor.sourceViewer.getTextWidget());
    }
}
