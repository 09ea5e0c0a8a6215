// Generated from Script.g4 by ANTLR 4.13.2
package t3.utils.cursor.walk;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * Parse-tree node for a do-while loop. It extends IterationStatementContext, so it replaces a
 * generic iteration node, not an expression node.
 */
@SuppressWarnings("all")
public class DoStatementContext extends IterationStatementContext {
	public TerminalNode Do() { return getToken(ScriptParser.Do, 0); }
	public StatementContext statement() {
		// The loop body: the first StatementContext child, or null if none exists.
		return getRuleContext(StatementContext.class,0);
	}
	public TerminalNode While() { return getToken(ScriptParser.While, 0); }
	public TerminalNode OpenParen() { return getToken(ScriptParser.OpenParen, 0); }
	public ExpressionSequenceContext expressionSequence() {
		// The condition inside the parentheses. Several comma-separated expressions arrive as one
		// ExpressionSequenceContext.
		return getRuleContext(ExpressionSequenceContext.class,0);
	}
	public TerminalNode CloseParen() { return getToken(ScriptParser.CloseParen, 0); }
	public EosContext eos() {
		// The terminator after CloseParen. Returns null when no EosContext child exists.
		return getRuleContext(EosContext.class,0);
	}
	/**
	 * copyFrom takes over the generic iteration context's parent, invoking state and start and
	 * stop tokens.
	 */
	public DoStatementContext(IterationStatementContext ctx) { copyFrom(ctx); }
	@Override
	public void enterRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).enterDoStatement(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).exitDoStatement(this);
	}
	@Override
	public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
		// A VisitorBase gets visitDoStatement; other visitors visit body and condition through
		// visitChildren.
		if ( visitor instanceof VisitorBase ) return ((VisitorBase<? extends T>)visitor).visitDoStatement(this);
		else return visitor.visitChildren(this);
	}
}
