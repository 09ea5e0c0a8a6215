/*
 * Dispose listener that the license dialog adds to its own shell, keeping a reference to that
 * dialog for use when the shell is disposed.
 */
package t3.common.lic.dialog;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;

class DialogDisposeListener implements DisposeListener {
    final LicenseDialog dialog;

    DialogDisposeListener(LicenseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void widgetDisposed(DisposeEvent e) {

    }
}
