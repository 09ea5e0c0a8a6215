/*
 * LIKE-to-regex translation using * and ? as wildcards, with brackets off and the compiled pattern
 * case-sensitive.
 */
package t3.utils.sql;

import java.util.regex.Pattern;

public class WildcardPattern extends LikePattern {
    public WildcardPattern(String input, Character escapeChar) {
        super(input, escapeChar, false);
        this.anyChars = '*';
        this.anySingleChar = '?';
    }
    @Override
    public Pattern toPattern() {
        return Pattern.compile(buildRegex());
    }
}
