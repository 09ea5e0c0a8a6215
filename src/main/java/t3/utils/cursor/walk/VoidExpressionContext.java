// Generated from Script.g4 by ANTLR 4.13.2
package t3.utils.cursor.walk;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * Parse-tree node for the Void token followed by one operand expression; the constructor takes
 * over the fields of a generic SingleExpressionContext through copyFrom.
 */
@SuppressWarnings("all")
public class VoidExpressionContext extends SingleExpressionContext {
	/**
	 * getToken with index 0 returns the first Void child, or null if the node has none.
	 */
	public TerminalNode Void() { return getToken(ScriptParser.Void, 0); }
	public SingleExpressionContext singleExpression() {
		return getRuleContext(SingleExpressionContext.class,0);
	}
	public VoidExpressionContext(SingleExpressionContext ctx) { copyFrom(ctx); }
	@Override
	public void enterRule(ParseTreeListener listener) {
		// Listeners that are not ImportViewer get no enter callback for this node.
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).enterVoidExpression(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).exitVoidExpression(this);
	}
	@Override
	public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
		// Visitors other than VisitorBase fall back to visitChildren, so the operand is still
		// walked.
		if ( visitor instanceof VisitorBase ) return ((VisitorBase<? extends T>)visitor).visitVoidExpression(this);
		else return visitor.visitChildren(this);
	}
}
