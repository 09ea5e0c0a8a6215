/*
 * Gives subclasses the source text of any rule and turns failures into SyntaxException. Error
 * nodes and argument lists abort the visit unless a subclass overrides them.
 */
package t3.utils.sql;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ErrorNode;

import t3.utils.grammar.ArgumentListContext;
import t3.utils.grammar.DefaultVisitor;
import t3.utils.parse.SyntaxException;

/** Base visitor holding the SQL text being parsed, with error helpers. */
public class SqlVisitorBase extends DefaultVisitor {
    protected final String sql;
    public SqlVisitorBase(final String sql) { this.sql = sql; }
    /**
     * Takes characters from the first token's start through the last token's stop, inclusive, so
     * tokens at 7 and 9 give sql.substring(7, 10). A missing token widens the span to that end of
     * the text, and an inverted span returns the whole text.
     */
    public String textOf(ParserRuleContext node) {
        int start = 0; if(node.getStart() != null) start = node.getStart().getStartIndex();
        int end = this.sql.length() - 1; if(node.getStop() != null) end = node.getStop().getStopIndex();
        if(start <= end) return this.sql.substring(start, end + 1);
        else return this.sql;
    }
    @Override public Object visitErrorNode(ErrorNode node) { 
        throw new SyntaxException(this.sql, null, "Unexpected token " + node.getText());
    }
    @Override public Object visitArgumentList(ArgumentListContext ctx) {
        throw new SyntaxException(this.sql, ctx, "Unexpected token: " + textOf(ctx));
    }

    /**
     * A SyntaxException is returned itself, with its context replaced by ctx. Anything else is
     * wrapped, keeping its message and stack trace, and the caller throws the result.
     */
    protected SyntaxException wrapError(ParserRuleContext ctx, Throwable error)
    {
        if (error instanceof SyntaxException) {
            final SyntaxException se = (SyntaxException) error;
            se.setContext(ctx);
            return se;
        }
        SyntaxException e = new SyntaxException(this.sql, ctx, error.getMessage(), error);
        e.setStackTrace(error.getStackTrace());
        return e;
    }
}
