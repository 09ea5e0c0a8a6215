package t3.utils.editor;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.DefaultIndentLineAutoEditStrategy;
import org.eclipse.jface.text.DocumentCommand;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.TextUtilities;
import org.pmw.tinylog.Logger;

public class BraceAutoIndentStrategy extends DefaultIndentLineAutoEditStrategy {

    @Override
    public void customizeDocumentCommand(IDocument nDocument, DocumentCommand nCommand) {
        if (nCommand.length == 0 && nCommand.text != null
                && isLineDelimiter(nDocument, nCommand.text)) {
            autoIndent(nDocument, nCommand);
        } else if ("}".equals(nCommand.text)) {
            closeBrace(nDocument, nCommand);
        }
    }

    private boolean isLineDelimiter(IDocument nDocument, String nText) {

        String[] delimiters = nDocument.getLegalLineDelimiters();

        if (delimiters != null)
            return TextUtilities.endsWith(delimiters, nText) > -1;

        return false;
    }

    /**
     * Returns the line whose open braces balance the braces of the start line, searching upwards.
     *
     * @param nDocument the document being modified
     * @param nStartLine the start line for the search
     * @param nStartPos the position up to which the start line is considered
     * @param pDirection the value subtracted from the brace depth of the start line
     * @return the number of the matching line, or -1 if there is none
     */
    protected int findMatchingIndentLine(IDocument nDocument,
                                         int nStartLine,
                                         int nStartPos,
                                         int pDirection)
            throws BadLocationException {

        int curLine = nStartLine;

        int p = nDocument.getLineOffset(curLine);

        int stack = countBraceDepth(nDocument, p, nStartPos, false) - pDirection;

        while (stack < 0) {
            curLine--;
            if (curLine < 0) {
                return -1;
            }
            p = nDocument.getLineOffset(curLine);
            stack += countBraceDepth(nDocument, p, p + nDocument.getLineLength(curLine) - 1, false);
        }
        return curLine;
    }

    /**
     * Returns the brace stack depth between <code>p</code> and <code>end</code>. Positive if
     * there are excessive open braces and thus braces needing to close, negative if there are
     * too many closing braces.
     *
     * @param nDocument the document being modified
     * @param nStartPos the first character position in <code>nDocument</code> to consider
     * @param nEndPos the first position in <code>nDocument</code> to no longer consider
     * @param pIsIndent if <code>true</code> closing braces before the first open brace are not counted
     * @return the number of closing braces subtracted from the number of open braces
     */
    private int countBraceDepth(IDocument nDocument,
                                int nStartPos,
                                int nEndPos,
                                boolean pIsIndent)
            throws BadLocationException {

        int cnt = nStartPos, stack = 0;

        while (cnt < nEndPos) {
            char c = nDocument.getChar(cnt++);

            switch (c) {
                case '/':
                    if (cnt < nEndPos) {
                        char c0 = nDocument.getChar(cnt);
                        if (c0 == '/') {
                            cnt = nEndPos;
                        } else if (c0 == '*') {
                            cnt = skipBlockComment(nDocument, cnt + 1, nEndPos);
                        }
                    }
                    break;

                case '*':
                    if (cnt < nEndPos && nDocument.getChar(cnt) == '/') {
                        stack = 0;
                        cnt++;
                    }
                    break;

                case '"':
                case '\'':
                    cnt = skipStringLiteral(nDocument, cnt, nEndPos, c);
                    break;

                case '{':
                    stack++;
                    pIsIndent = false;
                    break;

                case '}':
                    if (!pIsIndent)
                        stack--;
                    break;
            }
        }

        return stack;
    }

    private int skipBlockComment(IDocument nDocument, int nStartPos, int nEndPos) throws BadLocationException {

        int cnt = nStartPos;

        while (cnt < nEndPos) {
            char c0 = nDocument.getChar(cnt++);
            if (c0 == '*') {
                if (cnt < nEndPos && nDocument.getChar(cnt) == '/')
                    return cnt + 1;
            }
        }
        return nEndPos;
    }

    private int skipStringLiteral(IDocument nDocument, int nStartPos, int nEndPos, char pTerminator) throws BadLocationException {

        int cnt = nStartPos;

        while (cnt < nEndPos) {

            char c = nDocument.getChar(cnt++);
            if (c == '\\') {
                cnt++;
            } else {
                if (c == pTerminator) return cnt;
            }
        }

        return nEndPos;
    }

    /**
     * Returns the indent of the given line.
     *
     * @param nDocument the document of the command
     * @param nLine the line in <code>nDocument</code> of interest
     * @return the indent of a line
     */
    protected String getIndentOfLine(IDocument nDocument, int nLine)
            throws BadLocationException {

        if (nLine > -1) {

            int p = nDocument.getLineOffset(nLine);
            int length = nDocument.getLineLength(nLine);
            int end = findEndOfWhiteSpace(nDocument, p, p + length - 1);

            return nDocument.get(p, end - p);
        }
        return "";
    }

    /**
     * Modifies the given command to reflect auto indentation.
     *
     * @param nDocument the document being modified
     * @param nCommand the command to be changed
     */
    protected void autoIndent(IDocument nDocument, DocumentCommand nCommand) {

        int docLength = nDocument.getLength();

        if (nCommand.offset == -1 || docLength == 0) return;

        try {
            int line = nDocument.getLineOfOffset(
                    nCommand.offset == docLength ? nCommand.offset - 1 : nCommand.offset);

            StringBuffer buf = new StringBuffer(nCommand.text);

            if (nCommand.offset < docLength && nDocument.getChar(nCommand.offset) == '}') {

                int indLine = findMatchingIndentLine(nDocument, line, nCommand.offset, 0);

                if (indLine == -1) indLine = line;

                buf.append(getIndentOfLine(nDocument, indLine));
            } else {

                int p = nDocument.getLineOffset(line);
                int end = findEndOfWhiteSpace(nDocument, p, nCommand.offset);

                buf.append(nDocument.get(p, end - p));

                if (countBraceDepth(nDocument, p, nCommand.offset, true) > 0) {
                    buf.append("  ");
                }
            }

            nCommand.text = buf.toString();

        } catch (BadLocationException excp) {
            Logger.error("AutoIndent.error.bad_location_1");
        }
    }

    /**
     * Updates the given command iff the command's text equals the closing curly brace.
     *
     * @param nDocument the document being manipulated
     * @param nCommand the command to be changed
     */
    protected void closeBrace(IDocument nDocument, DocumentCommand nCommand) {

        int docLength = nDocument.getLength();

        if (nCommand.offset == -1 || docLength == 0) return;

        try {
            int line = nDocument.getLineOfOffset(
                    nCommand.offset == nDocument.getLength() ? nCommand.offset - 1 : nCommand.offset);

            int p = nDocument.getLineOffset(line);
            int end = findEndOfWhiteSpace(nDocument, p, nCommand.offset);

            if (end == nCommand.offset) {

                int indLine = findMatchingIndentLine(nDocument, line, nCommand.offset, 1);

                if (indLine != -1 && indLine != line) {

                    StringBuffer buf = new StringBuffer(getIndentOfLine(nDocument, indLine));

                    buf.append(nDocument.get(end, nCommand.offset - end));
                    buf.append(nCommand.text);
                    nCommand.length = nCommand.offset - p;
                    nCommand.offset = p;
                    nCommand.text = buf.toString();
                }
            }

        } catch (BadLocationException excp) {
            Logger.error("AutoIndent.error.bad_location_2");
        }
    }
}
