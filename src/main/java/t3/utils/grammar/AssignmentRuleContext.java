/*
 * Parse-tree node the parser builds for rule index 16; the matched tokens and sub-rule nodes sit
 * in its ordinary child list, and the typed getters read them back. Each single getter scans the
 * children for one token type or node class and returns null when nothing matches, so callers must
 * check before use. Tree walkers reach the node through enterRule and exitRule, and visitors
 * through accept; each dispatches only to the project's own listener or visitor interfaces.
 */
package t3.utils.grammar;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

public class AssignmentRuleContext extends ParserRuleContext {
	public TerminalNode getIdentifierToken() {
		// Single-token getters ask for occurrence 0, the first child whose token type is 51; a
		// second child of the same type can't be reached through this getter.
		return getToken(51, 0);
	}
	public TerminalNode getContinueToken() {
		return getToken(145, 0); }

	public TerminalNode getIfToken() { return getToken(131, 0);
	}
	public ThrowStatementContext getNameContext() {
		return (ThrowStatementContext)getRuleContext(ThrowStatementContext.class, 0); }

	public TerminalNode getGotoToken() { return getToken(141, 0);
	}
	public ValueContext getValueContext() {
		return (ValueContext)getRuleContext(ValueContext.class, 0); }

	public TerminalNode getReturnToken() { return getToken(81, 0);
	}
	public TerminalNode getSemicolonToken() {
		return getToken(103, 0); }

	public TerminalNode getElseToken() { return getToken(71, 0);
	}
	public OperandRuleContext getOperandContext() {
		return (OperandRuleContext)getRuleContext(OperandRuleContext.class, 0); }

	/**
	 * Returns every ElementContext2 child in tree order, or an empty list when there are none, so
	 * it can be looped over without a null check.
	 */
	public List getElementContexts() {
		return getRuleContexts(ElementContext2.class); }

	/**
	 * An index past the end of the matches yields null rather than an exception; with two matches,
	 * index 2 returns null.
	 */
	public ElementContext2 getElementContext(int index) { return (ElementContext2)getRuleContext(ElementContext2.class, index);
	}
	public AssignmentRuleContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	public int getRuleIndex() {
		return 16;
	}
	
	public void enterRule(ParseTreeListener listener) {
		if ((listener instanceof Listener2))
			((Listener2)listener).enterAssignmentRule(this);
	}
	
	public void exitRule(ParseTreeListener listener) {
		if ((listener instanceof Listener2))
			((Listener2)listener).exitAssignmentRule(this);
	}
	
	public Object accept(ParseTreeVisitor visitor) {
		if ((visitor instanceof RuleVisitor))
			return ((RuleVisitor)visitor).visitAssignmentRule(this);
		// Any other visitor falls back to visiting the children in order, so this node adds
		// nothing of its own to that visitor's result.
		return visitor.visitChildren(this);
	}
}
