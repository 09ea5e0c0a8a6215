/*
 * Parses the source as a single expression. If that expression is a function expression, it walks
 * it with ParseListener to record the function's name, its parameter names and the first syntax
 * error. All the work is done in the constructor; the getters only report the results, and the
 * lists come back as copies.
 */
package t3.utils.cursor.walk;

import java.util.ArrayList;
import java.util.List;

import org.antlr.v4.runtime.tree.ParseTreeWalker;

/**
 * Extract the name and the parameter names of a function expression.
 *
 */
public class QueryParser
{
    protected final String code;
    protected String collectionName;
    /**
     * Stays null when the expression is not a function expression, so getFields must only be
     * called when the source was a function expression.
     */
    protected List fields;

    protected boolean valid;
    protected List errors;
    /**
     * Holds -1 until ParseListener records the first error node.
     */
    protected int errorLine;

    public QueryParser(String source)
    {
        this.code = source;
        this.collectionName = null;
        fields = null;
        valid = true;
        errors = new ArrayList();
        errorLine = -1;
        ScriptParser parser = (new ScriptSource(this.code)).createParser();
        SingleExpressionContext expression = parser.singleExpression();
        if(!(expression instanceof FunctionExpressionContext))
        {
            valid = false;
            errors.add("Not a function expression");
            return;
        }
        ParseTreeWalker.DEFAULT.walk(new ParseListener(this), expression);
        // Syntax errors the parser reports without leaving an error node in the tree still make
        // the query invalid, but they add no message.
        if(parser.getNumberOfSyntaxErrors() > 0)
            valid = false;
    }

    public boolean isValid()
    {
        return valid;
    }

    public List getFields()
    {
        return new ArrayList(fields);
    }

    public String getCollectionName()
    {
        return collectionName;
    }

    public String getCode()
    {
        return code;
    }

    public List getErrors()
    {
        return new ArrayList(errors);
    }
}
