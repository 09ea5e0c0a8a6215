/*
 * Walks a parse tree and reports whether it contains any call from fixed lists of free functions
 * and db methods, sh._adminCommand, or setReadPref on any receiver. isInvalidating resets the
 * shared flag, walks the tree with this listener and returns the flag. The callbacks only ever set
 * it to true, so one match anywhere in the tree is enough.
 */
package t3.utils.intellishell;

import com.google.common.collect.ImmutableSet;

import java.util.Set;

import org.antlr.v4.runtime.tree.ParseTree;
import org.antlr.v4.runtime.tree.ParseTreeWalker;
import org.pmw.tinylog.Logger;

import t3.utils.cursor.walk.BaseListener;
import t3.utils.cursor.walk.ArgumentsExpressionContext;
import t3.utils.cursor.walk.IdentifierExpressionContext;
import t3.utils.cursor.walk.MemberDotExpressionContext;

public class InvalidatingCommandDetector extends BaseListener {
    private static final Set<String> invalidatingFreeFunctions = ImmutableSet.of("connect", "Mongo");
    private static final Set<String> invalidatingDbMethods = ImmutableSet.of("auth", "changeUserPassword", "eval",
                                                                             "logout", "runCommand", "updateUser");
    /**
     * Shared between a walk and its callbacks, so one instance must not run two walks at once.
     */
    private boolean invalidating;

    public boolean isInvalidating(ParseTree tree) {
        invalidating = false;
        ParseTreeWalker.DEFAULT.walk(this, tree);
        return invalidating;
    }


    @Override
    public void enterArgumentsExpression(ArgumentsExpressionContext ctx) {
        // Only calls whose callee is a bare identifier count here, so connect(...) matches but
        // x.connect(...) is not flagged by this check.
        if (ctx.singleExpression() instanceof IdentifierExpressionContext) {
            IdentifierExpressionContext idx = (IdentifierExpressionContext) ctx.singleExpression();
            if (invalidatingFreeFunctions.contains(idx.getText())) {
                Logger.debug("'" + ctx.singleExpression().getText() + "' is an invalidating free call.");
                invalidating = true;
            }
        }
    }

    @Override
    public void enterMemberDotExpression(MemberDotExpressionContext ctx) {
        // A member access with no parsed name is skipped.
        if (ctx.identifierName() == null) {
            return;
        }
        String methodName = ctx.identifierName().getText();

        // setReadPref is flagged on any receiver, e.g. both db.getMongo().setReadPref(...) and
        // cursor.setReadPref(...).
        if ("setReadPref".equals(methodName)) {
            Logger.debug("'" + ctx.getText() + "' is a potentially invalidating call to setReadPref.");
            invalidating = true;
        }
        else if (ctx.singleExpression() instanceof IdentifierExpressionContext) {
            String receiver = ((IdentifierExpressionContext) ctx.singleExpression()).getText();
            if ("sh".equals(receiver) && "_adminCommand".equals(methodName)) {
                Logger.debug("'" + ctx.getText() + "' is a potentially invalidating call to sh._adminCommand.");
                invalidating = true;
            }
            else if ("db".equals(receiver) && invalidatingDbMethods.contains(methodName)) {
                Logger.debug("'" + ctx.getText() + "' is a potentially invalidating db method call.");
                invalidating = true;
            }
        }
    }
}
