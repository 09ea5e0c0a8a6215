// Generated from Script.g4 by ANTLR 4.13.2
package t3.utils.cursor.walk;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * Parse-tree node for a delete expression: the Delete token and the single operand it applies to.
 */
@SuppressWarnings("all")
public class DeleteExpressionContext extends SingleExpressionContext {
	public TerminalNode Delete() { return getToken(ScriptParser.Delete, 0); }
	public SingleExpressionContext singleExpression() {
		// As the first SingleExpressionContext child, the operand sits at index 0. Returns null if
		// it is absent.
		return getRuleContext(SingleExpressionContext.class,0);
	}
	/**
	 * copyFrom takes the parent, invoking state and token bounds of the generic expression node
	 * this one replaces.
	 */
	public DeleteExpressionContext(SingleExpressionContext ctx) { copyFrom(ctx); }
	@Override
	public void enterRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).enterDeleteExpression(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).exitDeleteExpression(this);
	}
	@Override
	public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
		// Falls back to visitChildren for any visitor that is not a VisitorBase.
		if ( visitor instanceof VisitorBase ) return ((VisitorBase<? extends T>)visitor).visitDeleteExpression(this);
		else return visitor.visitChildren(this);
	}
}
