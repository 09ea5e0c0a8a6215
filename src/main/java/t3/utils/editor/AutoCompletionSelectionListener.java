/*
 * Menu or button action that asks the editor's source viewer to open its content assist proposal
 * list.
 */
package t3.utils.editor;

import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Opens the content assist proposals.
 */
class AutoCompletionSelectionListener extends SelectionAdapter {
    final CodeEditor editor;

    AutoCompletionSelectionListener(CodeEditor editor) {
        this.editor = editor;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // The standard viewer operation lets the content assistant from the viewer's configuration
        // compute the proposals.
        editor.getViewer().doOperation(ISourceViewer.CONTENTASSIST_PROPOSALS);
    }
}
