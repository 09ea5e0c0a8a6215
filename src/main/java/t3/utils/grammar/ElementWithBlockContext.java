/*
 * Extends the accessor set of ElementContext with a BodyContext child and a ParameterListContext
 * child, each found as the first child of that class. Any accessor returns null when its child is
 * absent. Listener2 and RuleVisitor dispatch goes to overloads for this type, and other visitors
 * fall back to visiting the children.
 */
package t3.utils.grammar;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

public class ElementWithBlockContext extends ParserRuleContext {
	public TerminalNode getOpenToken() { return getToken(60, 0); }
public TerminalNode getCloseToken() { return getToken(76, 0); }
	public DeclaratorNameContext getNameContext() {
		return getRuleContext(DeclaratorNameContext.class,0);
	}
	public ExpressionContext2 getTypeContext() {
		return getRuleContext(ExpressionContext2.class,0);
	}
	public ConditionContext2 getBodyContext() {
		return getRuleContext(ConditionContext2.class,0);
	}
	/**
	 * Returns a BodyContext, whatever the name says. In the same way, getStatementContext below
	 * yields a ParameterListContext.
	 */
	public BodyContext getParamContext() {
		return getRuleContext(BodyContext.class,0);
	}
	public ParameterListContext getStatementContext() {
		return getRuleContext(ParameterListContext.class,0);
	}
	public ElementWithBlockContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	/**
	 * Rule index 18 is the position of this rule in the parser's rule-name table.
	 */
	@Override public int getRuleIndex() { return 18; }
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
