/*
 * Closes a DateEditor's preview tooltip on Escape. The key is consumed (doit false) only while the
 * tooltip is visible; otherwise Escape traverses as usual.
 */
package t3.utils.docsview.fieldeditors;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;

class EscapeKeyCloser implements TraverseListener {
    final DateEditor owner;

    EscapeKeyCloser(DateEditor owner) {
        this.owner = owner;
    }

    @Override
    public void keyTraversed(TraverseEvent e) {
        if (SWT.TRAVERSE_ESCAPE == e.detail) {
            if (null != owner.tooltip && owner.tooltip.getVisible()) {
                e.doit = false;
                owner.deactivate();
            }
        }
    }
}
