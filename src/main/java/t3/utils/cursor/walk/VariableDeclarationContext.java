// Generated from Script.g4 by ANTLR 4.13.2
package t3.utils.cursor.walk;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * Parse-tree node for one declared variable: an Identifier token and an optional initialiser.
 * Listener and visitor walks dispatch to ImportViewer and VisitorBase.
 */
@SuppressWarnings("all")
public class VariableDeclarationContext extends ParserRuleContext {
	/**
	 * The declared name; call getText on the result to get the identifier as written.
	 */
	public TerminalNode Identifier() { return getToken(ScriptParser.Identifier, 0); }
	/**
	 * Null when the declaration has no InitialiserContext child, so for var a the name is present
	 * but this returns null.
	 */
	public InitialiserContext initialiser() {
		return getRuleContext(InitialiserContext.class,0);
	}
	public VariableDeclarationContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	@Override public int getRuleIndex() { return ScriptParser.RULE_variableDeclaration; }
	@Override
	public void enterRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).enterVariableDeclaration(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).exitVariableDeclaration(this);
	}
	@Override
	public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
		// Other visitors visit the identifier and any initialiser in order through visitChildren.
		if ( visitor instanceof VisitorBase ) return ((VisitorBase<? extends T>)visitor).visitVariableDeclaration(this);
		else return visitor.visitChildren(this);
	}
}
