/*
 * Parse-tree node for rule index 14, and the widest of these contexts: it exposes many single
 * tokens, several repeated sub-rule kinds and a few repeated token types. Every single-token and
 * single-rule getter takes the first matching child and returns null when that part was not
 * matched, so optional parts are detected by a null check. Repeated parts come back as lists in
 * child order with matching indexed getters over the same sequence. Listener and visitor dispatch
 * works only for the project's own interfaces; anything else is ignored on enter and exit, or
 * falls back to visiting children.
 */
package t3.utils.grammar;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

public class FunctionDeclRuleContext extends ParserRuleContext {
	public TerminalNode getIdentifierToken() {
		// Looks for the first child with token type 51; null means the parse didn't include that
		// token here.
		return getToken(51, 0);
	}
	public TerminalNode getFunctionToken() {
		return getToken(137, 0); }

	/**
	 * Returns the first BreakStatementContext child, or null if none was parsed under this node.
	 */
	public BreakStatementContext getReturnTypeContext() { return (BreakStatementContext)getRuleContext(BreakStatementContext.class, 0);
	}
	public TerminalNode getOpenParenToken() {
		return getToken(108, 0); }

	public ThrowStatementContext getNameContext() { return (ThrowStatementContext)getRuleContext(ThrowStatementContext.class, 0);
	}
	public TerminalNode getStaticToken() {
		return getToken(39, 0); }

	public TerminalNode getPublicToken() { return getToken(67, 0);
	}
	public TerminalNode getPrivateToken() {
		return getToken(60, 0); }

	public TerminalNode getFinalToken() { return getToken(89, 0);
	}
	public TerminalNode getAbstractToken() {
		return getToken(140, 0); }

	public TerminalNode getReturnToken() { return getToken(81, 0);
	}
	public TerminalNode getSemicolonToken() {
		return getToken(103, 0); }

	public TerminalNode getElseToken() { return getToken(71, 0);
	}
	/**
	 * All OperandRuleContext children in tree order; an empty list when none were matched.
	 */
	public List getOperandContexts() {
		return getRuleContexts(OperandRuleContext.class); }

	/**
	 * Index 0 is the first operand child in source order; an index at or beyond the list size
	 * returns null.
	 */
	public OperandRuleContext getOperandContext(int index) { return (OperandRuleContext)getRuleContext(OperandRuleContext.class, index);
	}
	public TerminalNode getCloseParenToken() {
		return getToken(38, 0); }

	public TerminalNode getCommaToken() { return getToken(29, 0);
	}
	public TerminalNode getVarargToken() {
		return getToken(90, 0); }

	/**
	 * Tokens of type 106 may occur several times, so both a list and an indexed form are provided;
	 * the list is empty rather than null when none occur.
	 */
	public List getDotTokens() {
		return getTokens(106); }

	public TerminalNode getDotToken(int index) { return getToken(106, index);
	}
	public TerminalNode getOpenBracketToken() {
		return getToken(74, 0); }

	public TerminalNode getCloseBracketToken() { return getToken(65, 0);
	}
	public TerminalNode getThrowsToken() {
		return getToken(127, 0); }

	public TerminalNode getNativeToken() { return getToken(146, 0);
	}
	public AssignmentContext getAnnotationContext() {
		return (AssignmentContext)getRuleContext(AssignmentContext.class, 0); }

	public TerminalNode getOpenBraceToken() { return getToken(132, 0);
	}
	public TerminalNode getCloseBraceToken() {
		return getToken(133, 0); }

	/**
	 * Returns all CaseContext children; pair it with getModifierContext(i) for i from 0 to size
	 * minus one.
	 */
	public List getModifierContexts() {
		return getRuleContexts(CaseContext.class); }

	public CaseContext getModifierContext(int index) { return (CaseContext)getRuleContext(CaseContext.class, index);
	}
	public List getDeclaratorContexts() {
		return getRuleContexts(MethodDeclContext.class); }

	public MethodDeclContext getDeclaratorContext(int index) { return (MethodDeclContext)getRuleContext(MethodDeclContext.class, index);
	}
	public List getSuffixContexts() {
		return getRuleContexts(DeclContext.class); }

	public DeclContext getSuffixContext(int index) { return (DeclContext)getRuleContext(DeclContext.class, index);
	}
	/**
	 * Returns all ElementContext children, in the same order as getCaseContext(i) counts them.
	 */
	public List getCaseContexts() {
		return getRuleContexts(ElementContext.class); }

	public ElementContext getCaseContext(int index) { return (ElementContext)getRuleContext(ElementContext.class, index);
	}
	public List getIdentifierContexts() {
		return getRuleContexts(IdentifierContext.class); }

	public IdentifierContext getIdentifierContext(int index) { return (IdentifierContext)getRuleContext(IdentifierContext.class, index);
	}
	/**
	 * The constructor stores only the parent link and the invoking state; the parser adds the node
	 * to the parent's children when the rule is entered.
	 */
	public FunctionDeclRuleContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	public int getRuleIndex() {
		// Must equal this rule's position in the parser's rule table, since name lookups for
		// printing and errors use this number.
		return 14;
	}
	
	/**
	 * A tree walker calls this before walking the children; listeners not of type Listener2 are
	 * skipped without error.
	 */
	public void enterRule(ParseTreeListener listener) {
		if ((listener instanceof Listener2))
			((Listener2)listener).enterFunctionDeclRule(this);
	}
	
	/**
	 * Called after every child has been walked, so an exit handler sees the whole subtree already
	 * processed.
	 */
	public void exitRule(ParseTreeListener listener) {
		if ((listener instanceof Listener2))
			((Listener2)listener).exitFunctionDeclRule(this);
	}
	
	/**
	 * Visitors of type RuleVisitor get the rule-specific method; any other visitor just visits the
	 * children in order.
	 */
	public Object accept(ParseTreeVisitor visitor) {
		if ((visitor instanceof RuleVisitor))
			return ((RuleVisitor)visitor).visitFunctionDeclRule(this);
		return visitor.visitChildren(this);
	}
}
