/*
 * Rule-63 node with one accessor per token type. A caller finds which kind of value the node holds
 * by testing the accessors for non-null in turn.
 */
package t3.utils.grammar;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * Parse-tree node for rule index 63: a literal value.
 */
@SuppressWarnings("unchecked")
public class DeclRuleContext extends ParserRuleContext {
	public TerminalNode numericLiteral() { return getToken(153, 0); }

	public TerminalNode stringLiteral() { return getToken(155, 0); }

	public TerminalNode blobLiteral() { return getToken(156, 0); }

	public TerminalNode nullKeyword() { return getToken(105, 0); }

	public TerminalNode currentTimeKeyword() { return getToken(54, 0); }

	public TerminalNode currentDateKeyword() { return getToken(53, 0); }

	public TerminalNode currentTimestampKeyword() { return getToken(55, 0); }

	/**
	 * Two token types share this accessor. Type 150 is tried first and 151 only when no 150 token
	 * is a direct child; the result is null when neither is present. For a node whose child is a
	 * type-151 token, getToken(150, 0) is null, so the second call returns that token.
	 */
	public TerminalNode booleanLiteral() { return getToken(150, 0) != null ? getToken(150, 0) : getToken(151, 0); }

	public DeclRuleContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}

	public int getRuleIndex() {
		return 63;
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
