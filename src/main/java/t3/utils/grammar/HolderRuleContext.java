/*
 * Parse-tree node for rule index 78 that wraps a single LiteralContext child, reached through
 * getNestedRule as the first match or null. Tree walks call Listener2's enter and exit overloads
 * for it. RuleVisitor instances are dispatched to visitHolderRule.
 */
package t3.utils.grammar;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;

public class HolderRuleContext extends ParserRuleContext {
  public LiteralContext getNestedRule() {
    return getRuleContext(LiteralContext.class,0);
  }

  public HolderRuleContext(ParserRuleContext parent, int invokingState) {
    super(parent, invokingState);
  }

  @Override
  public int getRuleIndex() {
    return 78;
  }

  @Override
  public void enterRule(ParseTreeListener listener) {
    if (listener instanceof Listener2) {
      Listener2 listener2 = (Listener2) listener;
      listener2.enter(this);
    }
  }

  @Override
  public void exitRule(ParseTreeListener listener) {
    if (listener instanceof Listener2) {
      Listener2 listener2 = (Listener2) listener;
      listener2.exit(this);
    }
  }

  /**
   * visitHolderRule receives the node before its literal child is visited, so the implementation
   * decides whether and when to descend.
   */
  public Object accept(ParseTreeVisitor visitor) {
    if (visitor instanceof RuleVisitor) {
      RuleVisitor visitor2 = (RuleVisitor) visitor;
      return visitor2.visitHolderRule(this);
    } else {
      return visitor.visitChildren(this);
    }
  }
}
