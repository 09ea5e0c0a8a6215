/*
 * Formatter whose newline and indent strings are both empty, so output stays on one line with no
 * leading spaces.
 */
package t3.utils.json.format;

public class CompactFormatter
                extends GeneratorConfig
{
    public String getNewLine()
    {
        return "";
    }

    public String getIndent()
    {
        return "";
    }
}
