/*
 * Parse-tree node for rule index 8. It can hold terminals of token types 39, 136, 59, 83 and 70
 * and one AssertStatementContext child, each fetched as the first direct match. Listener2's begin
 * and end overloads receive the walk events. RuleVisitor instances are sent to visitLiteral2.
 */
package t3.utils.grammar;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

public class LiteralContext2 extends ParserRuleContext {
  /**
   * A caller can test these token getters in turn for null to see which terminals the parse placed
   * directly under this node.
   */
  public TerminalNode getTrueToken() {
    return getToken(39, 0);
  }

  public TerminalNode getNullToken() {
    return getToken(136, 0);
  }

  public TerminalNode getFalseToken() {
    return getToken(59, 0);
  }

  public TerminalNode getDotToken() {
    return getToken(83, 0);
  }

  public TerminalNode getSlashToken() {
    return getToken(70, 0);
  }

  /**
   * Returns the first AssertStatementContext child, or null when the node has none.
   */
  public AssertStatementContext getLiteralValueRule() {
    return getRuleContext(AssertStatementContext.class,0);
  }

  public LiteralContext2(ParserRuleContext parent, int invokingState) {
    super(parent, invokingState);
  }

  @Override
  public int getRuleIndex() {
    return 8;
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
   * Only RuleVisitor gets the typed callback, and any other visitor walks the children with its
   * own aggregation.
   */
  public Object accept(ParseTreeVisitor visitor) {
    if (visitor instanceof RuleVisitor) {
      RuleVisitor visitor2 = (RuleVisitor) visitor;
      return visitor2.visitLiteral2(this);
    } else {
      return visitor.visitChildren(this);
    }
  }
}
