/*
 * Parse-tree node for rule index 48 that holds terminals of token types 148 and 117 and a sequence
 * of ArgumentListContext3 children. The repeated child can be read as a list or by position, so a
 * caller can either iterate or probe one entry. Listener2 receives enter and exit. RuleVisitor
 * instances are sent to visitExpressionContext2.
 */
package t3.utils.grammar;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

public class ExpressionContext2 extends ParserRuleContext {
  public TerminalNode getOpenToken() {
    return getToken(148, 0);
  }

  /**
   * With two argument children, this list has size 2 and getArgument(2) returns null; an empty
   * list means no argument child was parsed.
   */
  public List<ArgumentListContext3> getArgumentList() {
    return getRuleContexts(ArgumentListContext3.class);
  }

  public ArgumentListContext3 getArgument(int i) {
    return getRuleContext(ArgumentListContext3.class,i);
  }

  public TerminalNode getCloseToken() {
    return getToken(117, 0);
  }

  public ExpressionContext2(ParserRuleContext parent, int invokingState) {
    super(parent, invokingState);
  }

  @Override
  public int getRuleIndex() {
    return 48;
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
   * The RuleVisitor branch hands over the whole node, so the argument children are visited only if
   * visitExpressionContext2 asks for them.
   */
  public Object accept(ParseTreeVisitor visitor) {
    if (visitor instanceof RuleVisitor) {
      RuleVisitor visitor2 = (RuleVisitor) visitor;
      return visitor2.visitExpressionContext2(this);
    } else {
      return visitor.visitChildren(this);
    }
  }
}
