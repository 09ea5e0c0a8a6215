/*
 * Edits a BSON timestamp field as text in one of two forms: the "<date> (#inc)" form that
 * formatTimestamp produces, or the shell form Timestamp(seconds, inc). parseTimestamp turns either
 * form into a BSONTimestamp and falls back to the last formatted timestamp when the text cannot be
 * read. While active, a tooltip shows the input as local time, UTC time, raw seconds and
 * increment, refreshed on each text change. activate creates the tooltip, so attachTo must come
 * first; deactivate, or ESC through TimestampTraverseListener, disposes it.
 */
package t3.utils.docsview.editors;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bson.types.BSONTimestamp;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolTip;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormatter;

import app.utils.Platform;
import t3.utils.docsview.fieldeditors.ValueEditor;
import t3.utils.executable.AppSettings;
import app.utils.gui.ToolTipHelper;
import t3.utils.json.JsonParseException;
import t3.utils.json.ShellJsonParser;
import t3.utils.time.DateFormats;

public class TimestampEditor extends ValueEditor {

	private Text text;

	private BSONTimestamp timestamp = new BSONTimestamp();
	ToolTip tooltip;
	private String messageFormat;

	private final DateTimeFormatter localFormatter = DateFormats.localFormatter(AppSettings.getInstance().getTimeZone());

	private final DateTimeFormatter utcFormatter = DateFormats.utcFormatter();
	private final DateTimeFormatter isoFormatter = DateFormats.isoFormatter();

	/**
	 * datePartPattern takes everything before the first parenthesis. incPattern takes the digits
	 * after (# up to ) or the end. epochPattern and incrementPattern read the first and second
	 * numbers of Timestamp(seconds, inc). For "<date> (#5)" the first pair gives the date text and
	 * 5.
	 */
	private final Pattern datePartPattern = Pattern.compile("^(.*?)\\(");

	private final Pattern incPattern = Pattern.compile("(?<=\\(#)\\s*\\d*\\s*(?=($|\\)))");

	private final Pattern epochPattern = Pattern.compile("(?<=Timestamp\\()\\s*\\d{1,}\\s*(?=($|,))");

	private final Pattern incrementPattern = Pattern.compile("(?<=((Timestamp\\([^,]{1,50}),))\\s*\\d*\\s*");

	//~--- constructors -------------------------------------------------------

	public TimestampEditor() {
		if (Platform.isWindows())
			messageFormat = "Local:\t %s %n" + "ISO UTC:\t %s %n" + "RAW:\t %s %n%n" + "INC:\t %s ";
		else
			messageFormat = "Local:   %s %n" + "ISO UTC: %s %n" + "RAW:     %s %n%n" + "INC:     %s";
	}

	//~--- methods ------------------------------------------------------------

	@Override
	public void attachTo(Text txt) {
		super.attachTo(txt);
		this.text = txt;
		txt.addTraverseListener(new TimestampTraverseListener(this));
	}

	@Override
	public void onTextChanged() {
		updateTooltip();
	}

	/**
	 * parse a shell representation of a timestamp 
	 * @param input
	 */
	public BSONTimestamp parseTimestamp(String input) {

		if (input == null) {
			return timestamp;
		}

		input = input.trim();

		if (input.startsWith("Timestamp")) {

			// Shell-form text goes to the JSON parser; a null result falls back to the last
			// formatted timestamp.
			final BSONTimestamp timestamp = t3.utils.json.bson.JsonParser.parseTimestamp(input);

			if (timestamp == null) {
				return this.timestamp;
			} else {
				return timestamp;
			}
		} else {

			TimestampParts parts = parseParts(input);

			if ((parts != null) && (parts.date != null) && (parts.increment != null)) {
				// parseDate keeps seconds within int range, so the cast cannot overflow.
				return new BSONTimestamp((int) (parts.date.getMillis() / 1000), parts.increment);
			} else {
				return this.timestamp;
			}
		}
	}

	/**
	 * transform a db API timestamp into a string 
	 * 
	 * @param ts
	 */
	public String formatTimestamp(BSONTimestamp ts) {

		this.timestamp = ts;

		// getTime is widened to long before multiplying, because seconds times 1000 overflows int;
		// for example, 1600000000 × 1000 is 1.6e12.
		DateTime time = DateFormats.toDateTime((long) this.timestamp.getTime() * 1000, AppSettings.getInstance().getTimeZone());

		String timeString = isoFormatter.print(time);

		// The output fits datePartPattern and incPattern, so parseParts can read it back;
		// increment 7 gives "<date> (#7)".
		return String.format("%s (#%d)", timeString, this.timestamp.getInc());

	}

	@Override
	public void activate() {

		// lazy inniting
		if (null == tooltip) {
			tooltip = ToolTipHelper.createToolTip(text, "Your input evaluates to:", "");
		} else
			ToolTipHelper.attachToolTip(tooltip, text);

		updateTooltip();
		tooltip.setVisible(true);

	}

	@Override
	public void deactivate() {

		if (null != tooltip && !tooltip.isDisposed()) {
			tooltip.setVisible(false);
			tooltip.dispose();
			tooltip = null;
		}

	}

	private void updateTooltip() {

		if (null == tooltip)
			return;

		// parsing
		String localStr = "<unknown>";
		String utcStr = "<unknown>";
		String rawStr = "<unknown>";
		String incStr = "<unknown>";

		TimestampParts parts = parseParts(text.getText());

		if (parts == null) {
			// Unreadable input is shown with every line as <unknown>.
			parts = new TimestampParts(this);
		}

		if (null != parts.date) {

			DateTime time = new DateTime(parts.date.getMillis());
			DateTime utcTime = new DateTime(parts.date.getMillis(), DateTimeZone.UTC);

			localStr = localFormatter.print(time);
			utcStr = utcFormatter.print(utcTime);
			rawStr = Long.toString(parts.date.getMillis() / 1000) + " s";
		}

		if (null != parts.increment)
			incStr = parts.increment.toString();

		String msg = String.format(messageFormat, localStr, utcStr, rawStr, incStr);

		tooltip.setMessage(msg);
		tooltip.setVisible(false);
		tooltip.setVisible(true);

	}

	/**
	 * Splits the input into a date part and an increment.
	 * Returns null if neither could be read; a missing increment becomes 0.
	 */
	private TimestampParts parseParts(String input) {

		TimestampParts result = new TimestampParts(this);

		String datePart = null;
		String incPart = null;

		Matcher matcher = datePartPattern.matcher(input);

		if (matcher.find()) {
			datePart = matcher.group().replace('(', ' ').trim();
		}

		matcher = incPattern.matcher(input);

		if (matcher.find()) {
			incPart = matcher.group().trim();
		}

		// Falls back when the (#inc) form was incomplete. For Timestamp(1600000000, 3) the first
		// pass sets only datePart, to Timestamp; the fallback then replaces it with 1600000000 and
		// sets incPart to 3.
		if ((datePart == null) || (incPart == null)) {
			// fall back to the Timestamp(seconds, inc) form

			// epoch, comma seperated if inc is given
			matcher = epochPattern.matcher(input);

			if (matcher.find()) {
				datePart = matcher.group().trim();
			}

			// increment
			matcher = incrementPattern.matcher(input);

			if (matcher.find()) {
				incPart = matcher.group().trim();
			}
		}

		// With nothing matched, the whole input is tried as a date with no increment.
		if ((datePart == null) && (incPart == null)) {
			datePart = input;
		}

		result.date = parseDate(datePart);

		try {
			// A null or empty incPart, or digits too large for int such as 99999999999, throw
			// NumberFormatException and leave increment null.
			result.increment = Integer.valueOf(incPart);
			if (result.increment < 0) {
				result.increment = null;
			}
		} catch (NumberFormatException ex) {
			// ignore
		}

		if ((result.date == null) && (result.increment == null)) {
			return null;
		}

		// A readable date without an increment defaults to increment 0.
		if (result.increment == null) {
			result.increment = 0;
		}

		return result;
	}

	private DateTime parseDate(String input) {

		if (input == null) {
			return null;
		}

		input = input.trim();

		DateTime shellDate = ShellJsonParser.parseDateTime(input);

		if (null != shellDate) {
			long secDate = shellDate.getMillis() / 1000;

			// BSONTimestamp holds seconds as an int, so a date whose second count leaves the int
			// range, such as 2147483648, becomes null.
			if ((secDate > Integer.MAX_VALUE) || (secDate < Integer.MIN_VALUE)) {
				shellDate = null;
			}
		}

		return shellDate;
	}

	/*
	 * converts an object of this editors type to input string representation
	 */
	@Override
	public String formatValue(Object value) {
		return formatTimestamp((BSONTimestamp) value);
	}

	/* converts the input string to an object of this editor's type
	 */
	@Override
	public Object getValue(String txt) throws JsonParseException {
		return this.parseTimestamp(txt);
	}
}
