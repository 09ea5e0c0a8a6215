/*
 * Operand alternative holding an optional EmptyStatementContext, an inner OperandContext and a
 * token of type 103. It is routed to enterParenExpr, exitParenExpr and visitParenExpr.
 */
package t3.utils.grammar;

import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

@SuppressWarnings("all")
public class ParenExprContext extends OperandContext {
    public EmptyStatementContext getDeclNode()
    { return (EmptyStatementContext)this.getRuleContext(EmptyStatementContext.class,0); }
    /**
     * Because the lookup goes by instanceof, a nested ParenExprContext, AndListContext or
     * NotExprContext child is also returned here.
     */
    public OperandContext getExpr()
    { return (OperandContext)this.getRuleContext(OperandContext.class,0); }
    public TerminalNode getCloseParen()
    { return this.getToken(103, 0); }
    /**
     * Copies its position and parent from the given operand node instead of taking a parent and
     * invoking state directly.
     */
    public ParenExprContext(OperandContext ctx) { this.copyFrom(ctx); }
    public void enterRule(ParseTreeListener listener) { if ( listener instanceof Listener2) ((Listener2)listener).enterParenExpr(this); }
    public void exitRule(ParseTreeListener listener) { if ( listener instanceof Listener2) ((Listener2)listener).exitParenExpr(this); }
    @Override
    public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
        if ( visitor instanceof RuleVisitor ) return (T) ((RuleVisitor<? extends T>)visitor).visitParenExpr(this);
        else return visitor.visitChildren(this);
    }
}
