// Generated from Script.g4 by ANTLR 4.13.2
package t3.utils.cursor.walk;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * Parse-tree node for an ordered run of statements, exposed as a list or by index. A listener walk
 * brackets the statements with ImportViewer's enterStatementList and exitStatementList. A visitor
 * walk goes to visitStatementList when the visitor is a VisitorBase.
 */
@SuppressWarnings("all")
public class StatementListContext extends ParserRuleContext {
	/**
	 * Returns the statements in source order; the list is empty rather than null when the run has
	 * none.
	 */
	public List<StatementContext> statement() {
		return getRuleContexts(StatementContext.class);
	}
	/**
	 * For three statements, statement(2) is the last and statement(3) is null, because the index
	 * counts only StatementContext children.
	 */
	public StatementContext statement(int i) {
		return getRuleContext(StatementContext.class,i);
	}
	public StatementListContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	@Override public int getRuleIndex() { return ScriptParser.RULE_statementList; }
	@Override
	public void enterRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).enterStatementList(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).exitStatementList(this);
	}
	@Override
	public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
		if ( visitor instanceof VisitorBase ) return ((VisitorBase<? extends T>)visitor).visitStatementList(this);
		else return visitor.visitChildren(this);
	}
}
