// Generated from Script.g4 by ANTLR 4.13.2
package t3.utils.cursor.walk;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * Labeled-alternative node for a this expression, holding just the This token. It is built from a
 * generic SingleExpressionContext, and walks dispatch to ImportViewer or VisitorBase.
 */
@SuppressWarnings("all")
public class ThisExpressionContext extends SingleExpressionContext {
	/**
	 * Returns the first This terminal child, or null if none is present.
	 */
	public TerminalNode This() { return getToken(ScriptParser.This, 0); }
	/**
	 * Copies the tree position and token span of the generic context so this node can replace it.
	 */
	public ThisExpressionContext(SingleExpressionContext ctx) { copyFrom(ctx); }
	@Override
	public void enterRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).enterThisExpression(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).exitThisExpression(this);
	}
	@Override
	public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
		if ( visitor instanceof VisitorBase ) return ((VisitorBase<? extends T>)visitor).visitThisExpression(this);
		else return visitor.visitChildren(this);
	}
}
