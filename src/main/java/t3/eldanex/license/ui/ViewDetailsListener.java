/*
 * Opens the license details dialog from the status panel's button, parented to the panel's shell.
 */
package t3.eldanex.license.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ViewDetailsListener extends SelectionAdapter {
    final LicenseStatusPanel panel;

    ViewDetailsListener(LicenseStatusPanel panel) {
        this.panel = panel;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        this.panel.openDetails(this.panel.getShell());
    }
}
