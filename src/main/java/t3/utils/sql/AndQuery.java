/*
 * Builds an $and logical query from a collection or expression list of clauses.
 */
package t3.utils.sql;

import java.util.Collection;

public class AndQuery extends LogicalQuery {
    public AndQuery(Collection c) {
        super("$and", c);
    }
    public AndQuery(ExprList args) {
        this((Collection) args.getValue());
    }
}
