// Generated from Script.g4 by ANTLR 4.13.2
package t3.utils.cursor.walk;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * Represents a numeric literal as one token of decimal, hex or octal form. Each accessor returns
 * that token only if its type matches, else null, so the caller picks the radix by testing them.
 * Walks reach numeric-literal callbacks only for ImportViewer listeners and VisitorBase visitors.
 */
@SuppressWarnings("all")
public class NumericLiteralContext extends ParserRuleContext {
	/**
	 * The token text is kept as written in the source; no value is computed here, so converting it
	 * to a number is the caller's job.
	 */
	public TerminalNode DecimalLiteral() { return getToken(ScriptParser.DecimalLiteral, 0); }
	public TerminalNode HexIntegerLiteral() { return getToken(ScriptParser.HexIntegerLiteral, 0); }
	public TerminalNode OctalIntegerLiteral() { return getToken(ScriptParser.OctalIntegerLiteral, 0); }
	public NumericLiteralContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	@Override public int getRuleIndex() { return ScriptParser.RULE_numericLiteral; }
	@Override
	public void enterRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).enterNumericLiteral(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).exitNumericLiteral(this);
	}
	@Override
	public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
		if ( visitor instanceof VisitorBase ) return ((VisitorBase<? extends T>)visitor).visitNumericLiteral(this);
		else return visitor.visitChildren(this);
	}
}
