/*
 * Parse-tree node for rule index 82 that wraps a single LiteralContext child, read through
 * getNestedRule as the first match or null. Walker events go to Listener2's enter and exit
 * overloads. RuleVisitor instances are dispatched to visitClassName.
 */
package t3.utils.grammar;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;

public class ClassNameContext extends ParserRuleContext {
  public LiteralContext getNestedRule() {
    return getRuleContext(LiteralContext.class,0);
  }

  public ClassNameContext(ParserRuleContext parent, int invokingState) {
    super(parent, invokingState);
  }

  @Override
  public int getRuleIndex() {
    return 82;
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
   * visitClassName gets this node with its children unvisited, so an implementation that needs the
   * literal must visit it itself.
   */
  public Object accept(ParseTreeVisitor visitor) {
    if (visitor instanceof RuleVisitor) {
      RuleVisitor visitor2 = (RuleVisitor) visitor;
      return visitor2.visitClassName(this);
    } else {
      return visitor.visitChildren(this);
    }
  }
}
