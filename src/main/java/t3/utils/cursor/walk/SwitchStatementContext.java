// Generated from Script.g4 by ANTLR 4.13.2
package t3.utils.cursor.walk;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * Parse-tree node for a switch statement: the Switch keyword, a parenthesised expression sequence
 * and a case block. Tokens come back as TerminalNode objects, and sub-rules come back as typed
 * contexts. Listener and visitor walks dispatch to the switch callbacks of ImportViewer and
 * VisitorBase.
 */
@SuppressWarnings("all")
public class SwitchStatementContext extends ParserRuleContext {
	/**
	 * getToken with index 0 returns the first terminal child of that token type, or null when no
	 * such token is a child.
	 */
	public TerminalNode Switch() { return getToken(ScriptParser.Switch, 0); }
	public TerminalNode OpenParen() { return getToken(ScriptParser.OpenParen, 0); }
	/**
	 * The discriminant expression; it is the only ExpressionSequenceContext child, so index 0
	 * finds it.
	 */
	public ExpressionSequenceContext expressionSequence() {
		return getRuleContext(ExpressionSequenceContext.class,0);
	}
	public TerminalNode CloseParen() { return getToken(ScriptParser.CloseParen, 0); }
	/**
	 * Null when no CaseBlockContext child exists, so code reading case clauses must check it
	 * before descending.
	 */
	public CaseBlockContext caseBlock() {
		return getRuleContext(CaseBlockContext.class,0);
	}
	public SwitchStatementContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	@Override public int getRuleIndex() { return ScriptParser.RULE_switchStatement; }
	@Override
	public void enterRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).enterSwitchStatement(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).exitSwitchStatement(this);
	}
	@Override
	public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
		// Non-VisitorBase visitors get visitChildren, which visits the keyword, parens, expression
		// and case block in source order.
		if ( visitor instanceof VisitorBase ) return ((VisitorBase<? extends T>)visitor).visitSwitchStatement(this);
		else return visitor.visitChildren(this);
	}
}
