/*
 * Operand alternative that wraps a single inner operand, exposed through getExpr and dispatched to
 * the NotExpr callbacks.
 */
package t3.utils.grammar;

import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;

@SuppressWarnings("all")
public class NotExprContext extends OperandContext {
    public OperandContext getExpr()
    { return (OperandContext)this.getRuleContext(OperandContext.class,0); }
    /**
     * Takes over the parent, invoking state and start and stop tokens of an existing
     * OperandContext. getRuleIndex is inherited from OperandContext, because this class does not
     * override it.
     */
    public NotExprContext(OperandContext ctx) { this.copyFrom(ctx); }
    public void enterRule(ParseTreeListener listener) { if ( listener instanceof Listener2) ((Listener2)listener).enterNotExpr(this); }
    public void exitRule(ParseTreeListener listener) { if ( listener instanceof Listener2) ((Listener2)listener).exitNotExpr(this); }
    @Override
    public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
        if ( visitor instanceof RuleVisitor ) return (T) ((RuleVisitor<? extends T>)visitor).visitNotExpr(this);
        else return visitor.visitChildren(this);
    }
}
