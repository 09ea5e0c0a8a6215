/*
 * Parse-tree node for rule index 53 that exposes its children by type. It fetches at most one
 * ThrowStatementContext, one IdentifierContext and one terminal of token type 34, each taken as
 * the first match. Its CaseContext children may repeat and are read either as a list or by index.
 * A tree walker calls enterRule before visiting the children and exitRule after them. accept sends
 * visitors either to visitArgumentList3 or to the generic walk over the children.
 */
package t3.utils.grammar;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

public class ArgumentListContext3 extends ParserRuleContext {
  public ThrowStatementContext getExpressionRule() {
    return getRuleContext(ThrowStatementContext.class,0);
  }

  public TerminalNode getIdentifierToken() {
    return getToken(34, 0);
  }

  public IdentifierContext getIdentifierRule() {
    return getRuleContext(IdentifierContext.class,0);
  }

  /**
   * Returns all CaseContext children in parse order, and an empty list when there are none, so
   * callers need no null check.
   */
  public List<CaseContext> getItemList() {
    return getRuleContexts(CaseContext.class);
  }

  /**
   * i counts only CaseContext children and starts at 0; an index past the last one returns null
   * instead of throwing.
   */
  public CaseContext getItem(int i) {
    return getRuleContext(CaseContext.class,i);
  }

  public ArgumentListContext3(ParserRuleContext parent, int invokingState) {
    super(parent, invokingState);
  }

  @Override
  public int getRuleIndex() {
    return 53;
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
   * A visitor that is not a RuleVisitor still descends into the children, so a generic traversal
   * passes through this node.
   */
  public Object accept(ParseTreeVisitor visitor) {
    if (visitor instanceof RuleVisitor) {
      RuleVisitor visitor2 = (RuleVisitor) visitor;
      return visitor2.visitArgumentList3(this);
    } else {
      return visitor.visitChildren(this);
    }
  }
}
