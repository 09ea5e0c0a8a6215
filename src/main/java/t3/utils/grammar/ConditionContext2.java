/*
 * Parse-tree node for rule index 41 holding a terminal of token type 147 and an OperandContext,
 * each fetched as the first direct child of its kind. Tree walks report it through Listener2's
 * begin and end overloads. RuleVisitor implementations receive it in visitConditionContext2, and
 * other visitors just walk its children.
 */
package t3.utils.grammar;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

public class ConditionContext2 extends ParserRuleContext {
  /**
   * getToken scans only direct children, so a terminal of type 147 nested deeper, for example
   * inside the operand, is not found here.
   */
  public TerminalNode getSeparatorToken() {
    return getToken(147, 0);
  }

  public OperandContext getValueRule() {
    return getRuleContext(OperandContext.class,0);
  }

  public ConditionContext2(ParserRuleContext parent, int invokingState) {
    super(parent, invokingState);
  }

  @Override
  public int getRuleIndex() {
    return 41;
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
   * The visitor result is returned as Object because the parameter is the raw ParseTreeVisitor
   * type.
   */
  public Object accept(ParseTreeVisitor visitor) {
    if (visitor instanceof RuleVisitor) {
      RuleVisitor visitor2 = (RuleVisitor) visitor;
      return visitor2.visitConditionContext2(this);
    } else {
      return visitor.visitChildren(this);
    }
  }
}
