// Generated from Script.g4 by ANTLR 4.13.2
package t3.utils.cursor.walk;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * Node for a comma-separated list of parameter names kept as plain Identifier tokens, with no
 * nested rule contexts for each name.
 */
@SuppressWarnings("all")
public class FormalParameterListContext extends ParserRuleContext {
	/**
	 * Returns the names in source order; for a list such as a, b, c the result has three tokens.
	 */
	public List<TerminalNode> Identifier() { return getTokens(ScriptParser.Identifier); }
	/**
	 * Indexes only Identifier tokens: with a, b, c, Identifier(2) is c and Identifier(3) returns
	 * null instead of throwing.
	 */
	public TerminalNode Identifier(int i) {
		return getToken(ScriptParser.Identifier, i);
	}
	/**
	 * The commas come back as their own list; a list of n names has n minus one Comma tokens
	 * between them.
	 */
	public List<TerminalNode> Comma() { return getTokens(ScriptParser.Comma); }
	public TerminalNode Comma(int i) {
		return getToken(ScriptParser.Comma, i);
	}
	/**
	 * The parent and invokingState tie this node to the function rule that invoked it.
	 */
	public FormalParameterListContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	@Override public int getRuleIndex() { return ScriptParser.RULE_formalParameterList; }
	/**
	 * Only ImportViewer listeners are notified when the walk enters this node.
	 */
	@Override
	public void enterRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).enterFormalParameterList(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).exitFormalParameterList(this);
	}
	/**
	 * Non-VisitorBase visitors visit the children, which are all terminals here.
	 */
	@Override
	public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
		if ( visitor instanceof VisitorBase ) return ((VisitorBase<? extends T>)visitor).visitFormalParameterList(this);
		else return visitor.visitChildren(this);
	}
}
