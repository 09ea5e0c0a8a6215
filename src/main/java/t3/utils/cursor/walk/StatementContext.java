// Generated from Script.g4 by ANTLR 4.13.2
package t3.utils.cursor.walk;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * Parse-tree node for a single statement, acting as a wrapper around one statement-kind child.
 * Each of the fifteen accessors looks up the first child of its own type and returns null when the
 * child is of another kind. Callers therefore find the actual kind by testing the accessors for
 * non-null. Walks dispatch to ImportViewer or VisitorBase like the other nodes.
 */
@SuppressWarnings("all")
public class StatementContext extends ParserRuleContext {
	/**
	 * Non-null only when the child is a BlockContext; the same null-when-absent rule holds for
	 * every accessor below.
	 */
	public BlockContext block() {
		return getRuleContext(BlockContext.class,0);
	}
	public VariableStatementContext variableStatement() {
		return getRuleContext(VariableStatementContext.class,0);
	}
	public EmptyStatementContext emptyStatement() {
		return getRuleContext(EmptyStatementContext.class,0);
	}
	public ExpressionStatementContext expressionStatement() {
		return getRuleContext(ExpressionStatementContext.class,0);
	}
	public IfStatementContext ifStatement() {
		return getRuleContext(IfStatementContext.class,0);
	}
	/**
	 * getRuleContext matches with an instance check, so any subclass of IterationStatementContext
	 * in this position is returned as well.
	 */
	public IterationStatementContext iterationStatement() {
		return getRuleContext(IterationStatementContext.class,0);
	}
	public ContinueStatementContext continueStatement() {
		return getRuleContext(ContinueStatementContext.class,0);
	}
	public BreakStatementContext breakStatement() {
		return getRuleContext(BreakStatementContext.class,0);
	}
	public ReturnStatementContext returnStatement() {
		return getRuleContext(ReturnStatementContext.class,0);
	}
	/**
	 * Returns the first ArgumentContext2 child; a VisitorBase reaches that node through
	 * visitArgumentContext2.
	 */
	public ArgumentContext2 withStatement() {
		return getRuleContext(ArgumentContext2.class,0);
	}
	public LabelledStatementContext labelledStatement() {
		return getRuleContext(LabelledStatementContext.class,0);
	}
	public SwitchStatementContext switchStatement() {
		return getRuleContext(SwitchStatementContext.class,0);
	}
	public ThrowStatementContext throwStatement() {
		return getRuleContext(ThrowStatementContext.class,0);
	}
	public TryStatementContext tryStatement() {
		return getRuleContext(TryStatementContext.class,0);
	}
	public DebuggerStatementContext debuggerStatement() {
		return getRuleContext(DebuggerStatementContext.class,0);
	}
	public StatementContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	@Override public int getRuleIndex() { return ScriptParser.RULE_statement; }
	@Override
	public void enterRule(ParseTreeListener listener) {
		// enterStatement fires before the walker descends into the chosen child, and exitStatement
		// fires after it, so listener state set on entry is visible to the child's callbacks.
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).enterStatement(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).exitStatement(this);
	}
	@Override
	public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
		// Without a VisitorBase, visitChildren visits the single child, so the typed callbacks of
		// nested nodes still run for such visitors.
		if ( visitor instanceof VisitorBase ) return ((VisitorBase<? extends T>)visitor).visitStatement(this);
		else return visitor.visitChildren(this);
	}
}
