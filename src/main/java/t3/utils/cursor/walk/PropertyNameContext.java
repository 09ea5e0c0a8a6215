// Generated from Script.g4 by ANTLR 4.13.2
package t3.utils.cursor.walk;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * Node for a member key holding exactly one of identifierName, StringLiteral or numericLiteral.
 * The parser picks the alternative from the next token type alone, and identifierName also admits
 * keywords, future reserved words, null and true or false.
 */
@SuppressWarnings("all")
public class PropertyNameContext extends ParserRuleContext {
	/**
	 * Only the accessor for the alternative that was taken is non-null, so callers test each one
	 * in turn.
	 */
	public IdentifierNameContext identifierName() {
		return getRuleContext(IdentifierNameContext.class,0);
	}
	public TerminalNode StringLiteral() { return getToken(ScriptParser.StringLiteral, 0); }
	/**
	 * Covers decimal, hex and octal tokens, which the parser routes here instead of to the
	 * identifier path.
	 */
	public NumericLiteralContext numericLiteral() {
		return getRuleContext(NumericLiteralContext.class,0);
	}
	public PropertyNameContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	@Override public int getRuleIndex() { return ScriptParser.RULE_propertyName; }
	@Override
	public void enterRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).enterPropertyName(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).exitPropertyName(this);
	}
	/**
	 * Returns visitPropertyName for VisitorBase, otherwise the aggregate of visitChildren.
	 */
	@Override
	public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
		if ( visitor instanceof VisitorBase ) return ((VisitorBase<? extends T>)visitor).visitPropertyName(this);
		else return visitor.visitChildren(this);
	}
}
