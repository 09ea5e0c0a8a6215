/*
 * Represents a one-field comparison such as {key: {$lt: value}} paired with an inverse comparison,
 * so that a $not prefix can be rewritten as the opposite operator instead of being wrapped.
 */
package t3.utils.sql;

public class ComparisonQuery extends SqlExpression implements Invertible {

    protected final String key;
    protected final SqlNode value;
    protected final String operator;

    ComparisonQuery(SqlNode keyNode, SqlNode value, String operator, SqlExpression inverse) {
        if (! (keyNode instanceof Identifier)) {
            throw new IllegalArgumentException("not an identifier: "+keyNode);
        }
        this.key = keyNode.getValue().toString();
        this.value = value;

        this.operator = operator;
        put(key, SqlExpression.createKeyed(operator, value));

        if (inverse != null) {
            setInverse(inverse);
        }
        else if ("$ne".equals(key)) {
            setInverse(SqlExpression.create(keyNode, value).setInverse(this));
        }
        else {
            // The inverse takes the opposite operator from OPERATOR_INVERSES, e.g. $lt gives $gte,
            // and receives this object as its own inverse, so it builds no further inverse and the
            // pair points at each other.
            setInverse(new ComparisonQuery(
                new Identifier(key),
                value,
                (String) OPERATOR_INVERSES.get(operator),
                this
            ));
        }
    }

    ComparisonQuery(SqlNode keyNode, SqlNode value, String operator) {
        this(keyNode, value, operator, null);
    }

    @Override
    public Object toBsonValue() { return super.toDBObject(); }
}
