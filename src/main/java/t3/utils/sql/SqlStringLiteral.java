/*
 * Holds a string value with a type name; Identifier overrides isIdentifier to return true.
 */
package t3.utils.sql;

public class SqlStringLiteral extends SqlValue {
    protected SqlStringLiteral(String value, String name) {
        super(value, name);
    }
    public boolean isIdentifier() { return false; }
}
