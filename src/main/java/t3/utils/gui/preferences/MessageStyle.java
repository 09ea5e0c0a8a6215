package t3.utils.gui.preferences;

/** The kind of a message box, which sets its icon; see {@link MessageType}. */
public enum MessageStyle {
	/**
	 * The same three kinds as DialogIcon, in the same order.
	 */
	ERROR, WARNING, INFORMATION
}
