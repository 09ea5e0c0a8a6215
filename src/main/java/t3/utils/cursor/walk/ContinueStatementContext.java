// Generated from Script.g4 by ANTLR 4.13.2
package t3.utils.cursor.walk;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * Parse-tree node for a continue statement: the Continue keyword, a possible Identifier and an
 * end-of-statement node.
 */
@SuppressWarnings("all")
public class ContinueStatementContext extends ParserRuleContext {
	public TerminalNode Continue() { return getToken(ScriptParser.Continue, 0); }
	public EosContext eos() {
		// The closing EosContext, or null if it was not matched.
		return getRuleContext(EosContext.class,0);
	}
	/**
	 * Returns null when no Identifier token follows the keyword among the children; test for this
	 * before using the token.
	 */
	public TerminalNode Identifier() { return getToken(ScriptParser.Identifier, 0); }
	public ContinueStatementContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	@Override public int getRuleIndex() { return ScriptParser.RULE_continueStatement; }
	@Override
	public void enterRule(ParseTreeListener listener) {
		// Only ImportViewer listeners are notified on entry.
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).enterContinueStatement(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).exitContinueStatement(this);
	}
	@Override
	public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
		// A VisitorBase gets visitContinueStatement; anything else walks the children.
		if ( visitor instanceof VisitorBase ) return ((VisitorBase<? extends T>)visitor).visitContinueStatement(this);
		else return visitor.visitChildren(this);
	}
}
