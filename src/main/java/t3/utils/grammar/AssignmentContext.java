/*
 * Gives access to one child node per kind: the first terminal of type 64, 131, 81 or 71, the first
 * ThrowStatementContext, or the first OperandRuleContext. Each accessor returns null when that
 * child is missing. Listener and visitor calls reach this type's own overloads only for Listener2
 * and RuleVisitor.
 */
package t3.utils.grammar;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

public class AssignmentContext extends ParserRuleContext {
	public TerminalNode getLeftParenToken() { return getToken(64, 0); }
	public TerminalNode getIfToken() { return getToken(131, 0); }
	/**
	 * The child it looks up is a ThrowStatementContext, whatever the method name says; it is null
	 * when there is none.
	 */
	public ThrowStatementContext getNameContext() {
		return getRuleContext(ThrowStatementContext.class,0);
	}
	public TerminalNode getColonToken() { return getToken(81, 0); }
	public TerminalNode getSemicolonToken() { return getToken(71, 0); }
	public OperandRuleContext getValueContext() {
		return getRuleContext(OperandRuleContext.class,0);
	}
	public AssignmentContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	/**
	 * Rule index 21 is this rule's slot in the parser's rule-name table, which tree printing and
	 * inspection use.
	 */
	@Override public int getRuleIndex() { return 21; }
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
