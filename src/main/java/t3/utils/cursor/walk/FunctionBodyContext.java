// Generated from Script.g4 by ANTLR 4.13.2
package t3.utils.cursor.walk;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * Node for a function body that wraps a single sourceElements child.
 */
@SuppressWarnings("all")
public class FunctionBodyContext extends ParserRuleContext {
	/**
	 * Returns null when there is no SourceElementsContext child, so code that walks into a
	 * function must allow for a body with nothing in it.
	 */
	public SourceElementsContext sourceElements() {
		return getRuleContext(SourceElementsContext.class,0);
	}
	/**
	 * The parent is the function declaration or expression that invoked this rule, and
	 * invokingState records the state of that call.
	 */
	public FunctionBodyContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	@Override public int getRuleIndex() { return ScriptParser.RULE_functionBody; }
	/**
	 * Only ImportViewer listeners get the enter event.
	 */
	@Override
	public void enterRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).enterFunctionBody(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).exitFunctionBody(this);
	}
	/**
	 * With other visitor types, visitChildren descends into the source elements.
	 */
	@Override
	public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
		if ( visitor instanceof VisitorBase ) return ((VisitorBase<? extends T>)visitor).visitFunctionBody(this);
		else return visitor.visitChildren(this);
	}
}
