package t3.utils.cursor.walk;

import org.antlr.v4.runtime.CharStreams;
import org.antlr.v4.runtime.CommonTokenStream;

/**
 * Parses shell (JavaScript) text: builds the lexer, token stream and parser for one source.
 */
public class ScriptSource
{
    private final String source;

    public ScriptSource(String source)
    {
        this.source = source;
    }

    /**
     * A new parser over the whole source, positioned at its first token.
     */
    public ScriptParser createParser()
    {
        // Each call builds a fresh lexer, token stream and parser, so two parsers never share
        // token position or error state.
        ScriptLexer lexer = new ScriptLexer(CharStreams.fromString(source));
        return new ScriptParser(new CommonTokenStream(lexer));
    }

    public ProgramContext program()
    {
        return createParser().program();
    }

    /**
     * Parses the source as a program and keeps the tree together with the syntax error count.
     */
    public ParseResult parse()
    {
        // The error count has to come from the parser that built this tree, because program()
        // parses again with a parser whose count is lost.
        ScriptParser parser = createParser();
        ProgramContext tree = parser.program();
        return new ParseResult(tree, parser.getNumberOfSyntaxErrors());
    }
}
