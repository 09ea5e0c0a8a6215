/*
 * Parse-tree node for rule index 70 with one optional LiteralContext child, routed to enterThrow,
 * exitThrow and visitThrow.
 */
package t3.utils.grammar;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;

public class ThrowContext extends ParserRuleContext {
    public LiteralContext getExpr() {
        return this.getRuleContext(LiteralContext.class, 0);
    }

    public ThrowContext(ParserRuleContext parent, int invokingState) {
        super(parent, invokingState);
    }
    /**
     * Fixed index that identifies this rule; it differs from the index of every other node type
     * here.
     */
    public int getRuleIndex() { return 70; }
    public void enterRule(ParseTreeListener listener) {if ( listener instanceof Listener2) ((Listener2)listener).enterThrow(this);}
    public void exitRule(ParseTreeListener listener) {if ( listener instanceof Listener2) ((Listener2)listener).exitThrow(this);}
    /**
     * Other visitor types fall through to visitChildren, which visits every child in order.
     */
    public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
        if ( visitor instanceof RuleVisitor) return ((RuleVisitor<? extends T>)visitor).visitThrow(this);
        else return visitor.visitChildren(this);
    }
}
