/*
 * A menu selection that selects all text in the source viewer's widget and then, when one is set,
 * runs the editor's select-all action.
 */
package t3.utils.editor;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Selects the whole text, as Mod1+A does.
 */
class SelectAllSelectionListener extends SelectionAdapter {
    final CodeEditor editor;

    SelectAllSelectionListener(CodeEditor editor) {
        this.editor = editor;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        editor.sourceViewer.getTextWidget().selectAll();
        // The action is optional; without it, only the widget's selection is changed.
        if (editor.selectAllAction != null) {
            editor.selectAllAction.run();
        }
    }
}
