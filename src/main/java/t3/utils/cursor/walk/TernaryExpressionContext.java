// Generated from Script.g4 by ANTLR 4.13.2
package t3.utils.cursor.walk;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * Labeled-alternative node for a conditional expression, built as a SingleExpressionContext
 * subclass from a generic context. It holds several singleExpression operands plus QuestionMark
 * and Colon tokens. It has no getRuleIndex override, so it reports the rule index that
 * SingleExpressionContext gives.
 */
@SuppressWarnings("all")
public class TernaryExpressionContext extends SingleExpressionContext {
	/**
	 * Operands are listed in source order, so for a ? b : c index 0 holds a, index 1 holds b and
	 * index 2 holds c.
	 */
	public List<SingleExpressionContext> singleExpression() {
		return getRuleContexts(SingleExpressionContext.class);
	}
	public SingleExpressionContext singleExpression(int i) {
		return getRuleContext(SingleExpressionContext.class,i);
	}
	public TerminalNode QuestionMark() { return getToken(ScriptParser.QuestionMark, 0); }
	public TerminalNode Colon() { return getToken(ScriptParser.Colon, 0); }
	/**
	 * copyFrom takes over the parent, invoking state and start and stop tokens of the generic
	 * context, so this node can stand in its place.
	 */
	public TernaryExpressionContext(SingleExpressionContext ctx) { copyFrom(ctx); }
	@Override
	public void enterRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).enterTernaryExpression(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).exitTernaryExpression(this);
	}
	@Override
	public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
		// A VisitorBase gets visitTernaryExpression; other visitors fall back to visiting the
		// operands and tokens in order.
		if ( visitor instanceof VisitorBase ) return ((VisitorBase<? extends T>)visitor).visitTernaryExpression(this);
		else return visitor.visitChildren(this);
	}
}
