/*
 * Unwraps a parenthesized condition by visiting its inner rule, so the parentheses produce no node
 * of their own.
 */
package t3.utils.sql;

import t3.utils.grammar.ConditionContext2;

public class ParenVisitor extends SqlConditionVisitor {
    public ParenVisitor(String sql) {
        super(sql);
    }

    public SqlNode parenthesized(ConditionContext2 ctx) {
        return  (SqlNode)visit(ctx.getValueRule());
    }

    @Override public Object visitCondition2(ConditionContext2 ctx) {
        return parenthesized(ctx);
    }
}
