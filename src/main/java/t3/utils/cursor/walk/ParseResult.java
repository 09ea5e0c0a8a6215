package t3.utils.cursor.walk;

/**
 * The tree of a parsed program and the number of syntax errors met while parsing it.
 */
public class ParseResult
{
    private final ProgramContext tree;
    /**
     * Count of syntax errors met while parsing. Zero means none were reported.
     */
    private final int numberOfSyntaxErrors;

    public ParseResult(ProgramContext tree, int numberOfSyntaxErrors)
    {
        this.tree = tree;
        this.numberOfSyntaxErrors = numberOfSyntaxErrors;
    }

    public ProgramContext getTree()
    {
        return tree;
    }

    /**
     * Returns the same stored tree as getTree().
     */
    public ProgramContext getParseTree()
    {
        return tree;
    }

    public int getNumberOfSyntaxErrors()
    {
        return numberOfSyntaxErrors;
    }
}
