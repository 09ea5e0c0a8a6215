/*
 * Parse-tree node for rule index 13, exposing single tokens, a few single sub-rules and two
 * repeated child kinds. Single getters return the first match or null, and list getters return
 * children in source order or an empty list. Listener and visitor hooks forward to the project's
 * own interfaces and fall back quietly for any other type.
 */
package t3.utils.grammar;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

public class IfStatementRuleContext extends ParserRuleContext {
	public TerminalNode getIdentifierToken() {
		// First child of token type 51, or null when absent.
		return getToken(51, 0);
	}
	public TerminalNode getIfToken() {
		return getToken(131, 0); }

	public ThrowStatementContext getNameContext() { return (ThrowStatementContext)getRuleContext(ThrowStatementContext.class, 0);
	}
	/**
	 * Returns every ElseClauseContext child in order; getElementContext(i) indexes into the same
	 * sequence and gives null past its end.
	 */
	public List getElementContexts() {
		return getRuleContexts(ElseClauseContext.class); }

	public ElseClauseContext getElementContext(int index) { return (ElseClauseContext)getRuleContext(ElseClauseContext.class, index);
	}
	public TerminalNode getThenToken() {
		return getToken(34, 0); }

	/**
	 * Returns the first IdentifierContext child, or null if this parse has none.
	 */
	public IdentifierContext getIdentifierContext() { return (IdentifierContext)getRuleContext(IdentifierContext.class, 0);
	}
	public TerminalNode getReturnToken() {
		return getToken(81, 0); }

	public TerminalNode getSemicolonToken() { return getToken(103, 0);
	}
	public TerminalNode getElseToken() {
		return getToken(71, 0); }

	public OperandRuleContext getOperandContext() { return (OperandRuleContext)getRuleContext(OperandRuleContext.class, 0);
	}
	public TerminalNode getOpenBraceToken() {
		return getToken(132, 0); }

	public TerminalNode getCloseBraceToken() { return getToken(133, 0);
	}
	/**
	 * All StatementContext2 children in source order; with three such children,
	 * getLoopBodyContext(2) is the last and index 3 returns null.
	 */
	public List getLoopBodyContexts() {
		return getRuleContexts(StatementContext2.class); }

	public StatementContext2 getLoopBodyContext(int index) { return (StatementContext2)getRuleContext(StatementContext2.class, index);
	}
	public TerminalNode getWhileToken() {
		return getToken(149, 0); }

	public TerminalNode getForToken() { return getToken(152, 0);
	}
	public IfStatementRuleContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	/**
	 * Must match this rule's slot in the parser's rule-name table, which printing and error
	 * reporting use.
	 */
	public int getRuleIndex() {
		return 13;
	}
	
	/**
	 * Invoked by a tree walker on entry; any listener other than Listener2 is ignored.
	 */
	public void enterRule(ParseTreeListener listener) {
		if ((listener instanceof Listener2))
			((Listener2)listener).enterIfStatementRule(this);
	}
	
	public void exitRule(ParseTreeListener listener) {
		if ((listener instanceof Listener2))
			((Listener2)listener).exitIfStatementRule(this);
	}
	
	/**
	 * Only a RuleVisitor gets the specific callback; other visitors visit children in order.
	 */
	public Object accept(ParseTreeVisitor visitor) {
		if ((visitor instanceof RuleVisitor))
			return ((RuleVisitor)visitor).visitIfStatementRule(this);
		return visitor.visitChildren(this);
	}
}
