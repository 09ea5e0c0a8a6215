/*
 * Holds every terminal child of token type 160 and sends walker and visitor calls to the Listener2
 * and RuleVisitor overloads that take this type.
 */
package t3.utils.grammar;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

public class ArgumentListContext extends ParserRuleContext {
	public List getTokenList() {
		// Collects the matching terminal children in source order; the list is empty when none
		// occur.
		return getTokens(160);
	}
	public TerminalNode getToken2(int i) {
		// Picks the i-th terminal of type 160, counting only those tokens, and gives null when i
		// is past the last.
		return getToken(160, i);
	}
	public ArgumentListContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	@Override public int getRuleIndex() { return 1; }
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
