/*
 * Parse-tree node that holds a sequence of OperandContext children, read either as a whole list or
 * by position.
 */
package t3.utils.grammar;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;

@SuppressWarnings("all")
public class BlockItemsContext extends ParserRuleContext {

    public List<OperandContext> getExprList() {return this.getRuleContexts(OperandContext.class);}
    /**
     * The index counts only OperandContext children and skips terminals: with children [a, ',',
     * b], getExpr(1) returns b and getExpr(2) returns null.
     */
    public OperandContext getExpr(int i) {return this.getRuleContext(OperandContext.class, i);}

    public BlockItemsContext(ParserRuleContext parent, int invokingState) {super(parent, invokingState);}
    public int getRuleIndex() {return 42;}
    @Override
    public void enterRule(ParseTreeListener listener) {if (listener instanceof Listener2) ((Listener2)listener).enterBlockItems(this);}
    @Override
    public void exitRule(ParseTreeListener listener) {if (listener instanceof Listener2) ((Listener2)listener).exitBlockItems(this);}
    @Override
    public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
        // A visitor that is not a RuleVisitor falls back to visitChildren, so its result comes
        // from the children alone.
        if (visitor instanceof RuleVisitor) return (T) ((RuleVisitor<? extends T>)visitor).visitBlockItems(this);
        else return visitor.visitChildren(this);
    }
}
