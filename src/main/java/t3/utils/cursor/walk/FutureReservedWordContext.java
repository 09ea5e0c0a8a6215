// Generated from Script.g4 by ANTLR 4.13.2
package t3.utils.cursor.walk;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * Node for one word from a fixed set of reserved names, each exposed through its own token
 * accessor.
 */
@SuppressWarnings("all")
public class FutureReservedWordContext extends ParserRuleContext {
	/**
	 * Each accessor returns the first child token of its own type or null, so the word that was
	 * matched is found by testing accessors for non-null or by reading the start token's type.
	 */
	public TerminalNode Class() { return getToken(ScriptParser.Class, 0); }
	public TerminalNode Enum() { return getToken(ScriptParser.Enum, 0); }
	public TerminalNode Extends() { return getToken(ScriptParser.Extends, 0); }
	public TerminalNode Super() { return getToken(ScriptParser.Super, 0); }
	public TerminalNode Const() { return getToken(ScriptParser.Const, 0); }
	public TerminalNode Export() { return getToken(ScriptParser.Export, 0); }
	public TerminalNode Import() { return getToken(ScriptParser.Import, 0); }
	public TerminalNode Implements() { return getToken(ScriptParser.Implements, 0); }
	public TerminalNode Let() { return getToken(ScriptParser.Let, 0); }
	public TerminalNode Private() { return getToken(ScriptParser.Private, 0); }
	public TerminalNode Public() { return getToken(ScriptParser.Public, 0); }
	public TerminalNode Interface() { return getToken(ScriptParser.Interface, 0); }
	public TerminalNode Package() { return getToken(ScriptParser.Package, 0); }
	public TerminalNode Protected() { return getToken(ScriptParser.Protected, 0); }
	public TerminalNode Static() { return getToken(ScriptParser.Static, 0); }
	/**
	 * The accessors are independent lookups, and adding a word to the set needs a matching
	 * accessor and token constant.
	 */
	public TerminalNode Yield() { return getToken(ScriptParser.Yield, 0); }
	/**
	 * The parent and invoking state record where the enclosing rule invoked this one.
	 */
	public FutureReservedWordContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	/**
	 * getRuleIndex identifies the rule through the runtime's rule-name table, as in tree printing.
	 */
	@Override public int getRuleIndex() { return ScriptParser.RULE_futureReservedWord; }
	/**
	 * Listeners that are not ImportViewer are ignored.
	 */
	@Override
	public void enterRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).enterFutureReservedWord(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).exitFutureReservedWord(this);
	}
	/**
	 * The fallback visitChildren reaches the single word token.
	 */
	@Override
	public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
		if ( visitor instanceof VisitorBase ) return ((VisitorBase<? extends T>)visitor).visitFutureReservedWord(this);
		else return visitor.visitChildren(this);
	}
}
