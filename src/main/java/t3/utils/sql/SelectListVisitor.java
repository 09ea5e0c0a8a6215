/*
 * Converts a SELECT column list into a projection in which each column expression is paired with
 * 1. For example, SELECT a, b gives a with 1 and b with 1.
 */
package t3.utils.sql;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import t3.utils.grammar.SelectColumnContext;
import t3.utils.grammar.SelectListContext;

public class SelectListVisitor extends SqlConditionVisitor {
    public SelectListVisitor(String sql) {
        super(sql);
    }

    public SqlNode selectList(SelectListContext ctx) {
        // Columns are converted by calling selectColumn directly, in list order.
        final List<SqlNode> proj = ctx.selectColumns()
                .stream()
                .map(this::selectColumn)
                .collect(Collectors.toList());
        final List<Object> res;
        // If any column gives null, the whole projection is null rather than partial.
        if (proj.stream().anyMatch(Objects::isNull))
            return null;
        else {
            res = new ArrayList<>(proj.size() + 1);
            proj.stream().map((column)->SqlExpression.create(column,
                    SqlValue.fromObject(1))).collect(Collectors.toCollection(()->res));
            return SqlExpression.fromCollection(res);
        }

    }

    /**
     * Columns named by table and columns with an alias are rejected. A column with neither a table
     * name nor an expression yields null, which selectList treats as no projection.
     */
    public SqlNode selectColumn(SelectColumnContext ctx) {
        if(ctx.tableName() != null)
            throw new SqlParseException(this, ctx, "No support for result "
                    + "column by table name");
        else if (ctx.expr() != null) {
            if (ctx.columnAlias() != null)
                throw new SqlParseException(this, ctx, "column aliases are not "
                        + "supported");
            else return (SqlNode) visit(ctx.expr());
        }else return  null;
    }

    @Override public Object visitSelectColumn(SelectColumnContext ctx) {
        return selectColumn(ctx);
    }

    @Override public Object visitSelectList(SelectListContext ctx) {
        return selectList(ctx);
    }

}
