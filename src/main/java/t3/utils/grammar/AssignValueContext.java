package t3.utils.grammar;

import org.antlr.v4.runtime.ParserRuleContext;

/**
 * Parse-tree node of the collation name as the parser builds it, asked for under both names.
 */
public class AssignValueContext extends HolderRuleContext {
	/**
	 * Adds nothing; the rule index and dispatch come from HolderRuleContext.
	 */
	public AssignValueContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
}
