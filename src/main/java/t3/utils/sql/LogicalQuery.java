/*
 * A logical operator node such as $and or $or whose single key maps to a list of clause
 * expressions. Clauses are added one at a time, and a clause with the same operator is flattened
 * into this list rather than nested.
 */
package t3.utils.sql;

import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

public class LogicalQuery extends SqlExpression {

    protected final String name;
    protected final ExprList contents;

    public LogicalQuery(String name) {
        this.name = name;
        this.contents = new ExprList();
        // The list is put into the map once, up front, so clauses added later show up in the
        // output without another put.
        super.put(name, contents);
    }

    public LogicalQuery(String name, Collection args) {
        this(name);
        args.forEach((Consumer<SqlNode>) this::addClause);
    }

    public List getContents() {
        return (List) contents.stream().map(SqlExpression.class::cast).collect(Collectors.toList());
    }

    public LogicalQuery addClause(SqlNode e) {
        if (! (e instanceof SqlExpression)) {
            throw new IllegalArgumentException("not an ObjectExpression: "+e);
        }
        if (e instanceof LogicalQuery && ((LogicalQuery)e).name.equals(name)) {
            contents.addAllExprs(((LogicalQuery)e).contents);
        }
        else contents.add(e);
        return this;
    }

    @Override
    public Object toBsonValue() {
        return super.toDBObject();
    }

}
