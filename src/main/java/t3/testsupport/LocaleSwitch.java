/*
 * Changes the JVM default locale for a test and is meant for try-with-resources. Each constructor
 * records the current default before switching, and close restores it. Every switch and every
 * restore clears the NumberUtils cache.
 */
package t3.testsupport;

import java.text.DecimalFormat;
import java.util.Locale;

import app.utils.NumberUtils;

public class LocaleSwitch implements AutoCloseable {

	private static final Locale GERMANY_LOCALE = Locale.GERMANY;
	private final Locale originalLocale;
	
	public LocaleSwitch(Locale locale) {
		originalLocale = Locale.getDefault();
		Locale.setDefault(locale);
		clearLibraryCache();
	}

	/**
	 * First checks that pi is formatted differently in Germany than in the US, as "3,142" against
	 * "3.142". If the two match, the constructor throws with the default already set to Germany.
	 */
	public LocaleSwitch() {
		originalLocale = Locale.getDefault();
		Locale.setDefault(Locale.US);
    	String usFormatted = DecimalFormat.getNumberInstance().format(Math.PI);    	
		Locale.setDefault(GERMANY_LOCALE);
    	String deFormatted = DecimalFormat.getNumberInstance().format(Math.PI);
		if (usFormatted.equalsIgnoreCase(deFormatted)) {
			throw new IllegalStateException("Selected test locale is not measurably different from US locale.");
		}
		// NumberUtils's cache is cleared after the switch so values cached under the old locale
		// are not reused.
		clearLibraryCache();
	}
	
	private static void clearLibraryCache() {
		NumberUtils.clearCache();
	}
	
	@Override
	public void close() {
		Locale.setDefault(originalLocale);
		clearLibraryCache();
	}
}
