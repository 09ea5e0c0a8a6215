package t3.utils.cursor.walk;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.antlr.v4.runtime.tree.ParseTree;
import org.antlr.v4.runtime.tree.ParseTreeWalker;

import t3.eldanex.shell.ShellSession;

/**
 * Base for walkers that collect calls of one named method made on db, together with any cursor
 * calls chained after it. Results are added by DbCallListener, which is why the fields are
 * package-visible.
 */
public abstract class StatementCollector extends ArgumentEvaluator{
  final String functionName;
  final Set cursorNames;
  boolean rootSeen;
  /**
   * Starts at -1 so that the first enterExpressionStatement raises it to 0, the only depth at which
   * DbCallListener accepts a root.
   */
  int depth = -1;
  final List results = new ArrayList<>();

  public StatementCollector(
          String functionName, Set cursorNames, String source, ScriptParser parser, ShellSession session) {
    super(source, parser, session);
    this.functionName = functionName;
    this.cursorNames = cursorNames;
  }

  @Override
  public void enterExpressionStatement(ExpressionStatementContext expStmt) {
    // A nested expression statement raises depth above 0, so db calls inside it are not treated as
    // roots.
    depth++;
    // Reset for each statement so that only the first identifier met in this statement can count
    // as the root.
    rootSeen = false;
    System.out.println("expStmt: " + expStmt.getText() + ", " + expStmt.getClass());
    // Runs a separate inner walk over just this statement, which reuses this collector's state.
    ParseTreeWalker.DEFAULT.walk(new DbCallListener(this), expStmt);
  }

  /**
   * Walks up from memberExpr to the enclosing ExpressionSequenceContext. Every member expression met on the
   * way must be named in cursorNames, and call expressions are passed over. Any other node returns
   * false, and reaching the top with no ExpressionSequenceContext returns true.
   */
  public boolean isInCursorChain(MemberDotExpressionContext memberExpr) {
    boolean isCursorChain = true;
    // Check if every member expression and call expression along the way is a cursor call.
    ParseTree parent = memberExpr.getParent();
    // The loop also stops when the parent is null, so a tree with no ExpressionSequenceContext ends the walk
    // and keeps the value true.
    while (parent != null && isCursorChain && !(parent instanceof ExpressionSequenceContext)) {
      if (parent instanceof MemberDotExpressionContext) {
        MemberDotExpressionContext member = (MemberDotExpressionContext) parent;
        String memberName = member.identifierName().getText();
        isCursorChain = cursorNames.contains(memberName);
      } else {
        if (parent instanceof ArgumentsExpressionContext) {
          // Calls within the chain are allowed.
        } else {
          // We ended at something not a member.
          isCursorChain = false;
        }
      }
      if (isCursorChain) {
        parent = parent.getParent();
      } else {
        parent = null;
      }
    }
    return isCursorChain;
  };

  @Override public void exitExpressionStatement(ExpressionStatementContext expStmt) {
    // Must stay paired with the increment in enterExpressionStatement, or every later statement would be
    // judged at the wrong depth.
    depth--;
    System.out.println();
  }

  public List getResults() {
    return results;
  }
}
