// Generated from Script.g4 by ANTLR 4.13.2
package t3.utils.cursor.walk;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * Root of the parse tree: the whole program's source elements followed by the end-of-file token.
 * Walks reach program callbacks only on ImportViewer listeners and VisitorBase visitors. In a full
 * listener walk from this root, enterProgram is the first callback and exitProgram the last.
 */
@SuppressWarnings("all")
public class ProgramContext extends ParserRuleContext {
	public TerminalNode EOF() { return getToken(ScriptParser.EOF, 0); }
	/**
	 * Returns null when no source elements child exists, so code must check before descending.
	 */
	public SourceElementsContext sourceElements() {
		return getRuleContext(SourceElementsContext.class,0);
	}
	public ProgramContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	@Override public int getRuleIndex() { return ScriptParser.RULE_program; }
	@Override
	public void enterRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).enterProgram(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).exitProgram(this);
	}
	@Override
	public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
		if ( visitor instanceof VisitorBase ) return ((VisitorBase<? extends T>)visitor).visitProgram(this);
		else return visitor.visitChildren(this);
	}
}
