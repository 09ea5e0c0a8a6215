// Generated from Script.g4 by ANTLR 4.13.2
package t3.utils.cursor.walk;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * Represents an object literal between brace tokens, with a property list node and a comma token;
 * the accessors return null for any part absent from the source. Walks reach object-literal
 * callbacks only for ImportViewer listeners and VisitorBase visitors, and other visitors visit the
 * children.
 */
@SuppressWarnings("all")
public class ObjectLiteralContext extends ParserRuleContext {
	public TerminalNode OpenBrace() { return getToken(ScriptParser.OpenBrace, 0); }
	public TerminalNode CloseBrace() { return getToken(ScriptParser.CloseBrace, 0); }
	public PropertyNameAndValueListContext propertyNameAndValueList() {
		return getRuleContext(PropertyNameAndValueListContext.class,0);
	}
	/**
	 * Takes index 0, so if several commas were direct children, only the first is returned;
	 * getTokens gives all of them.
	 */
	public TerminalNode Comma() { return getToken(ScriptParser.Comma, 0); }
	public ObjectLiteralContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	@Override public int getRuleIndex() { return ScriptParser.RULE_objectLiteral; }
	@Override
	public void enterRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).enterObjectLiteral(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).exitObjectLiteral(this);
	}
	@Override
	public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
		if ( visitor instanceof VisitorBase ) return ((VisitorBase<? extends T>)visitor).visitObjectLiteral(this);
		else return visitor.visitChildren(this);
	}
}
