/*
 * Translates an SQL LIKE pattern into an anchored, case-insensitive Java regex. buildRegex walks
 * the input using the shared index and bracket flag, and each appendNext call consumes one or two
 * characters and appends their regex form. Both fields are reset at the start of every build, so
 * the same object can build its regex again.
 */
package t3.utils.sql;

import com.google.common.collect.Sets;

import java.util.Set;
import java.util.regex.Pattern;

public class LikePattern {

    /**
     * Characters that get a backslash when they must match literally outside a character class.
     */
    public static final Set SPECIAL_CHARS = Sets.newHashSet('\\', '[', '(', ')', ']', '^', '$', '*', '{', '}', '?', '|', '+', ',', '.');
    /**
     * Characters that still need a backslash inside a [...] class.
     */
    public static final Set CLASS_SPECIAL_CHARS = Sets.newHashSet('\\', '[', ']', '&', '^');
    private final String input;
    private final char ESCAPE_CHAR = '^';
    private final Character escape;
    private final boolean bracketsEnabled;
    /**
     * By default % matches any run of characters and _ matches exactly one; subclasses replace
     * these two characters.
     */
    protected char anyChars = '%', anySingleChar = '_';
    private boolean inBrackets = false;
    private int index = 0;
    private StringBuilder regex;

    public LikePattern(String input, Character escape, boolean bracketsEnabled) {
        this.input = input;
        this.escape = escape;
        this.bracketsEnabled = bracketsEnabled;
    }

    public LikePattern(String input, boolean bracketsEnabled) {
        this(input, '\\', bracketsEnabled);
    }

    protected String buildRegex() {
        this.regex = new StringBuilder();
        index = 0; inBrackets = false;
        while (index < input.length()) {
            index += appendNext();
        }
        // The anchors make the pattern match the whole value, as LIKE requires; e.g. a% becomes
        // ^a.*$ and a_c becomes ^a.c$.
        return '^' + regex.toString() + '$';
    }

    public Pattern toPattern() {
        return Pattern.compile(buildRegex(), Pattern.CASE_INSENSITIVE);
    }

    private int appendNext() {
        /*
        if escaped
            - escape next char
        if not in brackets
            - if non-escaped '['
                - set inBrackets
            - else append escaped char
        else
            - if non-escaped ']'
                - append ']'; unset inBrackets
            - else append escaped char
         */

        if (escape != null && input.charAt(index) == escape) {
            regex.append(escapeLiteral(input.charAt(index+1)));
            // The escape character and the character it protects are consumed together; e.g. with
            // backslash as escape, \% becomes a literal % and \. becomes \\. in the regex.
            return 2;
        }
        else if (bracketsEnabled && !inBrackets && input.charAt(index) == '[') {
            inBrackets = true;
            regex.append('[');
            // A ^ right after the opening bracket negates the class unless ^ is itself the escape
            // character; both characters are consumed at once.
            if (input.charAt(index+1) == '^' && (escape == null || '^' != escape)) {
                regex.append("^");
                return 2;
            }
        }
        else if (bracketsEnabled && inBrackets && input.charAt(index) == ']') {
            inBrackets = false;
            regex.append(']');
            return 1;
        }
        else {
            // Other characters depend on context: wildcards turn into . or .* outside brackets,
            // and anything else is copied, escaped if special.
            regex.append(translateChar(input.charAt(index)));
        }
        return 1;
    }

    private String escapeLiteral(char c) {
        if (SPECIAL_CHARS.contains(c)) return "\\" + c;
        else return c + "";
    }

    private String translateChar(char c) {
        if (inBrackets) {
            if (CLASS_SPECIAL_CHARS.contains(c)) return "\\" + c;
            else return c + "";
        }
        else {
            if (c == anyChars) {
                return ".*";
            }
            else if (c == anySingleChar) {
                return ".";
            }
            else {
                return escapeLiteral(c);
            }
        }
    }

}
