/*
 * Runtime exception for a parse failure that keeps the full source text and the rule context where
 * the failure happened. It uses the context's start and stop tokens to cut out the failing text
 * and to report its line and column. setPosition stores offsets that getMessage adds to the
 * reported line and column.
 */
package t3.utils.parse;

import com.google.common.base.Strings;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.Token;

public class SyntaxException extends RuntimeException {
    protected final String source;
    protected ParserRuleContext context = null;
    protected Token startToken = null;
    protected Token stopToken = null;
    protected int lineOffset = 0;
    protected int charOffset = 0;

    public SyntaxException(String source, ParserRuleContext context, String message) {
        this(source, context, message, null);
    }

    public SyntaxException(String source, ParserRuleContext context, Throwable cause) {
        this(source, context, cause.getMessage(), cause);
    }

    public SyntaxException(String source, ParserRuleContext context, String message, Throwable cause) {
        super(message, cause);
        // A null source becomes empty, so the length and substring calls below never see null.
        this.source = Strings.nullToEmpty(source);
        this.context = context;
        setContext(context);
    }

    public String getErrorText() {
        int start = getStartIndex();
        int stop = getStopIndex();
        // Token indices are inclusive, hence stop + 1; for example start 4 and stop 9 give
        // characters 4 to 9. When the indices do not form a forward range, the whole source is
        // returned.
        return start < stop ? source.substring(start, stop + 1) : source;
    }

    public int getStartIndex() {
        return startToken != null ? startToken.getStartIndex() : 0;
    }

    public int getStopIndex() {
        // Without a stop token the range runs to the last character, which is -1 for an empty
        // source.
        return stopToken != null ? stopToken.getStopIndex() : source.length() - 1;
    }

    public int getStartLine() {
        return startToken != null ? startToken.getLine() : 0;
    }

    @Override
    public String getMessage() {
        if (startToken != null) {
            return String.format("%s\n\n%s (on line %d, character %d)",
                    super.getMessage(),
                    Strings.nullToEmpty(getErrorText()).trim(),
                    startToken.getLine() + lineOffset,
                    startToken.getCharPositionInLine() + charOffset);
        } else {
            return super.getMessage();
        }
    }

    public void setContext(ParserRuleContext context) {
        this.context = context;
        // A null context leaves any earlier tokens in place.
        if(context != null) {
            startToken = context.getStart();
            stopToken = context.getStop();
        }
    }

    public void setPosition(int lineOffset, int offset) {
        assert lineOffset >= 0;
        assert offset >= 0;
        this.lineOffset = lineOffset;
        this.charOffset = offset;
    }

    public ParserRuleContext getContext() {
        return context;
    }
}
