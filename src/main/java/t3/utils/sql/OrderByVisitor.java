/*
 * Turns an ORDER BY list into a collection of column-to-direction expressions. For example, ORDER
 * BY a DESC, b gives a paired with -1 and b paired with 1.
 */
package t3.utils.sql;

import java.util.stream.Collectors;

import t3.utils.grammar.ParameterListContext;
import t3.utils.grammar.SortItemContext;

public class OrderByVisitor extends SqlConditionVisitor {
    public OrderByVisitor(String sql) {
        super(sql);
    }
    public SqlNode sortItem(SortItemContext ctx) {
        SqlNode column = (SqlNode)visit(ctx.expr());
        SqlNode order;
        // A COLLATE clause is rejected before any direction is built. Any failure while building
        // is rethrown as a SqlParseException tied to this sort item.
        if(ctx.collate() != null)
            throw new SqlParseException(this, ctx, "COLLATION not supported here");
        else try {
                order = SqlValue.fromObject(ctx.desc() != null ? -1 : 1);
                return SqlExpression.create(column, order);
        } catch (Exception e) {
            throw new SqlParseException(this, ctx, e);
        }
    }

    public SqlNode orderBy(ParameterListContext ctx) {
        // Each item is visited through visitSortItem and kept in order. A result that is not a
        // SqlExpression makes the cast throw ClassCastException.
        return SqlExpression
                .fromCollection(ctx.sortItems().stream()
                        .map(this::visit)
                        .map(SqlExpression.class::cast)
                        .collect(Collectors.toList()));}

    @Override public Object visitParameterList(ParameterListContext ctx) {
        return orderBy(ctx);
    }

    @Override public Object visitSortItem(SortItemContext ctx) {
        return sortItem(ctx);
    }
}
