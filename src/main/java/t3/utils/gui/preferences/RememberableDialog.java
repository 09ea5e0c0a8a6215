/*
 * Extends the JFace message dialog with a check box under the message. Its state is captured when
 * a button is pressed and read through isRememberChecked after open returns.
 */
package t3.utils.gui.preferences;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * A message dialog with a "Don't ask me again" check box; the caller remembers the answer when
 * it is checked.
 */
public class RememberableDialog extends org.eclipse.jface.dialogs.MessageDialog {

	private Button rememberButton;
	private boolean rememberChecked;

	public RememberableDialog(Shell parentShell, String title, Image titleImage, String message, int dialogImageType,
			String[] buttonLabels, int defaultIndex) {
		super(parentShell, title, titleImage, message, dialogImageType, buttonLabels, defaultIndex);
	}

	@Override
	protected Control createCustomArea(Composite parent) {
		rememberButton = new Button(parent, SWT.CHECK);
		rememberButton.setText("Don't ask me again");
		return rememberButton;
	}

	@Override
	protected void buttonPressed(int buttonId) {
		// The check box is read before super.buttonPressed, which closes the dialog and disposes
		// it. Closing the window without a button skips this step, so the flag stays false.
		rememberChecked = rememberButton != null && !rememberButton.isDisposed() && rememberButton.getSelection();
		super.buttonPressed(buttonId);
	}

	public boolean isRememberChecked() {
		return rememberChecked;
	}
}
