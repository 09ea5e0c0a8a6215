/*
 * Labelled operand alternative built from a generic OperandContext. It exposes its first
 * OperandContext child, a BlockItemsContext child and a token of type 103, each null when absent.
 */
package t3.utils.grammar;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * Labelled alternative of the operand rule: [NOT] IN with a list, a subquery or a table.
 */
@SuppressWarnings("unchecked")
public class ConditionalContext extends OperandContext {
	/**
	 * Only the first OperandContext child is reachable here; further operand children need
	 * getRuleContext with a higher index.
	 */
	public OperandContext condition() { return getRuleContext(OperandContext.class, 0); }

	public BlockItemsContext value() { return getRuleContext(BlockItemsContext.class, 0); }

	/**
	 * ArgumentListContext2 reads the same token type, so the node class, not this token, tells the
	 * two alternatives apart.
	 */
	public TerminalNode colonToken() { return getToken(103, 0); }

	public ConditionalContext(OperandContext ctx) {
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
