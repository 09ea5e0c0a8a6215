// Generated from Script.g4 by ANTLR 4.13.2
package t3.utils.cursor.walk;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * The parenthesised argument part of a call.
 */
@SuppressWarnings("all")
public class ArgumentsContext extends ParserRuleContext {
	/**
	 * Each parenthesis accessor returns null when that token is not among the children.
	 */
	public TerminalNode OpenParen() { return getToken(ScriptParser.OpenParen, 0); }
	public TerminalNode CloseParen() { return getToken(ScriptParser.CloseParen, 0); }
	/**
	 * Returns null when the node has no argument-list child, so callers must check before reading
	 * the arguments.
	 */
	public ArgumentListContext argumentList() {
		return getRuleContext(ArgumentListContext.class,0);
	}
	/**
	 * Records the enclosing context and the parser state that entered this rule.
	 */
	public ArgumentsContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	/**
	 * Links the node to the arguments rule for rule-name lookups.
	 */
	@Override public int getRuleIndex() { return ScriptParser.RULE_arguments; }
	@Override
	public void enterRule(ParseTreeListener listener) {
		// Only ImportViewer listeners are told on entry; exit is handled the same way.
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).enterArguments(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).exitArguments(this);
	}
	@Override
	public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
		// Dispatches to visitArguments for a VisitorBase, else to the children.
		if ( visitor instanceof VisitorBase ) return ((VisitorBase<? extends T>)visitor).visitArguments(this);
		else return visitor.visitChildren(this);
	}
}
