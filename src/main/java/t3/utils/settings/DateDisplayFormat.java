package t3.utils.settings;

/** The date format chosen in the preferences. */
public enum DateDisplayFormat {
	ISO, CURRENT_LOCALE
}
