// Generated from Script.g4 by ANTLR 4.13.2
package t3.utils.cursor.walk;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * The additive form of a single expression: operand sub-expressions joined by a Plus or Minus
 * token.
 */
@SuppressWarnings("all")
public class AdditiveExpressionContext extends SingleExpressionContext {
	/**
	 * Only direct children are counted, in source order, so the left operand is at index 0.
	 */
	public List<SingleExpressionContext> singleExpression() {
		return getRuleContexts(SingleExpressionContext.class);
	}
	/**
	 * Returns null when there is no operand at index i.
	 */
	public SingleExpressionContext singleExpression(int i) {
		return getRuleContext(SingleExpressionContext.class,i);
	}
	/**
	 * Each returns null when its token is absent, so testing Plus() for null tells addition from
	 * subtraction.
	 */
	public TerminalNode Plus() { return getToken(ScriptParser.Plus, 0); }
	public TerminalNode Minus() { return getToken(ScriptParser.Minus, 0); }
	/**
	 * Takes over the parent, invoking state and start and stop tokens of the generic context this
	 * labelled form replaces.
	 */
	public AdditiveExpressionContext(SingleExpressionContext ctx) { copyFrom(ctx); }
	@Override
	public void enterRule(ParseTreeListener listener) {
		// Only ImportViewer listeners are told; any other listener passes this node with nothing
		// done.
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).enterAdditiveExpression(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).exitAdditiveExpression(this);
	}
	@Override
	public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
		// Visitors that are not a VisitorBase fall back to visiting the children.
		if ( visitor instanceof VisitorBase ) return ((VisitorBase<? extends T>)visitor).visitAdditiveExpression(this);
		else return visitor.visitChildren(this);
	}
}
