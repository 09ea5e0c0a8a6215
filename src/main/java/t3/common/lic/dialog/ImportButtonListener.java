/*
 * Opens the import dialog when the license dialog's Import button is pressed; all import handling
 * happens in LicenseDialog.openImportDialog.
 */
package t3.common.lic.dialog;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ImportButtonListener extends SelectionAdapter {
    final LicenseDialog dialog;

    ImportButtonListener(LicenseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        dialog.openImportDialog();
    }
}
