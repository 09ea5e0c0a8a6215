/*
 * On selection, passes the source viewer's StyledText to the editor's cut method, so the cut acts
 * on that widget's selection.
 */
package t3.utils.editor;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Cuts the selection to the clipboard.
 */
class CutSelectionListener extends SelectionAdapter {
    final CodeEditor editor;

    CutSelectionListener(CodeEditor editor) {
        this.editor = editor;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        editor.cut(editor.sourceViewer.getTextWidget());
    }
}
