// Generated from Script.g4 by ANTLR 4.13.2
package t3.utils.cursor.walk;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * Represents one keyword token in the parse tree, where the rule accepts any of the listed
 * reserved words. Each accessor looks for a direct child token of its type and returns the first
 * one or null, so a caller learns which keyword matched by finding the accessor that returns
 * non-null. Walks are routed to keyword callbacks only for ImportViewer listeners and VisitorBase
 * visitors.
 */
@SuppressWarnings("all")
public class KeywordContext extends ParserRuleContext {
	/**
	 * Each of these accessors scans only direct children, not deeper descendants, and takes index
	 * 0. So with a single keyword token, at most one of them returns a value: for the source text
	 * while, While() gives the token and Break(), Do() and the rest give null.
	 */
	public TerminalNode Break() { return getToken(ScriptParser.Break, 0); }
	public TerminalNode Do() { return getToken(ScriptParser.Do, 0); }
	public TerminalNode Instanceof() { return getToken(ScriptParser.Instanceof, 0); }
	public TerminalNode Typeof() { return getToken(ScriptParser.Typeof, 0); }
	public TerminalNode Case() { return getToken(ScriptParser.Case, 0); }
	public TerminalNode Else() { return getToken(ScriptParser.Else, 0); }
	public TerminalNode New() { return getToken(ScriptParser.New, 0); }
	public TerminalNode Var() { return getToken(ScriptParser.Var, 0); }
	public TerminalNode Catch() { return getToken(ScriptParser.Catch, 0); }
	public TerminalNode Finally() { return getToken(ScriptParser.Finally, 0); }
	public TerminalNode Return() { return getToken(ScriptParser.Return, 0); }
	public TerminalNode Void() { return getToken(ScriptParser.Void, 0); }
	public TerminalNode Continue() { return getToken(ScriptParser.Continue, 0); }
	public TerminalNode For() { return getToken(ScriptParser.For, 0); }
	public TerminalNode Switch() { return getToken(ScriptParser.Switch, 0); }
	public TerminalNode While() { return getToken(ScriptParser.While, 0); }
	public TerminalNode Debugger() { return getToken(ScriptParser.Debugger, 0); }
	public TerminalNode Function() { return getToken(ScriptParser.Function, 0); }
	public TerminalNode This() { return getToken(ScriptParser.This, 0); }
	public TerminalNode With() { return getToken(ScriptParser.With, 0); }
	public TerminalNode Default() { return getToken(ScriptParser.Default, 0); }
	public TerminalNode If() { return getToken(ScriptParser.If, 0); }
	public TerminalNode Throw() { return getToken(ScriptParser.Throw, 0); }
	public TerminalNode Delete() { return getToken(ScriptParser.Delete, 0); }
	public TerminalNode In() { return getToken(ScriptParser.In, 0); }
	public TerminalNode Try() { return getToken(ScriptParser.Try, 0); }
	public KeywordContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	/**
	 * Identifies the keyword rule to the parser and to tools that map rule indexes to rule names.
	 */
	@Override public int getRuleIndex() { return ScriptParser.RULE_keyword; }
	@Override
	public void enterRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).enterKeyword(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).exitKeyword(this);
	}
	@Override
	public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
		if ( visitor instanceof VisitorBase ) return ((VisitorBase<? extends T>)visitor).visitKeyword(this);
		else return visitor.visitChildren(this);
	}
}
