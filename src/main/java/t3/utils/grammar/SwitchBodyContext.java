/*
 * Holds a rule (index 38) with two kinds of repeated children, DeclaratorContext and
 * CaseBodyContext, each readable as a list or by position, and routes walks to the
 * SwitchBodyContext overloads.
 */
package t3.utils.grammar;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;

public class SwitchBodyContext extends ParserRuleContext {
	public List getDeclaratorList() {
		// Raw List of DeclaratorContext children only; CaseBodyContext children are counted
		// separately.
		return this.getRuleContexts(DeclaratorContext.class);
	}

	public DeclaratorContext getDeclarator(int n) {
		// Indexes count within one kind: for children Declarator, CaseBody, Declarator, CaseBody,
		// getDeclarator(1) and getCaseBody(1) return the second of each, and matching indexes do
		// not by themselves mean the two are adjacent.
		return (DeclaratorContext)this.getRuleContext(DeclaratorContext.class, n);
	}

	public List getCaseBodyContexts() {
		return this.getRuleContexts(CaseBodyContext.class);
	}

	/**
	 * Returns null for an n at or past the number of CaseBodyContext children.
	 */
	public CaseBodyContext getCaseBody(int n) {
		return (CaseBodyContext)this.getRuleContext(CaseBodyContext.class, n);
	}

	public SwitchBodyContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}

	public int getRuleIndex() {
		return 38;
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
