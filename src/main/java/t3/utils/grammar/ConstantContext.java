/*
 * Exposes a single token child, the first of type 155, and otherwise only reports its rule index
 * and forwards walker and visitor calls.
 */
package t3.utils.grammar;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

public class ConstantContext extends ParserRuleContext {
	/**
	 * Null when no token of type 155 is a direct child. Later tokens of that type are never
	 * reached, because only index 0 is read.
	 */
	public TerminalNode getPostfixOp() { return getToken(155, 0); }
	public ConstantContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	/**
	 * Index 65 locates this rule in the parser's rule-name table.
	 */
	@Override public int getRuleIndex() { return 65; }
	@Override
	public void enterRule(ParseTreeListener listener) {
		if ( listener instanceof Listener2 ) ((Listener2)listener).enter(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		if ( listener instanceof Listener2 ) ((Listener2)listener).exit(this);
	}
	@Override
	public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
		if ( visitor instanceof RuleVisitor ) return ((RuleVisitor<? extends T>)visitor).visit(this);
		else return visitor.visitChildren(this);
	}
}
