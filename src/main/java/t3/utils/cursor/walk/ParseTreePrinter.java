/*
 * Parses a script and renders its parse tree as indented text, one node per line. A rule node is
 * shown by its class name with Context removed and the first letter lowercased. A terminal node is
 * shown by its token text.
 */
package t3.utils.cursor.walk;

import java.util.ArrayList;
import java.util.List;

import org.antlr.v4.runtime.tree.ParseTree;

public final class ParseTreePrinter
{
    public static String print(String script)
    {
        ScriptParser parser = new ScriptSource(script).createParser();
        ProgramContext tree = parser.program();
        StringBuilder sb = new StringBuilder();
        printTree(tree, sb);
        return sb.toString();
    }

    /**
     * Iterative depth-first walk. Each entry of istack is the list of siblings still to be printed
     * at one open level. The top list is consumed from the front, and a list that has become empty
     * is popped.
     */
    private static void printTree(ParseTree tree, StringBuilder sb)
    {
        List nstack = new ArrayList();
        nstack.add(tree);
        List istack = new ArrayList();
        istack.add(nstack);
        do
        {
            if(istack.isEmpty())
                break;
            List nl = (List)istack.get(istack.size() - 1);
            if(nl.isEmpty())
            {
                istack.remove(istack.size() - 1);
                continue;
            }
            ParseTree child = (ParseTree)nl.remove(0);
            String nodeName = child.getClass().getSimpleName().replace("Context", "");
            nodeName = Character.toLowerCase(nodeName.charAt(0)) + nodeName.substring(1);
            String indent = "";
            // Each ancestor level adds a bar if it still has siblings to print and blanks if not,
            // so branches that are finished stop drawing lines. For example, with the root level
            // used up and level 1 having one sibling left, the indent is three spaces followed by
            // "|  ".
            for(int i = 0; i < istack.size() - 1; i++)
                indent = (new StringBuilder()).append(indent).append(((List)istack.get(i)).size() <= 0 ? "   " : "|  ").toString();

            // The child has already been removed from nl, so an empty nl means it was the last
            // child and gets "'- ". TerminalNodeImpl becomes terminalNodeImpl, so terminals print
            // their token text instead of a class name.
            sb.append(indent).append(nl.isEmpty() ? "'- " : "|- ").append(nodeName.startsWith("terminal") ? child.getText() : nodeName).append("\n");
            if(child.getChildCount() > 0)
            {
                List nl2 = new ArrayList();
                for(int i = 0; i < child.getChildCount(); i++)
                    nl2.add(child.getChild(i));

                // The children are pushed as a new level, so they are printed before any of the
                // remaining siblings.
                istack.add(nl2);
            }
        } while(true);
    }
}
