package t3.utils.datetime;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Class which encapsulates the formatting of date strings with proper timezone
 * conversions.
 *
 */
public abstract class DateFormats {

	public static final String UTC_ZONE_ID = "UTC";
	public static final String LOCAL_ZONE_ID = "Local Time Zone";

	public static DateTimeFormatter getDateTimeFormatter(String timeZoneID) {
		// A null locale makes Joda use the default locale, so the date order and separators follow
		// the user's settings.
		String pattern = DateTimeFormat.patternForStyle("SM", null); // short date / medium time
		// Short style may use a two-digit year; widen it so "1/5/24" prints as "1/5/2024". The
		// check keeps an existing "yyyy" from becoming "yyyyyyyy".
		if (!pattern.contains("yyyy"))
			pattern = pattern.replace("yy", "yyyy");
		return DateTimeFormat.forPattern(pattern).withZone(getTimeZone(timeZoneID));
	}
	
	public static DateTimeFormatter getShortDateFormatter(String timeZoneID) {
		String pattern = DateTimeFormat.patternForStyle("S-", null); // short date
		if (!pattern.contains("yyyy"))
			pattern = pattern.replace("yy", "yyyy");
		return DateTimeFormat.forPattern(pattern).withZone(getTimeZone(timeZoneID));
	}

	public static DateTimeFormatter getDateTimeMillisFormatter(String timeZoneID) {
		String pattern = DateTimeFormat.patternForStyle("SM", null); // short date / medium time
		if (!pattern.contains("yyyy"))
			pattern = pattern.replace("yy", "yyyy");
		// Adds milliseconds only when there is no fraction already, e.g. "h:mm:ss a" becomes
		// "h:mm:ss.SSS a".
		if (!pattern.contains(".S"))
			pattern = pattern.replace("ss", "ss.SSS");
		return DateTimeFormat.forPattern(pattern).withZone(getTimeZone(timeZoneID));
	}

	public static DateTimeFormatter getDateTimeNoSecondsFormatter(String timeZoneID) {
		String pattern = DateTimeFormat.patternForStyle("SM", null); // short date / medium time
		if (!pattern.contains("yyyy"))
			pattern = pattern.replace("yy", "yyyy");
		// Strip fractions first, then seconds with their separator, so "h:mm:ss a" becomes "h:mm
		// a" with no dangling ":".
		if (pattern.contains(".S"))
			pattern = pattern.replace(".S", "");
		if (pattern.contains("S"))
			pattern = pattern.replace("S", "");
		if (pattern.contains(":ss"))
			pattern = pattern.replace(":ss", "");
		if (pattern.contains(".ss"))
			pattern = pattern.replace(".ss", "");
		return DateTimeFormat.forPattern(pattern).withZone(getTimeZone(timeZoneID));
	}

	/** 
	 * Create an ISO-8601 format date time format for UTC dates with
	 * milliseconds.
	 */
	public static DateTimeFormatter getIsoMillisUtcFormatter() {
		// ISO-8601 standard.
		final String ISO_851_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
		return DateTimeFormat.forPattern(ISO_851_FORMAT).withZoneUTC();		
	}
	
	/** 
	 * Create an ISO-8601 format date time format for UTC dates.
	 */
	public static DateTimeFormatter getIsoUtcFormatter() {
		// ISO-8601 standard.
		final String ISO_851_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";
		return DateTimeFormat.forPattern(ISO_851_FORMAT).withZoneUTC();
	}

	public static DateTimeFormatter getIsoLocalFormatter() {
		// ISO-8601 standard.
		final String ISO_851_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
		// Prints no zone suffix, but the fields are in UTC, not the default zone.
		return DateTimeFormat.forPattern(ISO_851_FORMAT).withZoneUTC();
	}

	public static DateTimeFormatter getIsoMillisFormatter() {
		// ISO-8601 standard.
		final String ISO_851_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS";
		return DateTimeFormat.forPattern(ISO_851_FORMAT).withZoneUTC();
	}

	public static DateTimeFormatter getIsoMillisOffsetFormatter() {
		// ISO-8601 standard.
		final String ISO_851_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
		// Parsed results keep the offset from the text instead of being converted to the default
		// zone.
		return DateTimeFormat.forPattern(ISO_851_FORMAT).withOffsetParsed();
	}
	
	public static DateTimeFormatter getIsoOffsetFormatter() {
		// ISO-8601 standard.
		final String ISO_851_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";
		return DateTimeFormat.forPattern(ISO_851_FORMAT).withOffsetParsed();
	}

	public static DateTimeFormatter getIsoDateFormatter() {
		final String ISO_851_FORMAT = "yyyy-MM-dd";
		return DateTimeFormat.forPattern(ISO_851_FORMAT).withZoneUTC();
	}

	public static DateTimeFormatter getDayMonthYearFormatter() {
		final String ISO_851_FORMAT = "dd MMM yyyy";
		return DateTimeFormat.forPattern(ISO_851_FORMAT).withZoneUTC();
	}
	public static DateTimeFormatter getRfc822Formatter() {
		final String RFC_822_FORMAT = "EEE, dd MMM yyyy HH:mm:ss Z";
		// English names ("Mon", "Jan") no matter what the default locale is.
		return DateTimeFormat.forPattern(RFC_822_FORMAT)
				.withLocale(Locale.ENGLISH).withOffsetParsed();
	}

	/**
	 * Utility function to convert a UTC milliseconds value to a date/time in
	 * the specified timezone.
	 */
	public static DateTime toDateTime(long milliSec, String timeZoneID) {
		// milliSec is an instant in epoch milliseconds; the zone changes only how its fields read.
		return new DateTime(milliSec, getTimeZone(timeZoneID));
	}

	/** Converts Object value into a DateTime object in the specified timezone.
	 * 	@param val Object value which must be a string, long, Date, Calendar.
	 * 	@param timeZoneID timezone ID to be used.
	 */
	public static DateTime toDateTime(Object val, String timeZoneID) {
		// Handles input types of String, Long, Date, Calendar.
		// Intepret long value as UTC.
		return new DateTime(val, getTimeZone(timeZoneID));
	}

	/** Get the timezone for the specified ID. */
	public static DateTimeZone getTimeZone(String timeZoneID) {
		DateTimeZone result;
		// Was the request for UTC time?
		if (timeZoneID.equals(UTC_ZONE_ID)) {
			result = DateTimeZone.UTC;
		} else if (timeZoneID.equals(LOCAL_ZONE_ID)) {
			result = DateTimeZone.getDefault();
		} else { // Attempt to get the TimeZone from our ID.  If it fails, return UTC
			// Unknown IDs fall back to UTC rather than failing.
			try {
				result = DateTimeZone.forID(timeZoneID);
			} catch (IllegalArgumentException e) {
				result = DateTimeZone.UTC;
			}
		}
		return result;
	}
	
}
