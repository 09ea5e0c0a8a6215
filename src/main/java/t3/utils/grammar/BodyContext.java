/*
 * Rule-10 node holding any number of OperandContext children. exprList gives all of them in order
 * and expr(i) gives one, so the second operand is expr(1), or null when only one is present.
 */
package t3.utils.grammar;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;

/**
 * Parse-tree node for rule index 10: the LIMIT clause: the limit, then the OFFSET (or the value after the comma).
 */
@SuppressWarnings("unchecked")
public class BodyContext extends ParserRuleContext {
	public List<OperandContext> exprList() { return getRuleContexts(OperandContext.class); }

	public OperandContext expr(int i) { return getRuleContext(OperandContext.class, i); }

	public BodyContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}

	/**
	 * ANTLR uses this index to look up the rule's name, so it has to match the parser's rule list.
	 */
	public int getRuleIndex() {
		return 10;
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
