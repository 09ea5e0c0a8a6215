/*
 * Selection handler whose only action is calling format on the editor it was built with.
 */
package t3.utils.editor;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Button of the editor demo: formats the text.
 */
class FormatSelectionListener extends SelectionAdapter {
    final CodeEditor editor;

    FormatSelectionListener(CodeEditor editor) {
        this.editor = editor;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        editor.format();
    }
}
