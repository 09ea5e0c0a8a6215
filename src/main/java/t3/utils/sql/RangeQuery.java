/*
 * Builds a BETWEEN filter {key: {$gte: low, $lte: high}} and links it to the inverse $or of {key:
 * {$lt: low}} and {key: {$gt: high}}, so NOT BETWEEN comes from inverting the expression.
 */
package t3.utils.sql;

import java.util.Arrays;

public class RangeQuery extends SqlExpression implements Invertible {

    protected final String key;
    protected final SqlNode low, high;

    public RangeQuery(SqlNode keyNode, SqlNode low, SqlNode high) {
        if (! (keyNode instanceof Identifier)) {
            throw new IllegalArgumentException("not an identifier: "+keyNode);
        }
        this.key = keyNode.getValue().toString();
        this.low = low;
        this.high = high;

        // Both bounds share one inner document, so the range includes each end; e.g. 1 and 5 match
        // 1 through 5.
        final SqlExpression interior = SqlExpression.fromCollection(Arrays.asList(
            SqlExpression.createKeyed("$gte", low),
            SqlExpression.createKeyed("$lte", high)
        ));

        put(key, interior);

        final SqlExpression intInverse = new OrQuery(Arrays.asList(
            SqlExpression.create(keyNode, SqlExpression.createKeyed("$lt", low)),
            SqlExpression.create(keyNode, SqlExpression.createKeyed("$gt", high))
        ));
        setInverse(intInverse.setInverse(this));
    }

    @Override
    public Object toBsonValue() {
        return super.toDBObject();
    }
}
