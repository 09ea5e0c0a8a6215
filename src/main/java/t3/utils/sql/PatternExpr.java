/*
 * Builds value nodes that hold a compiled java.util.regex.Pattern for LIKE, REGEXP and SIMILAR TO
 * matching.
 */
package t3.utils.sql;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class PatternExpr extends SqlValue {
    protected PatternExpr(Pattern value) {
        super(value);
    }
    /**
     * A null escape means none. Any other escape must be exactly one character, so an empty string
     * or a two-character escape is rejected.
     */
    public static PatternExpr like(String literal, String escape) {
        if (escape != null) {
            if (escape.length() != 1)
                throw new IllegalArgumentException(
                    "ESCAPE should be a single character");
            return new PatternExpr(
                new LikePattern(literal, escape.charAt(0), true).toPattern());
        }
        else
            return new PatternExpr(new LikePattern(literal, true).toPattern());
    }
    /**
     * The literal is used directly as a Java regular expression, so invalid syntax surfaces as a
     * PatternSyntaxException from Pattern.compile.
     */
    public static PatternExpr regexp(String literal, String escape)
    throws PatternSyntaxException {
        if (escape != null)
            throw new IllegalArgumentException(
                    "REGEXP with ESCAPE clause is not supported");
        return new PatternExpr(Pattern.compile(literal));
    }
    /**
     * Uses the same escape rules as like but builds the pattern with WildcardPattern, passing null
     * when no escape is given.
     */
    public static PatternExpr similarTo(String literal, String escape) {
        if (escape != null) {
            if (escape.length() != 1)
                throw new IllegalArgumentException(
                        "ESCAPE should be a single character");
            return new PatternExpr(
                    new WildcardPattern(literal, escape.charAt(0)).toPattern());
        }
        else
            return new PatternExpr(
                    new WildcardPattern(literal, null).toPattern());
    }

}
