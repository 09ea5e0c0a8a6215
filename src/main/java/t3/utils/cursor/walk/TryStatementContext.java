// Generated from Script.g4 by ANTLR 4.13.2
package t3.utils.cursor.walk;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * Parse-tree node for a try statement: the Try keyword, a block, and catch and finally
 * productions. Listener and visitor walks dispatch to ImportViewer and VisitorBase.
 */
@SuppressWarnings("all")
public class TryStatementContext extends ParserRuleContext {
	public TerminalNode Try() { return getToken(ScriptParser.Try, 0); }
	/**
	 * Index 0 gives the first BlockContext child, which is the try body because the children are
	 * stored in source order.
	 */
	public BlockContext block() {
		return getRuleContext(BlockContext.class,0);
	}
	/**
	 * Returns null when no CatchProductionContext child exists; finallyProduction below behaves
	 * the same way, so callers check both.
	 */
	public CatchProductionContext catchProduction() {
		return getRuleContext(CatchProductionContext.class,0);
	}
	public FinallyProductionContext finallyProduction() {
		return getRuleContext(FinallyProductionContext.class,0);
	}
	public TryStatementContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	@Override public int getRuleIndex() { return ScriptParser.RULE_tryStatement; }
	@Override
	public void enterRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).enterTryStatement(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).exitTryStatement(this);
	}
	@Override
	public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
		// Other visitors visit the body and both productions in source order through
		// visitChildren.
		if ( visitor instanceof VisitorBase ) return ((VisitorBase<? extends T>)visitor).visitTryStatement(this);
		else return visitor.visitChildren(this);
	}
}
