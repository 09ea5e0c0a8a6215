// Generated from Script.g4 by ANTLR 4.13.2
package t3.utils.cursor.walk;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * Parse-tree node for a brace-delimited block: OpenBrace, a statement list and CloseBrace.
 */
@SuppressWarnings("all")
public class BlockContext extends ParserRuleContext {
	/**
	 * Each brace accessor returns null if that token is not among the children.
	 */
	public TerminalNode OpenBrace() { return getToken(ScriptParser.OpenBrace, 0); }
	public TerminalNode CloseBrace() { return getToken(ScriptParser.CloseBrace, 0); }
	public StatementListContext statementList() {
		// Returns null when the braces enclose no StatementListContext child, so callers must
		// handle an empty block.
		return getRuleContext(StatementListContext.class,0);
	}
	/**
	 * parent is the enclosing context, and invokingState is the parser state that entered this
	 * rule. The parser supplies both.
	 */
	public BlockContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	/**
	 * Identifies the block rule to the runtime, which uses the index to look up rule names for
	 * tree text and error messages.
	 */
	@Override public int getRuleIndex() { return ScriptParser.RULE_block; }
	@Override
	public void enterRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).enterBlock(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).exitBlock(this);
	}
	@Override
	public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
		if ( visitor instanceof VisitorBase ) return ((VisitorBase<? extends T>)visitor).visitBlock(this);
		else return visitor.visitChildren(this);
	}
}
