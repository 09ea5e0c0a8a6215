/*
 * Parse-tree node for rule index 79 with one optional LiteralContext child, dispatched to the
 * enterReturn3, exitReturn3 and visitReturn3 callbacks.
 */
package t3.utils.grammar;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;

public class ReturnContext3 extends ParserRuleContext {
    /**
     * Returns null when no LiteralContext child is present.
     */
    public LiteralContext getExpr()
    {return this.getRuleContext(LiteralContext.class, 0);}

    public ReturnContext3(ParserRuleContext parent, int invokingState) {
        super(parent, invokingState);
    }
    @Override
    public int getRuleIndex() {return 79;}
    @Override
    public void enterRule(ParseTreeListener listener) {if ( listener instanceof Listener2) ((Listener2)listener).enterReturn3(this);}
    @Override
    public void exitRule(ParseTreeListener listener) {if ( listener instanceof Listener2) ((Listener2)listener).exitReturn3(this);}
    @Override
    public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
        // Any visitor that is not a RuleVisitor gets the default visitChildren result instead of a
        // Return3 callback.
        if ( visitor instanceof RuleVisitor) return (T) ((RuleVisitor<? extends T>)visitor).visitReturn3(this);
        else return visitor.visitChildren(this);
    }
}
