/*
 * Rule-60 node with lookups by type: tokens of types 63, 76 and 79, a SelectListContext, any
 * number of ExpressionContext children, a ProgramBodyContext and a ConditionContext2. Each single
 * lookup returns the first match or null, so a part's presence is tested with a null check.
 */
package t3.utils.grammar;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * Parse-tree node for rule index 60: one SELECT ... FROM ... WHERE ... GROUP BY part, or a VALUES list.
 */
@SuppressWarnings("unchecked")
public class ChildRuleContext extends ParserRuleContext {
	/**
	 * Yields a TerminalNode; it is non-null only when a token of type 63 is a direct child of this
	 * node.
	 */
	public TerminalNode getDistinctContext() { return getToken(63, 0); }

	public TerminalNode getFromContext() { return getToken(76, 0); }

	public TerminalNode getGroupByContext() { return getToken(79, 0); }

	public SelectListContext getProjectionContext() { return getRuleContext(SelectListContext.class, 0); }

	/**
	 * All ExpressionContext children in order. This is an empty list, not null, when there are
	 * none, and getTableName(i) is null past the end.
	 */
	public List<ExpressionContext> getTableNames() { return getRuleContexts(ExpressionContext.class); }

	public ExpressionContext getTableName(int i) { return getRuleContext(ExpressionContext.class, i); }

	public ProgramBodyContext getJoinContext() { return getRuleContext(ProgramBodyContext.class, 0); }

	public ConditionContext2 getWhereContext() { return getRuleContext(ConditionContext2.class, 0); }

	public ChildRuleContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}

	public int getRuleIndex() {
		return 60;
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
