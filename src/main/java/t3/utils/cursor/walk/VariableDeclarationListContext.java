// Generated from Script.g4 by ANTLR 4.13.2
package t3.utils.cursor.walk;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * Parse-tree node for a comma-separated list of variable declarations. It exposes the declarations
 * and the Comma tokens as separate lists, each indexed by position among children of its own kind.
 * Listener and visitor walks dispatch to ImportViewer and VisitorBase.
 */
@SuppressWarnings("all")
public class VariableDeclarationListContext extends ParserRuleContext {
	/**
	 * Declarations come back in source order, and the list is empty rather than null when there
	 * are none.
	 */
	public List<VariableDeclarationContext> variableDeclaration() {
		return getRuleContexts(VariableDeclarationContext.class);
	}
	/**
	 * For a, b = 1, c, variableDeclaration(2) is the node for c.
	 */
	public VariableDeclarationContext variableDeclaration(int i) {
		return getRuleContext(VariableDeclarationContext.class,i);
	}
	/**
	 * The separators as terminal nodes in source order; in the example above, Comma(1) is the
	 * comma before c.
	 */
	public List<TerminalNode> Comma() { return getTokens(ScriptParser.Comma); }
	/**
	 * Returns null when i is past the last comma.
	 */
	public TerminalNode Comma(int i) {
		return getToken(ScriptParser.Comma, i);
	}
	public VariableDeclarationListContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	@Override public int getRuleIndex() { return ScriptParser.RULE_variableDeclarationList; }
	@Override
	public void enterRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).enterVariableDeclarationList(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).exitVariableDeclarationList(this);
	}
	@Override
	public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
		// Other visitors visit declarations and commas interleaved in source order.
		if ( visitor instanceof VisitorBase ) return ((VisitorBase<? extends T>)visitor).visitVariableDeclarationList(this);
		else return visitor.visitChildren(this);
	}
}
