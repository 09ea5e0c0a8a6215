// Generated from Script.g4 by ANTLR 4.13.2
package t3.utils.cursor.walk;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * Node for a getter name that holds an Identifier token and a property name child.
 */
@SuppressWarnings("all")
public class GetterContext extends ParserRuleContext {
	/**
	 * Returns the first direct Identifier child or null; an identifier nested inside the property
	 * name is not returned here.
	 */
	public TerminalNode Identifier() { return getToken(ScriptParser.Identifier, 0); }
	/**
	 * Returns the first PropertyNameContext child or null when none is present.
	 */
	public PropertyNameContext propertyName() {
		return getRuleContext(PropertyNameContext.class,0);
	}
	/**
	 * The parent and invokingState come from the rule that invoked this one.
	 */
	public GetterContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}
	@Override public int getRuleIndex() { return ScriptParser.RULE_getter; }
	/**
	 * Only ImportViewer listeners are notified.
	 */
	@Override
	public void enterRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).enterGetter(this);
	}
	@Override
	public void exitRule(ParseTreeListener listener) {
		if ( listener instanceof ImportViewer ) ((ImportViewer)listener).exitGetter(this);
	}
	/**
	 * Other visitors descend into the children.
	 */
	@Override
	public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
		if ( visitor instanceof VisitorBase ) return ((VisitorBase<? extends T>)visitor).visitGetter(this);
		else return visitor.visitChildren(this);
	}
}
