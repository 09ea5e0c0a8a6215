/*
 * Token scanner that colours a whole partition with one text attribute: it sets no rules, so every
 * character it scans comes back as the default token built from that attribute.
 */
package t3.utils.editor2;

import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.rules.BufferedRuleBasedScanner;
import org.eclipse.jface.text.rules.Token;

class ColorScanner extends BufferedRuleBasedScanner {
	final LanguageViewerConfiguration owner;
	
	public ColorScanner(LanguageViewerConfiguration owner, TextAttribute textAttribute) {
		super();
		this.owner = owner;
		setDefaultReturnToken(new Token(textAttribute));
	}
}
