/*
 * Parse-tree node for rule index 39 that gathers many optional pieces. It can hold terminals of
 * token types 114, 96, 105, 139, 45, 57, 46, 50, 37, 103, 35 and 61. It can also hold single
 * KeywordRuleContext, OperandContext, HolderRuleContext, ClauseContext, DeclaratorContext,
 * CallRuleContext and DeclRuleContext children. Each getter returns only its first match among
 * direct children, or null, so callers tell statement shapes apart by which getters are non-null.
 * ElseClauseContext exposes these nodes as its statement list, and Listener2's enter and exit
 * overloads and RuleVisitor.visitStatement3 receive them.
 */
package t3.utils.grammar;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.TerminalNode;

public class StatementContext3 extends ParserRuleContext {
  /**
   * If the same token type appears twice, only the first is returned here, and a second one needs
   * getToken(type, 1).
   */
  public TerminalNode getIfToken() {
    return getToken(114, 0);
  }

  public TerminalNode getElseToken() {
    return getToken(96, 0);
  }

  public KeywordRuleContext getConditionRule() {
    return getRuleContext(KeywordRuleContext.class,0);
  }

  public TerminalNode getWhileToken() {
    return getToken(105, 0);
  }

  public TerminalNode getReturnToken() {
    return getToken(139, 0);
  }

  public TerminalNode getForToken() {
    return getToken(45, 0);
  }

  public OperandContext getValueRule() {
    return getRuleContext(OperandContext.class,0);
  }

  public TerminalNode getInToken() {
    return getToken(57, 0);
  }

  public TerminalNode getDoToken() {
    return getToken(46, 0);
  }

  /**
   * Returns a HolderRuleContext, whose own content is a single LiteralContext reached through
   * getNestedRule.
   */
  public HolderRuleContext getBlockRule() {
    return getRuleContext(HolderRuleContext.class,0);
  }

  public ClauseContext getIteratorRule() {
    return getRuleContext(ClauseContext.class,0);
  }

  public TerminalNode getBreakToken() {
    return getToken(50, 0);
  }

  public DeclaratorContext getAssignRule() {
    return getRuleContext(DeclaratorContext.class,0);
  }

  public CallRuleContext getCallRule() {
    return getRuleContext(CallRuleContext.class,0);
  }

  public DeclRuleContext getDeclRule() {
    return getRuleContext(DeclRuleContext.class,0);
  }

  /**
   * Returns null when no direct child has token type 37; it does not look inside the rule
   * children.
   */
  public TerminalNode getTerminatorToken() {
    return getToken(37, 0);
  }

  public TerminalNode getContinueToken() {
    return getToken(103, 0);
  }

  public TerminalNode getLeftParenToken() {
    return getToken(35, 0);
  }

  public TerminalNode getRightParenToken() {
    return getToken(61, 0);
  }

  /**
   * parent is null for a root node, and ANTLR uses invokingState -1 for a context that no parser
   * state invoked.
   */
  public StatementContext3(ParserRuleContext parent, int invokingState) {
    super(parent, invokingState);
  }

  @Override
  public int getRuleIndex() {
    return 39;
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
   * visitStatement3 gets the node before any of its children are visited, so the implementation
   * chooses which parts to descend into.
   */
  public Object accept(ParseTreeVisitor visitor) {
    if (visitor instanceof RuleVisitor) {
      RuleVisitor visitor2 = (RuleVisitor) visitor;
      return visitor2.visitStatement3(this);
    } else {
      return visitor.visitChildren(this);
    }
  }
}
