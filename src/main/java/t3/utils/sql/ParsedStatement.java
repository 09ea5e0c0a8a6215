/*
 * Base for a statement parsed from SQL text. It records which character span of that text the
 * statement covers and leaves keyword and parse to subclasses.
 */
package t3.utils.sql;

import org.antlr.v4.runtime.ParserRuleContext;

import t3.utils.o.k.query.SqlQuery;
import t3.utils.o.k.query.SqlQueryException;

public abstract class ParsedStatement {
	protected String sql;
	protected int startIndex, stopIndex;
	protected boolean quoted = false, nested = false;
	public ParsedStatement(String sql, ParserRuleContext context) {
		this.sql = sql;
		setContext(context);
	}
	public ParsedStatement setContext(ParserRuleContext context) {
		// The start falls back to 0 and the stop to the text length when a token is missing. The
		// stop is one past the last character, so a statement in characters 0 to 7 gets 0 and 8.
		// sql must be set before this runs.
		startIndex = context.getStart() != null ? context.getStart().getStartIndex() : 0;
		stopIndex = context.getStop() != null ? context.getStop().getStopIndex() + 1 : sql.length();
		return this;
	}
	public boolean containsIndex(int index) { return startIndex <= index && stopIndex + 1 >= index; }
	
	public String getSql () { return sql; }
	public int getStartIndex () { return startIndex; }
	public int getStopIndex () { return stopIndex; }
	public abstract String getKeyword();
	public abstract SqlQuery parse() throws SqlQueryException;
	
	public boolean isQuoted() {
		return quoted;
	}
	public void setQuoted(boolean quoted) {
		this.quoted = quoted;
	}
	public boolean isNested() {
		return nested;
	}
	public void setNested(boolean nested) {
		this.nested = nested;
	}
	/**
	 * Rethrows a SqlQueryException wrapped in an unchecked RuntimeException.
	 */
	public SqlQuery parseUnchecked() {
		try {
			return parse();
		} catch(SqlQueryException e) {
			throw new RuntimeException(e);
		}
	}
}
