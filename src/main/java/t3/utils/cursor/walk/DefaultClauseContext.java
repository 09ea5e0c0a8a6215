// Generated from Script.g4 by ANTLR 4.13.2
package t3.utils.cursor.walk;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * Parse-tree node for the default label of a case block: Default, Colon, then any statements.
 */
@SuppressWarnings("all")
public class DefaultClauseContext extends ParserRuleContext {
	public TerminalNode Default() { return getToken(ScriptParser.Default, 0); }
	public TerminalNode Colon() { return getToken(ScriptParser.Colon, 0); }
	public StatementListContext statementList() {
		// Returns null when no StatementListContext follows the Colon, which a caller must treat
		// as an empty body.
		return getRuleContext(StatementListContext.class,0);
	}
	/**
	 * Parent and invoking state come from the parser when it enters the defaultClause rule.
	 */
	public DefaultClauseContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	@Override public int getRuleIndex() { return ScriptParser.RULE_defaultClause; }
	@Override
	public void enterRule(ParseTreeListener listener) {
		// Dispatches only to ImportViewer listeners.
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).enterDefaultClause(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).exitDefaultClause(this);
	}
	@Override
	public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
		// A VisitorBase gets visitDefaultClause; other visitors reach the statements through
		// visitChildren.
		if ( visitor instanceof VisitorBase ) return ((VisitorBase<? extends T>)visitor).visitDefaultClause(this);
		else return visitor.visitChildren(this);
	}
}
