/*
 * Builds a {key: {$in: [...]}} filter for one field and links it to a {key: {$not: {$in: [...]}}}
 * inverse, so NOT IN can be produced by inverting the expression.
 */
package t3.utils.sql;

import java.util.Collections;

public class InQuery extends SqlExpression implements Invertible {

    protected final String key;
    protected final ExprList values;

    public InQuery(SqlNode keyNode, SqlNode valueNodes) {
        if (! (keyNode instanceof Identifier)) {
            throw new IllegalArgumentException("not an identifier: "+keyNode);
        }
        this.key = keyNode.getValue().toString();

        // A single value is wrapped in a one-element list so the $in operand is always a list.
        if (valueNodes instanceof ExprList) {
            this.values = (ExprList) valueNodes;
        }
        else {
            this.values = new ExprList(Collections.singleton(valueNodes));
        }

        // Values that are selectable, i.e. field references, are rejected before anything is
        // stored in the map.
        if (values.stream().anyMatch(SqlValue::isSelectable)) throw new IllegalArgumentException(
            "field references in 'IN' expressions are not yet supported"
        );

        put(key, SqlExpression.createKeyed("$in", values));

        SqlExpression intInverse = SqlExpression.create(
            keyNode, SqlExpression.createKeyed("$not", SqlExpression.createKeyed("$in", values))
        );
        setInverse(intInverse.setInverse(this));
    }

    @Override
    public Object toBsonValue() {
        return super.toDBObject();
    }

}
