// Generated from Script.g4 by ANTLR 4.13.2
package t3.utils.cursor.walk;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * Parse-tree node for a braced case block. It holds groups of case clauses and a default clause,
 * either of which may be missing.
 */
@SuppressWarnings("all")
public class CaseBlockContext extends ParserRuleContext {
	public TerminalNode OpenBrace() { return getToken(ScriptParser.OpenBrace, 0); }
	public TerminalNode CloseBrace() { return getToken(ScriptParser.CloseBrace, 0); }
	public List<CaseClausesContext> caseClauses() {
		// Groups come back in source order; the list is empty when the block has none.
		return getRuleContexts(CaseClausesContext.class);
	}
	public CaseClausesContext caseClauses(int i) {
		// The index counts only CaseClausesContext children, so caseClauses(1) is the second group
		// even if other children lie between the two groups.
		return getRuleContext(CaseClausesContext.class,i);
	}
	public DefaultClauseContext defaultClause() {
		// Returns null when there is no DefaultClauseContext child. If there were several, only
		// the first would be returned.
		return getRuleContext(DefaultClauseContext.class,0);
	}
	public CaseBlockContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	@Override public int getRuleIndex() { return ScriptParser.RULE_caseBlock; }
	@Override
	public void enterRule(ParseTreeListener listener) {
		// The listener must be an ImportViewer to be told about this node.
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).enterCaseBlock(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).exitCaseBlock(this);
	}
	@Override
	public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
		if ( visitor instanceof VisitorBase ) return ((VisitorBase<? extends T>)visitor).visitCaseBlock(this);
		else return visitor.visitChildren(this);
	}
}
