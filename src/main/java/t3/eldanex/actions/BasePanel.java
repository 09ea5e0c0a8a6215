/*
 * Abstract bordered SWT composite that keeps the callbacks it was built with and an active flag,
 * which starts true and changes through setActive.
 */
package t3.eldanex.actions;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public abstract class BasePanel
        extends Composite {

    protected final PanelCallbacks callbacks;
    protected boolean active;

    public BasePanel(
            Composite parent,
            PanelCallbacks callbacks)
    {
        super(parent, SWT.BORDER);
        this.active = true;

        this.callbacks = callbacks;
    }

    public void setActive(final boolean active) {
        this.active = active;
    }

    abstract public void clear(final boolean foo);
}
