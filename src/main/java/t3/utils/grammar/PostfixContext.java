/*
 * An OperandContext subclass that wraps one nested OperandContext plus optional tokens of types
 * 104 and 103. Callers read the operand and check for each token. Construction by copying and
 * Listener2 or VisitorBase dispatch match the other OperandContext subclasses.
 */
package t3.utils.grammar;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * Labelled alternative of the operand rule: ISNULL, NOTNULL or NOT NULL after an operand.
 */
@SuppressWarnings("unchecked")
public class PostfixContext extends OperandContext {
	/**
	 * Returns the first nested OperandContext, or null when there is none.
	 */
	public OperandContext operand() { return getRuleContext(OperandContext.class, 0); }

	/**
	 * Returns the first terminal child of token type 104, or null when there is none.
	 * decrementToken does the same for type 103, so callers must null-check both.
	 */
	public TerminalNode colonToken() { return getToken(104, 0); }

	public TerminalNode decrementToken() { return getToken(103, 0); }

	public PostfixContext(OperandContext ctx) {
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
