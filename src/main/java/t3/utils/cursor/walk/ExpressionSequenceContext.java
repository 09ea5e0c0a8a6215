// Generated from Script.g4 by ANTLR 4.13.2
package t3.utils.cursor.walk;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * Parse-tree node for a series of expressions, holding both the expressions and Comma tokens as
 * children.
 */
@SuppressWarnings("all")
public class ExpressionSequenceContext extends ParserRuleContext {
	public List<SingleExpressionContext> singleExpression() {
		// All expressions in source order; a sequence of one expression gives a one-element list.
		return getRuleContexts(SingleExpressionContext.class);
	}
	public SingleExpressionContext singleExpression(int i) {
		// Counts expression children only, so the Comma tokens do not shift the index.
		return getRuleContext(SingleExpressionContext.class,i);
	}
	/**
	 * Only direct Comma children are returned; commas nested inside an expression's own subtree
	 * are not counted.
	 */
	public List<TerminalNode> Comma() { return getTokens(ScriptParser.Comma); }
	public TerminalNode Comma(int i) {
		// Returns null when i is at or past the number of direct Comma tokens.
		return getToken(ScriptParser.Comma, i);
	}
	public ExpressionSequenceContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	@Override public int getRuleIndex() { return ScriptParser.RULE_expressionSequence; }
	@Override
	public void enterRule(ParseTreeListener listener) {
		// Only ImportViewer listeners are notified.
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).enterExpressionSequence(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).exitExpressionSequence(this);
	}
	@Override
	public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
		// Non-VisitorBase visitors walk each expression through visitChildren.
		if ( visitor instanceof VisitorBase ) return ((VisitorBase<? extends T>)visitor).visitExpressionSequence(this);
		else return visitor.visitChildren(this);
	}
}
