// Generated from Script.g4 by ANTLR 4.13.2
package t3.utils.cursor.walk;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * Node for the classic three-part for loop without var; the header parts are reached as lists
 * because a header can hold several semicolons and several expression sequences.
 */
@SuppressWarnings("all")
public class ForStatementContext extends IterationStatementContext {
	public TerminalNode For() { return getToken(ScriptParser.For, 0); }
	public TerminalNode OpenParen() { return getToken(ScriptParser.OpenParen, 0); }
	/**
	 * Returns every SemiColon child in source order; the list is empty, not null, when there is
	 * none.
	 */
	public List<TerminalNode> SemiColon() { return getTokens(ScriptParser.SemiColon); }
	/**
	 * The index counts only SemiColon tokens, so SemiColon(1) is the second semicolon even though
	 * other children lie between the two.
	 */
	public TerminalNode SemiColon(int i) {
		return getToken(ScriptParser.SemiColon, i);
	}
	public TerminalNode CloseParen() { return getToken(ScriptParser.CloseParen, 0); }
	public StatementContext statement() {
		return getRuleContext(StatementContext.class,0);
	}
	/**
	 * The size of this list shows how many header expressions were actually written, which may be
	 * fewer than the number of slots.
	 */
	public List<ExpressionSequenceContext> expressionSequence() {
		return getRuleContexts(ExpressionSequenceContext.class);
	}
	/**
	 * The index counts only sequences that are present: if the first slot is empty,
	 * expressionSequence(0) is the expression that follows the first semicolon, so to tell which
	 * slot a sequence fills, compare its start token with the semicolon tokens.
	 */
	public ExpressionSequenceContext expressionSequence(int i) {
		return getRuleContext(ExpressionSequenceContext.class,i);
	}
	/**
	 * copyFrom takes over the parent, invoking state and token bounds from the generic context
	 * built before this alternative was chosen.
	 */
	public ForStatementContext(IterationStatementContext ctx) { copyFrom(ctx); }
	/**
	 * Callbacks go only to ImportViewer listeners; other listeners see nothing for this node.
	 */
	@Override
	public void enterRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).enterForStatement(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).exitForStatement(this);
	}
	@Override
	public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
		if ( visitor instanceof VisitorBase ) return ((VisitorBase<? extends T>)visitor).visitForStatement(this);
		else return visitor.visitChildren(this);
	}
}
