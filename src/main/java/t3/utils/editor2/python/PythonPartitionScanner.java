/*
 * Splits Python source into string and single-line comment partitions; the rest stays default
 * content. The rule order matters: the triple-quote rules come first, because the single-quote
 * rule would read """ as an empty string followed by a stray quote.
 */
package t3.utils.editor2.python;

import org.eclipse.jface.text.rules.EndOfLineRule;
import org.eclipse.jface.text.rules.IPredicateRule;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.MultiLineRule;
import org.eclipse.jface.text.rules.SingleLineRule;
import org.eclipse.jface.text.rules.Token;

import t3.utils.editor2.BasePartitionScanner;

/**
 * Partitions Python code: '#' comments, triple-quoted strings and quoted strings.
 */
public class PythonPartitionScanner extends BasePartitionScanner {

	public PythonPartitionScanner() {
		IToken comment = new Token(SINGLELINE_COMMENT_TYPE);
		IToken string = new Token(STRING_CLOSED_TYPE);
		// The trailing true lets an unclosed triple-quoted string run to the end of the document.
		// Backslashes escape in every string rule. A '#' inside a string stays part of that
		// string, since the string rule has already consumed it.
		setPredicateRules(new IPredicateRule[] {
			new MultiLineRule("\"\"\"", "\"\"\"", string, '\\', true),
			new MultiLineRule("'''", "'''", string, '\\', true),
			new SingleLineRule("\"", "\"", string, '\\'),
			new SingleLineRule("'", "'", string, '\\'),
			new EndOfLineRule("#", comment) });
	}
}
