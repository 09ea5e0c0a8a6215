package t3.utils.editor2.csharp;

import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.rules.IRule;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.IWordDetector;
import org.eclipse.jface.text.rules.NumberRule;
import org.eclipse.jface.text.rules.RuleBasedScanner;
import org.eclipse.jface.text.rules.Token;
import org.eclipse.jface.text.rules.WordRule;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;

/**
 * Colours the code outside comments and strings: the language's keywords and numbers. Without
 * arguments it knows the C# keywords.
 */
public class DefaultPartitionScanner extends RuleBasedScanner {

	static final String[] CSHARP_KEYWORDS = { "using", "namespace", "class", "struct", "interface", "public",
		"private", "protected", "internal", "static", "readonly", "const", "void", "var", "new", "return", "if",
		"else", "for", "foreach", "in", "while", "do", "switch", "case", "default", "break", "continue", "try",
		"catch", "finally", "throw", "true", "false", "null", "this", "base", "string", "int", "long", "double",
		"bool", "object", "decimal", "async", "await" };

	public DefaultPartitionScanner() {
		// C# keywords are case-sensitive, so "Class" is not coloured.
		this(CSHARP_KEYWORDS, false);
	}

	/**
	 * @param keywords the words shown as keywords
	 * @param ignoreCase whether the keywords match in any case, as SQL keywords do
	 */
	public DefaultPartitionScanner(String[] keywords, boolean ignoreCase) {
		final Display display = Display.getDefault();
		final IToken keyword = new Token(new TextAttribute(display.getSystemColor(SWT.COLOR_DARK_MAGENTA), null, SWT.BOLD));
		final IToken number = new Token(new TextAttribute(display.getSystemColor(SWT.COLOR_DARK_CYAN)));

		final WordRule words = new WordRule(new IWordDetector() {
			@Override
			public boolean isWordStart(char c) {
				// A word starts with a letter or underscore and may go on with digits, so "x1" is
				// one word.
				return Character.isLetter(c) || c == '_';
			}

			@Override
			public boolean isWordPart(char c) {
				return Character.isLetterOrDigit(c) || c == '_';
			}
		}, new Token(null), ignoreCase);
		for (String word : keywords) {
			words.addWord(word, keyword);
		}
		// Words before numbers: digits inside an identifier have already been consumed when the
		// number rule runs.
		setRules(new IRule[] { words, new NumberRule(number) });
	}
}
