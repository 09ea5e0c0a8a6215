/*
 * Declares a class with no members beyond the implicit no-argument constructor.
 */
package t3.utils.sql;

public class EmptyNode {
}
