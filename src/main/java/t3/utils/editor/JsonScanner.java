/*
 * A rule-based scanner that colours code with three kinds of token: quoted strings, whole words
 * from a fixed keyword list, and numbers. At each offset the rules are tried in list order, and
 * the first one that matches takes the text. Text that no rule matches is left to the scanner's
 * default return token.
 */
package t3.utils.editor;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.rules.IRule;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.IWordDetector;
import org.eclipse.jface.text.rules.NumberRule;
import org.eclipse.jface.text.rules.RuleBasedScanner;
import org.eclipse.jface.text.rules.SingleLineRule;
import org.eclipse.jface.text.rules.Token;
import org.eclipse.jface.text.rules.WordRule;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;

/**
 * Colours shell commands and JSON: strings, numbers, and the literals and keywords of
 * JavaScript.
 */
public class JsonScanner extends RuleBasedScanner {

    /**
     * The keywords match case-sensitively, because the WordRule is built without ignoreCase:
     * "true" is coloured and "True" is not.
     */
    static final String[] KEYWORDS = { "true", "false", "null", "undefined", "function", "var", "let", "const",
        "return", "new", "this", "if", "else", "for", "while", "do", "in", "of", "typeof", "instanceof", "break",
        "continue", "switch", "case", "default", "try", "catch", "finally", "throw", "delete" };

    public JsonScanner() {
        // System colours belong to the display, so the tokens hold them without creating or
        // disposing any Color.
        final Display display = Display.getDefault();
        final IToken string = new Token(new TextAttribute(display.getSystemColor(SWT.COLOR_DARK_BLUE)));
        final IToken number = new Token(new TextAttribute(display.getSystemColor(SWT.COLOR_DARK_CYAN)));
        // A bold magenta foreground with no background colour.
        final IToken keyword = new Token(new TextAttribute(display.getSystemColor(SWT.COLOR_DARK_MAGENTA), null,
            SWT.BOLD));

        final List<IRule> rules = new ArrayList<>();
        // The '\\' escape keeps "a\"b" as one string; a quote left open ends the match at the line
        // end.
        rules.add(new SingleLineRule("\"", "\"", string, '\\'));
        rules.add(new SingleLineRule("'", "'", string, '\\'));
        // The detector reads a whole Java identifier before the keyword lookup, so "format" is one
        // word and does not become "for" followed by "mat".
        final WordRule words = new WordRule(new IWordDetector() {
            @Override
            public boolean isWordStart(char c) {
                return Character.isJavaIdentifierStart(c);
            }

            @Override
            public boolean isWordPart(char c) {
                return Character.isJavaIdentifierPart(c);
            }
        }, new Token(null));
        for (String word : KEYWORDS) {
            words.addWord(word, keyword);
        }
        rules.add(words);
        // Numbers come after words, so the digit in "x1" stays inside the identifier and is not
        // coloured.
        rules.add(new NumberRule(number));

        setRules(rules.toArray(new IRule[rules.size()]));
    }
}
