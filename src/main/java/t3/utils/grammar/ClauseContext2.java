/*
 * Parse-tree node for rule index 6 with one terminal of token type 32, one OperandRuleContext and
 * one IfStatementContext. Each is looked up as the first matching direct child. Listener events
 * use Listener2's begin and end pair. Visitors that implement RuleVisitor are dispatched to
 * visitClauseContext2.
 */
package t3.utils.grammar;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

public class ClauseContext2 extends ParserRuleContext {
  public TerminalNode getArrowToken() {
    return getToken(32, 0);
  }

  public OperandRuleContext getTypeRule() {
    return getRuleContext(OperandRuleContext.class,0);
  }

  /**
   * Returns the first IfStatementContext child, or null if this parse produced none.
   */
  public IfStatementContext getTargetRule() {
    return getRuleContext(IfStatementContext.class,0);
  }

  public ClauseContext2(ParserRuleContext parent, int invokingState) {
    super(parent, invokingState);
  }

  @Override
  public int getRuleIndex() {
    return 6;
  }

  /**
   * enterRule runs before the walker visits the children and exitRule runs after them, so begin
   * and end bracket everything nested inside this node.
   */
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

  public Object accept(ParseTreeVisitor visitor) {
    if (visitor instanceof RuleVisitor) {
      RuleVisitor visitor2 = (RuleVisitor) visitor;
      return visitor2.visitClauseContext2(this);
    } else {
      return visitor.visitChildren(this);
    }
  }
}
