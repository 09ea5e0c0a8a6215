/*
 * Reads the LIMIT and optional OFFSET expressions of a body rule into SqlNodes, then checks
 * separately that both are whole numbers. visitBody returns only the raw pair, so validateLimit
 * must be called on it to get Long values.
 */
package t3.utils.sql;

import org.apache.commons.math3.util.Pair;

import t3.utils.grammar.BodyContext;

public class LimitVisitor extends SqlVisitorBase {
    protected SqlConditionVisitor expressionVisitor;
    public LimitVisitor(final String sql) {
        super(sql);
        expressionVisitor = new SqlConditionVisitor(sql);
    }

    /**
     * The second expression is visited only when the list has more than one entry; otherwise the
     * offset half of the pair is null.
     */
    public Pair limitValues(BodyContext ctx) {
        SqlNode limit = ((SqlNode)expressionVisitor.visit(ctx.expr(0))),
                offset = ctx.exprList().size() > 1 ?
                (SqlNode)expressionVisitor.visit(ctx.expr(1)) : null;
        return new Pair(limit, offset);
    }

    /**
     * Only Integer and Long values pass, so a Double such as 2.5 or a non-numeric node throws.
     * Example: nodes 10 and 5 give Pair(10L, 5L), and 10 with no offset gives Pair(10L, null).
     */
    public Pair validateLimit(final Pair values)
    throws IllegalArgumentException {
        SqlNode limit = (SqlNode)values.getFirst(),
                offset = (SqlNode)values.getSecond();
        if (limit.isOfType(Number.class)) {
            Number l = (Number) limit.getValue();
            if (!(l instanceof Long || l instanceof Integer))
                throw new IllegalArgumentException(
                        "LIMIT not a whole number: " + limit);

            if (offset == null)
                return new Pair(
                        Long.valueOf(((Number)limit.getValue()).longValue()),
                        null);
            if (offset.isOfType(Number.class)) {
                Number o = (Number) offset.getValue();
                if (o instanceof Long || o instanceof Integer)
                    return new Pair(
                            Long.valueOf(((Number)limit.getValue()).longValue()),
                            Long.valueOf(((Number) offset.getValue()).longValue
                                    ()));
                else throw new IllegalArgumentException(
                        "OFFSET not a whole number: " + offset);
            }
            throw new IllegalArgumentException(
                    "OFFSET not a whole number: " + offset);
        } else throw new IllegalArgumentException(
                "LIMIT not a whole number: " + limit);
    }


    @Override public Object visitBody(BodyContext ctx) {
        return limitValues(ctx);
    }


}
