/*
 * $or logical query, built either empty or from a collection of clauses.
 */
package t3.utils.sql;

import java.util.Collection;

public class OrQuery extends LogicalQuery {
    public OrQuery() { super("$or"); }
    public OrQuery(Collection c) { super("$or", c); }
}
