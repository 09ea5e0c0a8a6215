/*
 * Marks a rule (index 64) that has no typed child getters; it only reports its rule index and
 * passes listener and visitor calls to the EmptyStatementContext overloads.
 */
package t3.utils.grammar;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;

public class EmptyStatementContext extends ParserRuleContext {
	public EmptyStatementContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}

	public int getRuleIndex() {
		return 64;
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

	/**
	 * With a VisitorBase, the visit overload's result is returned unchanged; other visitors get
	 * visitChildren's aggregate instead.
	 */
	public Object accept(ParseTreeVisitor visitor) {
		if(visitor instanceof VisitorBase) {
			return ((VisitorBase)visitor).visit(this);
		}
		else {
			return visitor.visitChildren(this);
		}
	}
}
