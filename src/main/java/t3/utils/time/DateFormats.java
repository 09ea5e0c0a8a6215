package t3.utils.time;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * The date formatters of the document editors, built on the formats of
 * {@link t3.utils.datetime.DateFormats}.
 */
public abstract class DateFormats extends t3.utils.datetime.DateFormats {

	/** Parses and prints dates typed by the user, in the given zone. */
	public static DateTimeFormatter inputFormatter(String timeZoneID) {
		// Returns the same formatter as localFormatter, so a typed date is read in the form it is
		// shown.
		return getDateTimeMillisFormatter(timeZoneID);
	}

	/** The date in the given zone, with milliseconds. */
	public static DateTimeFormatter localFormatter(String timeZoneID) {
		return getDateTimeMillisFormatter(timeZoneID);
	}

	/** Read when the input format fails. */
	public static DateTimeFormatter fallbackFormatter(String timeZoneID) {
		// Tried when inputFormatter cannot parse the text; both formatters use the given zone ID.
		return getDateTimeFormatter(timeZoneID);
	}

	/**
	 * utcFormatter and isoFormatter return the same ISO formatter, in UTC with milliseconds.
	 */
	public static DateTimeFormatter utcFormatter() {
		return getIsoMillisUtcFormatter();
	}

	public static DateTimeFormatter isoFormatter() {
		return getIsoMillisUtcFormatter();
	}

	/** ISO-8601 with milliseconds and the offset of the printed date's own zone. */
	public static DateTimeFormatter displayFormatter() {
		// ZZ prints the offset with a colon, as +01:00. No zone is fixed, so the printed date's
		// own zone is used.
		return DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZZ");
	}

	public static DateTimeFormatter shortFormatter() {
		return getIsoDateFormatter();
	}

	public static DateTimeFormatter longFormatter() {
		return getIsoMillisOffsetFormatter();
	}

	public static DateTimeFormatter fullFormatter() {
		return getRfc822Formatter();
	}
}
