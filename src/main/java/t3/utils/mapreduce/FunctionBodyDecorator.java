package t3.utils.mapreduce;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.math3.util.Pair;
import org.pmw.tinylog.Logger;

import t3.utils.cursor.walk.BaseListener;
import t3.utils.cursor.walk.FunctionDeclarationContext;
import t3.utils.cursor.walk.FunctionExpressionContext;
import t3.utils.cursor.walk.ParseTreeUtils;
import t3.utils.cursor.walk.ReturnStatementContext;

/**
 * Source alteration via decoration of a function's
 * body
 */
public class FunctionBodyDecorator extends BaseListener{
    // state properties
    protected int bodyStart = -1;
    /**
     * Character offsets into source, with stop inclusive. Both stay -1 until a function at the
     * target tree depth is entered.
     */
    protected int bodyStop = -1;
    protected String source;
    protected String prefix;
    protected String suffix;

    // business properties configured according to grammar rules
    protected int functionRuleIndex = 9;
    /**
     * Counts nested function expression and declaration nodes, so only statements directly in the target
     * function's body are recorded, not those of inner functions.
     */
    protected int depth = 0;
    protected int targetDepth = -1;
    protected List<Pair<Integer, Integer>> statements = new ArrayList<>();

    /**
     * @param source Js source code to decorate
     * @param prefix Content to insert into function's body before all statements
     * @param suffix Content to insert into function's body after all statements
     */
    public FunctionBodyDecorator(String source, String prefix, String suffix) {
        this.source = source;
        this.prefix = prefix;
        this.suffix = suffix;
    }

    /**
     * Surrounds statement, preceded by the suffix, with curly brackets
     * @param stmt Statement
     * @return Wrapped statement (never <code>null</code>)
     */
    protected String wrapStatement(String stmt){
        // Example: with suffix ";revertEmit();" the return statement "return k;" becomes "{
        // ;revertEmit(); return k; }".
        return "{ " + suffix +" "+ stmt + " }";
    }

    @Override
    public void enterFunctionExpression(FunctionExpressionContext ctx) {
        super.enterFunctionExpression(ctx);
        depth++;
        // If several functions sit at that depth, the last one entered wins and overwrites
        // targetDepth and the body bounds.
        if (ParseTreeUtils.getDepth(ctx) == functionRuleIndex) {
            targetDepth = depth;
            bodyStart = ctx.functionBody().getStart().getStartIndex();
            bodyStop = ctx.functionBody().getStop().getStopIndex();
            Logger.debug("start: "+ bodyStart +" stop: "+ bodyStop +" total: "+ source.length() + "\n" +
                    "functionBody: "+ ParseTreeUtils.getSourceText(ctx.functionBody(), source));
        }
    }

    @Override
    public void exitFunctionExpression(FunctionExpressionContext ctx) {
        super.enterFunctionExpression(ctx);
        depth--;
    }

    @Override
    public void enterFunctionDeclaration(FunctionDeclarationContext ctx) {
        super.enterFunctionDeclaration(ctx);
        depth++;
    }

    @Override
    public void exitFunctionDeclaration(FunctionDeclarationContext ctx) {
        super.exitFunctionDeclaration(ctx);
        depth--;
    }

    @Override
    public void enterReturnStatement(ReturnStatementContext ctx) {
        super.enterReturnStatement(ctx);
        if( depth == targetDepth ){
            final int start = ctx.getStart().getStartIndex();
            final int stop = ctx.getStop().getStopIndex();
            statements.add(new Pair<Integer, Integer>(start, stop));
            Logger.debug("start: "+ start +" stop: "+ stop +" total: "+ source.length() + "\n" +
                    "statement: "+ ParseTreeUtils.getSourceText(ctx, source));
        }
    }

    /**
     * Returns source with decorations
     * @return Decorated source code, or <code>null</code> if no function body was found
     */
    public String getDecoratedSource(){
        // An offset of 0 fails this test, so a body starting at the first character is treated as
        // not found.
        if (bodyStart > 0 && bodyStop > 0) {
            //with curly brackets
            final StringBuilder src = new StringBuilder();

            src.append(source.substring(0, bodyStart));
            if (prefix != null) {
                src.append(prefix);
            }
            // Statements are spliced in ascending start order so that the copied text between them
            // always moves forward.
            statements.sort(((Comparator<Pair<Integer, Integer>>) (o1, o2) -> o1.getFirst().compareTo(o2.getFirst())));

            // Example: body 10..40 with one statement 12..20 gives source[0,10) + prefix +
            // source[10,12) + wrapped source[12..20] + source[21..40] + suffix + source[41..].
            int nextStart = bodyStart;
            for (Pair<Integer, Integer> statement : statements) {
                // append non statement source until statement start
                src.append(source.substring(nextStart, statement.getFirst()));
                // append statement wrapped
                src.append(wrapStatement(source.substring(statement.getFirst(), statement.getSecond() + 1)));
                // move on
                nextStart = statement.getSecond() + 1;
            }
            src.append(source.substring(nextStart, bodyStop + 1));
            if (suffix != null) {
                src.append(suffix);
            }
            src.append(source.substring(bodyStop + 1));

            Logger.debug("Decorated source:\n" + src.toString());
            return src.toString();
        }
        return null;
    }
}
