/*
 * Represents one alternative of the operand rule as a parse-tree node, with typed access to its
 * operand children and to single tokens picked out by fixed token type. Tree walkers reach it
 * through enterRule and exitRule, and visitors reach it through accept. The specific AndList
 * callbacks run only when the listener is a Listener2 or the visitor is a RuleVisitor.
 */
package t3.utils.grammar;

import java.util.List;

import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

@SuppressWarnings("all")
public class AndListContext extends OperandContext {
    /**
     * Raw list of every OperandContext child in child order, which is empty rather than null when
     * there are none.
     */
    public List getExprList()
    { return this.getRuleContexts(OperandContext.class); }
    public OperandContext getExpr(int i)
    { return getRuleContext(OperandContext.class, i); }
    public TerminalNode getAndToken()
    { return this.getToken(98, 0); }
    public TerminalNode getOrToken()
    { return this.getToken(78, 0); }
    public TerminalNode getXorToken()
    { return this.getToken(119, 0); }
    public TerminalNode getNotToken()
    { return this.getToken(100, 0); }
    public TerminalNode getCloseParen()
    { return this.getToken(103, 0); }
    public TerminalNode getSemiToken()
    { return this.getToken(68, 0); }

    public AndListContext(OperandContext ctx) { this.copyFrom(ctx); }
    public void enterRule(ParseTreeListener listener) { if ( listener instanceof Listener2 ) ((Listener2)listener).enterAndList(this); }
    public void exitRule(ParseTreeListener listener) { if ( listener instanceof Listener2 ) ((Listener2)listener).exitAndList(this); }
    @Override
    public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
        if ( visitor instanceof RuleVisitor ) return ((RuleVisitor<? extends T>)visitor).visitAndList(this);
        else return visitor.visitChildren(this);
    }
}
