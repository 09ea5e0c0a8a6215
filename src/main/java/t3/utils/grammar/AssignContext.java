/*
 * Parse-tree node for rule index 46 that exposes one CaseContext target, one AssignValueContext
 * value and four single tokens looked up by type. Listener and visitor dispatch reaches the Assign
 * callbacks only for Listener2 and RuleVisitor, and any other visitor just visits the children.
 */
package t3.utils.grammar;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

@SuppressWarnings("all")
public class AssignContext extends ParserRuleContext {
    public CaseContext getTarget()
    {return this.getRuleContext(CaseContext.class,0);}
    /**
     * Each token getter returns the first child terminal of that type, or null when the matched
     * input did not contain one.
     */
    public TerminalNode getMinusToken()
    { return this.getToken(46, 0); }
    public AssignValueContext getValue()
    {return this.getRuleContext(AssignValueContext.class,0);}
    public TerminalNode getEqualToken()
    { return this.getToken(35, 0); }
    public TerminalNode getBangToken()
    { return this.getToken(61, 0); }

    public AssignContext(ParserRuleContext parent, int invokingState) {
        super(parent, invokingState);
    }
    public int getRuleIndex() {return 46;}
    @Override
    public void enterRule(ParseTreeListener listener) {if ( listener instanceof Listener2) ((Listener2)listener).enterAssign(this);}
    @Override
    public void exitRule(ParseTreeListener listener) {if ( listener instanceof Listener2) ((Listener2)listener).exitAssign(this);}
    @Override
    public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
        if ( visitor instanceof RuleVisitor) return (T) ((RuleVisitor<? extends T>)visitor).visitAssign(this);
        else return visitor.visitChildren(this);
    }
}
