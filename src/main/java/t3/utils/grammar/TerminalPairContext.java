/*
 * Parse-tree node for rule index 67 whose only typed accessors return its first terminals of token
 * types 152 and 155, the same two types LiteralContext looks up. Unlike LiteralContext it has no
 * rule-child getters. It dispatches to Listener2's enter and exit overloads and to
 * RuleVisitor.visitTerminalPair.
 */
package t3.utils.grammar;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

public class TerminalPairContext extends ParserRuleContext {
  /**
   * Returns null when this parse did not place a terminal of type 152 directly under the node;
   * other children can still be reached through getChild.
   */
  public TerminalNode getLeftBraceToken() {
    return getToken(152, 0);
  }

  public TerminalNode getRightBraceToken() {
    return getToken(155, 0);
  }

  public TerminalPairContext(ParserRuleContext parent, int invokingState) {
    super(parent, invokingState);
  }

  @Override
  public int getRuleIndex() {
    return 67;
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
   * With a plain visitor, visitChildren reaches only the terminal children of this node.
   */
  public Object accept(ParseTreeVisitor visitor) {
    if (visitor instanceof RuleVisitor) {
      RuleVisitor visitor2 = (RuleVisitor) visitor;
      return visitor2.visitTerminalPair(this);
    } else {
      return visitor.visitChildren(this);
    }
  }
}
