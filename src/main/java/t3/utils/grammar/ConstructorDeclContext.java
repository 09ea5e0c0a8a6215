/*
 * Holds a declaration-shaped rule (index 35) and reads its parts through typed getters: single
 * terminals by token type, single sub-rules by class, and repeated CaseContext and OperandContext
 * children as lists or by position. Each single-child getter returns null when its part is absent,
 * and each list getter returns an empty list, so callers must check optional parts before using
 * them. Tree walks go to the ConstructorDeclContext overloads in ListenerBase and VisitorBase.
 */
package t3.utils.grammar;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

public class ConstructorDeclContext extends ParserRuleContext {
	public TerminalNode getAbstractToken() {
		// Finds the first direct child terminal of token type 140, or null; terminals nested
		// inside child rules are not searched.
		return this.getToken(140, 0);
	}

	public NameContext getNameContext() {
		return (NameContext)this.getRuleContext(NameContext.class, 0);
	}

	public TerminalNode getThrowsToken() {
		return this.getToken(130, 0);
	}

	/**
	 * Every direct CaseContext child in source order, as a raw List whose elements need a cast.
	 */
	public List getCaseContexts() {
		return this.getRuleContexts(CaseContext.class);
	}

	/**
	 * n counts only CaseContext children: with children Name, Case, Operand, Case,
	 * getCaseContext(1) returns the second Case, and any n past the last one returns null rather
	 * than throwing.
	 */
	public CaseContext getCaseContext(int n) {
		return (CaseContext)this.getRuleContext(CaseContext.class, n);
	}

	public List getOperandList() {
		return this.getRuleContexts(OperandContext.class);
	}

	public OperandContext getOperand(int n) {
		return (OperandContext)this.getRuleContext(OperandContext.class, n);
	}

	/**
	 * Returns the first ExpressionContext2 child, or null when there is none.
	 */
	public ExpressionContext2 getTypeContext() {
		return (ExpressionContext2)this.getRuleContext(ExpressionContext2.class, 0);
	}

	/**
	 * Only the first terminal of type 109 comes back; later ones of the same type are reachable
	 * through getTokens(109).
	 */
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

	public ConditionContext2 getConditionContext2() {
		return (ConditionContext2)this.getRuleContext(ConditionContext2.class, 0);
	}

	public BodyContext getBodyContext() {
		return (BodyContext)this.getRuleContext(BodyContext.class, 0);
	}

	public ParameterListContext getParameterListContext() {
		return (ParameterListContext)this.getRuleContext(ParameterListContext.class, 0);
	}

	public ConstructorDeclContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}

	public int getRuleIndex() {
		return 35;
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
			// With a visitor that is not a VisitorBase, the children are walked through
			// visitChildren instead of a typed visit.
			return visitor.visitChildren(this);
		}
	}
}
