// Generated from Script.g4 by ANTLR 4.13.2
package t3.utils.cursor.walk;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * Parse-tree node for a throw statement: the Throw keyword, the thrown expression sequence and an
 * end-of-statement node. Listener and visitor walks dispatch to ImportViewer and VisitorBase.
 */
@SuppressWarnings("all")
public class ThrowStatementContext extends ParserRuleContext {
	public TerminalNode Throw() { return getToken(ScriptParser.Throw, 0); }
	/**
	 * The thrown value; it returns null when no ExpressionSequenceContext child exists.
	 */
	public ExpressionSequenceContext expressionSequence() {
		return getRuleContext(ExpressionSequenceContext.class,0);
	}
	/**
	 * The EosContext child that ends the statement, or null when none is present.
	 */
	public EosContext eos() {
		return getRuleContext(EosContext.class,0);
	}
	public ThrowStatementContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	@Override public int getRuleIndex() { return ScriptParser.RULE_throwStatement; }
	@Override
	public void enterRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).enterThrowStatement(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).exitThrowStatement(this);
	}
	@Override
	public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
		// Other visitors visit the keyword, expression and eos children in source order through
		// visitChildren.
		if ( visitor instanceof VisitorBase ) return ((VisitorBase<? extends T>)visitor).visitThrowStatement(this);
		else return visitor.visitChildren(this);
	}
}
