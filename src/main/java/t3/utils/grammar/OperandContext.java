/*
 * Base of the operand variants, which are built from an instance of it through copyFrom; it
 * reports rule index 43.
 */
package t3.utils.grammar;

import org.antlr.v4.runtime.ParserRuleContext;

public class OperandContext extends ParserRuleContext {
	public OperandContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	@Override public int getRuleIndex() { return 43; }
	 
		public OperandContext() { }
		public void copyFrom(OperandContext ctx) {
			super.copyFrom(ctx);
		}
}
