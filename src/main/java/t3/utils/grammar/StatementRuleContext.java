/*
 * Parse-tree node for rule index 12 exposing single tokens, several single sub-rules and one
 * repeated sub-rule kind. Single getters return the first matching child or null, and the list
 * getter returns matches in child order or an empty list. Listener and visitor hooks forward only
 * to the project's own interfaces.
 */
package t3.utils.grammar;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

public class StatementRuleContext extends ParserRuleContext {
	public TerminalNode getIdentifierToken() {
		// First child of token type 51; null when absent.
		return getToken(51, 0);
	}
	public TerminalNode getEqualsToken() {
		return getToken(85, 0); }

	/**
	 * Returns the first BreakContext child, or null if the parse produced none here.
	 */
	public BreakContext getTypeContext() { return (BreakContext)getRuleContext(BreakContext.class, 0);
	}
	public TerminalNode getOpenParenToken() {
		return getToken(108, 0); }

	public ThrowStatementContext getNameContext() { return (ThrowStatementContext)getRuleContext(ThrowStatementContext.class, 0);
	}
	/**
	 * Returns all AssignContext children in source order, or an empty list when there are none.
	 */
	public List getArgumentContexts() {
		return getRuleContexts(AssignContext.class); }

	/**
	 * Indexes into the same sequence as getArgumentContexts(); with two children, index 1 is the
	 * last and index 2 returns null.
	 */
	public AssignContext getArgumentContext(int index) { return (AssignContext)getRuleContext(AssignContext.class, index);
	}
	public TerminalNode getNumberToken() {
		return getToken(139, 0); }

	public TerminalNode getReturnToken() { return getToken(81, 0);
	}
	public TerminalNode getSemicolonToken() {
		return getToken(103, 0); }

	public TerminalNode getElseToken() { return getToken(71, 0);
	}
	public OperandRuleContext getOperandContext() {
		return (OperandRuleContext)getRuleContext(OperandRuleContext.class, 0); }

	/**
	 * Returns the first ConditionContext2 child, or null if none was matched.
	 */
	public ConditionContext2 getConditionContext() { return (ConditionContext2)getRuleContext(ConditionContext2.class, 0);
	}
	public StatementRuleContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	public int getRuleIndex() {
		// Must match this rule's position in the parser's rule-name table.
		return 12;
	}
	
	/**
	 * A tree walker calls this on entry; listeners other than Listener2 are skipped.
	 */
	public void enterRule(ParseTreeListener listener) {
		if ((listener instanceof Listener2))
			((Listener2)listener).enterStatementRule(this);
	}
	
	public void exitRule(ParseTreeListener listener) {
		if ((listener instanceof Listener2))
			((Listener2)listener).exitStatementRule(this);
	}
	
	/**
	 * Only RuleVisitor receives the rule-specific call; other visitors just visit the children.
	 */
	public Object accept(ParseTreeVisitor visitor) {
		if ((visitor instanceof RuleVisitor))
			return ((RuleVisitor)visitor).visitStatementRule(this);
		return visitor.visitChildren(this);
	}
}
