// Generated from Script.g4 by ANTLR 4.13.2
package t3.utils.cursor.walk;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * Represents a labelled statement: a name token, a colon and the statement the label applies to.
 * Accessors return the first matching direct child, or null when parsing left it out. Walks reach
 * labelled-statement callbacks only on ImportViewer listeners and VisitorBase visitors; other
 * visitors just visit the children.
 */
@SuppressWarnings("all")
public class LabelledStatementContext extends ParserRuleContext {
	public TerminalNode Identifier() { return getToken(ScriptParser.Identifier, 0); }
	public TerminalNode Colon() { return getToken(ScriptParser.Colon, 0); }
	public StatementContext statement() {
		return getRuleContext(StatementContext.class,0);
	}
	public LabelledStatementContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	@Override public int getRuleIndex() { return ScriptParser.RULE_labelledStatement; }
	/**
	 * The tree walker calls this before any child is walked; exitRule below runs after all of
	 * them.
	 */
	@Override
	public void enterRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).enterLabelledStatement(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).exitLabelledStatement(this);
	}
	@Override
	public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
		if ( visitor instanceof VisitorBase ) return ((VisitorBase<? extends T>)visitor).visitLabelledStatement(this);
		else return visitor.visitChildren(this);
	}
}
