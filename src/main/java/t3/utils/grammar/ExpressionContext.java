/*
 * Represents a rule (index 56) that can nest inside itself. Besides optional single children such
 * as ThrowStatementContext, ElseIfContext, BlockItemsContext and a few terminals, it exposes its
 * direct ExpressionContext children as a list and by position, so consumers recurse through
 * getMember to reach deeper levels. Each single-child getter yields null when the part is missing,
 * and walks dispatch to the ExpressionContext overloads.
 */
package t3.utils.grammar;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

public class ExpressionContext extends ParserRuleContext {
	public ThrowStatementContext getThrowStatementContext() {
		return (ThrowStatementContext)this.getRuleContext(ThrowStatementContext.class, 0);
	}

	public ElseIfContext getElseIfContext() {
		return (ElseIfContext)this.getRuleContext(ElseIfContext.class, 0);
	}

	/**
	 * Returns the first UnaryContext child, or null if there is none.
	 */
	public UnaryContext getOperand() {
		return (UnaryContext)this.getRuleContext(UnaryContext.class, 0);
	}

	public TerminalNode getDoToken() {
		return this.getToken(86, 0);
	}

	public TerminalNode getBreakToken() {
		return this.getToken(41, 0);
	}

	public BreakContext getBreakContext() {
		return (BreakContext)this.getRuleContext(BreakContext.class, 0);
	}

	public TerminalNode getSemicolonToken() {
		return this.getToken(103, 0);
	}

	public TerminalNode getThenToken() {
		return this.getToken(34, 0);
	}

	public ReturnStatementContext getReturnStatementContext() {
		return (ReturnStatementContext)this.getRuleContext(ReturnStatementContext.class, 0);
	}

	public BlockItemsContext getBlockItemsContext() {
		return (BlockItemsContext)this.getRuleContext(BlockItemsContext.class, 0);
	}

	/**
	 * Lists only direct ExpressionContext children, not deeper descendants; for c inside b inside
	 * a, a's list holds b, and b's holds c.
	 */
	public List getMemberList() {
		return this.getRuleContexts(ExpressionContext.class);
	}

	/**
	 * Index is zero-based among ExpressionContext children, so getMember(2) on a node with two
	 * such children returns null.
	 */
	public ExpressionContext getMember(int n) {
		return (ExpressionContext)this.getRuleContext(ExpressionContext.class, n);
	}

	public ProgramBodyContext getProgramBodyContext() {
		return (ProgramBodyContext)this.getRuleContext(ProgramBodyContext.class, 0);
	}

	public IdentifierContext getIdentifierContext() {
		return (IdentifierContext)this.getRuleContext(IdentifierContext.class, 0);
	}

	public ExpressionContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}

	public int getRuleIndex() {
		return 56;
	}

	public void enterRule(ParseTreeListener listener) {
		if(listener instanceof ListenerBase) {
			((ListenerBase)listener).enter(this);
		}

	}

	public void exitRule(ParseTreeListener listener) {
		if(listener instanceof ListenerBase) {
			((ListenerBase)listener).exit(this);
		}

	}

	public Object accept(ParseTreeVisitor visitor) {
		if(visitor instanceof VisitorBase) {
			return ((VisitorBase)visitor).visit(this);
		}
		else {
			// Generic visitors skip the typed hook and reach the nested members through
			// visitChildren.
			return visitor.visitChildren(this);
		}
	}
}
