/*
 * Regular expressions for mongodump output lines, built from fragments inherited from PatternBase.
 * MongoDump.parseLine tries them in a fixed order and reads the named groups db, collection,
 * message, numOfDocs, done and total from whichever matches first. Each pattern is anchored with ^
 * and $, so a find() succeeds only when the whole line has that shape.
 */
package app.mongo.tools;

import java.util.regex.Pattern;

import t3.utils.importer.patterns.PatternBase;

public class DumpPatterns extends PatternBase {
    /**
     * Greedy match of the rest of the line. Used as the destination after "to", so any trailing
     * spaces end up in the path and not in the final \s*$.
     */
    public static final Pattern PATH_PATTERN = Pattern.compile("(?<path>.*)");

    /**
     * Its numOfDocs and namespace groups go to onDocumentCount. The whole line is not forwarded as
     * a message.
     */
    public static final Pattern REPAIR_CURSOR_PATTERN = Pattern.compile(
            "^\\s*"
                    + LOG_PREFIX_PATTERN
                    + "\\s*"
                    + "(?<message>"
                    + "repair\\s+cursor\\s+found\\s" + DOC_COUNT_PATTERN + "\\s+in\\s+" + NAMESPACE_PATTERN
                    + ")"
                    + "\\s*$"
    );

    /**
     * Checked before WRITING_PATTERN in parseLine, so this more specific wording wins where both
     * could match.
     */
    public static final Pattern REPAIR_WRITING_PATTERN = Pattern.compile(
            "^\\s*"
                    + LOG_PREFIX_PATTERN
                    + "\\s*"
                    + "(?<message>"
                    + "writing\\s+repair\\s+of\\s+" + NAMESPACE_PATTERN + "\\s+to\\s+" + PATH_PATTERN
                    + ")"
                    + "\\s*$"
    );

    /**
     * The most general writing form. It is tried last among the writing patterns.
     */
    public static final Pattern WRITING_PATTERN = Pattern.compile(
            "^\\s*"
                    + LOG_PREFIX_PATTERN
                    + "\\s*"
                    + "(?<message>"
                    + "writing\\s+" + NAMESPACE_PATTERN + "\\s+to\\s+" + PATH_PATTERN
                    + ")"
                    + "\\s*$"
    );

    /**
     * Tried before WRITING_PATTERN so the metadata wording is taken first where both could match.
     */
    public static final Pattern WRITING_METADATA_PATTERN = Pattern.compile(
            "^\\s*"
                    + LOG_PREFIX_PATTERN
                    + "\\s*"
                    + "(?<message>"
                    + "writing\\s+" + NAMESPACE_PATTERN + "\\s+metadata\\s+to\\s+" + PATH_PATTERN
                    + ")"
                    + "\\s*$"
    );

    /**
     * The document count sits inside literal parentheses, as in "done dumping db.coll (123
     * documents)".
     */
    public static final Pattern DONE_DUMPING_PATTERN = Pattern.compile(
            "^\\s*"
                    + LOG_PREFIX_PATTERN
                    + "\\s*"
                    + "(?<message>"
                    + "done\\s+dumping\\s+" + NAMESPACE_PATTERN + "\\s+\\(" + DOC_COUNT_PATTERN + "\\)"
                    + ")"
                    + "\\s*$"
    );

    /**
     * Only a database group is read from this match. No collection is involved.
     */
    public static final Pattern USERS_ROLES_PATTERN = Pattern.compile(
            "^\\s*"
                    + LOG_PREFIX_PATTERN
                    + "\\s*"
                    + "(?<message>"
                    + "dumping\\s+users\\s+and\\s+roles\\s+for\\s+" + DATABASE_PATTERN
                    + ")"
                    + "\\s*$"
    );

    /**
     * <pre>progress  [........................] test.events  62048/319928  (19.4%)</pre>
     */
    public static final Pattern PROGRESS_PATTERN = Pattern.compile(
            "^\\s*"
                    + LOG_PREFIX_PATTERN
                    + "\\s*"
                    + PROGRESS_BAR_PATTERN
                    + "\\s+"
                    + NAMESPACE_PATTERN
                    + "\\s+"
                    + namedGroup(NUMBER_PATTERN, "done")
                    + "\\s*/\\s*"
                    + namedGroup(NUMBER_PATTERN, "total")
                    + "\\s+\\("
                    + namedGroup(DECIMAL_PATTERN, "percentageDone")
                    + "\\s*%\\)"
                    + "\\s*$"
    );
}
