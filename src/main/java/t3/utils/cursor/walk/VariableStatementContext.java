// Generated from Script.g4 by ANTLR 4.13.2
package t3.utils.cursor.walk;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * Parse-tree node for a var statement: the Var keyword, a declaration list and an end-of-statement
 * node. Listener and visitor walks dispatch to ImportViewer and VisitorBase.
 */
@SuppressWarnings("all")
public class VariableStatementContext extends ParserRuleContext {
	public TerminalNode Var() { return getToken(ScriptParser.Var, 0); }
	/**
	 * Holds every declared variable; it returns null when no VariableDeclarationListContext child
	 * exists.
	 */
	public VariableDeclarationListContext variableDeclarationList() {
		return getRuleContext(VariableDeclarationListContext.class,0);
	}
	/**
	 * The EosContext child ending the statement, or null when none is present.
	 */
	public EosContext eos() {
		return getRuleContext(EosContext.class,0);
	}
	public VariableStatementContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	@Override public int getRuleIndex() { return ScriptParser.RULE_variableStatement; }
	@Override
	public void enterRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).enterVariableStatement(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).exitVariableStatement(this);
	}
	@Override
	public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
		// Other visitors visit the keyword, declaration list and eos in order through
		// visitChildren.
		if ( visitor instanceof VisitorBase ) return ((VisitorBase<? extends T>)visitor).visitVariableStatement(this);
		else return visitor.visitChildren(this);
	}
}
