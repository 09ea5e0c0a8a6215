/*
 * Parse-tree node for rule index 7. It holds at most one OperandContext, one OperandRuleContext
 * and single terminals of token types 34, 36 and 56, each read as the first match among the direct
 * children. Listener callbacks go to Listener2's begin and end overloads, not enter and exit.
 * RuleVisitor instances are sent to visitAssignmentContext3.
 */
package t3.utils.grammar;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

public class AssignmentContext3 extends ParserRuleContext {
  /**
   * Each token getter returns null when no direct child has that token type, so callers must test
   * for null before use.
   */
  public TerminalNode getColonToken() {
    return getToken(36, 0);
  }

  public OperandContext getValueRule() {
    return getRuleContext(OperandContext.class,0);
  }

  public TerminalNode getIdentifierToken() {
    return getToken(34, 0);
  }

  public OperandRuleContext getTypeRule() {
    return getRuleContext(OperandRuleContext.class,0);
  }

  public TerminalNode getEqualsToken() {
    return getToken(56, 0);
  }

  public AssignmentContext3(ParserRuleContext parent, int invokingState) {
    super(parent, invokingState);
  }

  /**
   * ANTLR uses this index to look up the node's rule name, so it must stay in step with the
   * parser's rule table.
   */
  @Override
  public int getRuleIndex() {
    return 7;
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

  public Object accept(ParseTreeVisitor visitor) {
    if (visitor instanceof RuleVisitor) {
      RuleVisitor visitor2 = (RuleVisitor) visitor;
      return visitor2.visitAssignmentContext3(this);
    } else {
      return visitor.visitChildren(this);
    }
  }
}
