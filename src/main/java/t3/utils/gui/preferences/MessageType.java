/*
 * Pairs each kind of notification with a JFace MessageDialog kind id and an SWT system icon id.
 */
package t3.utils.gui.preferences;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Shell;

/**
 * The type of a notification to display to the user.
 */
public enum MessageType
{
	ERROR(MessageDialog.ERROR, SWT.ICON_ERROR),
	WARNING(MessageDialog.WARNING, SWT.ICON_WARNING),
	INFORMATION(MessageDialog.INFORMATION, SWT.ICON_INFORMATION);

	public final int id;
	public final int imageID;

	private MessageType(int id, int imageID)
	{
		this.id = id;
		this.imageID = imageID;
	}

	/**
	 * System images belong to the display and are shared rather than created here.
	 */
	Image getImage(Shell shell) {
		return shell.getDisplay().getSystemImage(imageID);
	}
}
