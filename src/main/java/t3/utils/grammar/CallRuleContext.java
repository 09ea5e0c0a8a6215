package t3.utils.grammar;

import org.antlr.v4.runtime.ParserRuleContext;

/**
 * Parse-tree node of the signed number as the parser builds it, asked for under both names.
 */
public class CallRuleContext extends CaseBodyContext {
	/**
	 * Adds nothing to CaseBodyContext, so it also reports rule index 62.
	 */
	public CallRuleContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
}
