// Generated from Script.g4 by ANTLR 4.13.2
package t3.utils.cursor.walk;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * Parse-tree node holding a run of source elements in source order. Callers read the elements as a
 * whole list or one at a time by index. Listener and visitor walks dispatch to the sourceElements
 * callbacks of ImportViewer and VisitorBase.
 */
@SuppressWarnings("all")
public class SourceElementsContext extends ParserRuleContext {
	/**
	 * Returns every SourceElementContext child in order; the list is empty, not null, when the run
	 * holds no elements.
	 */
	public List<SourceElementContext> sourceElement() {
		return getRuleContexts(SourceElementContext.class);
	}
	/**
	 * Index i counts only SourceElementContext children, so sourceElement(1) is the second element
	 * even when other nodes sit between. An index past the end or below zero gives null.
	 */
	public SourceElementContext sourceElement(int i) {
		return getRuleContext(SourceElementContext.class,i);
	}
	public SourceElementsContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	@Override public int getRuleIndex() { return ScriptParser.RULE_sourceElements; }
	@Override
	public void enterRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).enterSourceElements(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).exitSourceElements(this);
	}
	@Override
	public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
		if ( visitor instanceof VisitorBase ) return ((VisitorBase<? extends T>)visitor).visitSourceElements(this);
		else return visitor.visitChildren(this);
	}
}
