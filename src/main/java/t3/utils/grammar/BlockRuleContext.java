/*
 * Parse-tree node for rule index 11 that may repeat several child kinds; list getters return all
 * of them and indexed getters pick one. Single and indexed lookups return null when the child is
 * absent, while list lookups return an empty list instead. The node reaches listeners and visitors
 * through the same enter, exit and accept hooks as the other rule contexts in this package.
 */
package t3.utils.grammar;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

public class BlockRuleContext extends ParserRuleContext {
	/**
	 * Collects the ChildRuleContext children in source order; the indexed getter below counts
	 * within this same sequence.
	 */
	public List getChildContexts() {
		return getRuleContexts(ChildRuleContext.class); }

	public ChildRuleContext getChildContext(int index) { return (ChildRuleContext)getRuleContext(ChildRuleContext.class, index);
	}
	public ExpressionContext2 getExpressionContext() {
		return (ExpressionContext2)getRuleContext(ExpressionContext2.class, 0);
	}
	public ParameterListContext getParameterListContext() {
		return (ParameterListContext)getRuleContext(ParameterListContext.class, 0); }

	public BodyContext getBodyContext() { return (BodyContext)getRuleContext(BodyContext.class, 0);
	}
	/**
	 * Tokens of type 138 come back as terminal nodes in child order; getSemicolonToken(i) walks
	 * the same sequence and returns null for an index past the end.
	 */
	public List getSemicolonTokens() {
		return getTokens(138); }

	public TerminalNode getSemicolonToken(int index) { return getToken(138, index);
	}
	public List getCommaTokens() {
		return getTokens(91); }

	public TerminalNode getCommaToken(int index) { return getToken(91, index);
	}
	public List getColonTokens() {
		return getTokens(69); }

	public TerminalNode getColonToken(int index) { return getToken(69, index);
	}
	public List getDotTokens() {
		return getTokens(30); }

	public TerminalNode getDotToken(int index) { return getToken(30, index);
	}
	/**
	 * The constructor only records the parent and the invoking state; linking the node into the
	 * parent's child list is left to the parser when it enters the rule.
	 */
	public BlockRuleContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	public int getRuleIndex() {
		// Must match this rule's position in the parser's rule-name table, because tree printing
		// and error messages look the name up by this number.
		return 11;
	}
	
	public void enterRule(ParseTreeListener listener) {
		if ((listener instanceof Listener2))
			((Listener2)listener).enterBlockRule(this);
	}
	
	public void exitRule(ParseTreeListener listener) {
		if ((listener instanceof Listener2))
			((Listener2)listener).exitBlockRule(this);
	}
	
	/**
	 * Only visitors of type RuleVisitor get the rule-specific callback; others just walk the
	 * children.
	 */
	public Object accept(ParseTreeVisitor visitor) {
		if ((visitor instanceof RuleVisitor))
			return ((RuleVisitor)visitor).visitBlockRule(this);
		return visitor.visitChildren(this);
	}
}
