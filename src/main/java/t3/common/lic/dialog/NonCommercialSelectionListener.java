/*
 * Runs on every click of the confirmation checkbox and sets the enabled state of OK to the box's
 * current selection, so ticking enables OK and unticking disables it again.
 */
package t3.common.lic.dialog;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

class NonCommercialSelectionListener extends SelectionAdapter {
    final NonCommercialDialog dialog;

    NonCommercialSelectionListener(NonCommercialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        final Button okButton = dialog.getButton(IDialogConstants.OK_ID);
        okButton.setEnabled(dialog.confirmButton.getSelection());
    }
}
