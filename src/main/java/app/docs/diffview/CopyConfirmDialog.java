/*
 * A MessageDialog whose title gains the destination side and whose custom area holds a checkbox
 * for confirming each document, preset from SyncViewContainer.confirmEnabled. The checkbox state
 * is copied out when a button is pressed and read afterwards through isConfirmEnabled.
 */
package app.docs.diffview;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

import app.utils.sides.DiffSide;

/**
 * Asks before documents or fields are written to the source or the target collection.
 */
class CopyConfirmDialog extends MessageDialog {
    /**
     * Only SOURCE gives the "(to source)" suffix; any other value, null included, gives "(to
     * target)".
     */
    private final DiffSide destination;
    private Button confirmButton;
    private boolean confirmEnabled;

    CopyConfirmDialog(Shell parentShell, String title, Image titleImage, String message, int imageType,
                      String[] buttonLabels, int defaultIndex, DiffSide destination) {
        super(parentShell, title, titleImage, message, imageType, buttonLabels, defaultIndex);
        this.destination = destination;
        this.confirmEnabled = SyncViewContainer.confirmEnabled;
    }

    @Override
    protected void configureShell(Shell shell) {
        super.configureShell(shell);
        // The title names the side that will be changed, e.g. "Copy Document (to target)".
        shell.setText(shell.getText() + (DiffSide.SOURCE.equals(destination) ? " (to source)" : " (to target)"));
    }

    @Override
    protected Control createCustomArea(Composite parent) {
        confirmButton = new Button(parent, SWT.CHECK);
        confirmButton.setText("Confirm each document");
        confirmButton.setSelection(confirmEnabled);
        return confirmButton;
    }

    @Override
    protected void buttonPressed(int buttonId) {
        // Read before super.buttonPressed, which closes the dialog and disposes the checkbox; this
        // runs for every button, so cancelling also records the checkbox state.
        confirmEnabled = confirmButton.getSelection();
        super.buttonPressed(buttonId);
    }

    boolean isConfirmEnabled() {
        return confirmEnabled;
    }
}
