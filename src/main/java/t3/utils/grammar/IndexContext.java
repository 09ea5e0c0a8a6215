/*
 * Reads the first terminal of types 64, 144, 81 and 71, a ClassNameContext and an
 * OperandRuleContext from its children, and each read yields null when that child is missing. Only
 * Listener2 and RuleVisitor instances get this type's specific callbacks.
 */
package t3.utils.grammar;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

public class IndexContext extends ParserRuleContext {
	public TerminalNode getLeftParenToken() { return getToken(64, 0); }
	/**
	 * Only the first token of type 144 is returned; it is null when that token is absent.
	 */
	public TerminalNode getBreakToken() { return getToken(144, 0); }
	public ClassNameContext getClassNameContext() {
		return getRuleContext(ClassNameContext.class,0);
	}
	public TerminalNode getColonToken() { return getToken(81, 0); }
	public TerminalNode getSemicolonToken() { return getToken(71, 0); }
	public OperandRuleContext getValueContext() {
		return getRuleContext(OperandRuleContext.class,0);
	}
	public IndexContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	/**
	 * Index 23 points into the parser's rule-name table for this rule.
	 */
	@Override public int getRuleIndex() { return 23; }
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
