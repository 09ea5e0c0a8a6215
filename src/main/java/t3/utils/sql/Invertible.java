/*
 * Exposes an expression's logical negation, absent when getInverse returns null.
 */
package t3.utils.sql;

public interface Invertible {
    SqlExpression getInverse();
    default boolean hasInverse() {
        return getInverse() != null;
    }
}
