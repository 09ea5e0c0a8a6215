/*
 * Rule-based scanner that adds no rules of its own; it returns a token carrying the given text
 * attribute as its default and keeps a configuration reference.
 */
package t3.utils.editor;

import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.rules.BufferedRuleBasedScanner;
import org.eclipse.jface.text.rules.Token;

class ColorScanner extends BufferedRuleBasedScanner {
    final HighlightingConfiguration configuration;

    public ColorScanner(HighlightingConfiguration c, TextAttribute attributeData) {
        this.configuration = c;
        setDefaultReturnToken(new Token(attributeData));
    }
}
