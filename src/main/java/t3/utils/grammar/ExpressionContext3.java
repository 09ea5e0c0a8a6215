/*
 * Parse-tree node for rule index 5 with many optional parts. It can hold terminals of token types
 * 31, 131, 122, 135, 28 and 47, plus single ThrowStatementContext, PrimaryContext,
 * ElseClauseContext and OperandRuleContext children. Each getter returns only the first match or
 * null, so callers can tell the shapes of this node apart by testing which getters return
 * non-null. Events go to Listener2's begin and end overloads, and visitors go to
 * visitExpressionContext3.
 */
package t3.utils.grammar;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

public class ExpressionContext3 extends ParserRuleContext {
  public TerminalNode getKeywordToken() {
    return getToken(31, 0);
  }

  public TerminalNode getOperatorToken() {
    return getToken(131, 0);
  }

  /**
   * Returns the first ThrowStatementContext child, or null when there is none.
   */
  public ThrowStatementContext getExpressionRule() {
    return getRuleContext(ThrowStatementContext.class,0);
  }

  public TerminalNode getStringToken() {
    return getToken(122, 0);
  }

  /**
   * When a token type occurs more than once among the children, these getters reach only index 0;
   * later matches need getToken with a higher index.
   */
  public TerminalNode getNumberToken() {
    return getToken(135, 0);
  }

  public PrimaryContext getPrimaryRule() {
    return getRuleContext(PrimaryContext.class,0);
  }

  public TerminalNode getSemicolonToken() {
    return getToken(28, 0);
  }

  public ElseClauseContext getBodyRule() {
    return getRuleContext(ElseClauseContext.class,0);
  }

  public OperandRuleContext getTypeRule() {
    return getRuleContext(OperandRuleContext.class,0);
  }

  public TerminalNode getCommaToken() {
    return getToken(47, 0);
  }

  public ExpressionContext3(ParserRuleContext parent, int invokingState) {
    super(parent, invokingState);
  }

  @Override
  public int getRuleIndex() {
    return 5;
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
   * Plain visitors fall back to visitChildren, so they still reach every part listed above.
   */
  public Object accept(ParseTreeVisitor visitor) {
    if (visitor instanceof RuleVisitor) {
      RuleVisitor visitor2 = (RuleVisitor) visitor;
      return visitor2.visitExpressionContext3(this);
    } else {
      return visitor.visitChildren(this);
    }
  }
}
