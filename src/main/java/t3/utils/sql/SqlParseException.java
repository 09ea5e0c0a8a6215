/*
 * Syntax error raised by SqlConditionVisitor; each constructor hands the visitor's sql text and
 * the failing context to SyntaxException and keeps a reference to the visitor.
 */
package t3.utils.sql;

import org.antlr.v4.runtime.ParserRuleContext;

import t3.utils.parse.SyntaxException;

public class SqlParseException extends SyntaxException {

	final SqlConditionVisitor visitor;
	
	public SqlParseException(SqlConditionVisitor visitor, ParserRuleContext ctx, String message) {
		super(visitor.sql, ctx, message);
		this.visitor = visitor;
	}
	
	public SqlParseException(SqlConditionVisitor visitor, ParserRuleContext ctx, String message, Throwable cause) {
		super(visitor.sql, ctx, message, cause);
		this.visitor = visitor;
	}
	
	public SqlParseException(SqlConditionVisitor visitor, ParserRuleContext ctx, Throwable cause) {
		super(visitor.sql, ctx, cause);
		this.visitor = visitor;
	}
	
}
