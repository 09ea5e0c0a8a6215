/*
 * Represents a rule (index 47) with many optional parts: AssignContext and CaseContext children as
 * lists and by position; single KeywordRuleContext, OperandContext, ClauseContext and
 * DeclaratorContext children; and terminals looked up by token type. Callers can tell which parts
 * were parsed by testing which getters return non-null. Walks dispatch to the StatementContext2
 * overloads of ListenerBase and VisitorBase.
 */
package t3.utils.grammar;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

public class StatementContext2 extends ParserRuleContext {
	/**
	 * Returns the AssignContext children in source order; empty when none are present.
	 */
	public List getArgumentContexts() {
		return this.getRuleContexts(AssignContext.class);
	}

	public AssignContext getArgumentContext(int n) {
		return (AssignContext)this.getRuleContext(AssignContext.class, n);
	}

	public KeywordRuleContext getKeywordRuleContext() {
		return (KeywordRuleContext)this.getRuleContext(KeywordRuleContext.class, 0);
	}

	public TerminalNode getSemicolonToken() {
		// Looks up token type 45 among direct children only, returning null if absent.
		return this.getToken(45, 0);
	}

	public OperandContext getOperandContext() {
		return (OperandContext)this.getRuleContext(OperandContext.class, 0);
	}

	public TerminalNode getElseToken() {
		return this.getToken(75, 0);
	}

	public TerminalNode getCloseParenToken() {
		return this.getToken(96, 0);
	}

	public List getCaseContexts() {
		return this.getRuleContexts(CaseContext.class);
	}

	/**
	 * n counts only CaseContext children, so getCaseContext(0) is the first case even if other
	 * children come before it.
	 */
	public CaseContext getCaseContext(int n) {
		return (CaseContext)this.getRuleContext(CaseContext.class, n);
	}

	public ClauseContext getClauseContext() {
		return (ClauseContext)this.getRuleContext(ClauseContext.class, 0);
	}

	public TerminalNode getIfToken() {
		// Null unless a terminal of type 50 is a direct child; tokens inside child rules are not
		// found.
		return this.getToken(50, 0);
	}

	public DeclaratorContext getDeclaratorContext() {
		return (DeclaratorContext)this.getRuleContext(DeclaratorContext.class, 0);
	}

	public TerminalNode getWhileToken() {
		return this.getToken(114, 0);
	}

	public TerminalNode getNumberToken() {
		// Only the first terminal of type 139 is returned.
		return this.getToken(139, 0);
	}

	public StatementContext2(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}

	public int getRuleIndex() {
		return 47;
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
			return visitor.visitChildren(this);
		}
	}
}
