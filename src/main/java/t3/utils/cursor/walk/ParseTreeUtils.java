/*
 * Helpers that turn parse-tree nodes back into text and pull typed child lists out of call,
 * array-literal and object-literal expressions. getSourceText slices the original source by token
 * offsets. When those offsets cannot be used it falls back to toText, which rebuilds the text from
 * the tokens. The list helpers return empty lists instead of null when an optional child list is
 * absent.
 */
package t3.utils.cursor.walk;

import com.google.common.collect.Lists;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.RuleContext;
import org.antlr.v4.runtime.tree.ParseTree;
import org.antlr.v4.runtime.tree.TerminalNode;
import org.apache.commons.lang3.StringEscapeUtils;
import org.pmw.tinylog.Logger;

public class ParseTreeUtils
{
    /**
     * context.children must be non-null. The walk uses an explicit stack and pops from the end, so
     * siblings come out right to left; reversing the collected pieces at the end restores source
     * order. Pieces are joined with single spaces, so a(b) comes out as a ( b ).
     */
    public static String toText(ParserRuleContext context, boolean quoteStrings)
    {
        Deque nodeStack = new ArrayDeque();
        for(Iterator iterator = context.children.iterator(); iterator.hasNext();)
        {
            ParseTree child = (ParseTree)iterator.next();
            nodeStack.addLast(child);
        }

        List textBuilder = new ArrayList();
        do
        {
            if(nodeStack.isEmpty())
                break;
            ParseTree parseTree = (ParseTree)nodeStack.removeLast();
            if(parseTree == null)
                continue;
            if(parseTree instanceof UnaryMinusExpressionContext)
            {
                // A unary minus is emitted as one piece with no space after the sign, so - 5
                // becomes -5, and its operand is rendered without quoting.
                textBuilder.add((new StringBuilder()).append("-").append(toText(((UnaryMinusExpressionContext)parseTree).singleExpression(), false)).toString());
                continue;
            }
            if(parseTree instanceof NumericLiteralContext)
            {
                // A numeric literal is added as a single piece from getText, so its tokens are not
                // separated by spaces.
                textBuilder.add(parseTree.getText());
                continue;
            }
            if(parseTree instanceof TerminalNode)
            {
                TerminalNode terminalNode = (TerminalNode)parseTree;
                textBuilder.add(terminalNode.getSymbol().getText());
                continue;
            }
            if(parseTree instanceof FunctionExpressionContext)
            {
                // An embedded function is rendered recursively. With quoteStrings set, it is
                // escaped as an ECMAScript string and wrapped in double quotes, so it appears as
                // one string value.
                String string = toText((ParserRuleContext)parseTree, false);
                if(quoteStrings)
                    textBuilder.add((new StringBuilder()).append("\"").append(StringEscapeUtils.escapeEcmaScript(string)).append("\"").toString());
                else
                    textBuilder.add(string);
                continue;
            }
            if(parseTree instanceof ParserRuleContext)
            {
                ParserRuleContext prc = (ParserRuleContext)parseTree;
                if(prc.children == null)
                {
                    // A rule node with no children adds nothing to the output; it is only logged.
                    Logger.warn(prc.getText());
                    continue;
                }
                for(Iterator iterator1 = prc.children.iterator(); iterator1.hasNext();)
                {
                    ParseTree pt = (ParseTree)iterator1.next();
                    nodeStack.addLast(pt);
                }

                continue;
            }
            // Any other node type is logged and left out of the output.
            Logger.warn(parseTree.getText());
            continue;
        } while(true);
        String text = String.join(" ", Lists.reverse(textBuilder));
        Logger.debug((new StringBuilder()).append(context.getText()).append(" --> ").append(text).toString());
        return text;
    }

    public static String getSourceText(ParserRuleContext node, String source)
    {
        // Token start and stop indices are character offsets into the source, and both are
        // inclusive.
        int start = node.getStart().getStartIndex();
        int stop = node.getStop().getStopIndex();
        // Negative offsets, reversed offsets or a stop past the end of the source switch to
        // rebuilding the text, with embedded functions quoted.
        if(start < 0 || stop < 0 || stop < start || stop > source.length())
        {
            Logger.warn("Subindexing failed. Using contextToString()");
            return toText(node, true);
        } else
        {
            // One is added because stop is inclusive: start 3 and stop 7 give five characters.
            return source.substring(start, stop + 1);
        }
    }

    public static int getDepth(ParserRuleContext node)
    {
        // Counts the node itself and every ancestor, so a root node has depth 1; ShellVisitor
        // compares these counts with fixed depths.
        int depth = 0;
        for(; node != null; node = node.getParent())
            depth++;

        return depth;
    }

    public static List<SingleExpressionContext> getArguments(ArgumentsExpressionContext callContext)
    {
        // argumentList is null for an empty call such as f(), which gives an empty list.
        ArgumentListContext args = callContext.arguments().argumentList();
        return args != null ? args.singleExpression() : Collections.emptyList();
    }

    public static List<SingleExpressionContext> getSelectors(ArrayLiteralExpressionContext callContext)
    {
        // elementList is null for an empty array [], which gives an empty list.
        ElementListContext elements = callContext.arrayLiteral().elementList();
        return elements != null ? elements.singleExpression() : Collections.emptyList();
    }

    public static List getPropertyNodes(ObjectLiteralExpressionContext objectLiteral)
    {
        PropertyNameAndValueListContext propertyList = objectLiteral.objectLiteral().propertyNameAndValueList();
        if(propertyList == null)
            return Collections.emptyList();
        List<PropertyAssignmentContext> items = propertyList.propertyAssignment();
        // Getter and setter assignments are dropped, and only name: value assignments are kept, in
        // source order.
        return (List)items.stream().map(RuleContext::getRuleContext).filter(PropertyExpressionAssignmentContext.class::isInstance).map(PropertyExpressionAssignmentContext.class::cast).collect(Collectors.toList());
    }

    /**
     * A property's text runs from just after its child at index 1 (cast to a terminal) up to the
     * start of the next property, so it includes the value and the comma that follows. The last
     * property's text stops before the object literal's stop token, leaving out the closing brace.
     * For {a: 1, b: 2}, a gets " 1, " and b gets " 2".
     */
    public static List<PropertySource> getPropertySources(ObjectLiteralExpressionContext objectLiteral, String source)
    {
        PropertyNameAndValueListContext propertyList = objectLiteral.objectLiteral().propertyNameAndValueList();
        if(propertyList == null)
            return Collections.emptyList();
        List items = propertyList.propertyAssignment();
        List sources = new ArrayList(items.size());
        for(int i = 0; i < items.size(); i++)
        {
            PropertyAssignmentContext propertyDefinition = (PropertyAssignmentContext)items.get(i);
            RuleContext definitionContext = propertyDefinition.getRuleContext();
            if(!(definitionContext instanceof PropertyExpressionAssignmentContext))
            {
                // A skipped getter or setter still marks where the property before it ends,
                // because the end offset is taken from the next item in the list.
                Logger.warn("Getter / Setter properties ignored");
                continue;
            }
            PropertyExpressionAssignmentContext propertyContext = (PropertyExpressionAssignmentContext)definitionContext;
            boolean last = i + 1 >= items.size();
            String propertySource = source.substring(((TerminalNode)propertyContext.getChild(1)).getSymbol().getStopIndex() + 1, last ? objectLiteral.getStop().getStopIndex() : ((PropertyAssignmentContext)items.get(i + 1)).getStart().getStartIndex());
            sources.add(new PropertySource(propertyContext, propertySource));
        }

        return sources;
    }
}
