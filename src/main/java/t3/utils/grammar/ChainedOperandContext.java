/*
 * Specialises OperandContext as a list of operand children joined by at most one looked-up token
 * of type 33. It is created from an existing OperandContext, and Listener2 and RuleVisitor calls
 * then reach its dedicated overloads.
 */
package t3.utils.grammar;

import java.util.List;

import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

public class ChainedOperandContext extends OperandContext {
	public List<OperandContext> getOperandList() { return getRuleContexts(OperandContext.class); }
	public OperandContext getOperand(int i) {
		return getRuleContext(OperandContext.class,i);
	}
	public TerminalNode getOperatorToken() { return getToken(33, 0); }
	/**
	 * Takes the parent, invoking state, start and stop tokens and children of ctx, so it stands
	 * where ctx stood.
	 */
	public ChainedOperandContext(OperandContext ctx) { copyFrom(ctx); }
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
