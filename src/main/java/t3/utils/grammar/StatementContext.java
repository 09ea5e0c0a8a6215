/*
 * Parse-tree node for rule index 24 with repeated ChildRuleContext and TokenPairRuleContext
 * children and single ExpressionContext2, ParameterListContext and BodyContext children. Repeated
 * kinds are read as a list or by position within that kind, and single kinds return the first
 * match or null. Dispatch reaches enterStatement, exitStatement and visitStatement only for
 * Listener2 and RuleVisitor.
 */
package t3.utils.grammar;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;

@SuppressWarnings("all")
public class StatementContext extends ParserRuleContext {
    public List getArgumentList() {return this.getRuleContexts(ChildRuleContext.class);}
    public ChildRuleContext getArgument(int i) {return this.getRuleContext(ChildRuleContext.class, i);}
    public ExpressionContext2 getTypeNode() {return this.getRuleContext(ExpressionContext2.class,0);}
    /**
     * An empty list, not null, means there is no TokenPairRuleContext child, and getValue(i)
     * returns null for any index at or past the list's size.
     */
    public List getValueList() {return this.getRuleContexts(TokenPairRuleContext.class);}
    public TokenPairRuleContext getValue(int i) {return this.getRuleContext(TokenPairRuleContext.class, i);}
    public ParameterListContext getInit() {return this.getRuleContext(ParameterListContext.class,0);}
    public BodyContext getName() {return this.getRuleContext(BodyContext.class,0);}

    public StatementContext(ParserRuleContext parent, int invokingState) {super(parent, invokingState);}
    public int getRuleIndex() {return 24;}
    @Override
    public void enterRule(ParseTreeListener listener) {if ( listener instanceof Listener2 ) ((Listener2)listener).enterStatement(this);}
    @Override
    public void exitRule(ParseTreeListener listener) {if ( listener instanceof Listener2 ) ((Listener2)listener).exitStatement(this);}
    @Override
    public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
        if ( visitor instanceof RuleVisitor ) return (T) ((RuleVisitor<? extends T>)visitor).visitStatement(this);
        else return visitor.visitChildren(this);
    }
}
