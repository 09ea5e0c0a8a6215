/*
 * Stops a plain Return from performing the traversal it would trigger; Return pressed with MOD1
 * (Ctrl, or Command on macOS) goes through unchanged.
 */
package t3.utils.gui.preferences;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;

class TraverseKeyListener implements TraverseListener {
    final BaseDialog dialog;

    TraverseKeyListener(final BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void keyTraversed(TraverseEvent evt) {
        if (SWT.TRAVERSE_RETURN == evt.detail && (SWT.MOD1 & evt.stateMask) == 0) {
            // Clearing doit cancels the traversal for this Return press.
            evt.doit = false;
        }
    }
}
