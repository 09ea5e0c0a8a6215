/*
 * Holds a table or column name as a string literal with its quoting removed.
 */
package t3.utils.sql;

public class Identifier extends SqlStringLiteral {
    protected Identifier(Object identifier) {
        super(unquote(identifier.toString()), "IDENTIFIER");
    }
    protected Identifier(String prefix, Identifier identifier) {
        super(String.format("%s.%s", unquote(prefix), identifier.value), "NESTED IDENTIFIER");
    }
    @Override
    public final boolean isIdentifier() { return true; }
    /**
     * Backtick quotes are removed and doubled backticks collapsed, so `a``b` becomes a`b. Square
     * brackets are simply dropped, so [x] becomes x, and other text is kept unchanged.
     */
    protected static String unquote(String str) {
        if (SqlValue.isQuoted(str, "`"))
            return str.substring(1, str.length() - 1).replaceAll("``", "`");
        else if (str.startsWith("[") && str.endsWith("]"))
            return str.substring(1, str.length() - 1);
        else return str;
    }
    /**
     * The brackets added here are removed again by unquote in the constructor.
     */
    public static Identifier bracketed(String s) {
        return new Identifier(String.format( "[%s]", SqlValue.stripQuotes(s)));
    }
}
