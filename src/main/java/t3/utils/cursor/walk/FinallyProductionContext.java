// Generated from Script.g4 by ANTLR 4.13.2
package t3.utils.cursor.walk;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * Parse-tree node for a finally clause that holds a Finally keyword token and a block child; its
 * accessors only look up children already attached by the parser and never build anything.
 */
@SuppressWarnings("all")
public class FinallyProductionContext extends ParserRuleContext {
	/**
	 * getToken scans the direct children for the first terminal of type Finally and returns null
	 * instead of throwing when none is present, as can happen in a tree built after error
	 * recovery.
	 */
	public TerminalNode Finally() { return getToken(ScriptParser.Finally, 0); }
	public BlockContext block() {
		return getRuleContext(BlockContext.class,0);
	}
	/**
	 * invokingState is the parser state that called this rule, and the parent link is what lets
	 * code walk upward from this node.
	 */
	public FinallyProductionContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	@Override public int getRuleIndex() { return ScriptParser.RULE_finallyProduction; }
	/**
	 * Only an ImportViewer listener gets a callback here; any other ParseTreeListener passes over
	 * this node without one.
	 */
	@Override
	public void enterRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).enterFinallyProduction(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).exitFinallyProduction(this);
	}
	/**
	 * A visitor that is not a VisitorBase still reaches the block, because the fallback visits the
	 * children in order.
	 */
	@Override
	public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
		if ( visitor instanceof VisitorBase ) return ((VisitorBase<? extends T>)visitor).visitFinallyProduction(this);
		else return visitor.visitChildren(this);
	}
}
