/*
 * Regular expressions for reading lines of tool output, such as namespaces, document counts,
 * progress bars, failures and help hints, plus helpers that turn a size with a unit into bytes.
 * Patterns are composed by string concatenation, which works because Pattern.toString returns the
 * source expression.
 */
package app.utils.importer;

import java.util.regex.Pattern;

public class OutputPatterns {

    public final static Pattern NUMBER = Pattern.compile("[0-9]+");
    /**
     * Matches "12" or "12.5". A fraction needs at least one digit after the dot.
     */
    public final static Pattern DECIMAL_NUMBER = Pattern.compile(NUMBER + "([.][0-9]+)?");

    public final static Pattern DATETIME = Pattern.compile("(?<datetime>.*?)");

    /**
     * groupName must be a valid Java group name, and each name may appear only once in a pattern;
     * NAMESPACE keeps this by using db and collection.
     */
    public final static Pattern withGroup(Pattern pattern, String groupName) {
        return Pattern.compile("(?<" + groupName + ">" + pattern + ")");
    }


    public final static Pattern DB_NAME = withGroup(Pattern.compile("[^/\\. \"$]+?"), "db");
    public final static Pattern COLLECTION_NAME = withGroup(Pattern.compile("[^$]+?"), "collection");
    /**
     * Because db cannot contain a dot, matching the whole of "shop.orders.old" gives db "shop" and
     * collection "orders.old".
     */
    public final static Pattern NAMESPACE = Pattern.compile(DB_NAME + "[.]" + COLLECTION_NAME);
    /**
     * Matches "5 documents" or "1 document", with the digits in numOfDocs.
     */
    public final static Pattern NUM_OF_DOCS = Pattern.compile(withGroup(NUMBER, "numOfDocs") + "\\s+documents?");


    /**
     * Matches hashes followed by dots inside brackets, for example "[###...]" or "[]".
     */
    public final static Pattern PROGRESS_BAR = withGroup(Pattern.compile("\\[#*[.]*\\]"), "progressBar");
    public final static Pattern SIZE_UNIT = Pattern.compile("[KMGT]?[B]");
    public final static Pattern ERROR_CODE = withGroup(Pattern.compile("E[0-9]+"),"errorCode");
    /**
     * For "  Failed: bad input ", datetime is empty, message is "Failed: bad input" and error is
     * "bad input".
     */
    public final static Pattern FAILED_MESSAGE  = Pattern.compile("^\\s*" + DATETIME + "\\s*" + "(?<message>Failed:\\s*(?<error>.*?))\\s*$");
    /**
     * Matches lines such as "try 'x --help' for more information", where the quoted name must be
     * letters only.
     */
    public final static Pattern HELP_MESSAGE  = Pattern.compile("^\\s*" + DATETIME + "\\s*" + "(?<message>try\\s'[a-zA-Z]+\\s--help'\\sfor\\smore\\sinformation)\\s*$");

    public final static long unitMultiplier(String sizeUnit) {

        // Only the first letter decides, regardless of case: "KB" and "kB" give 1024, and "B", an
        // empty string or any other letter give 1. A null unit throws NullPointerException here.
        sizeUnit = sizeUnit.toLowerCase();

        if (sizeUnit.startsWith("k")) {
            return 1024l;

        } else if (sizeUnit.startsWith("m")) {
            return 1048576l;

        } else if (sizeUnit.startsWith("g")) {
            return 1073741824l;

        } else if (sizeUnit.startsWith("t")) {
            return 1099511627776l;

        } else {
            return 1l;
        }
    }

    public final static long parseSizeBytes(String size, String sizeUnit) {

        // For "1.5" and "MB" the result is 1.5 × 1048576 = 1572864. The cast truncates, so "0.5"
        // with "B" gives 0, and a non-numeric size throws NumberFormatException.
        return (long) (Double.parseDouble(size) * unitMultiplier(sizeUnit));
    }
}
