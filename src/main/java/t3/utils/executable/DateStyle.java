package t3.utils.executable;

/** How dates are written in documents: ISO-8601 or the current locale's format. */
public enum DateStyle {
	/**
	 * getDateStyle maps DateDisplayFormat.ISO to ISO and every other format to CURRENT_LOCALE.
	 */
	ISO, CURRENT_LOCALE
}
