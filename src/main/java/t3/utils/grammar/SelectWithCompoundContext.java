/*
 * Gives typed access to the children of one select node and connects it to listener walks and
 * visitor dispatch. Each getter returns the first child context of its class, or null when the
 * parse produced no such child.
 */
package t3.utils.grammar;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;

/**
 * Parse-tree node for rule index 31: a SELECT of one select core with ORDER BY and LIMIT.
 */
@SuppressWarnings("unchecked")
public class SelectWithCompoundContext extends ParserRuleContext {
	public ExpressionContext2 getWithClause() { return getRuleContext(ExpressionContext2.class, 0); }

	public ChildRuleContext getSelectCore() { return getRuleContext(ChildRuleContext.class, 0); }

	public ParameterListContext getOrderByContext() { return getRuleContext(ParameterListContext.class, 0); }

	public BodyContext getLimitContext() { return getRuleContext(BodyContext.class, 0); }

	public SelectWithCompoundContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}

	/**
	 * The parser and ANTLR's tree printing use this index to look up the rule's name, so it must
	 * match the rule's position in the parser.
	 */
	public int getRuleIndex() {
		return 31;
	}

	public void enterRule(ParseTreeListener listener) {
		if(listener instanceof Listener2) ((Listener2)listener).enter(this);
	}

	public void exitRule(ParseTreeListener listener) {
		if(listener instanceof Listener2) ((Listener2)listener).exit(this);
	}

	public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
		// A visitor of any other type falls back to visitChildren, which visits each child in
		// order and combines their results.
		if(visitor instanceof VisitorBase) return ((VisitorBase<? extends T>)visitor).visit(this);
		else return visitor.visitChildren(this);
	}
}
