// Generated from Script.g4 by ANTLR 4.13.2
package t3.utils.cursor.walk;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * Represents an expression in parentheses: open and close paren tokens around an expression
 * sequence. Walks reach the parenthesized-expression callbacks only for ImportViewer listeners and
 * VisitorBase visitors, while other visitors descend into the children.
 */
@SuppressWarnings("all")
public class ParenthesizedExpressionContext extends SingleExpressionContext {
	public TerminalNode OpenParen() { return getToken(ScriptParser.OpenParen, 0); }
	/**
	 * The inner content is an expression sequence, not a single expression, so code looking for
	 * the wrapped expression must go through this node's children.
	 */
	public ExpressionSequenceContext expressionSequence() {
		return getRuleContext(ExpressionSequenceContext.class,0);
	}
	public TerminalNode CloseParen() { return getToken(ScriptParser.CloseParen, 0); }
	public ParenthesizedExpressionContext(SingleExpressionContext ctx) { copyFrom(ctx); }
	@Override
	public void enterRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).enterParenthesizedExpression(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).exitParenthesizedExpression(this);
	}
	@Override
	public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
		if ( visitor instanceof VisitorBase ) return ((VisitorBase<? extends T>)visitor).visitParenthesizedExpression(this);
		else return visitor.visitChildren(this);
	}
}
