package t3.utils.editor2;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.text.rules.EndOfLineRule;
import org.eclipse.jface.text.rules.MultiLineRule;
import org.eclipse.jface.text.rules.RuleBasedPartitionScanner;
import org.eclipse.jface.text.rules.SingleLineRule;
import org.eclipse.jface.text.rules.Token;

public abstract class BasePartitionScanner extends RuleBasedPartitionScanner{

	public static final String MULTILINE_COMMENT_TYPE = "__multiline_comment";
	public static final String SINGLELINE_COMMENT_TYPE = "__singleline_comment";
	public static final String STRING_CLOSED_TYPE = "__string_closed";
	public static final String JSON_TYPE = "__json";
	public static final String COMMAND_TYPE = "__command";
	/**
	 * Every partition type name declared above, gathered in one array that a viewer configuration
	 * can expose as its configured content types.
	 */
	public static final String[] CONTENT_TYPES = new String[] {
		MULTILINE_COMMENT_TYPE, 
		SINGLELINE_COMMENT_TYPE, 
		STRING_CLOSED_TYPE, 
		JSON_TYPE,
		COMMAND_TYPE};
	
	protected String lexemeStart;
	protected String lexemeEnd;
	protected String lexemeKind;  
	protected List createRules(){
		Token multilineCommentToken = new Token(MULTILINE_COMMENT_TYPE);
		Token singleLineCommentToken = new Token(SINGLELINE_COMMENT_TYPE);  
		Token stringClosedToken = new Token(STRING_CLOSED_TYPE);
		
		List rules = new ArrayList();
		
		// Quotes close only on the same line, and a backslash escapes the next character, so
		// "a\"b" stays one string token.
		rules.add(new SingleLineRule("\"", "\"", stringClosedToken, '\\'));
		rules.add(new SingleLineRule("\'", "\'", stringClosedToken, '\\'));
		rules.add(new EndOfLineRule("//", singleLineCommentToken));
		// The '\0' argument means there is no escape character. The true flag lets a block comment
		// still unclosed at the end of the document run to the end instead of failing to match.
		rules.add(new MultiLineRule("/*", "*/", multilineCommentToken, '\0', true));
		return rules;
	}
}
