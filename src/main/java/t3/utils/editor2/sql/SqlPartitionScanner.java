/*
 * Splits SQL into comment and string partitions; the rest stays default content. The quote rules
 * have no escape character.
 */
package t3.utils.editor2.sql;

import org.eclipse.jface.text.rules.EndOfLineRule;
import org.eclipse.jface.text.rules.IPredicateRule;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.MultiLineRule;
import org.eclipse.jface.text.rules.SingleLineRule;
import org.eclipse.jface.text.rules.Token;

import t3.utils.editor2.BasePartitionScanner;

/**
 * Partitions SQL: '--' and block comments, quoted strings and quoted names.
 */
public class SqlPartitionScanner extends BasePartitionScanner {

	public SqlPartitionScanner() {
		IToken singleLineComment = new Token(SINGLELINE_COMMENT_TYPE);
		IToken multiLineComment = new Token(MULTILINE_COMMENT_TYPE);
		IToken string = new Token(STRING_CLOSED_TYPE);
		setPredicateRules(new IPredicateRule[] {
			new EndOfLineRule("--", singleLineComment),
			new MultiLineRule("/*", "*/", multiLineComment, '\0', true),
			new SingleLineRule("'", "'", string),
			new SingleLineRule("\"", "\"", string),
			new SingleLineRule("`", "`", string) });
	}
}
