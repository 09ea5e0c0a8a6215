package t3.utils.importer.patterns;

import java.util.regex.Pattern;

/**
 * Regex parts shared by the patterns that read mongodump and mongorestore output lines. The parts
 * are joined into whole-line patterns by their string form.
 */
public class PatternBase {

    /**
     * Optional timestamp at the start of a tool line, ISO ("2022-10-06T10:23:21.633+0200") or
     * epoch seconds with a thread name ("1665045801.633 main").
     */
    public static final Pattern LOG_PREFIX_PATTERN = Pattern.compile(
            "(?:(?:\\d{4}-\\d{2}-\\d{2}T\\S+|\\d+\\.\\d+(?:\\s+main)?)\\s)?");

    /**
     * No whitespace and no dot, so the match stops at the first dot of "db.collection".
     */
    public static final Pattern DATABASE_PATTERN = Pattern.compile("(?<db>[^\\s.]+)");

    /**
     * "db.collection"; the collection part may hold further dots.
     */
    public static final Pattern NAMESPACE_PATTERN = Pattern.compile("(?<db>[^\\s.]+)\\.(?<collection>\\S+)");

    /**
     * "319928 documents", optionally followed by more counts as in "(5 documents, 0 failures)".
     */
    public static final Pattern DOC_COUNT_PATTERN = Pattern.compile("(?<numOfDocs>\\d+)\\s+documents?(?:,[^)]*)?");

    public static final Pattern NUMBER_PATTERN = Pattern.compile("\\d+");

    public static final Pattern DECIMAL_PATTERN = Pattern.compile("\\d+(?:\\.\\d+)?");

    /**
     * "B", "KB", "KiB", "MB", "MiB" and so on. parseSize reads only the first letter.
     */
    public static final Pattern UNIT_PATTERN = Pattern.compile("[KMGTP]?i?B");

    /**
     * A bracketed bar such as "[####....]", optionally preceded by "progress". The bar may not
     * contain ']'.
     */
    public static final Pattern PROGRESS_BAR_PATTERN = Pattern.compile("(?:progress\\s+)?\\[[^\\]]*\\]");

    /**
     * The word naming the failing part before the message, e.g. "wiredTiger_open:"; may be absent.
     */
    public static final Pattern ERROR_TEXT_PATTERN = Pattern.compile("(?:\\S+:)?");

    /**
     * <pre>Failed: error connecting to db server: no reachable servers</pre>
     */
    public static final Pattern FAILURE_PATTERN = Pattern.compile(
            "^\\s*" + LOG_PREFIX_PATTERN + "\\s*Failed:\\s*(?<error>.*?)\\s*$");

    /**
     * A crash of the tool itself, such as a Go panic.
     */
    public static final Pattern UNEXPECTED_ERROR_PATTERN = Pattern.compile(
            "^\\s*(?:panic:|goroutine\\s+\\d+\\s+\\[running\\]|.*unexpected\\s+error).*$", Pattern.CASE_INSENSITIVE);

    /**
     * Wraps the pattern's source in a named group. Java rejects a pattern that defines the same
     * group name twice, so each name may occur only once per joined line pattern.
     */
    protected static String namedGroup(Pattern pattern, String name) {
        return "(?<" + name + ">" + pattern + ")";
    }

    /**
     * Converts a size such as "1.5" "MB" to bytes (binary multiples).
     */
    public static long parseSize(String number, String unit) {
        double value = Double.parseDouble(number);
        // Only the first letter counts, so "MB" and "MiB" are both 1024². A null or empty unit
        // means bytes.
        String prefix = unit == null || unit.isEmpty() ? "B" : unit.substring(0, 1).toUpperCase();
        // A letter outside "BKMGTP" gives -1, which Math.max turns into a factor of 1.
        int power = "BKMGTP".indexOf(prefix);
        // For example, "1.5" "MB" gives 1.5 × 1048576 = 1572864. The cast drops any fraction of a
        // byte. A non-numeric number throws NumberFormatException at parseDouble.
        return (long) (value * Math.pow(1024, Math.max(power, 0)));
    }
}
