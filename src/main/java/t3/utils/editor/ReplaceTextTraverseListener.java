/*
 * Handles traversal keys in the replace field, so Return and Escape act on the find bar rather
 * than moving focus or triggering a default button.
 */
package t3.utils.editor;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;

/**
 * Enter in the replace field replaces the current match; Escape closes the bar.
 */
class ReplaceTextTraverseListener implements TraverseListener {
    final CodeEditor editor;

    ReplaceTextTraverseListener(CodeEditor editor) {
        this.editor = editor;
    }

    @Override
    public void keyTraversed(TraverseEvent e) {
        if (e.detail == SWT.TRAVERSE_RETURN) {
            // The traversal is cancelled after replacing, so Return does not also reach a default
            // button.
            editor.replaceCurrent();
            e.doit = false;
        } else if (e.detail == SWT.TRAVERSE_ESCAPE) {
            editor.hideFindBar();
            // The traversal is cancelled here too, so Escape only closes the bar.
            e.doit = false;
        }
    }
}
