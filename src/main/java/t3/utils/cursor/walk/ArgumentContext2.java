/*
 * Parse-tree node for grammar rule index 17 that gives typed access to its token of type 75 and to
 * an optional expression-sequence child and an optional statement child. Listener callbacks reach
 * only ImportViewer implementations. Visitor dispatch reaches only ParserVisitor implementations,
 * and any other visitor just visits this node's children.
 */
package t3.utils.cursor.walk;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

public class ArgumentContext2 extends ParserRuleContext
{

    public TerminalNode getTerminalNode()
    {
        // Index 0 selects the first child token of this type; getToken returns null when there is
        // none.
        return getToken(75, 0);
    }

    public ExpressionSequenceContext getExpressionSequence()
    {
        // Returns null when this node has no expression-sequence child; the same holds for the
        // statement child below.
        return (ExpressionSequenceContext)getRuleContext(ExpressionSequenceContext.class, 0);
    }

    public StatementContext getStatement()
    {
        return (StatementContext)getRuleContext(StatementContext.class, 0);
    }

    public ArgumentContext2(ParserRuleContext parent, int invokingState)
    {
        super(parent, invokingState);
    }

    public int getRuleIndex()
    {
        return 17;
    }

    public void enterRule(ParseTreeListener listener)
    {
        // Any other listener type is ignored, so a generic listener gets no enter or exit callback
        // for this node.
        if(listener instanceof ImportViewer)
            ((ImportViewer)listener).enterArgumentContext2(this);
    }

    public void exitRule(ParseTreeListener listener)
    {
        if(listener instanceof ImportViewer)
            ((ImportViewer)listener).exitArgumentContext2(this);
    }

    public Object accept(ParseTreeVisitor visitor)
    {
        if(visitor instanceof ParserVisitor)
            return ((ParserVisitor)visitor).visitArgumentContext2(this);
        else
            return visitor.visitChildren(this);
    }
}
