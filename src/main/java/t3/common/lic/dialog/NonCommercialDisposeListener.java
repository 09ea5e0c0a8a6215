/*
 * Frees the non-commercial dialog's bold font when its shell is disposed; the checks skip the
 * cases where no font was created or it has already been freed.
 */
package t3.common.lic.dialog;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;

class NonCommercialDisposeListener implements DisposeListener {
    final NonCommercialDialog dialog;

    NonCommercialDisposeListener(NonCommercialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void widgetDisposed(DisposeEvent e) {
        if (dialog.font != null && !dialog.font.isDisposed())
            dialog.font.dispose();
    }
}
