/*
 * Tracks the state of generated source text: an indent stack, the current line number and column,
 * text queued for the end of the current line, and sets of namespaces and file references gathered
 * while writing. append splits text on newline characters and sends each break through
 * writeNewLine. writeNewLine flushes queued text, then writes the platform line separator and the
 * current indent, so the line count stays accurate however text arrives.
 */
package t3.utils.export;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;
import java.util.Stack;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;

import t3.utils.json.format.GeneratorConfig;

public class CodeWriter extends GeneratorConfig
{
    // new line

    @Override
    public String getNewLine()
    {
        // %n yields the platform line separator, so output uses CRLF on Windows and LF elsewhere.
        return String.format("%n");
    }

    // indentation

    @Override
    public String getIndent()
    {
        return StringUtils.repeat(" ", currentIndentLevel());
    }

    /**
     * Each entry is an absolute column width: indent pushes the top plus 4 and pushColumn pushes
     * the current column, so outdent returns to whatever the previous entry was. Calls must be
     * balanced, since popping an empty Stack throws.
     */
    private Stack indentStack = new Stack();

    @Override
    public void indent()
    {
        indentStack.push(currentIndentLevel() + 4);
    }

    @Override
    public void outdent()
    {
        indentStack.pop();
    }

    public void pushColumn()
    {
        indentStack.push(column);
    }

    private int currentIndentLevel()
    {
        return indentStack.empty() ? 0 : (Integer)indentStack.peek();
    }

    // writer

    private int lineNumber = 1;
    private int column = 0;

    @Override
    public void append(StringBuilder stringBuilder, String text)
    {
        // handle new lines

        int start = 0;

        // Only the text after the last newline adds to column; for a\nbc, a is appended, the break
        // resets column to the indent width, and bc then adds 2.
        for (int index = 0; index < text.length(); index++)
        {
            if (text.charAt(index) == '\n')
            {
                stringBuilder.append(text.substring(start, index));
                writeNewLine(stringBuilder);
                start = index+1;
            }
        }

        if (start < text.length())
        {
            stringBuilder.append(text.substring(start));

            column += text.length() - start;
        }
    }

    public int getLineNumber()
    {
        return lineNumber;
    }

    // pending parts

    private Queue pendingParts = new LinkedList();

    public void addPendingText(String part)
    {
        pendingParts.add(part);
    }

    /**
     * Pending text is flushed before the separator so it ends the current line, as with
     * BinaryWriter's trailing subtype comment.
     */
    public void writeNewLine(StringBuilder stringBuilder)
    {
        while (! pendingParts.isEmpty())
        {
            stringBuilder.append((String)pendingParts.poll());
        }

        stringBuilder.append(getNewLine());
        stringBuilder.append(getIndent());
        column = currentIndentLevel();
        lineNumber++;
    }

    // namespaces

    private Set<String> namespaces = new HashSet<>();

    public void addNamespace(String namespace)
    {
        namespaces.add(namespace);
    }

    /**
     * Namespaces form a set, so repeated adds collapse to one entry, and they are streamed in
     * natural string order.
     */
    public Stream<String> namespaces()
    {
        return namespaces.stream().sorted();
    }

    // references

    private Set<String> references = new HashSet<>();

    public void addReference(String fileName)
    {
        references.add(fileName);
    }

    public Stream<String> references()
    {
        return references.stream().sorted();
    }
}
