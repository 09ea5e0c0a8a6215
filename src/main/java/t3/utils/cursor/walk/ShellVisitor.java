/*
 * Tree listener that records what top-level names refer to while a shell script is walked.
 * Variable declarations, assignments and function declarations each put a parse node into valueMap
 * under a name. Each of these handlers acts only at one exact tree depth. Helper methods later
 * look names up in the map to resolve identifiers, turn literal nodes into Java values and build
 * property maps from object literals. Call expressions found in expression sequences at the
 * call-list depth are passed to processCallExpression for subclasses, and error nodes are
 * collected as messages.
 */
package t3.utils.cursor.walk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.RuleContext;
import org.antlr.v4.runtime.tree.ErrorNode;
import org.antlr.v4.runtime.tree.TerminalNode;
import org.apache.commons.lang3.StringEscapeUtils;

/**
 * Listener that keeps track of variable declarations and assignments, so that identifiers
 * in expressions can be resolved to the expressions assigned to them.
 *
 */
/** @noinspection Guava, UnusedDeclaration*/
public class ShellVisitor extends  BaseListener
{
    protected final List errorMessages;

    protected final String source;

    /**
     * Maps a variable name, a function name or an assignment target's source text to a parse node.
     * When the assigned value is itself a known name, the entry holds that name's entry instead,
     * which may be null.
     */
    protected final Map valueMap;

    /**
     * Depths are counted as ParseTreeUtils.getDepth counts them, with the root at 1, and handlers
     * test for equality, so only that exact depth matches.
     */
    protected final int DEPTH_DECLARATION = 5;
    protected final int DEPTH_CALL_LIST = 6;
    protected final int DEPTH_ASSIGNMENT = 7;
    protected final int DEPTH_KEY = 4;

    public ShellVisitor(String source)
    {
        errorMessages = new ArrayList();
        valueMap = new HashMap();
        this.source = source;
    }

    @Override
    public void enterVariableStatement(VariableStatementContext declaration)
    {
        super.enterVariableStatement(declaration);
        // Only declarations at depth 5 are recorded.
        if(ParseTreeUtils.getDepth(declaration) != DEPTH_DECLARATION)
            return;
        List declarations = declaration.variableDeclarationList().variableDeclaration();
        for(Iterator iterator = declarations.iterator(); iterator.hasNext();)
        {
            VariableDeclarationContext name = (VariableDeclarationContext)iterator.next();
            String itemId = tokenText(name.Identifier());
            // A declaration without an initialiser, such as var x;, is not recorded at all.
            if(name.initialiser() == null)
                continue;
            SingleExpressionContext expressionCtx = name.initialiser().singleExpression();
            // var b = a copies a's current entry, so b refers to the same node, and if a is
            // unknown b maps to null. Any other initialiser is stored as a node to be evaluated
            // later.
            if(expressionCtx.getRuleContext() instanceof IdentifierExpressionContext)
            {
                IdentifierExpressionContext instanceCtx = (IdentifierExpressionContext)expressionCtx.getRuleContext();
                valueMap.put(itemId, valueMap.get(tokenText(instanceCtx.Identifier())));
            } else
            {
                valueMap.put(itemId, expressionCtx);
            }
        }

    }

    @Override
    public void enterAssignmentExpression(AssignmentExpressionContext exprStmtCtx)
    {
        super.enterAssignmentExpression(exprStmtCtx);
        if(ParseTreeUtils.getDepth(exprStmtCtx) == DEPTH_ASSIGNMENT)
        {
            // Child 0 is the assignment target and child 1 the assigned expression. Because the
            // key is the target's source text, a member target such as x.y is stored under "x.y".
            String name = ParseTreeUtils.getSourceText(exprStmtCtx.singleExpression(0), source);
            SingleExpressionContext left = exprStmtCtx.singleExpression(1);
            String leftSource = ParseTreeUtils.getSourceText(left, source);
            // If the assigned expression's text is already a key, its entry is copied, so x = y
            // refers to the same node as y.
            if(valueMap.containsKey(leftSource))
                valueMap.put(name, valueMap.get(leftSource));
            else
                valueMap.put(name, left);
        }
    }

    @Override
    public void enterFunctionDeclaration(FunctionDeclarationContext ctx)
    {
        super.enterFunctionDeclaration(ctx);
        // Function declarations at depth 4 are stored under their name, with the declaration node
        // as the value.
        if(ParseTreeUtils.getDepth(ctx) == DEPTH_KEY)
            valueMap.put(ctx.Identifier().getText(), ctx);
    }

    /**
     * Hook called once for each call expression found in a depth-6 expression sequence; this class
     * does nothing with it.
     */
    protected void processCallExpression(ArgumentsExpressionContext expressionCtx)
    {
    }

    protected Object getValue(ParserRuleContext expressionCtx)
    {
        // A null node gives an empty string, not null.
        if(expressionCtx == null)
            return "";
        // The text comes from the original source, so a string literal keeps its quotes.
        String text = ParseTreeUtils.getSourceText(expressionCtx, source);
        if(expressionCtx instanceof LiteralExpressionContext)
        {
            LiteralExpressionContext qualContext = (LiteralExpressionContext)expressionCtx;
            LiteralContext literalCtx = qualContext.literal();
            // A number is tried as an int first and then as a double. 42 gives Integer 42, and
            // 3000000000 is too large for int and gives Double 3.0E9; text that neither parse
            // accepts is returned as it is.
            if(literalCtx.numericLiteral() != null)
                try
                {
                    return Integer.valueOf(Integer.parseInt(text));
                }
                catch(NumberFormatException e)
                {
                    try
                    {
                        return Double.valueOf(Double.parseDouble(text));
                    }
                    catch(NumberFormatException e1)
                    {
                        return text;
                    }
                }
            // A boolean literal gives a Boolean and a null literal gives Java null; any other
            // literal, such as a string, falls through to its source text.
            if(literalCtx.BooleanLiteral() != null)
                return Boolean.valueOf(Boolean.parseBoolean(text));
            if(literalCtx.NullLiteral() != null)
                return null;
        }
        return text;
    }

    protected ParsedMap toParsedMap(Map map)
    {
        // Parse nodes are turned into values with getValue, nested maps are converted recursively,
        // and any other value is put in unchanged.
        ParsedMap converted = new ParsedMap(map.size());
        map.forEach((k, v) ->
        {
            Object cv;
            if(v instanceof ParserRuleContext)
                cv = getValue((ParserRuleContext)v);
            else
            if(v instanceof Map)
                cv = toParsedMap((Map)v);
            else
                cv = v;
            converted.put(k, cv);
        });
        return converted;
    }

    protected static String unquote(Object token)
    {
        if(token == null)
            return "";
        String name = token.toString();
        // Removes one matching pair of double or single quotes and then unescapes ECMAScript
        // escapes, so 'a\'b' becomes a'b; text without surrounding quotes is returned unchanged.
        if(name.startsWith("\"") && name.endsWith("\"") || name.startsWith("'") && name.endsWith("'"))
        {
            String substring = name.substring(1, name.length() - 1);
            name = StringEscapeUtils.unescapeEcmaScript(substring);
        }
        return name;
    }

    /**
     * Property names come from getValue on the name node, so a quoted name keeps its quotes.
     * Object-literal values become nested maps. Getters and setters are skipped.
     */
    protected Map getPropertyMap(ObjectLiteralExpressionContext objectLiteral)
    {
        PropertyNameAndValueListContext propertyList = objectLiteral.objectLiteral().propertyNameAndValueList();
        if(propertyList == null)
            return Collections.emptyMap();
        Map propertyMap = new HashMap();
        List items = propertyList.propertyAssignment();
        for(Iterator iterator = items.iterator(); iterator.hasNext();)
        {
            PropertyAssignmentContext item = (PropertyAssignmentContext)iterator.next();
            RuleContext definitionContext = item.getRuleContext();
            if(definitionContext instanceof PropertyExpressionAssignmentContext)
            {
                PropertyExpressionAssignmentContext propertyDefinition = (PropertyExpressionAssignmentContext)definitionContext;
                // Concatenating an empty string turns the name into a String key.
                String name = getValue(propertyDefinition.propertyName()) + "";
                if(propertyDefinition.singleExpression().getRuleContext() instanceof ObjectLiteralExpressionContext)
                {
                    propertyMap.put(name, getPropertyMap((ObjectLiteralExpressionContext)propertyDefinition.singleExpression().getRuleContext()));
                    continue;
                }
                Object value = null;
                SingleExpressionContext ctx = propertyDefinition.singleExpression();
                // An identifier value is replaced by the node bound to it; an unbound identifier,
                // or one bound to null, keeps its own expression node.
                if(ctx instanceof IdentifierExpressionContext)
                {
                    String varName = ((IdentifierExpressionContext)ctx).Identifier().getText();
                    value = valueMap.get(varName);
                }
                if(value == null)
                    value = propertyDefinition.singleExpression();
                // If a name appears more than once, the last value wins.
                propertyMap.put(name, value);
            }
        }

        return propertyMap;
    }

    @Override
    public void enterExpressionSequence(ExpressionSequenceContext presetExprContext)
    {
        super.enterExpressionSequence(presetExprContext);
        // Only expression sequences at depth 6 are scanned, and only arguments that are themselves
        // call expressions reach the hook.
        if(ParseTreeUtils.getDepth(presetExprContext) != DEPTH_CALL_LIST)
            return;
        List args = presetExprContext.singleExpression();
        for(Iterator iterator = args.iterator(); iterator.hasNext();)
        {
            SingleExpressionContext arg = (SingleExpressionContext)iterator.next();
            if(arg.getRuleContext() instanceof ArgumentsExpressionContext)
                processCallExpression((ArgumentsExpressionContext)arg.getRuleContext());
        }

    }

    /**
     * An identifier argument is replaced by the node bound to its name, if there is one; any other
     * argument, or an unbound name, is returned unchanged.
     */
    protected ParserRuleContext resolveNode(SingleExpressionContext arg)
    {
        if(arg.getRuleContext() instanceof IdentifierExpressionContext)
        {
            ParserRuleContext resolved = resolveContext(arg.getText());
            if(resolved != null)
                return resolved;
        }
        return arg;
    }

    protected ParserRuleContext resolveContext(String itemId)
    {
        // A parenthesized value is unwrapped to its inner sequence, and a one-element sequence to
        // that element, so var q = ({a: 1}) resolves to the object literal. A sequence with
        // several elements is returned as the sequence.
        ParserRuleContext resolved = (ParserRuleContext)valueMap.get(itemId);
        if(resolved != null)
        {
            if(resolved instanceof ParenthesizedExpressionContext)
                resolved = ((ParenthesizedExpressionContext)resolved).expressionSequence();
            if(resolved instanceof ExpressionSequenceContext)
            {
                List args = ((ExpressionSequenceContext)resolved).singleExpression();
                if(args.size() == 1)
                    return (ParserRuleContext)args.get(0);
            }
            return resolved;
        } else
        {
            return null;
        }
    }

    /**
     * Finds the collection name in a call of the form db.name.method(...), db['name'].method(...)
     * or db.getCollection(arg).method(...), where method must equal methodName. Returns null if
     * the call matches none of these forms.
     */
    protected Object extractArgument(ArgumentsExpressionContext exprStmtContext, String methodName)
    {
        Object token = null;
        SingleExpressionContext parent = exprStmtContext.singleExpression();
        if(parent.getRuleContext() instanceof MemberDotExpressionContext)
        {
            MemberDotExpressionContext prop = (MemberDotExpressionContext)parent.getRuleContext();
            if(prop.identifierName().getText().equals(methodName))
            {
                SingleExpressionContext root = prop.singleExpression();
                if(root instanceof MemberDotExpressionContext)
                {
                    MemberDotExpressionContext child = (MemberDotExpressionContext)root;
                    // The match is on exact text, so the root must be the bare identifier db.
                    if(child.singleExpression().getText().equals("db"))
                        token = getValue(child.identifierName());
                } else
                if(root instanceof MemberIndexExpressionContext)
                {
                    MemberIndexExpressionContext call = (MemberIndexExpressionContext)root;
                    // Only a literal in the first index position is accepted, and its quotes are
                    // stripped.
                    if(call.singleExpression().getText().equals("db") && (call.expressionSequence().singleExpression(0) instanceof LiteralExpressionContext))
                        token = unquote(call.expressionSequence().singleExpression(0).getText());
                } else
                if(root instanceof ArgumentsExpressionContext)
                {
                    ArgumentsExpressionContext call = (ArgumentsExpressionContext)root;
                    if(call.singleExpression().getText().equals("db.getCollection"))
                    {
                        // The first argument may be a variable: it is resolved through valueMap,
                        // turned into a value with getValue and then unquoted. For example, if
                        // name is bound to the literal 'users', db.getCollection(name) gives
                        // users.
                        SingleExpressionContext arg = call.arguments().argumentList().singleExpression(0);
                        token = getValue(resolveNode(arg));
                        token = unquote(token);
                    }
                }
            }
        }
        return token;
    }

    protected static String tokenText(TerminalNode leftNode)
    {
        return leftNode.getSymbol().getText();
    }

    @Override
    public void visitErrorNode(ErrorNode node)
    {
        // Messages have the form token text, then " line: 3 pos: 7", where ANTLR counts the line
        // from 1 and the position within the line from 0.
        String s = (new StringBuilder()).append(node.getSymbol().getText()).append(" line: ").append(node.getSymbol().getLine()).append(" pos: ").append(node.getSymbol().getCharPositionInLine()).toString();
        errorMessages.add(s);
    }

    public List getErrorMessages()
    {
        // Returns the list itself, not a copy, so callers see later additions and can change it.
        return errorMessages;
    }
}
