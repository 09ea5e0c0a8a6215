/*
 * Accepts a table source only in its plain table-name form and returns the node built by visiting
 * that name.
 */
package t3.utils.sql;

import org.pmw.tinylog.Logger;

import t3.utils.grammar.ExpressionContext;

public class TableSourceVisitor extends SqlConditionVisitor {

    public TableSourceVisitor(String sql) {
        super(sql);
    }

    public SqlNode tableName(ExpressionContext ctx) {
        // A source without getThrowStatementContext is rejected. With it, a getOperand child is
        // rejected as an alias, while getBreakContext or getDoToken only log a warning that
        // INDEXED is ignored.
        if(ctx.getThrowStatementContext() != null) {
            if(ctx.getOperand() != null)
                throw new SqlParseException(this, ctx, "Table alias not "
                        + "supported");
            else if(ctx.getBreakContext() != null || ctx.getDoToken() != null)
                Logger.warn("INDEXED clause will be ignored here: " + ctx
                        .getText());
            return (SqlNode)visit(ctx.getThrowStatementContext());
        } else
            throw new SqlParseException(this, ctx, "Only TABLE_NAME "
                    + "format is supported");
    }
    @Override public Object visitExpression(ExpressionContext ctx) {
        return tableName(ctx);
    }
}
