/*
 * Reads the first terminal of types 64, 137, 81 and 71 plus the first BreakStatementContext and
 * OperandRuleContext children, returning null for each one that is absent. Walker and visitor
 * calls go to the Listener2 and RuleVisitor overloads for this type.
 */
package t3.utils.grammar;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

public class InvocationContext extends ParserRuleContext {
	public TerminalNode getLeftParenToken() { return getToken(64, 0); }
	/**
	 * The first token of type 137 among the children, or null.
	 */
	public TerminalNode getFunctionToken() { return getToken(137, 0); }
	/**
	 * Returned type is BreakStatementContext; the first such child is used.
	 */
	public BreakStatementContext getBreakStatementContext() {
		return getRuleContext(BreakStatementContext.class,0);
	}
	public TerminalNode getColonToken() { return getToken(81, 0); }
	public TerminalNode getSemicolonToken() { return getToken(71, 0); }
	public OperandRuleContext getValueContext() {
		return getRuleContext(OperandRuleContext.class,0);
	}
	public InvocationContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	/**
	 * Index 22 is this rule's entry in the parser's rule-name table.
	 */
	@Override public int getRuleIndex() { return 22; }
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
