/*
 * Parse-tree node for rule index 89 that can contain itself. Besides terminals of token types 152
 * and 155 and a QualifierContext, it can hold another LiteralContext child. Every accessor returns
 * the first direct match or null. Listener2's begin and end overloads and RuleVisitor.visitLiteral
 * are the dispatch targets.
 */
package t3.utils.grammar;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

public class LiteralContext extends ParserRuleContext {
  public TerminalNode getLeftBraceToken() {
    return getToken(152, 0);
  }

  public QualifierContext getContentRule() {
    return getRuleContext(QualifierContext.class,0);
  }

  public TerminalNode getRightBraceToken() {
    return getToken(155, 0);
  }

  /**
   * Returns a direct LiteralContext child, never this node. A caller unwrapping nested literals
   * must loop until this returns null, and each step goes one level down.
   */
  public LiteralContext getNestedRule() {
    return getRuleContext(LiteralContext.class,0);
  }

  public LiteralContext(ParserRuleContext parent, int invokingState) {
    super(parent, invokingState);
  }

  @Override
  public int getRuleIndex() {
    return 89;
  }

  /**
   * Children are walked between enterRule and exitRule, so a nested literal's begin and end calls
   * fall inside the outer literal's begin and end.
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
      return visitor2.visitLiteral(this);
    } else {
      return visitor.visitChildren(this);
    }
  }
}
