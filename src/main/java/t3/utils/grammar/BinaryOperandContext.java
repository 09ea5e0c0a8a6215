/*
 * Specialises OperandContext with nested operand children and up to three looked-up operator
 * tokens of types 40, 33 and 103. It is built by copying a plain OperandContext, and then
 * Listener2 and RuleVisitor dispatch goes to its own overloads.
 */
package t3.utils.grammar;

import java.util.List;

import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

public class BinaryOperandContext extends OperandContext {
	/**
	 * Raw list of OperandContext children in order, including subclasses of OperandContext such as
	 * this one.
	 */
	public List getOperandList() { return getRuleContexts(OperandContext.class); }
	public OperandContext getOperand(int i) {
		return getRuleContext(OperandContext.class,i);
	}
	public TerminalNode getLeftOperatorToken() { return getToken(40, 0); }
	public TerminalNode getOperatorToken() { return getToken(33, 0); }
	public TerminalNode getRightOperatorToken() { return getToken(103, 0); }
	/**
	 * copyFrom moves the parse position and children of ctx onto this node.
	 */
	public BinaryOperandContext(OperandContext ctx) { copyFrom(ctx); }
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
