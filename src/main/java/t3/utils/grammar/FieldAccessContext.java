/*
 * Parse-tree node for rule index 59 with two single tokens, one OperandContext child and any
 * number of CaseContext children. It is dispatched to the FieldAccess callbacks of Listener2 and
 * RuleVisitor.
 */
package t3.utils.grammar;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

@SuppressWarnings("all")
public class FieldAccessContext extends ParserRuleContext {
    public TerminalNode getDotToken()
    { return this.getToken(108, 0); }
    /**
     * Returns the first OperandContext child or null. The lookup uses instanceof, so a child of an
     * OperandContext subclass such as AndListContext also matches.
     */
    public OperandContext getExpr()
    { return this.getRuleContext(OperandContext.class,0); }
    public TerminalNode getFieldToken()
    { return this.getToken(141, 0); }
    public List getOperandList()
    { return this.getRuleContexts(CaseContext.class); }
    /**
     * Index i counts CaseContext children only, and an index out of range yields null.
     */
    public CaseContext getOperand(int i)
    { return (CaseContext)this.getRuleContext(CaseContext.class,i); }

    public FieldAccessContext(ParserRuleContext parent, int invokingState) { super(parent, invokingState); }
    public int getRuleIndex() { return 59; }
    public void enterRule(ParseTreeListener listener) { if ( listener instanceof Listener2) ((Listener2)listener).enterFieldAccess(this); }
    public void exitRule(ParseTreeListener listener) { if ( listener instanceof Listener2) ((Listener2)listener).exitFieldAccess(this); }
    @Override
    public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
        if ( visitor instanceof RuleVisitor) return (T) ((RuleVisitor<? extends T>)visitor).visitFieldAccess(this);
        else return visitor.visitChildren(this);
    }
}
