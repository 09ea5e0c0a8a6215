/*
 * Replaces a generic operand node once the parser has chosen this alternative. It adds no child
 * getters, inherits its rule index from OperandContext, and passes itself to Listener2 and
 * VisitorBase.
 */
package t3.utils.grammar;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;

/**
 * Labelled alternative of the operand rule: a bind parameter.
 */
@SuppressWarnings("unchecked")
public class UnaryOpContext extends OperandContext {
	public UnaryOpContext(OperandContext ctx) {
		// copyFrom moves over the parent, tokens and children gathered so far.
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
