package t3.utils.grammar;

import org.antlr.v4.runtime.ParserRuleContext;

/**
 * Parse-tree node of the statement body as the parser builds it; statement visitors take it as a SingleStatementContext.
 */
public class RuleExpressionContext extends SingleStatementContext {
	/**
	 * Nothing is overridden; the rule index and listener and visitor dispatch are inherited.
	 */
	public RuleExpressionContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
}
