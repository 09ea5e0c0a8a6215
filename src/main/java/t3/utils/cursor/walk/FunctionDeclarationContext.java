// Generated from Script.g4 by ANTLR 4.13.2
package t3.utils.cursor.walk;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * Node for a named function declaration; its accessors give the name token, the delimiter tokens,
 * the optional parameter list and the body.
 */
@SuppressWarnings("all")
public class FunctionDeclarationContext extends ParserRuleContext {
	public TerminalNode Function() { return getToken(ScriptParser.Function, 0); }
	/**
	 * Returns the first Identifier that is a direct child, which is the function name; parameter
	 * names are not found here because they sit inside the parameter-list child.
	 */
	public TerminalNode Identifier() { return getToken(ScriptParser.Identifier, 0); }
	public TerminalNode OpenParen() { return getToken(ScriptParser.OpenParen, 0); }
	public TerminalNode CloseParen() { return getToken(ScriptParser.CloseParen, 0); }
	public TerminalNode OpenBrace() { return getToken(ScriptParser.OpenBrace, 0); }
	/**
	 * The body is a separate child between the braces and is null if the parser did not attach
	 * one.
	 */
	public FunctionBodyContext functionBody() {
		return getRuleContext(FunctionBodyContext.class,0);
	}
	public TerminalNode CloseBrace() { return getToken(ScriptParser.CloseBrace, 0); }
	/**
	 * Null when no parameter-list child exists, so an empty parameter list has to be inferred from
	 * a null result rather than from an empty list.
	 */
	public FormalParameterListContext formalParameterList() {
		return getRuleContext(FormalParameterListContext.class,0);
	}
	/**
	 * The parent link and invoking state are set by the parser when it enters this rule.
	 */
	public FunctionDeclarationContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	@Override public int getRuleIndex() { return ScriptParser.RULE_functionDeclaration; }
	/**
	 * Only ImportViewer listeners are dispatched to.
	 */
	@Override
	public void enterRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).enterFunctionDeclaration(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).exitFunctionDeclaration(this);
	}
	/**
	 * Other visitors get visitChildren and walk the name, parameters and body in source order.
	 */
	@Override
	public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
		if ( visitor instanceof VisitorBase ) return ((VisitorBase<? extends T>)visitor).visitFunctionDeclaration(this);
		else return visitor.visitChildren(this);
	}
}
