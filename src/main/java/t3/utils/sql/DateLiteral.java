/*
 * Wraps a Date as a DATE-typed SQL value and parses date strings by trying a list of formats in
 * order. The first format that consumes the whole string wins, and with no argument the current
 * time is used.
 */
package t3.utils.sql;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

public class DateLiteral extends SqlValue {

    /**
     * ISO forms with milliseconds, with and without a numeric zone offset; parseIsoDate tries the
     * zoned one first.
     */
    public static final SimpleDateFormat ISO_FORMAT_ZONE = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ"),
        ISO_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");

    /**
     * Formats are tried in this order. One that reads only a prefix of the input does not count,
     * because parseDate checks that the whole string was consumed.
     */
    public static final DateFormat[] DATE_FORMATS = {
        new SimpleDateFormat(),
        new SimpleDateFormat("yyyy-MM-dd"),
        new SimpleDateFormat("yyyyMMdd"),
        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"),
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"),
        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm"),
        new SimpleDateFormat("yyyy-MM-dd HH:mm"),
        ISO_FORMAT_ZONE,
        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSz"),
        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX"),
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ"),
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSz"),
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSX"),
        ISO_FORMAT,
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS"),
        new SimpleDateFormat("yyyyMMdd'T'HHmmss.SSSZ"),
        new SimpleDateFormat("yyyyMMdd'T'HHmmss.SSSz"),
        new SimpleDateFormat("yyyyMMdd'T'HHmmss.SSSX"),
        new SimpleDateFormat("yyyyMMdd'T'HHmmss.SSS"),
        new SimpleDateFormat("yyyyMMdd'T'HHmmss"),
        new SimpleDateFormat("yyyyMMdd'T'HHmm")
    };

    public static SqlNode parseIsoDate(ExprList exprList) {
        return parseDate(exprList, ISO_FORMAT_ZONE, ISO_FORMAT);
    }

    public static SqlNode parseAnyDate(ExprList exprList) {
        return parseDate(exprList, DATE_FORMATS);
    }

    public static DateLiteral parseDate(String date, DateFormat... fmts) {
        // Fraction digits past milliseconds are cut, as SSS would read them all as milliseconds.
        date = date.replaceFirst("(\\.\\d{3})\\d+", "$1");
        for (DateFormat fmt : fmts) {
            try {
                // A fresh ParsePosition for each format lets its index show how far that format
                // got through the string.
                ParsePosition p = new ParsePosition(0);
                // A failed parse returns null, which the constructor rejects; the exception is
                // swallowed and the next format is tried.
                DateLiteral d = new DateLiteral(fmt.parse(date, p));
                // Only a parse that reaches the end of the string is accepted. An input with a
                // time part read by the yyyy-MM-dd pattern stops after the day, so the loop moves
                // on to a longer pattern.
                if (p.getIndex() == date.length()) return d;
            } catch (Exception ignored) {}
        }
        // Reached only when no format consumed the entire string.
        throw new RuntimeException("Invalid date/time string format: \"" + date + "\"");
    }

    public static DateLiteral parseDate(ExprList exprList, DateFormat... fmts) {
        final DateLiteral d;
        // A null or empty argument list yields the current date and time. Otherwise every argument
        // must be a string literal that is not an identifier, and exactly one is allowed; more
        // than one is rejected after the type check.
        if (exprList == null || exprList.isEmpty()) {
            d = new DateLiteral(new Date());
        }
        else if (! exprList.stream()
            .allMatch(e -> (e instanceof SqlStringLiteral && !((SqlStringLiteral) e).isIdentifier())))
            throw new IllegalArgumentException("invalid argument (should be a string literal)");
        else if (exprList.size() == 1) {
            final String val = exprList.get(0).getValue().toString();
            d = parseDate(val, fmts);
        }
        else throw new IllegalArgumentException("Invalid arguments: zero or one expected");
        return d;
    }

    /**
     * requireNonNull makes a null date fail at construction rather than later, which parseDate
     * relies on to skip failed formats.
     */
    public DateLiteral(Date value) {
        super(Objects.requireNonNull(value), "DATE");
    }

}
