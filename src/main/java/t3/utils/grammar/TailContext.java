/*
 * Parse-tree node for rule index 88 that may itself hold another TailContext, so tails can nest
 * into a chain inside the tree.
 */
package t3.utils.grammar;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

@SuppressWarnings("all")
public class TailContext extends ParserRuleContext {
    public TerminalNode getDotToken()
    { return this.getToken(152, 0); }
    public QualifierContext getIdentifier()
    { return (QualifierContext)this.getRuleContext(QualifierContext.class,0); }
    /**
     * Returns the first nested TailContext or null. Calling getTail repeatedly until it returns
     * null walks the whole chain; for example, three nested tails give two non-null steps from the
     * outermost one.
     */
    public TailContext getTail()
    { return (TailContext)this.getRuleContext(TailContext.class,0); }

    public TailContext(ParserRuleContext parent, int invokingState) { super(parent, invokingState); }
    public int getRuleIndex() { return 88; }
    public void enterRule(ParseTreeListener listener) { if ( listener instanceof Listener2 ) ((Listener2)listener).enterTail(this); }
    public void exitRule(ParseTreeListener listener) { if ( listener instanceof Listener2 ) ((Listener2)listener).exitTail(this); }
    @Override
    public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
        if ( visitor instanceof RuleVisitor ) return (T) ((RuleVisitor<? extends T>)visitor).visitTail(this);
        else return visitor.visitChildren(this);
    }
}
