/*
 * Parse-tree node with at most one LiteralContext child of interest, dispatched to the Break
 * callbacks of Listener2 and RuleVisitor.
 */
package t3.utils.grammar;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;

public class BreakContext extends ParserRuleContext {
    /**
     * Returns the first LiteralContext child, or null if the parsed input had none.
     */
    public LiteralContext getExpr() {
        return this.getRuleContext(LiteralContext.class, 0);
    }

    public BreakContext(ParserRuleContext parent, int invokingState) {
        super(parent, invokingState);
    }
    public int getRuleIndex() {return 80;}
    /**
     * A listener of any other type receives no callback for this node.
     */
    public void enterRule(ParseTreeListener listener) {if (listener instanceof Listener2) ((Listener2)listener).enterBreak(this);}
    public void exitRule(ParseTreeListener listener) {if (listener instanceof Listener2) ((Listener2)listener).exitBreak(this);}
    public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
        if (visitor instanceof RuleVisitor) return ((RuleVisitor<? extends T>)visitor).visitBreak(this);
        else return visitor.visitChildren(this);
    }
}
