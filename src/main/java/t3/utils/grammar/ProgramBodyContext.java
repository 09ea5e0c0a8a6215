/*
 * Parse-tree node for rule index 57 that holds three independent sequences of children:
 * ExpressionContext, ModifierContext and FieldAccessContext nodes. Each list getter returns all
 * children of one class in order, and each indexed getter picks the i-th child of that class
 * alone. The three indices are therefore unrelated to one another and to the overall child
 * position.
 */
package t3.utils.grammar;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;

@SuppressWarnings("all")
public class ProgramBodyContext extends ParserRuleContext {
    public List getMemberList()        { return this.getRuleContexts(ExpressionContext.class); }
    /**
     * With children [m0, s0, m1], where s0 is a ModifierContext, getMember(1) is m1 while
     * getStatement(1) is null.
     */
    public ExpressionContext getMember(int i)         { return this.getRuleContext(ExpressionContext.class,i); }
    public List getStatementList()        { return this.getRuleContexts(ModifierContext.class); }
    public ModifierContext getStatement(int i)         { return this.getRuleContext(ModifierContext.class,i); }
    public List getBlockList()     { return this.getRuleContexts(FieldAccessContext.class); }
    public FieldAccessContext getBlock(int i)           { return this.getRuleContext(FieldAccessContext.class,i); }

    public ProgramBodyContext(ParserRuleContext parent, int invokingState) { super(parent, invokingState); }
    public int getRuleIndex() { return 57; }
    public void enterRule(ParseTreeListener listener) { if ( listener instanceof Listener2) ((Listener2)listener).enterProgramBody(this); }
    public void exitRule(ParseTreeListener listener) { if ( listener instanceof Listener2) ((Listener2)listener).exitProgramBody(this); }
    @Override
    public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
        if ( visitor instanceof RuleVisitor) return (T) ((RuleVisitor<? extends T>)visitor).visitProgramBody(this);
        else return visitor.visitChildren(this);
    }
}
