/*
 * Node for one labelled operand alternative, built by copying a generic OperandContext. It exposes
 * a token of type 103 and its OperandContext children by position, and sends listener and visitor
 * calls to the Listener2 and VisitorBase overloads for this exact type.
 */
package t3.utils.grammar;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * Labelled alternative of the operand rule: IS or IS NOT between two operands.
 */
@SuppressWarnings("unchecked")
public class ArgumentListContext2 extends OperandContext {
	/**
	 * Null when no child token of type 103 is present; index 0 picks the first one.
	 */
	public TerminalNode colonToken() { return getToken(103, 0); }

	public OperandContext argumentContext(int i) { return getRuleContext(OperandContext.class, i); }

	public ArgumentListContext2(OperandContext ctx) {
		copyFrom(ctx);
	}

	public void enterRule(ParseTreeListener listener) {
		if(listener instanceof Listener2) ((Listener2)listener).enter(this);
	}

	public void exitRule(ParseTreeListener listener) {
		if(listener instanceof Listener2) ((Listener2)listener).exit(this);
	}

	public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
		if(visitor instanceof VisitorBase) return ((VisitorBase<? extends T>)visitor).visit(this);
		else return visitor.visitChildren(this);
	}
}
