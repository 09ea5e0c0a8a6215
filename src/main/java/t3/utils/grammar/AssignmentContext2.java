/*
 * Labelled operand alternative built from a generic OperandContext. It reaches a ThrowContext
 * child, a BlockItemsContext child and a token of type 63, and routes listener and visitor calls
 * to the overloads that take this type.
 */
package t3.utils.grammar;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * Labelled alternative of the operand rule: a function call.
 */
@SuppressWarnings("unchecked")
public class AssignmentContext2 extends OperandContext {
	public ThrowContext target() { return getRuleContext(ThrowContext.class, 0); }

	public BlockItemsContext value() { return getRuleContext(BlockItemsContext.class, 0); }

	/**
	 * getToken gives null when no token of type 63 is a direct child, so a caller checks for null
	 * before reading its text.
	 */
	public TerminalNode assignToken() { return getToken(63, 0); }

	public AssignmentContext2(OperandContext ctx) {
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
