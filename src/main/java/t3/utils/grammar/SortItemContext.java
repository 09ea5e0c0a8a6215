/*
 * Node for one ordering term: expr returns its first OperandContext child, and the two token
 * getters report optional tokens. Walkers and visitors reach it through Listener2 and VisitorBase.
 */
package t3.utils.grammar;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * Parse-tree node for rule index 50: one ORDER BY term.
 */
@SuppressWarnings("unchecked")
public class SortItemContext extends ParserRuleContext {
	public OperandContext expr() { return getRuleContext(OperandContext.class, 0); }

	/**
	 * Both token getters return null when the term lacks that token, which is how callers tell an
	 * optional token was left out.
	 */
	public TerminalNode collate() { return getToken(46, 0); }

	public TerminalNode desc() { return getToken(61, 0); }

	public SortItemContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}

	public int getRuleIndex() {
		return 50;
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
