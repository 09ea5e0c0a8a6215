/*
 * Parse-tree node for rule index 36 whose only typed accessor returns its first terminal of token
 * type 142. Walk events go to Listener2's begin and end overloads. RuleVisitor instances are
 * dispatched to visitReferenceToken, and other visitors visit the children.
 */
package t3.utils.grammar;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

public class ReferenceTokenContext extends ParserRuleContext {
  /**
   * Returns null when the node has no direct terminal of type 142.
   */
  public TerminalNode getReferenceToken() {
    return getToken(142, 0);
  }

  public ReferenceTokenContext(ParserRuleContext parent, int invokingState) {
    super(parent, invokingState);
  }

  @Override
  public int getRuleIndex() {
    return 36;
  }

  @Override
  public void enterRule(ParseTreeListener listener) {
    if (listener instanceof Listener2) {
      Listener2 listener2 = (Listener2) listener;
      listener2.begin(this);
    }
  }

  @Override
  public void exitRule(ParseTreeListener listener) {
    if (listener instanceof Listener2) {
      Listener2 listener2 = (Listener2) listener;
      listener2.end(this);
    }
  }

  /**
   * The instanceof test lets any ParseTreeVisitor call accept safely, and only RuleVisitor gets
   * the typed entry point.
   */
  public Object accept(ParseTreeVisitor visitor) {
    if (visitor instanceof RuleVisitor) {
      RuleVisitor visitor2 = (RuleVisitor) visitor;
      return visitor2.visitReferenceToken(this);
    } else {
      return visitor.visitChildren(this);
    }
  }
}
