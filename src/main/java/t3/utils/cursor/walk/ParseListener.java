/*
 * Tree listener that writes into a QueryParser's package-visible fields while a function
 * expression is walked. It records the parameter names, the function's name and the first syntax
 * error. QueryParser must set up errors and errorLine before the walk, because this listener adds
 * to and compares against them.
 */
package t3.utils.cursor.walk;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.antlr.v4.runtime.tree.ErrorNode;
import org.antlr.v4.runtime.tree.TerminalNode;

public class ParseListener extends BaseListener
{
    final QueryParser queryParser;

    protected ParseListener(QueryParser queryParser)
    {
        super();
        this.queryParser = queryParser;
    }

    @Override
    public void enterFunctionExpression(FunctionExpressionContext dbContext)
    {
        // Only the first function expression entered sets the fields; nested function expressions
        // entered later leave them as they are, because the list is already non-null.
        if(queryParser.fields == null)
        {
            queryParser.fields = new ArrayList();
            FormalParameterListContext parameterList = dbContext.formalParameterList();
            if(parameterList != null)
            {
                // Parameter names are added in declaration order, and a function with no parameter
                // list gets an empty list rather than null.
                List parameters = parameterList.Identifier();
                for(Iterator iterator = parameters.iterator(); iterator.hasNext();)
                {
                    TerminalNode parameter = (TerminalNode)iterator.next();
                    String name = parameter.getSymbol().getText();
                    queryParser.fields.add(name);
                }

            }
        }
        if(queryParser.collectionName == null)
        {
            TerminalNode node = dbContext.Identifier();
            if(node != null)
                queryParser.collectionName = node.getSymbol().getText();
            else
                queryParser.collectionName = "";
        }
    }

    @Override
    public void visitErrorNode(ErrorNode errorNode)
    {
        // Every error node marks the query invalid, but only the first adds a message, because
        // errorLine starts at -1 and is set right after.
        queryParser.valid = false;
        int line = errorNode.getSymbol().getLine();
        if(queryParser.errorLine < 0)
        {
            int charpos = errorNode.getSymbol().getCharPositionInLine();
            queryParser.errors.add((new StringBuilder()).append("syntax error on line ").append(line).append(" near character ").append(charpos).append(": ").append(errorNode.getText()).toString());
            queryParser.errorLine = line;
        }
    }
}
