// Generated from Script.g4 by ANTLR 4.13.2
package t3.utils.cursor.walk;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * Node for the for-in form of an iteration statement; being a subclass of
 * IterationStatementContext, it inherits getRuleIndex, so a listener or visitor tells this loop
 * form from the others by the concrete class, not by the rule index.
 */
@SuppressWarnings("all")
public class ForInStatementContext extends IterationStatementContext {
	public TerminalNode For() { return getToken(ScriptParser.For, 0); }
	public TerminalNode OpenParen() { return getToken(ScriptParser.OpenParen, 0); }
	/**
	 * Returns the first SingleExpressionContext among the direct children, or null when there is
	 * none; nested expressions deeper in the tree are not searched.
	 */
	public SingleExpressionContext singleExpression() {
		return getRuleContext(SingleExpressionContext.class,0);
	}
	public TerminalNode In() { return getToken(ScriptParser.In, 0); }
	public ExpressionSequenceContext expressionSequence() {
		return getRuleContext(ExpressionSequenceContext.class,0);
	}
	public TerminalNode CloseParen() { return getToken(ScriptParser.CloseParen, 0); }
	/**
	 * Loop body; like every accessor here it yields null rather than throwing when the child is
	 * absent, so callers must check before descending.
	 */
	public StatementContext statement() {
		return getRuleContext(StatementContext.class,0);
	}
	/**
	 * The parser first creates a generic IterationStatementContext and then replaces it with this
	 * subclass; copyFrom carries over the parent link, the invoking state and the start and stop
	 * tokens, so position data stays valid.
	 */
	public ForInStatementContext(IterationStatementContext ctx) { copyFrom(ctx); }
	/**
	 * The cast is guarded by instanceof, so passing any other listener type is harmless and simply
	 * skips this node.
	 */
	@Override
	public void enterRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).enterForInStatement(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).exitForInStatement(this);
	}
	/**
	 * Non-VisitorBase visitors get visitChildren, which still reaches the loop target, the
	 * sequence and the body.
	 */
	@Override
	public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
		if ( visitor instanceof VisitorBase ) return ((VisitorBase<? extends T>)visitor).visitForInStatement(this);
		else return visitor.visitChildren(this);
	}
}
