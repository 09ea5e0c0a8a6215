/*
 * Exposes a rule-32 node through typed child lookups: one optional ExpressionContext2, every
 * SimpleSelectContext child in order, one ParameterListContext and one BodyContext. Walks use the
 * same Listener2 and VisitorBase dispatch as the package's other contexts.
 */
package t3.utils.grammar;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;

/**
 * Parse-tree node for rule index 32: a SELECT statement, compound parts included.
 */
@SuppressWarnings("unchecked")
public class IdentifierContext extends ParserRuleContext {
	/**
	 * Returns null when the node has no ExpressionContext2 child. The other single-child getters
	 * here behave the same way for their own types.
	 */
	public ExpressionContext2 getWithClause() { return getRuleContext(ExpressionContext2.class, 0); }

	/**
	 * Lists all SimpleSelectContext children in tree order, and getSelectCore(i) indexes the same
	 * sequence. With two such children, this list has size 2, getSelectCore(1) returns the second
	 * and getSelectCore(2) returns null.
	 */
	public List<SimpleSelectContext> getCompoundParts() { return getRuleContexts(SimpleSelectContext.class); }

	public SimpleSelectContext getSelectCore(int i) { return getRuleContext(SimpleSelectContext.class, i); }

	public ParameterListContext getOrderByContext() { return getRuleContext(ParameterListContext.class, 0); }

	public BodyContext getLimitContext() { return getRuleContext(BodyContext.class, 0); }

	public IdentifierContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}

	public int getRuleIndex() {
		return 32;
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
