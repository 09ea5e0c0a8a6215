// Generated from Script.g4 by ANTLR 4.13.2
package t3.utils.cursor.walk;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * Parse-tree node holding a run of CaseClauseContext children.
 */
@SuppressWarnings("all")
public class CaseClausesContext extends ParserRuleContext {
	public List<CaseClauseContext> caseClause() {
		// Clauses in source order; the list is empty rather than null when none are present.
		return getRuleContexts(CaseClauseContext.class);
	}
	public CaseClauseContext caseClause(int i) {
		// caseClause(2) is the third clause. An index at or past the count returns null instead of
		// throwing.
		return getRuleContext(CaseClauseContext.class,i);
	}
	public CaseClausesContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	@Override public int getRuleIndex() { return ScriptParser.RULE_caseClauses; }
	@Override
	public void enterRule(ParseTreeListener listener) {
		// Only ImportViewer listeners receive enterCaseClauses; other listener types are ignored.
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).enterCaseClauses(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).exitCaseClauses(this);
	}
	@Override
	public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
		// A VisitorBase gets the typed call; other visitors visit each clause through
		// visitChildren.
		if ( visitor instanceof VisitorBase ) return ((VisitorBase<? extends T>)visitor).visitCaseClauses(this);
		else return visitor.visitChildren(this);
	}
}
