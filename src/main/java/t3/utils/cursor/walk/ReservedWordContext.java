// Generated from Script.g4 by ANTLR 4.13.2
package t3.utils.cursor.walk;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * Node for a reserved word used as a name. The parser picks one of four alternatives from the next
 * token: keyword tokens Break through Try, future reserved words Class through Yield, NullLiteral,
 * or BooleanLiteral.
 */
@SuppressWarnings("all")
public class ReservedWordContext extends ParserRuleContext {
	/**
	 * Keywords and future reserved words are wrapped in subrule nodes, so they come back as
	 * contexts, while null and boolean literals are direct terminal children.
	 */
	public KeywordContext keyword() {
		return getRuleContext(KeywordContext.class,0);
	}
	public FutureReservedWordContext futureReservedWord() {
		return getRuleContext(FutureReservedWordContext.class,0);
	}
	/**
	 * At most one of the four accessors in this class is non-null for a given node.
	 */
	public TerminalNode NullLiteral() { return getToken(ScriptParser.NullLiteral, 0); }
	public TerminalNode BooleanLiteral() { return getToken(ScriptParser.BooleanLiteral, 0); }
	public ReservedWordContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	@Override public int getRuleIndex() { return ScriptParser.RULE_reservedWord; }
	@Override
	public void enterRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).enterReservedWord(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).exitReservedWord(this);
	}
	/**
	 * Non-VisitorBase visitors fall back to visitChildren, which reaches the single child of the
	 * alternative that was taken.
	 */
	@Override
	public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
		if ( visitor instanceof VisitorBase ) return ((VisitorBase<? extends T>)visitor).visitReservedWord(this);
		else return visitor.visitChildren(this);
	}
}
