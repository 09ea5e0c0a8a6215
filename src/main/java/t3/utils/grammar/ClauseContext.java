/*
 * Parse-tree node for rule index 44 whose getters cover many token types and three kinds of child
 * rule: ReturnContext3, CaseContext and DeclaratorContext. Single-token getters return the first
 * terminal of their type. The paired list and indexed getters expose repeated tokens and count
 * only terminals of that one type. Dispatch goes to the Clause callbacks of Listener2 and
 * RuleVisitor, and otherwise to the default child visit.
 */
package t3.utils.grammar;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

@SuppressWarnings("all")
public class ClauseContext extends ParserRuleContext {
    public TerminalNode getReturnToken()
    { return this.getToken(118, 0); }
    /**
     * The cast cannot fail, because getRuleContext returns only an instance of the requested
     * class, or null when no such child exists.
     */
    public ReturnContext3 getIdentifier()
    { return (ReturnContext3)this.getRuleContext(ReturnContext3.class,0); }
    /**
     * Raw list of the CaseContext children in source order, empty when there are none.
     */
    public List getOperandList()
    { return this.getRuleContexts(CaseContext.class); }
    public CaseContext getOperand(int i)
    { return (CaseContext)this.getRuleContext(CaseContext.class,i); }
    public TerminalNode getEqToken()
    { return this.getToken(58, 0); }
    /**
     * Token list getters return every terminal of the given type in child order, or an empty list
     * if there are none. The indexed form counts within that type only, so with three type-108
     * terminals getComma(2) is the last one and getComma(3) is null.
     */
    public List getCommaTokens() { return this.getTokens(108); }
    public TerminalNode getComma(int i) { return this.getToken(108, i); }
    public List getRParenTokens() { return this.getTokens(100); }
    public TerminalNode getRParen(int i) { return this.getToken(100, i); }
    public List getDeclaratorList()
    { return this.getRuleContexts(DeclaratorContext.class); }
    public DeclaratorContext getDeclarator(int i)
    { return (DeclaratorContext)this.getRuleContext(DeclaratorContext.class,i); }
    public List getColonTokens() { return this.getTokens(60); }
    public TerminalNode getColon(int i) { return this.getToken(60, i); }
    public List getSemiTokens() { return this.getTokens(140); }
    public TerminalNode getSemi(int i) { return this.getToken(140, i); }
    /**
     * A single-occurrence getter like this one ignores any later terminal of the same type;
     * getTokens on that type reaches the others.
     */
    public TerminalNode getCloseParen()
    { return this.getToken(103, 0); }
    public TerminalNode getLBraceToken()
    { return this.getToken(87, 0); }
    public TerminalNode getAssignToken()
    { return this.getToken(59, 0); }
    public TerminalNode getPlusToken()
    { return this.getToken(83, 0); }
    public List getStarTokens() { return this.getTokens(130); }
    public TerminalNode getStar(int i) { return this.getToken(130, i); }
    public List getSlashTokens() { return this.getTokens(105); }
    public TerminalNode getSlash(int i) { return this.getToken(105, i); }
    public List getDotTokens() { return this.getTokens(57); }
    public TerminalNode getDot(int i) { return this.getToken(57, i); }
    public List getLBracketTokens() { return this.getTokens(42); }
    public TerminalNode getLBracket(int i) { return this.getToken(42, i); }
    public List getRBracketTokens() { return this.getTokens(124); }
    public TerminalNode getRBracket(int i) { return this.getToken(124, i); }
    public List getCommaTokensAlt() { return this.getTokens(102); }
    public TerminalNode getCommaAlt(int i) { return this.getToken(102, i); }
    public List getLParenTokens() { return this.getTokens(27); }
    public TerminalNode getLParen(int i) { return this.getToken(27, i); }

    public ClauseContext(ParserRuleContext parent, int invokingState) { super(parent, invokingState); }
    public int getRuleIndex() { return 44; }
    public void enterRule(ParseTreeListener listener) { if ( listener instanceof Listener2 ) ((Listener2)listener).enterClause(this); }
    public void exitRule(ParseTreeListener listener) { if ( listener instanceof Listener2 ) ((Listener2)listener).exitClause(this); }
    @Override
    public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
        if ( visitor instanceof RuleVisitor ) return (T) ((RuleVisitor<? extends T>)visitor).visitClause(this);
        else return visitor.visitChildren(this);
    }
}
