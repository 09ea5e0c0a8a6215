/*
 * Parse-tree node for rule index 25 that combines many optional single tokens with child rules of
 * several types. It has one each of ThrowStatementContext, IdentifierContext, ExpressionContext2
 * and OperandRuleContext, plus repeated BlockItemsContext and CaseContext children. Each single
 * getter yields the first match or null, so callers must check for null whenever the matched input
 * may leave that part out.
 */
package t3.utils.grammar;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

@SuppressWarnings("all")
public class DeclContext extends ParserRuleContext {
    public TerminalNode getVarToken()              { return this.getToken(92, 0); }
    public ThrowStatementContext getModifiers()           { return this.getRuleContext(ThrowStatementContext.class,0); }
    public TerminalNode getFinalToken()            { return this.getToken(89, 0); }
    public TerminalNode getStaticToken()           { return this.getToken(123, 0); }
    public TerminalNode getPublicToken()           { return this.getToken(109, 0); }
    public TerminalNode getClassToken()            { return this.getToken(126, 0); }
    public TerminalNode getInterfaceToken()        { return this.getToken(26, 0); }
    public TerminalNode getEnumToken()             { return this.getToken(73, 0); }
    public TerminalNode getAbstractToken()         { return this.getToken(82, 0); }
    public TerminalNode getExtendsToken()          { return this.getToken(143, 0); }
    /**
     * Lists every BlockItemsContext child in order. getParam(i) indexes the same sequence, so it
     * equals element i of this list when i is in range and is null otherwise.
     */
    public List getParamList()             { return this.getRuleContexts(BlockItemsContext.class); }
    public BlockItemsContext getParam(int i)              { return this.getRuleContext(BlockItemsContext.class,i); }
    public IdentifierContext getBody()           { return this.getRuleContext(IdentifierContext.class, 0); }
    public TerminalNode getColonToken()            { return this.getToken(57, 0); }
    public ExpressionContext2 getTypeNode()          { return this.getRuleContext(ExpressionContext2.class, 0); }
    public OperandRuleContext getOwner()               { return this.getRuleContext(OperandRuleContext.class, 0); }
    /**
     * CaseContext children are counted separately from BlockItemsContext children, so indices
     * passed to getOperand and getParam never affect each other.
     */
    public List getOperandList()       { return this.getRuleContexts(CaseContext.class); }
    public CaseContext getOperand(int i)                { return this.getRuleContext(CaseContext.class,i); }

    public DeclContext(ParserRuleContext parent, int invokingState) { super(parent, invokingState); }
    public int getRuleIndex() { return 25; }
    public void enterRule(ParseTreeListener listener) { if ( listener instanceof Listener2) ((Listener2)listener).enterDecl(this); }
    public void exitRule(ParseTreeListener listener) { if ( listener instanceof Listener2) ((Listener2)listener).exitDecl(this); }
    /**
     * A RuleVisitor gets visitDecl; any other visitor walks the children with its default
     * aggregation.
     */
    public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
        if ( visitor instanceof RuleVisitor) return (T) ((RuleVisitor<? extends T>)visitor).visitDecl(this);
        else return visitor.visitChildren(this);
    }
}
