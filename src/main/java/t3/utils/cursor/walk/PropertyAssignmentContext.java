// Generated from Script.g4 by ANTLR 4.13.2
package t3.utils.cursor.walk;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * Base node for one object-literal member; the parser creates this plain context first and, once
 * prediction picks an alternative, replaces it with an expression, getter or setter subclass built
 * from it.
 */
@SuppressWarnings("all")
public class PropertyAssignmentContext extends ParserRuleContext {
	public PropertyAssignmentContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	@Override public int getRuleIndex() { return ScriptParser.RULE_propertyAssignment; }
 
	/**
	 * Subclass constructors reach this one implicitly, and they then fill the node through
	 * copyFrom rather than through a parent and an invoking state.
	 */
	public PropertyAssignmentContext() { }
	/**
	 * Carries the base context fields over, so the subclass node takes the placeholder's position
	 * under the same parent.
	 */
	public void copyFrom(PropertyAssignmentContext ctx) {
		super.copyFrom(ctx);
	}
}
