/*
 * Parse-tree node for rule index 9 holding optional terminals of token types 48, 67 and 136 and
 * one AssertStatementContext child. Each is read as the first direct match. Token type 136 and the
 * AssertStatementContext child are looked up the same way as in LiteralContext2. Walk events go to
 * Listener2's begin and end, and visitors go to visitOperator.
 */
package t3.utils.grammar;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

public class OperatorContext extends ParserRuleContext {
  public TerminalNode getPlusToken() {
    return getToken(48, 0);
  }

  public TerminalNode getMinusToken() {
    return getToken(67, 0);
  }

  /**
   * Returns null when no direct child has token type 136.
   */
  public TerminalNode getNullToken() {
    return getToken(136, 0);
  }

  public AssertStatementContext getLiteralValueRule() {
    return getRuleContext(AssertStatementContext.class,0);
  }

  public OperatorContext(ParserRuleContext parent, int invokingState) {
    super(parent, invokingState);
  }

  @Override
  public int getRuleIndex() {
    return 9;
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
   * The visitor's result passes back unchanged as Object, so callers using a typed RuleVisitor
   * must cast it to the visitor's result type.
   */
  public Object accept(ParseTreeVisitor visitor) {
    if (visitor instanceof RuleVisitor) {
      RuleVisitor visitor2 = (RuleVisitor) visitor;
      return visitor2.visitOperator(this);
    } else {
      return visitor.visitChildren(this);
    }
  }
}
