/*
 * Node for one statement, whose two getters report whether tokens of types 72 and 132 appear
 * directly under it. Listener and visitor calls go to the Listener2 and VisitorBase methods for
 * this node.
 */
package t3.utils.grammar;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * Parse-tree node for rule index 4: one statement with its EXPLAIN prefix.
 */
@SuppressWarnings("unchecked")
public class SingleStatementContext extends ParserRuleContext {
	/**
	 * Searches only direct children and returns null when the token is absent. Callers test for
	 * null to learn whether it was written.
	 */
	public TerminalNode getExplainToken() { return getToken(72, 0); }

	public TerminalNode getTempToken() { return getToken(132, 0); }

	public SingleStatementContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}

	public int getRuleIndex() {
		return 4;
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
