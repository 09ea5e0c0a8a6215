/*
 * Makes an ANTLR parser stop at the first syntax error instead of recovering. It throws a
 * SyntaxException that carries the source text, the rule context where parsing stopped and a
 * readable message. Both recovery hooks first record the error on every enclosing rule context, so
 * code that inspects the parse tree finds it there as well.
 */
package t3.utils.parse;

import com.google.common.base.Strings;

import org.antlr.v4.runtime.BailErrorStrategy;
import org.antlr.v4.runtime.InputMismatchException;
import org.antlr.v4.runtime.Parser;
import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.RecognitionException;
import org.antlr.v4.runtime.Token;
import org.pmw.tinylog.Logger;

public class SyntaxErrorStrategy extends BailErrorStrategy {
    protected final String source;

    public SyntaxErrorStrategy(String source) {
        super();
        this.source = source;
    }

    @Override
    public void recover(Parser recognizer, RecognitionException e) {
        Logger.debug(e);
        // Walk from the current rule up to the root so that each context along the way holds the
        // failure.
        for (ParserRuleContext context = recognizer.getContext(); context != null; context = context.getParent()) {
            context.exception = e;
        }

        throw new SyntaxException(source, recognizer.getContext(), describeError(e), e);
    }

    @Override
    public Token recoverInline(Parser recognizer) {
        // No exception exists yet for an inline mismatch, so one is built from the parser's
        // current state.
        InputMismatchException e = new InputMismatchException(recognizer);
        for (ParserRuleContext context = recognizer.getContext(); context != null; context = context.getParent()) {
            context.exception = e;
        }

        throw new SyntaxException(source, recognizer.getContext(), describeError(e), e);
    }

    /**
     * Uses the exception's own message when it has one. Otherwise an end-of-input token means the
     * statement was cut short, and any other offending token is quoted in the message.
     */
    protected String describeError(RecognitionException e) {
        String details = e.getMessage();
        if (Strings.isNullOrEmpty(details)) {
            if ("<EOF>".equals(e.getOffendingToken().getText())) {
                return "Syntax error: incomplete statement";
            }

            return String.format("Syntax error near '%s'", e.getOffendingToken().getText());
        } else {
            return String.format("Syntax error: %s", details);
        }
    }
}
