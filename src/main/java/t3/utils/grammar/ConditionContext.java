/*
 * Offers the first terminal of types 64, 85, 81 and 71 and the first BreakContext and
 * OperandRuleContext children, with each accessor returning null when its child is absent. Walker
 * and visitor calls go to the Listener2 and RuleVisitor overloads for this type, and other
 * visitors just visit the children.
 */
package t3.utils.grammar;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

public class ConditionContext extends ParserRuleContext {
	public TerminalNode getLeftParenToken() { return getToken(64, 0); }
	public TerminalNode getRightParenToken() { return getToken(85, 0); }
	/**
	 * Finds the first BreakContext among the direct children, or null when there is none.
	 */
	public BreakContext getBreakContext() {
		return getRuleContext(BreakContext.class,0);
	}
	public TerminalNode getColonToken() { return getToken(81, 0); }
	public TerminalNode getSemicolonToken() { return getToken(71, 0); }
	public OperandRuleContext getValueContext() {
		return getRuleContext(OperandRuleContext.class,0);
	}
	public ConditionContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	/**
	 * Index 20 names this rule in the parser's rule-name table.
	 */
	@Override public int getRuleIndex() { return 20; }
	@Override
	public void enterRule(ParseTreeListener listener) {
		if ( listener instanceof Listener2 ) ((Listener2)listener).enter(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		if ( listener instanceof Listener2 ) ((Listener2)listener).exit(this);
	}
	@Override
	public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
		if ( visitor instanceof RuleVisitor ) return ((RuleVisitor<? extends T>)visitor).visit(this);
		else return visitor.visitChildren(this);
	}
}
