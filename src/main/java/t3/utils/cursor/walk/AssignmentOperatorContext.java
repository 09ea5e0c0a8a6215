// Generated from Script.g4 by ANTLR 4.13.2
package t3.utils.cursor.walk;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * The operator of a compound assignment, with one accessor for each compound operator token.
 */
@SuppressWarnings("all")
public class AssignmentOperatorContext extends ParserRuleContext {
	/**
	 * Each accessor returns the token when it is a child of this node and null otherwise, so the
	 * operator is found by testing them for non-null; getText() gives its text directly.
	 */
	public TerminalNode MultiplyAssign() { return getToken(ScriptParser.MultiplyAssign, 0); }
	public TerminalNode DivideAssign() { return getToken(ScriptParser.DivideAssign, 0); }
	public TerminalNode ModulusAssign() { return getToken(ScriptParser.ModulusAssign, 0); }
	public TerminalNode PlusAssign() { return getToken(ScriptParser.PlusAssign, 0); }
	public TerminalNode MinusAssign() { return getToken(ScriptParser.MinusAssign, 0); }
	/**
	 * The arithmetic and logical right shifts are separate tokens, so code that handles
	 * right-shift assignment must test both RightShiftArithmeticAssign and
	 * RightShiftLogicalAssign.
	 */
	public TerminalNode LeftShiftArithmeticAssign() { return getToken(ScriptParser.LeftShiftArithmeticAssign, 0); }
	public TerminalNode RightShiftArithmeticAssign() { return getToken(ScriptParser.RightShiftArithmeticAssign, 0); }
	public TerminalNode RightShiftLogicalAssign() { return getToken(ScriptParser.RightShiftLogicalAssign, 0); }
	public TerminalNode BitAndAssign() { return getToken(ScriptParser.BitAndAssign, 0); }
	public TerminalNode BitXorAssign() { return getToken(ScriptParser.BitXorAssign, 0); }
	public TerminalNode BitOrAssign() { return getToken(ScriptParser.BitOrAssign, 0); }
	/**
	 * Records the enclosing context and the parser state that entered this rule.
	 */
	public AssignmentOperatorContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	/**
	 * Links the node to the assignmentOperator rule for rule-name lookups.
	 */
	@Override public int getRuleIndex() { return ScriptParser.RULE_assignmentOperator; }
	@Override
	public void enterRule(ParseTreeListener listener) {
		// Only ImportViewer listeners react on entry and on exit.
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).enterAssignmentOperator(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).exitAssignmentOperator(this);
	}
	@Override
	public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
		// A VisitorBase gets visitAssignmentOperator; any other visitor visits the children.
		if ( visitor instanceof VisitorBase ) return ((VisitorBase<? extends T>)visitor).visitAssignmentOperator(this);
		else return visitor.visitChildren(this);
	}
}
