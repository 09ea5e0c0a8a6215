// Generated from Script.g4 by ANTLR 4.13.2
package t3.utils.cursor.walk;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * Parse-tree node for a catch clause: the Catch keyword, a parenthesised Identifier and the
 * handler block.
 */
@SuppressWarnings("all")
public class CatchProductionContext extends ParserRuleContext {
	public TerminalNode Catch() { return getToken(ScriptParser.Catch, 0); }
	public TerminalNode OpenParen() { return getToken(ScriptParser.OpenParen, 0); }
	/**
	 * The name inside the parentheses. Returns null if no Identifier token was matched.
	 */
	public TerminalNode Identifier() { return getToken(ScriptParser.Identifier, 0); }
	public TerminalNode CloseParen() { return getToken(ScriptParser.CloseParen, 0); }
	public BlockContext block() {
		// The handler body. Returns null when no BlockContext child exists.
		return getRuleContext(BlockContext.class,0);
	}
	public CatchProductionContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	/**
	 * Reports the catchProduction rule index, which the runtime uses to name this node.
	 */
	@Override public int getRuleIndex() { return ScriptParser.RULE_catchProduction; }
	@Override
	public void enterRule(ParseTreeListener listener) {
		// Callbacks fire only for ImportViewer listeners.
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).enterCatchProduction(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).exitCatchProduction(this);
	}
	@Override
	public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
		// Other visitor types fall back to visitChildren, so they still reach the block.
		if ( visitor instanceof VisitorBase ) return ((VisitorBase<? extends T>)visitor).visitCatchProduction(this);
		else return visitor.visitChildren(this);
	}
}
