package t3.utils.grammar;

import org.antlr.v4.runtime.ParserRuleContext;

/**
 * Parse-tree node of the qualified table name as the parser builds it, asked for under both names.
 */
public class DeclaratorNameContext extends NameContext {
	/**
	 * Adds nothing; it is accepted wherever a NameContext is expected, such as by visitName and
	 * visitOption.
	 */
	public DeclaratorNameContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
}
