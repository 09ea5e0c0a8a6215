/*
 * Holds rule index 3, wrapping one optional RuleExpressionContext child and routing walks to the
 * RuleItemContext overloads.
 */
package t3.utils.grammar;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;

public class RuleItemContext extends ParserRuleContext {
	public RuleExpressionContext getExpression() {
		// Returns the first RuleExpressionContext child, or null if the node has none.
		return (RuleExpressionContext)this.getRuleContext(RuleExpressionContext.class, 0);
	}

	public RuleItemContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}

	public int getRuleIndex() {
		return 3;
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
		// Typed visitors get visit(RuleItemContext); any other visitor walks the children instead.
		if(visitor instanceof VisitorBase) {
			return ((VisitorBase)visitor).visit(this);
		}
		else {
			return visitor.visitChildren(this);
		}
	}
}
