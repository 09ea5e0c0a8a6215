/*
 * Regular expressions for mongorestore output lines, built on PatternBase fragments.
 * MongoRestore.parseLine tries them in a fixed order and reads the named groups db, collection,
 * message, source, errorMessage, numOfDocs and the progress size groups. Every pattern is anchored
 * to the whole line. ASSERTION_PATTERN is the only one without the log prefix and the only one
 * that ignores case.
 */
package app.mongo.tools;

import java.util.regex.Pattern;

import t3.utils.importer.patterns.PatternBase;

public class RestorePatterns extends PatternBase {

    /**
     * <pre><i>1665045801.633 main	error</i>:  wiredTiger_open: -31802: /backup
     * <i>1665045801.634</i> main   error: Failed global initialization: CANT_OPEN_FILE: Cannot initialize WiredTiger</pre>
     */
    public static final Pattern ERROR_PATTERN = Pattern.compile(
            "^\\s*"
                    + LOG_PREFIX_PATTERN
                    + "\\s*"
                    + "(?<message>"
                    + "error:\\s*" + ERROR_TEXT_PATTERN + "\\s+"
                    + namedGroup(
                    Pattern.compile(
                            "(.*?(collection\\s*:?\\s*" + NAMESPACE_PATTERN + "\\s+).*?)" + "|" + "(.*?)"
                    ), "errorMessage")//пытаемся вытащить namespace из сообщения об ошибке
                    + ")"
                    + "\\s*$"
    );

    /**
     * Only the "restoring indexes for collection ... from metadata" wording matches. Any text
     * after it becomes source, with trailing whitespace left outside the group.
     */
    public static final Pattern INDEXES_PATTERN = Pattern.compile(
            "^\\s*"
                    + LOG_PREFIX_PATTERN
                    + "\\s*"
                    + "(?<message>"
                    + "restoring\\s+indexes\\s+for\\s+collection\\s+" + NAMESPACE_PATTERN + "\\s+from\\s+metadata"
                    + "\\s*(?<source>.*?)"
                    + ")"
                    + "\\s*$"
    );

    /**
     * Its numOfDocs group is parsed as a long by MongoRestore with no range check.
     */
    public static final Pattern FINISHED_PATTERN = Pattern.compile(
            "^\\s*"
                    + LOG_PREFIX_PATTERN
                    + "\\s*"
                    + "(?<message>"
                    + "finished\\s+restoring\\s+" + NAMESPACE_PATTERN + "\\s+\\(" + DOC_COUNT_PATTERN + "\\)"
                    + ")"
                    + "\\s*$"
    );

    /**
     * <pre><i>1665045982.823</i>	reading metadata for shop.orders from shop/shop.orders.metadata.json.gz</pre>
     */
    public static final Pattern READING_METADATA_PATTERN = Pattern.compile(
            "^\\s*"
                    + LOG_PREFIX_PATTERN
                    + "\\s*"
                    + "(?<message>"
                    + "reading\\s+metadata\\s+for\\s+" + NAMESPACE_PATTERN + "\\s+from\\s*(?<source>.*?)"
                    + ")"
                    + "\\s*$"
    );

    /**
     * "from\s*" also accepts "from" at line end, which gives an empty source.
     */
    public static final Pattern RESTORING_PATTERN = Pattern.compile(
            "^\\s*"
                    + LOG_PREFIX_PATTERN
                    + "\\s*"
                    + "(?<message>"
                    + "restoring\\s+" + NAMESPACE_PATTERN
                    + "\\s+from\\s*(?<source>.*?)"
                    + ")"
                    + "\\s*$"
    );

    /**
     * done and total are decimals paired with unit groups, unlike the integer counts in the dump
     * progress pattern. percentage is captured but not read.
     */
    public static final Pattern PROGRESS_PATTERN = Pattern.compile(
            "^\\s*" + LOG_PREFIX_PATTERN
                    + "\\s*" + PROGRESS_BAR_PATTERN
                    + "\\s+" + NAMESPACE_PATTERN
                    + "\\s+"
                    + namedGroup(DECIMAL_PATTERN, "done")
                    + "\\s*" + namedGroup(UNIT_PATTERN, "doneUnit")
                    + "\\s*/" + namedGroup(DECIMAL_PATTERN, "total")
                    + "\\s*" + namedGroup(UNIT_PATTERN, "totalUnit")

                    + "\\s*\\("
                    + namedGroup(DECIMAL_PATTERN, "percentage")
                    + "%\\)"
                    + "\\s*$"
    );

    /**
     * The literal "Failed:" is case-sensitive and must follow the log prefix directly.
     */
    public static final Pattern FAILED_PATTERN = Pattern.compile(
            "^\\s*" + LOG_PREFIX_PATTERN
                    + "\\s*" + "Failed:\\s+" + "(?<message>.*?)"
                    + "\\s*$"
    );

    /**
     * Has no log prefix, so it matches only when "assertion:" begins the line, after optional
     * whitespace, in any letter case.
     */
    public static final java.util.regex.Pattern ASSERTION_PATTERN = Pattern.compile(
            "^\\s*"
                    + "assertion:\\s*"
                    + "(?<message>" + ".*?" + ")"
                    + "\\s*$",
            Pattern.CASE_INSENSITIVE
    );
}
