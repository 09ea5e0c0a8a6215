/*
 * Wraps a literal value as a SqlNode together with a type label shown by toString. fromObject
 * chooses the node type from the value's runtime class: null maps to the shared NullValue
 * instance, a String to a SqlStringLiteral with its outer quotes removed, a Pattern to a
 * PatternExpr, and anything else to a plain SqlValue.
 */
package t3.utils.sql;

import java.util.regex.Pattern;

public class SqlValue extends SqlNode {

    protected final String typeName;

    protected SqlValue(Object value) {
        // The label is the simple class name in upper case, so a Long gives "LONG" and null gives
        // "NULL".
        this(value, value != null ? value.getClass().getSimpleName().toUpperCase() : "NULL");
    }

    protected SqlValue(Object value, String typeName) {
        super(value);
        this.typeName = typeName;
    }

    @Override
    public String toString() {
        return String.format("%s (%s)", super.toString(), typeName);
    }

    protected static String stripQuotes(String s) {
        // A lone quote character both starts and ends with that quote, so "'" becomes the empty
        // string; "'abc'" becomes abc.
        if (isQuoted(s, "\"") || isQuoted(s, "'"))
            s = s.length() > 1 ? s.substring(1, s.length() - 1) : "";
        return s;
    }

    protected static boolean isQuoted(String s, String quote) {
        return s.startsWith(quote) && s.endsWith(quote);
    }

    @Override
    public Object toBsonValue() {
        // The wrapped value is returned unchanged as the BSON value.
        return value;
    }

    protected static boolean isSelectable(SqlNode node) {
        // True only for a string literal marked as an identifier; null and every other node type
        // give false.
        return node != null && node instanceof SqlStringLiteral && ((SqlStringLiteral) node).isIdentifier();
    }

    public static SqlValue fromObject(Object value) {
        if (value == null) {
            return NullValue.INSTANCE;
        } else if (value instanceof String) {
            String s = stripQuotes((String)value);
            // Doubled quotes are collapsed only when the input was double-quoted, so "a""b"
            // becomes a"b, while doubled single quotes inside single quotes stay as they are.
            if (isQuoted((String)value, "\"")) {
                s = s.replaceAll("\"\"", "\"");
            }
            return new SqlStringLiteral(s, "STRING");
        } else if (value instanceof Pattern) {
            return new PatternExpr((Pattern)value);
        } else {
            return new SqlValue(value);
        }
    }
}
