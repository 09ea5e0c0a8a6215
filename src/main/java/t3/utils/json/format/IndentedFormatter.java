/*
 * Formatter that uses the platform line separator and four spaces per indent level. outdent stops
 * at zero, so an extra outdent leaves the level at 0 instead of going negative. At level 2 the
 * indent is eight spaces.
 */
package t3.utils.json.format;

import com.google.common.base.Strings;

public class IndentedFormatter
                extends GeneratorConfig
{
    protected int                           indentLevel = 0;
    protected final String                indentString = "    ";

    public IndentedFormatter()
    {
    }

    public String getNewLine()
    {
        return String.format( "%n" );
    }

    public void indent() {
        indentLevel++;
    }

    public void outdent() {
        indentLevel = Math.max( 0, indentLevel - 1 );
    }

    public String getIndent()
    {
        return Strings.repeat( indentString, indentLevel );
    }
}
