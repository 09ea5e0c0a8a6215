/*
 * Parse-tree node for rule index 37 that combines a leading CaseContext, a SwitchBodyContext and
 * any number of StatementContext3 children. The single children are each taken at position 0 among
 * those of their own type. The statements come back in parse order. Listener2's enter and exit
 * overloads and RuleVisitor.visitElseClause receive this node.
 */
package t3.utils.grammar;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;

public class ElseClauseContext extends ParserRuleContext {
  public CaseContext getHeaderRule() {
    return getRuleContext(CaseContext.class,0);
  }

  public SwitchBodyContext getFooterRule() {
    return getRuleContext(SwitchBodyContext.class,0);
  }

  /**
   * The list is empty, not null, when no statement was parsed, and it holds only direct children.
   */
  public List<StatementContext3> getStatementList() {
    return getRuleContexts(StatementContext3.class);
  }

  /**
   * Index 0 is the first StatementContext3 child, whatever other children come before it; an index
   * past the end yields null.
   */
  public StatementContext3 getStatement(int i) {
    return getRuleContext(StatementContext3.class,i);
  }

  public ElseClauseContext(ParserRuleContext parent, int invokingState) {
    super(parent, invokingState);
  }

  @Override
  public int getRuleIndex() {
    return 37;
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

  public Object accept(ParseTreeVisitor visitor) {
    if (visitor instanceof RuleVisitor) {
      RuleVisitor visitor2 = (RuleVisitor) visitor;
      return visitor2.visitElseClause(this);
    } else {
      return visitor.visitChildren(this);
    }
  }
}
