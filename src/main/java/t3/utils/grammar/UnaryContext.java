/*
 * Holds a self-nesting rule (index 86): optional prefix and postfix terminals looked up by token
 * type, plus an optional inner UnaryContext reached through getOperand. Chains therefore nest,
 * with the outer node's getOperand returning the inner node and the innermost returning null.
 */
package t3.utils.grammar;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

public class UnaryContext extends ParserRuleContext {
	public TerminalNode getPrefixOp() {
		// Null when no terminal of type 152 is a direct child; one node may have this, the postfix
		// terminal, both or neither.
		return this.getToken(152, 0);
	}

	public TerminalNode getPostfixOp() {
		// Only the first terminal of type 155 is returned, or null if there is none.
		return this.getToken(155, 0);
	}

	public UnaryContext getOperand() {
		// Returns the nested UnaryContext, or null at the innermost level, which ends a recursive
		// walk.
		return (UnaryContext)this.getRuleContext(UnaryContext.class, 0);
	}

	public UnaryContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}

	public int getRuleIndex() {
		return 86;
	}

	public void enterRule(ParseTreeListener listener) {
		if(listener instanceof ListenerBase) {
			((ListenerBase)listener).enter(this);
		}

	}

	public void exitRule(ParseTreeListener listener) {
		if(listener instanceof ListenerBase) {
			((ListenerBase)listener).exit(this);
		}

	}

	public Object accept(ParseTreeVisitor visitor) {
		if(visitor instanceof VisitorBase) {
			return ((VisitorBase)visitor).visit(this);
		}
		else {
			return visitor.visitChildren(this);
		}
	}
}
