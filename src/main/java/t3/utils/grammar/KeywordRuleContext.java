/*
 * Parse-tree node for rule index 40 that holds only tokens, one of each token type, and no
 * sub-rule nodes. Each getter returns the first child of its token type or null when that token
 * wasn't matched, so a caller can tell which of the tokens appeared by checking which getters are
 * non-null.
 */
package t3.utils.grammar;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

public class KeywordRuleContext extends ParserRuleContext {
	public TerminalNode getOpenParenToken() {
		// Looks for the first child of token type 108; null when it wasn't matched.
		return getToken(108, 0);
	}
	public TerminalNode getCloseParenToken() {
		return getToken(49, 0);
	}
	public TerminalNode getOpenBraceToken() { return getToken(126, 0);
	}
	public TerminalNode getCloseBraceToken() {
		return getToken(26, 0);
	}
	public TerminalNode getOpenBracketToken() { return getToken(73, 0);
	}
	public TerminalNode getCloseBracketToken() {
		return getToken(82, 0); }

	/**
	 * Returns the first child of token type 123, or null if none was matched.
	 */
	public TerminalNode getKeywordToken() { return getToken(123, 0);
	}
	public KeywordRuleContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	public int getRuleIndex() {
		// Must equal this rule's position in the parser's rule table, used when the rule name is
		// looked up.
		return 40;
	}
	
	public void enterRule(ParseTreeListener listener) {
		if ((listener instanceof Listener2))
			((Listener2)listener).enterKeywordRule(this);
	}
	
	public void exitRule(ParseTreeListener listener) {
		if ((listener instanceof Listener2))
			((Listener2)listener).exitKeywordRule(this);
	}
	
	/**
	 * RuleVisitor instances get the rule-specific method; any other visitor falls back to visiting
	 * children.
	 */
	public Object accept(ParseTreeVisitor visitor) {
		if ((visitor instanceof RuleVisitor))
			return ((RuleVisitor)visitor).visitKeywordRule(this);
		return visitor.visitChildren(this);
	}
}
