package t3.utils.json;

import com.google.common.escape.Escaper;
import com.google.common.escape.Escapers;

/**
 * Escapers for strings written into JSON / mongo shell text, JavaScript and single-line displays.
 * Every escaper turns control characters into their backslash form (\n, \t, \u0001, ...).
 */
public final class Escaping {

	/**
	 * Text inside a double-quoted JSON or shell string; the inverse of the shell parser's string
	 * reading.
	 */
	public static final Escaper STRING_ESCAPER = build(true, true, false);

	public static final Escaper JSON_ESCAPER = STRING_ESCAPER;

	/**
	 * A regular expression inside a JSON string: backslashes are doubled, quotes are left alone.
	 */
	public static final Escaper PATTERN_ESCAPER = build(true, false, false);

	/**
	 * Text inside a quoted JavaScript string literal (single or double quotes).
	 */
	public static final Escaper JAVASCRIPT = build(true, true, true);

	/**
	 * One-line display of a value in a cell or label: only control characters are escaped.
	 */
	public static final Escaper ESCAPER = build(false, false, false);

	public static final Escaper INSTANCE = ESCAPER;

	public static final Escaper escaper = ESCAPER;

	private Escaping() {
	}

	private static Escaper build(boolean backslash, boolean doubleQuote, boolean singleQuote) {
		Escapers.Builder builder = Escapers.builder();
		for (char c = 0; c < 0x20; c++) {
			builder.addEscape(c, String.format("\\u%04x", (int) c));
		}
		builder.addEscape('\n', "\\n").addEscape('\r', "\\r").addEscape('\t', "\\t")
				.addEscape('\b', "\\b").addEscape('\f', "\\f");
		if (backslash) {
			builder.addEscape('\\', "\\\\");
		}
		if (doubleQuote) {
			builder.addEscape('"', "\\\"");
		}
		if (singleQuote) {
			builder.addEscape('\'', "\\'");
		}
		return builder.build();
	}
}
