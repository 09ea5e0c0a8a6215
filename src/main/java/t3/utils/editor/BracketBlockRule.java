package t3.utils.editor;

import org.eclipse.jface.text.rules.ICharacterScanner;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.MultiLineRule;

/**
 * Multi-line rule whose end sequence closes only the block it opened: start sequences met
 * inside the block nest, so "{ a: { b: 1 } }" is one partition.
 */
public class BracketBlockRule extends MultiLineRule {

    public BracketBlockRule(String startSequence, String endSequence, IToken token, char escapeCharacter,
        boolean breaksOnEOF) {
        super(startSequence, endSequence, token, escapeCharacter, breaksOnEOF);
    }

    @Override
    protected boolean endSequenceDetected(ICharacterScanner scanner) {
        // Depth counts start sequences opened inside the block; an end sequence closes the block
        // only at depth 0. In "{ a: { b: 1 } }" the inner "{" makes depth 1, its "}" brings it
        // back to 0, and the last "}" ends the block.
        int depth = 0;
        int c;
        while ((c = scanner.read()) != ICharacterScanner.EOF) {
            if (c == fEscapeCharacter) {
                // the escaped character belongs to the block
                scanner.read();
            } else if (c == fStartSequence[0] && sequenceDetected(scanner, fStartSequence, true)) {
                depth++;
            } else if (fEndSequence.length > 0 && c == fEndSequence[0] && sequenceDetected(scanner, fEndSequence, true)) {
                if (depth == 0) {
                    return true;
                }
                depth--;
            }
        }
        // With breaksOnEOF an unclosed block ends at the end of the document; without it the block
        // does not match.
        if (fBreaksOnEOF) {
            return true;
        }
        // Steps back over the EOF that was just read.
        scanner.unread();
        return false;
    }
}
