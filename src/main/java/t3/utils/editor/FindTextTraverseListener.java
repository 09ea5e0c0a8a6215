/*
 * Traverse handler on the find field that turns Return into a search and Escape into closing the
 * bar.
 */
package t3.utils.editor;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;

/**
 * Enter in the find field searches down (Shift+Enter up); Escape closes the bar.
 */
class FindTextTraverseListener implements TraverseListener {
    final CodeEditor editor;

    FindTextTraverseListener(CodeEditor editor) {
        this.editor = editor;
    }

    @Override
    public void keyTraversed(TraverseEvent e) {
        if (e.detail == SWT.TRAVERSE_RETURN) {
            // Shift is tested as a bit, so Shift together with Ctrl still searches up.
            editor.findMatch(editor.findText.getText(), (e.stateMask & SWT.SHIFT) == 0 ? SWT.DOWN : SWT.UP,
                editor.matchCaseButton.getSelection());
            // Cancels the traversal that Return would otherwise trigger, so the key only runs the
            // search.
            e.doit = false;
        } else if (e.detail == SWT.TRAVERSE_ESCAPE) {
            editor.hideFindBar();
            // Cancelled in the same way, so Escape only closes the bar.
            e.doit = false;
        }
    }
}
