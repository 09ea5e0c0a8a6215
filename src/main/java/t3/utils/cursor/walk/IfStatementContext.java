// Generated from Script.g4 by ANTLR 4.13.2
package t3.utils.cursor.walk;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * Node for an if statement holding the condition sequence, one or two statement children and an
 * optional Else token.
 */
@SuppressWarnings("all")
public class IfStatementContext extends ParserRuleContext {
	public TerminalNode If() { return getToken(ScriptParser.If, 0); }
	public TerminalNode OpenParen() { return getToken(ScriptParser.OpenParen, 0); }
	public ExpressionSequenceContext expressionSequence() {
		return getRuleContext(ExpressionSequenceContext.class,0);
	}
	public TerminalNode CloseParen() { return getToken(ScriptParser.CloseParen, 0); }
	/**
	 * Returns the statement children in source order, so the first is the branch taken when the
	 * condition holds.
	 */
	public List<StatementContext> statement() {
		return getRuleContexts(StatementContext.class);
	}
	/**
	 * With a single statement child, statement(1) returns null instead of throwing, and code
	 * handling an else branch must check for that.
	 */
	public StatementContext statement(int i) {
		return getRuleContext(StatementContext.class,i);
	}
	/**
	 * Null when no Else token is a direct child; an Else in a nested if is not returned because it
	 * lies deeper in the tree.
	 */
	public TerminalNode Else() { return getToken(ScriptParser.Else, 0); }
	/**
	 * The parent and invoking state link this node to the statement rule that invoked it.
	 */
	public IfStatementContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	@Override public int getRuleIndex() { return ScriptParser.RULE_ifStatement; }
	/**
	 * Only ImportViewer listeners receive this event.
	 */
	@Override
	public void enterRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).enterIfStatement(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).exitIfStatement(this);
	}
	/**
	 * Other visitors walk the condition, then the branches in source order.
	 */
	@Override
	public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
		if ( visitor instanceof VisitorBase ) return ((VisitorBase<? extends T>)visitor).visitIfStatement(this);
		else return visitor.visitChildren(this);
	}
}
