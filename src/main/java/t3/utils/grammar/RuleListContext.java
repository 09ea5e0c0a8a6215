/*
 * Holds rule index 2 as a container for RuleItemContext children, readable as a list or by
 * position, and routes walks to the RuleListContext overloads.
 */
package t3.utils.grammar;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;

public class RuleListContext extends ParserRuleContext {
	public List<RuleItemContext> getRuleItems() {
		// Typed List, so elements need no cast; it is empty rather than null when there are no
		// items.
		return this.getRuleContexts(RuleItemContext.class);
	}

	public RuleItemContext getRuleItem(int n) {
		// Zero-based among RuleItemContext children; an n equal to the item count returns null.
		return (RuleItemContext)this.getRuleContext(RuleItemContext.class, n);
	}

	public RuleListContext(ParserRuleContext parent, int invokingState) {
		super(parent, invokingState);
	}

	public int getRuleIndex() {
		return 2;
	}

	public void enterRule(ParseTreeListener listener) {
		if(listener instanceof ListenerBase) {
			((ListenerBase)listener).enter(this);
		}

	}

	public void exitRule(ParseTreeListener listener) {
		// Fires after every item's exit, since the walker visits the children first.
		if(listener instanceof ListenerBase) {
			((ListenerBase)listener).exit(this);
		}

	}

	public Object accept(ParseTreeVisitor visitor) {
		if(visitor instanceof VisitorBase) {
			return ((VisitorBase)visitor).visit(this);
		}
		else {
			return visitor.visitChildren(this);
		}
	}
}
