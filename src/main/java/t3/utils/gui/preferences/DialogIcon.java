package t3.utils.gui.preferences;

/** The icon of a report dialog; see {@link MessageType}. */
public enum DialogIcon {
	/**
	 * Listed from most to least severe.
	 */
	ERROR, WARNING, INFORMATION
}
