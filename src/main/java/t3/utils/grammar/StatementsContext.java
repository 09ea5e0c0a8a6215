/*
 * Root node of a parse, which collects the statement list and item children found across the whole
 * input. Both getters return lists in source order and give an empty list, never null, when no
 * child of that class exists.
 */
package t3.utils.grammar;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;

/**
 * Parse-tree node for rule index 0: the whole input: statement lists and unparsable input.
 */
@SuppressWarnings("unchecked")
public class StatementsContext extends ParserRuleContext {
	public List<RuleListContext> getStatementList() { return getRuleContexts(RuleListContext.class); }

	public List<RuleItemContext> getStatementRoots() { return getRuleContexts(RuleItemContext.class); }

	public StatementsContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}

	/**
	 * Index 0 marks this as the parser's first rule, the one a full parse starts from.
	 */
	public int getRuleIndex() {
		return 0;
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
