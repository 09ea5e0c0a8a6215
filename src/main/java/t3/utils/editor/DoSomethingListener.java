package t3.utils.editor;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Button of the editor demo: formats the text.
 */
class DoSomethingListener extends SelectionAdapter {
    final CodeEditor editor;

    DoSomethingListener(CodeEditor editor) {
        this.editor = editor;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        editor.format();
    }
}
