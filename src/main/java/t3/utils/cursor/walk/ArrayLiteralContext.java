// Generated from Script.g4 by ANTLR 4.13.2
package t3.utils.cursor.walk;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * A bracketed array literal with an optional element list, comma and elision.
 */
@SuppressWarnings("all")
public class ArrayLiteralContext extends ParserRuleContext {
	public TerminalNode OpenBracket() { return getToken(ScriptParser.OpenBracket, 0); }
	public TerminalNode CloseBracket() { return getToken(ScriptParser.CloseBracket, 0); }
	/**
	 * Null when the literal has no element-list child.
	 */
	public ElementListContext elementList() {
		return getRuleContext(ElementListContext.class,0);
	}
	/**
	 * Only the first comma among the direct children; commas inside the element list belong to
	 * that child and are not seen here.
	 */
	public TerminalNode Comma() { return getToken(ScriptParser.Comma, 0); }
	/**
	 * Null when there is no elision child.
	 */
	public ElisionContext elision() {
		return getRuleContext(ElisionContext.class,0);
	}
	/**
	 * Records the enclosing context and the parser state that entered this rule.
	 */
	public ArrayLiteralContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	/**
	 * Links the node to the arrayLiteral rule for rule-name lookups.
	 */
	@Override public int getRuleIndex() { return ScriptParser.RULE_arrayLiteral; }
	@Override
	public void enterRule(ParseTreeListener listener) {
		// Only ImportViewer listeners react on entry and on exit.
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).enterArrayLiteral(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).exitArrayLiteral(this);
	}
	@Override
	public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
		// Dispatches to visitArrayLiteral for a VisitorBase, else to the children.
		if ( visitor instanceof VisitorBase ) return ((VisitorBase<? extends T>)visitor).visitArrayLiteral(this);
		else return visitor.visitChildren(this);
	}
}
