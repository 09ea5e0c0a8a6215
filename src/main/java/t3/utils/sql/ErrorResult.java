/*
 * Represents a statement whose SQL failed to parse. It keeps the failure, so any later parse call
 * raises it as a SqlQueryException, or reports "no query parsed" when there is no cause.
 */
package t3.utils.sql;

import org.antlr.v4.runtime.ParserRuleContext;

import t3.utils.o.k.query.SqlQuery;
import t3.utils.o.k.query.SqlQueryException;
import t3.utils.parse.SyntaxException;

public class ErrorResult extends ParsedStatement {
	private final Throwable cause;

	public ErrorResult(String sql, ParserRuleContext context, Throwable cause) {
		super(sql, context);
		this.cause = cause;
	}
	public ErrorResult(String sql, SyntaxException cause) {
		super(sql, cause.getContext());
		this.cause = cause;
	}

	/**
	 * There is no keyword because nothing was parsed.
	 */
	@Override public String getKeyword() { return null; }
	@Override public SqlQuery parse() throws SqlQueryException {
		if(cause != null) {
			final SqlQueryException error = new SqlQueryException(cause.getMessage(), cause);
			// Copying the cause's stack trace makes the new exception point at where the original
			// failure happened.
			error.setStackTrace(cause.getStackTrace());
			throw error;

		} else throw new SqlQueryException("no query parsed");
	}
	public Throwable getCause() { return cause; }

	@Override public String toString() {
		return "Error with SQL '''" + this.sql + "''' : " + this.cause;
	}
}
