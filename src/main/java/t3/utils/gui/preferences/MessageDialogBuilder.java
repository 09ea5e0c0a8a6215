/*
 * Holds the options that CopyableMessageDialog reads in its constructor. The defaults give a modal
 * error dialog with one OK button, a copy button and the default on the right. Each setter returns
 * the builder so calls can be chained, and type, title and buttons forward to the matching
 * setters.
 */
package t3.utils.gui.preferences;

import java.util.stream.Stream;

import org.eclipse.jface.dialogs.IDialogConstants;

public class MessageDialogBuilder
{
	public MessageType messageType = MessageType.ERROR;
	public String[] buttonLabels = new String[]{IDialogConstants.OK_LABEL};
	public boolean defaultOnRight = true;
	/**
	 * null lets the dialog use the title passed to it as the shell title.
	 */
	public String title = null;
	public boolean copyEnabled = true;
	public boolean modal = true;

	public MessageDialogBuilder setMessageType(MessageType messageType) {
		this.messageType = messageType;
		return this;
	}

	public MessageDialogBuilder setButtonLabels(final String head, final String... tail)
	{
		// head comes first, so at least one label is always set.
		this.buttonLabels = Stream.concat(Stream.of(head), Stream.of(tail)).toArray(String[]::new);
		return this;
	}

	public MessageDialogBuilder setDefaultOnRight(boolean defaultOnRight)
	{
		this.defaultOnRight = defaultOnRight;
		return this;
	}

	public MessageDialogBuilder setTitle(final String title)
	{
		this.title = title;
		return this;
	}

	public MessageDialogBuilder setCopyEnabled(boolean copyEnabled)
	{
		this.copyEnabled = copyEnabled;
		return this;
	}


	public MessageDialogBuilder type(MessageType messageType) {
		return setMessageType(messageType);
	}

	public MessageDialogBuilder style(MessageStyle style) {
		// Maps by constant name; a style with no MessageType of the same name makes valueOf throw
		// IllegalArgumentException.
		return setMessageType(MessageType.valueOf(style.name()));
	}

	public MessageDialogBuilder icon(DialogIcon icon) {
		return setMessageType(MessageType.valueOf(icon.name()));
	}

	public MessageDialogBuilder title(final String title) {
		return setTitle(title);
	}

	public MessageDialogBuilder buttons(final String head, final String... tail) {
		return setButtonLabels(head, tail);
	}

	/** Whether the dialog blocks the other windows while it is open. */
	public MessageDialogBuilder setModal(boolean modal) {
		this.modal = modal;
		return this;
	}

	/** The dialog always shows the whole text, so the details are expanded in either case. */
	public MessageDialogBuilder expandDetails(boolean expand) {
		return this;
	}
}
