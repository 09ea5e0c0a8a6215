package t3.utils.gui.preferences;

import org.eclipse.swt.widgets.Shell;

/**
 * Shows a message in a {@link CopyableMessageDialog}, set up by a {@link MessageDialogBuilder}.
 */
public final class ReportDialog {

	private ReportDialog() {
	}

	/**
	 * The same as MessageDialog.options and MessageBoxBuilder.newBuilder; all of them delegate to
	 * CopyableMessageDialog.
	 */
	public static MessageDialogBuilder options() {
		return CopyableMessageDialog.builder();
	}

	/** Shows the message and answers the index of the pressed button. */
	public static int open(Shell parent, String title, String message, MessageDialogBuilder builder) {
		return CopyableMessageDialog.show(parent, title, message, builder);
	}
}
