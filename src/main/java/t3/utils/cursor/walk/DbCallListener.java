/*
 * Looks inside one expression statement for a call shaped as db.<name>.<functionName>(...) or
 * db[<expr>].<functionName>(...), optionally followed by calls named in the owner's cursorNames.
 * It evaluates every argument, then records the chain as a CollectionMethodCall together with the
 * character range the chain covers. StatementCollector walks each expression statement with a
 * fresh instance, and only the first identifier expression met on that walk is examined, and then
 * only at owner depth 0. From that identifier the code climbs parent links instead of using more
 * hooks, and it puts its results and ranges in the shared owner.
 */
package t3.utils.cursor.walk;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Range;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.antlr.v4.runtime.ParserRuleContext;
import org.pmw.tinylog.Logger;

import app.utils.TextUtils;
import t3.utils.converters.call.CollectionMethodCall;
import t3.utils.converters.call.ShellMethodCall;

/**
 * A fresh instance per statement is enough because it holds nothing beyond the owner.
 */
class DbCallListener extends BaseListener {
  final StatementCollector owner;

  DbCallListener(StatementCollector owner) {
    this.owner = owner;
  }

  @Override
  public void enterIdentifierExpression(IdentifierExpressionContext idExp) {
    // The first identifier seen since StatementCollector reset rootSeen claims the root slot even
    // when depth is not 0, so every later identifier in the statement is skipped. Any name that
    // the walk reaches before db therefore blocks the match.
    boolean isRoot = false;
    if (!owner.rootSeen) {
      isRoot = true;
      owner.rootSeen = true;
    }
    isRoot = (owner.depth== 0) && isRoot;
    System.out.println((isRoot ? "* " : "")
        + "idExp: " + idExp.Identifier() + ", " + idExp.getText() + ", " + idExp.getClass());
    if (!isRoot) return;

    if (!"db".equals(idExp.getText())) return;

    // Cases:
    // 1. db.collection.method()
    // 2. db["name"].method()
    String collection = null;
    MemberDotExpressionContext memberExpr = null;
    ParserRuleContext parent = idExp.getParent();
    // Bracket form: the first expression in the brackets is evaluated through the owner, and a
    // null or empty text result abandons the match. An empty bracket list records nothing.
    if (parent instanceof MemberIndexExpressionContext) {
      MemberIndexExpressionContext subscript = (MemberIndexExpressionContext) parent;
      if (!subscript.expressionSequence().singleExpression().isEmpty()){
        String argText = subscript.expressionSequence().singleExpression(0).getText();
        Logger.debug("index arg text: '" + argText + "'");
        Object value = owner.evaluateArg(argText);
        Logger.debug("index value: " + value);
        collection = TextUtils.toText(value);
        System.out.println(subscript.getText() + ", collection: " + collection);
        if (!Strings.nullToEmpty(collection).isEmpty()) {
          // Look for `method` call.
          parent = subscript.getParent();
          if (parent instanceof MemberDotExpressionContext) {
            MemberDotExpressionContext member = (MemberDotExpressionContext) parent;
            IdentifierNameContext identifier = member.identifierName();
            if (identifier != null) {
              // The method name must equal functionName exactly; otherwise memberExpr stays null
              // and nothing is recorded.
              if (owner.functionName.equals(identifier.getText())) {
                memberExpr = member;
              }
            }
          }
        }
      }
    } else if (parent instanceof MemberDotExpressionContext) {
      MemberDotExpressionContext member = (MemberDotExpressionContext) parent;
      IdentifierNameContext identifier = member.identifierName();
      if (identifier != null) {
        collection = identifier.getText();
        System.out.println(member.getText() + ", collection: " + collection);
        // Look for `method` call.
        parent = member.getParent();
        if (parent instanceof MemberDotExpressionContext) {
          MemberDotExpressionContext data = (MemberDotExpressionContext) parent;
          IdentifierNameContext dataIdentifier = data.identifierName();
          if (dataIdentifier != null) {
            if (owner.functionName.equals(dataIdentifier.getText())) {
              memberExpr = data;
            }
          }
        }
      }
    }
    // Have the target member expression so let's check that everything
    // after it is a cursor call.
    if (memberExpr != null && owner.isInCursorChain(memberExpr)) {
      parent = memberExpr.getParent();
      // Only a target member that is actually called gets recorded; a bare reference such as
      // db.c.find records nothing.
      if (parent instanceof ArgumentsExpressionContext) {
        ArgumentsExpressionContext call = (ArgumentsExpressionContext) parent;
        ArgumentsContext callArgs = call.arguments();
        if (callArgs != null) {
          // We have the destination method.
          List argTexts = new ArrayList<>();
          ArgumentListContext argList = callArgs.argumentList();
          if (argList != null) {
            List<SingleExpressionContext> args = argList.singleExpression();
            List expressions =
                (List)
                    args.stream()
                        .map(arg -> ArgumentEvaluator.getTextBetween(arg.start, arg.stop, owner.getSource()))
                        .collect(Collectors.toList());
            argTexts.addAll(expressions);
          }
          Logger.debug("'" + owner.functionName + "' method arg texts: '" + argTexts + "'");
          Object[] args = owner.evaluateArgs(argTexts);
          Logger.debug("'" + owner.functionName + "' method eval'd args: '" + Arrays.toString(args) + "'");
          List calls = Lists.newArrayList(new ShellMethodCall(owner.functionName, args));
          // Set text region.
          int start = call.getStart().getStartIndex();
          int stop = call.getStop().getStopIndex();
          Logger.debug("For stmt '" + call.getText() + "', set text region '" + ArgumentEvaluator.getTextBetween(call.getStart(), call.getStop(), owner.getSource()) + "' - " + start + "src/main" + stop + ".");
          // Find other method calls off of `cursor`.
          parent = call.getParent();
          // The climb ends at the first member not in cursorNames. A cursor call with no
          // ArgumentsContext leaves parent on the call node, which also ends the loop.
          while (parent instanceof MemberDotExpressionContext) {
            MemberDotExpressionContext member = (MemberDotExpressionContext) parent;
            String memberName = member.identifierName().getText();
            if (owner.cursorNames.contains(memberName)) {
              parent = member.getParent();
              if (parent instanceof ArgumentsExpressionContext) {
                ArgumentsExpressionContext memberCall = (ArgumentsExpressionContext) parent;
                ArgumentsContext memberArgs = memberCall.arguments();
                if (memberArgs != null) {
                  List cursorArgTexts = new ArrayList<>();
                  ArgumentListContext cursorArgList = memberArgs.argumentList();
                  if (cursorArgList != null) {
                    List<SingleExpressionContext> cursorExprs = cursorArgList.singleExpression();
                    List expressions =
                        (List) cursorExprs.stream()
                            .map(arg -> ArgumentEvaluator.getTextBetween(arg.start, arg.stop, owner.getSource()))
                            .collect(Collectors.toList());
                    cursorArgTexts.addAll(expressions);
                  }
                  Logger.debug("Cursor '" + memberName + "' method arg texts: '" + cursorArgTexts + "'");
                  Object[] cursorArgs = owner.evaluateArgs(cursorArgTexts);
                  Logger.debug("Cursor '" + memberName + "' method eval'd args: '" + Arrays.toString(cursorArgs) + "'");
                  calls.add(new ShellMethodCall(memberName, cursorArgs));
                  // Set text region.
                  start = memberCall.getStart().getStartIndex();
                  stop = memberCall.getStop().getStopIndex();
                  Logger.debug("For stmt '" + memberCall.getText() + "', set text region '" + ArgumentEvaluator.getTextBetween(memberCall.getStart(), memberCall.getStop(), owner.getSource()) + "' - " + start + "src/main" + stop + ".");
                  // Set parent to follow any other cursor methods.
                  parent = memberCall.getParent();
                }
              }
            } else {
              // Not a cursor member so we end.
              break;
            }
          }
          // Now we can collect the call.
          owner.results.add(new CollectionMethodCall(null, collection, calls));
          // Set text region.
          owner.getRangeBuilder().add(Range.closed(start, stop));
          // Each recorded chain adds one result and one closed range to the owner, so the two stay
          // in step.
          Logger.debug("Added range " + Range.closed(start, stop));
        }
      }
    }
  }
}
