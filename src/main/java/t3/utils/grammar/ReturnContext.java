/*
 * Gives the first terminal of types 62 and 56 and the first OperandRuleContext child, returning
 * null for any that is missing. Walker and visitor calls reach this type's overloads in Listener2
 * and RuleVisitor.
 */
package t3.utils.grammar;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

public class ReturnContext extends ParserRuleContext {
	public TerminalNode getKeywordToken() { return getToken(62, 0); }
	public OperandRuleContext getValueContext() {
		return getRuleContext(OperandRuleContext.class,0);
	}
	/**
	 * The first token of type 56, or null when the node lacks one.
	 */
	public TerminalNode getSeparatorToken() { return getToken(56, 0); }
	public ReturnContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	/**
	 * Index 19 identifies this rule in the parser's rule-name table.
	 */
	@Override public int getRuleIndex() { return 19; }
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
