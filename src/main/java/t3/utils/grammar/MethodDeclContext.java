/*
 * Represents a method-declaration-shaped rule (index 34) with the same terminal and child getters
 * as ConstructorDeclContext, but no getters for BodyContext or ParameterListContext. Single
 * lookups return null when the part is absent and list lookups return an empty list. Tree walks go
 * to the MethodDeclContext overloads.
 */
package t3.utils.grammar;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

public class MethodDeclContext extends ParserRuleContext {
	public TerminalNode getAbstractToken() {
		return this.getToken(140, 0);
	}

	public NameContext getNameContext() {
		return (NameContext)this.getRuleContext(NameContext.class, 0);
	}

	public TerminalNode getThrowsToken() {
		return this.getToken(130, 0);
	}

	/**
	 * Raw List of direct CaseContext children in source order; elements need a cast to
	 * CaseContext.
	 */
	public List getCaseContexts() {
		return this.getRuleContexts(CaseContext.class);
	}

	public CaseContext getCaseContext(int n) {
		return (CaseContext)this.getRuleContext(CaseContext.class, n);
	}

	/**
	 * Empty rather than null when there are no OperandContext children, so iteration needs no null
	 * check.
	 */
	public List getOperandList() {
		return this.getRuleContexts(OperandContext.class);
	}

	/**
	 * Counts only OperandContext children: with children Operand, Case, Operand, getOperand(1) is
	 * the second operand.
	 */
	public OperandContext getOperand(int n) {
		return (OperandContext)this.getRuleContext(OperandContext.class, n);
	}

	public ExpressionContext2 getTypeContext() {
		return (ExpressionContext2)this.getRuleContext(ExpressionContext2.class, 0);
	}

	public TerminalNode getCommaToken() {
		return this.getToken(109, 0);
	}

	public TerminalNode getOpenBraceToken() {
		return this.getToken(126, 0);
	}

	public TerminalNode getCloseBraceToken() {
		return this.getToken(26, 0);
	}

	public TerminalNode getKeywordToken() {
		return this.getToken(123, 0);
	}

	public TerminalNode getOpenBracketToken() {
		return this.getToken(73, 0);
	}

	public TerminalNode getCloseBracketToken() {
		return this.getToken(82, 0);
	}

	/**
	 * First ConditionContext2 child or null; only direct children are searched.
	 */
	public ConditionContext2 getConditionContext2() {
		return (ConditionContext2)this.getRuleContext(ConditionContext2.class, 0);
	}

	public MethodDeclContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}

	public int getRuleIndex() {
		return 34;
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

	/**
	 * Non-VisitorBase visitors reach the children through visitChildren.
	 */
	public Object accept(ParseTreeVisitor visitor) {
		if(visitor instanceof VisitorBase) {
			return ((VisitorBase)visitor).visit(this);
		}
		else {
			return visitor.visitChildren(this);
		}
	}
}
