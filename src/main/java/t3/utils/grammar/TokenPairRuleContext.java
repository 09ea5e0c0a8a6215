/*
 * Parse-tree node for rule index 61 made up only of single tokens. Each getter returns the first
 * child of its token type, or null when that token wasn't matched, so a caller can find out which
 * tokens appeared by checking for non-null results.
 */
package t3.utils.grammar;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

public class TokenPairRuleContext extends ParserRuleContext {
	public TerminalNode getSemicolonToken() {
		// Looks for the first child of token type 138; null when it isn't present.
		return getToken(138, 0);
	}
	/**
	 * Returns the first child of token type 30, or null if absent.
	 */
	public TerminalNode getCommaToken() { return getToken(30, 0);
	}
	public TerminalNode getColonToken() {
		return getToken(91, 0);
	}
	public TerminalNode getDotToken() { return getToken(69, 0);
	}
	public TokenPairRuleContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	public int getRuleIndex() {
		// Must equal this rule's slot in the parser's rule table, used when the rule name is
		// looked up.
		return 61;
	}
	
	public void enterRule(ParseTreeListener listener) {
		if ((listener instanceof Listener2))
			((Listener2)listener).enterTokenPairRule(this);
	}
	
	public void exitRule(ParseTreeListener listener) {
		if ((listener instanceof Listener2))
			((Listener2)listener).exitTokenPairRule(this);
	}
	
	/**
	 * Visitors other than RuleVisitor fall back to visiting the children, which here are only
	 * tokens.
	 */
	public Object accept(ParseTreeVisitor visitor) {
		if ((visitor instanceof RuleVisitor))
			return ((RuleVisitor)visitor).visitTokenPairRule(this);
		return visitor.visitChildren(this);
	}
}
