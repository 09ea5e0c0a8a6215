/*
 * Holds rule index 74, exposing an optional LiteralContext child and dispatching walks to the
 * ThrowStatementContext overloads.
 */
package t3.utils.grammar;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;

public class ThrowStatementContext extends ParserRuleContext {
	public LiteralContext getLiteralContext() {
		// First LiteralContext child, or null when the node has none.
		return (LiteralContext)this.getRuleContext(LiteralContext.class, 0);
	}

	public ThrowStatementContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}

	public int getRuleIndex() {
		return 74;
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
		// Visitors that are not VisitorBase fall through to visitChildren instead of a typed
		// visit.
		if(visitor instanceof VisitorBase) {
			return ((VisitorBase)visitor).visit(this);
		}
		else {
			return visitor.visitChildren(this);
		}
	}
}
