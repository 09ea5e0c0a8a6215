/*
 * Splits a script document into comment, JSON-block and command partitions with predicate rules,
 * and returns the text of the partition being scanned. Block comments, brace blocks and "//"
 * comments each have their own rule, and CommandLineRule takes the rest of the line. The type
 * constants name these partitions for the editor configuration.
 */
package t3.utils.editor;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.text.rules.EndOfLineRule;
import org.eclipse.jface.text.rules.ICharacterScanner;
import org.eclipse.jface.text.rules.IPredicateRule;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.MultiLineRule;
import org.eclipse.jface.text.rules.Token;

import t3.utils.editor2.BasePartitionScanner;

public class ScriptPartitionScanner extends BasePartitionScanner implements PartitionTextSource {
    public final static String MULTILINE_COMMENT_TYPE = "__multiline_comment";
    public final static String SINGLELINE_COMMENT_TYPE = "__singleline_comment";
    public final static String COMMAND_TYPE = "__command";
    public final static String JSON_TYPE = "__json";

    /**
     * The four partition types, in the order HighlightingConfiguration places them after the
     * default type.
     */
    public final static String[] CONTENT_TYPES = new String[]{
            MULTILINE_COMMENT_TYPE,
            SINGLELINE_COMMENT_TYPE,
            COMMAND_TYPE,
            JSON_TYPE
    };

    public ScriptPartitionScanner() {
        IToken multilineComment = new Token(MULTILINE_COMMENT_TYPE);
        IToken singlelineComment = new Token(SINGLELINE_COMMENT_TYPE);
        IToken command = new Token(COMMAND_TYPE);

        IToken json = new Token(JSON_TYPE);

        List<IPredicateRule> rules = new ArrayList<>();

        rules.add(new MultiLineRule("/*", "*/", multilineComment, (char) 0, true));
        rules.add(new BracketBlockRule("{", "}", json, (char) 0, true));
        rules.add(new EndOfLineRule("//", singlelineComment));
        // CommandLineRule accepts any character, so it stays last; placed ahead of the others it
        // would take comments and brace blocks as commands.
        rules.add(new CommandLineRule(command));

        IPredicateRule[] result = new IPredicateRule[rules.size()];
        rules.toArray(result);
        setPredicateRules(result);
    }

    /**
     * The rest of the line, from wherever the scanner stands, is a command (JFace refuses an
     * end-of-line rule with an empty start sequence).
     */
    static class CommandLineRule implements IPredicateRule {
        final IToken token;

        CommandLineRule(IToken token) {
            this.token = token;
        }

        @Override
        public IToken getSuccessToken() {
            return token;
        }

        @Override
        public IToken evaluate(ICharacterScanner scanner, boolean resume) {
            // Resuming is not supported; each evaluation starts at the current character.
            return evaluate(scanner);
        }

        @Override
        public IToken evaluate(ICharacterScanner scanner) {
            int c = scanner.read();
            // At end of input nothing is consumed and UNDEFINED is returned, so no empty command
            // partition is produced.
            if (c == ICharacterScanner.EOF) {
                scanner.unread();
                return Token.UNDEFINED;
            }
            // The line break is read and becomes part of the command partition; a read EOF is
            // unread, so the scanner stays at the document end.
            while (c != ICharacterScanner.EOF && c != '\n') {
                c = scanner.read();
            }
            if (c == ICharacterScanner.EOF) {
                scanner.unread();
            }
            return token;
        }
    }

    @Override
    public String getPartitionText() {
        String result = "";

        try {
            // Returns the text from the current partition's start up to the scanner's offset; any
            // exception gives an empty string.
            result = fDocument.get(fPartitionOffset, fOffset - fPartitionOffset);
        } catch (Exception e) {
            // do nothing.
        }

        return result;
    }
}
