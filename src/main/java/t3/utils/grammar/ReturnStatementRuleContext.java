/*
 * Parse-tree node for rule index 15 that exposes single tokens and three single sub-rule children.
 * Each getter takes the first matching child and returns null when it is absent, so optional parts
 * are found by null checks. The node hooks into tree walkers and visitors through the project's
 * own listener and visitor interfaces only.
 */
package t3.utils.grammar;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

public class ReturnStatementRuleContext extends ParserRuleContext {
	public TerminalNode getIdentifierToken() {
		// First child of token type 51, or null when that token wasn't matched here.
		return getToken(51, 0);
	}
	public TerminalNode getBreakToken() {
		return getToken(144, 0); }

	/**
	 * Returns the first ClassNameContext child, or null if none was parsed under this node.
	 */
	public ClassNameContext getLabelContext() { return (ClassNameContext)getRuleContext(ClassNameContext.class, 0);
	}
	public TerminalNode getThenToken() {
		return getToken(34, 0); }

	public IdentifierContext getIdentifierContext() { return (IdentifierContext)getRuleContext(IdentifierContext.class, 0);
	}
	public TerminalNode getReturnToken() {
		return getToken(81, 0); }

	public TerminalNode getSemicolonToken() { return getToken(103, 0);
	}
	public TerminalNode getElseToken() {
		return getToken(71, 0); }

	/**
	 * Returns the first OperandRuleContext child; null when the parse didn't include one.
	 */
	public OperandRuleContext getOperandContext() { return (OperandRuleContext)getRuleContext(OperandRuleContext.class, 0);
	}
	public TerminalNode getOpenBraceToken() {
		return getToken(132, 0); }

	public TerminalNode getCloseBraceToken() { return getToken(133, 0);
	}
	public ReturnStatementRuleContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	public int getRuleIndex() {
		// Must equal this rule's slot in the parser's rule table, used for name lookups in
		// printing and errors.
		return 15;
	}
	
	public void enterRule(ParseTreeListener listener) {
		if ((listener instanceof Listener2))
			((Listener2)listener).enterReturnStatementRule(this);
	}
	
	public void exitRule(ParseTreeListener listener) {
		if ((listener instanceof Listener2))
			((Listener2)listener).exitReturnStatementRule(this);
	}
	
	/**
	 * RuleVisitor gets the specific callback; any other visitor falls back to visiting the
	 * children in order.
	 */
	public Object accept(ParseTreeVisitor visitor) {
		if ((visitor instanceof RuleVisitor))
			return ((RuleVisitor)visitor).visitReturnStatementRule(this);
		return visitor.visitChildren(this);
	}
}
