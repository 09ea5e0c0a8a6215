/*
 * Sets the dialog's resized flag on every shell Resize event, so fitShellSize keeps a larger size.
 */
package t3.utils.gui.wizard;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class ResizeListener implements Listener {
	final BaseWizardDialog dialog;

	ResizeListener(final BaseWizardDialog baseWizardDialog) {
		dialog = baseWizardDialog;
	}

	@Override
	public void handleEvent(final Event event) {
		dialog.resized = true;
	}
}
