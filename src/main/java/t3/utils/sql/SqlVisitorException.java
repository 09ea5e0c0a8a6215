/*
 * A syntax error raised by a SqlVisitor. Every constructor passes the visitor's SQL text and the
 * failing parse context to SyntaxException and keeps the visitor. The three forms take a message,
 * a message with a cause, or only a cause.
 */
package t3.utils.sql;

import org.antlr.v4.runtime.ParserRuleContext;

import t3.utils.parse.SyntaxException;

public class SqlVisitorException extends SyntaxException {

    /**
     * The visitor whose SQL text and context produced the error.
     */
    final SqlVisitor visitor;

    public SqlVisitorException(SqlVisitor visitor, ParserRuleContext context, String message) {
        super(visitor.sql, context, message);
        this.visitor = visitor;
    }

    public SqlVisitorException(SqlVisitor visitor, ParserRuleContext context, String message, Throwable cause) {
        super(visitor.sql, context, message, cause);
        this.visitor = visitor;
    }

    public SqlVisitorException(SqlVisitor visitor, ParserRuleContext context, Throwable cause) {
        super(visitor.sql, context, cause);
        this.visitor = visitor;
    }

}
