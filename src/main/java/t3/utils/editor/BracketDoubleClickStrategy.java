package t3.utils.editor;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextDoubleClickStrategy;
import org.eclipse.jface.text.ITextViewer;

public class BracketDoubleClickStrategy implements ITextDoubleClickStrategy {

    /**
     * ITextViewer selected in the editor
     */
    protected ITextViewer viewer;

    /**
     * The caret offset
     */
    protected int caretOffset;

    /**
     * The actual start position of the selection area
     */
    protected int fStartPos;

    /**
     * The actual end position of the selection area
     */
    protected int fEndPos;

    /**
     * A static array containing the bracket pair characters that this strategy
     * will recognize. The open bracket character must be at an even array
     * index, the matching close bracket at the next array index. It is empty,
     * so only words get selected.
     */
    protected static char[] BRACKET_PAIRS = {};

    @Override
    public void doubleClicked(ITextViewer part) {

        // initialize globals
        caretOffset = part.getSelectedRange().x;

        // if caretOffset is -1, apparently we don't have focus
        // so we don't do anything
        if (caretOffset < 0) return;

        // store the text part
        viewer = part;

        // Try to select a bracket pair. If none found, apparently the caret resides
        // in some text
        if (!selectBracketPair()) {
            selectWord();
        }
    }

    /**
     * Looks for a bracket next to the caret and its matching partner.
     */
    protected boolean matchBrackets() {

        // what is the position to the left of the mouse position?
        int mouseCaretOffset = caretOffset;

        // indexes in BRACKET_PAIRS of the brackets found at the caret
        int openIndex = BRACKET_PAIRS.length;
        int closeIndex = BRACKET_PAIRS.length;

        // initialize instance fields
        fStartPos = -1;
        fEndPos = -1;

        try {

            // get the bracketed selection characters
            IDocument doc = viewer.getDocument();
            char mouseLeftChar = doc.getChar(mouseCaretOffset - 1);
            char mouseRightChar = doc.getChar(mouseCaretOffset);

            // Do we match an open bracket on the left side of the mouse position?
            for (int i = 0; i < BRACKET_PAIRS.length; i += 2) {

                if (mouseLeftChar == BRACKET_PAIRS[i]) {
                    fStartPos = mouseCaretOffset - 1;
                    openIndex = i;
                }
            }

            // Do we match a close bracket on the right side of the mouse position?
            for (int i = 1; i < BRACKET_PAIRS.length; i += 2) {

                if (mouseRightChar == BRACKET_PAIRS[i]) {
                    fEndPos = mouseCaretOffset;
                    closeIndex = i;
                }
            }

            if (fStartPos > -1 && openIndex < closeIndex) {
                fEndPos = findForwardMatch(fStartPos, mouseLeftChar, BRACKET_PAIRS[openIndex + 1], doc);

                if (fEndPos > -1) {
                    return true;
                }
                fStartPos = -1;

                return false;
            } else {
                if (fEndPos > -1) {
                    fStartPos = findBackwardMatch(fEndPos, BRACKET_PAIRS[closeIndex - 1], mouseRightChar, doc);

                    if (fStartPos > -1) {
                        return true;
                    }
                    fEndPos = -1;

                    return false;
                }
            }

            return false;

        } catch (BadLocationException x) {
            return false;
        }
    }

    /**
     * Search for identifier start and end pos for double click operation on text
     */
    protected boolean findIdentifierRange() {

        // get document
        IDocument doc = viewer.getDocument();

        // search the first non-alpha numeric character index BEFORE
        // the currentOffset
        try {

            int i;

            for (i = caretOffset; i >= 0; --i) {
                if (!Character.isJavaIdentifierPart(doc.getChar(i))) {
                    break;
                }
            }

            fStartPos = i;

            int docLen = doc.getLength();

            for (i = caretOffset; i < docLen; i++) {
                if (!Character.isJavaIdentifierPart(doc.getChar(i))) {
                    break;
                }
            }

            fEndPos = i;

            return true;
        } catch (BadLocationException e) {
            return false;
        }
    }

    /**
     * Find the character that matches the open character.
     */
    protected int findForwardMatch(int startPos, char openBracket, char closeBracket, IDocument doc) throws BadLocationException {

        // cycle through and monitor bracket nestings
        int nestingLevel = 1;
        int docLen = doc.getLength();
        int currentPos = startPos + 1;

        char nextChar;

        while (currentPos < docLen && nestingLevel > 0) {

            nextChar = doc.getChar(currentPos);

            if (nextChar == openBracket && nextChar != closeBracket) {
                ++nestingLevel;
            } else {
                if (nextChar == closeBracket) {
                    --nestingLevel;
                }
            }

            currentPos++;
        }

        return nestingLevel == 0 ? currentPos - 1 : -1;
    }

    /**
     * Find a character that matches a closed character. Used to match a bracket
     * to one on or left of the cursor.
     */
    protected int findBackwardMatch(int startPos, char openBracket, char closeBracket, IDocument doc) throws BadLocationException {

        // cycle through and monitor bracket nestings
        int nestingLevel = 1;
        int currentPos = startPos - 1;
        char nextChar;

        while (currentPos >= 0 && nestingLevel > 0) {

            nextChar = doc.getChar(currentPos);

            if (nextChar == closeBracket && nextChar != openBracket) {
                ++nestingLevel;
            } else {
                if (nextChar == openBracket) {
                    --nestingLevel;
                }
            }
            currentPos--;
        }

        return nestingLevel == 0 ? currentPos + 1 : -1;
    }

    /**
     * If a matching bracket pair is found at the caret, selects the text
     * between the brackets (not including the bracket characters).
     */
    protected boolean selectBracketPair() {

        if (this.matchBrackets()) {

            if (fStartPos == fEndPos) {
                viewer.setSelectedRange(fStartPos, 0);
            } else {
                viewer.setSelectedRange(fStartPos + 1, fEndPos - fStartPos - 1);
            }
            return true;
        }

        return false;
    }

    /**
     * Selects the text in the word at the caret
     */
    protected void selectWord() {
        if (findIdentifierRange()) {
            if (fStartPos == fEndPos) {
                viewer.setSelectedRange(fStartPos, 0);
            } else {
                viewer.setSelectedRange(fStartPos + 1, fEndPos - fStartPos - 1);
            }
        }
    }
}
