/*
 * Parse-tree node for rule index 71 with a single sub-rule child of type LiteralContext, read back
 * through one getter and dispatched to listeners and visitors like the other rule contexts.
 */
package t3.utils.grammar;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;

public class OperandRuleContext extends ParserRuleContext {
	/**
	 * Returns the first LiteralContext child, or null when the parse produced none under this
	 * node.
	 */
	public LiteralContext getLiteralContext() {
		return (LiteralContext)getRuleContext(LiteralContext.class, 0); }

	public OperandRuleContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	public int getRuleIndex() {
		// Must match this rule's position in the parser's rule-name table.
		return 71;
	}
	
	public void enterRule(ParseTreeListener listener) {
		if ((listener instanceof Listener2))
			((Listener2)listener).enterOperandRule(this);
	}
	
	public void exitRule(ParseTreeListener listener) {
		if ((listener instanceof Listener2))
			((Listener2)listener).exitOperandRule(this);
	}
	
	/**
	 * Visitors other than RuleVisitor just visit the children, so they reach the literal child
	 * directly.
	 */
	public Object accept(ParseTreeVisitor visitor) {
		if ((visitor instanceof RuleVisitor))
			return ((RuleVisitor)visitor).visitOperandRule(this);
		return visitor.visitChildren(this);
	}
}
