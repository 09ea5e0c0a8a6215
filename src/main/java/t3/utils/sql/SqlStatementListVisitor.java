/*
 * Turns a parsed SQL script into a flat list of ParsedStatement results, one per statement, and
 * hands each single statement to a SqlVisitor built on the same SQL text. visitStatements collects
 * results from both statement lists and standalone statement roots, then sorts them by start index
 * so they come out in source order. Any exception thrown by the inner visitor, or a null result
 * from it, becomes an ErrorResult, so one bad statement never stops the rest of the script. The
 * visit overrides route each context type to its matching method, and list items go back through
 * visit.
 */
package t3.utils.sql;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.antlr.v4.runtime.tree.ParseTree;

import t3.utils.grammar.ArgumentListContext;
import t3.utils.grammar.RuleItemContext;
import t3.utils.grammar.RuleListContext;
import t3.utils.grammar.StatementsContext;
import t3.utils.grammar.SingleStatementContext;

public class SqlStatementListVisitor extends SqlVisitorBase {

    /**
     * Created once in the constructor and reused for every statement, so all statements are
     * checked against the same SQL text.
     */
    private SqlVisitor statementVisitor;

    public SqlStatementListVisitor(String sql) {
        super(sql);
        this.statementVisitor = new SqlVisitor(this.sql);
    }

    public List<ParsedStatement> visitStatements(StatementsContext statements) {
        // List results come first in the concatenation and root results second, but the sort
        // restores source order: a root at index 0 and a list item at index 10 come out root
        // first.
        return Stream.concat(
               statements.getStatementList().stream().map(this::visitStatementList).flatMap(Collection::stream),
               statements.getStatementRoots().stream().map(this::visitStatementRoot).flatMap(Collection::stream))
               .sorted(Comparator.comparing(ParsedStatement::getStartIndex)).collect(Collectors.toList());
    }

    public List<ParsedStatement> visitStatementList(RuleListContext ruleList) {
        // Each item goes through visit(RuleItemContext), which lands in visitStatementRoot and
        // returns a one-element list; flatMap merges these into one list.
        return (List<ParsedStatement>) ruleList.getRuleItems().stream()
                .map(item -> (List<ParsedStatement>) visit((RuleItemContext) item))
                .flatMap(list -> ((List<ParsedStatement>) list).stream())
                .collect(Collectors.toList());
    }

    public List<ParsedStatement> visitStatementRoot(RuleItemContext ruleItem) {
        // visitStatement always returns a one-element list, so get(0) is its only statement; the
        // rule item is then set as the statement's context.
        return Collections.singletonList(visitStatement(ruleItem.getExpression()).get(0).setContext(ruleItem));
    }

    public List<ParsedStatement> visitStatement(SingleStatementContext ctx) {
        ParsedStatement statement = null;
        // Throwable is caught, not just Exception, so even errors inside the inner visitor turn
        // into an ErrorResult for this statement.
        try {
            statement = (ParsedStatement) statementVisitor.visit(ctx);
        } catch (Throwable ex){
            statement = new ErrorResult(textOf(ctx), ctx, ex);
        }
        // A null result means the inner visitor produced no statement for this context, which is
        // reported as a syntax error or an unsupported statement.
        if (statement == null){
            statement = new ErrorResult(textOf(ctx), ctx,
                    new UnsupportedOperationException("Syntax error or statement not supported:\n\n" + textOf(ctx)));
        }
        // These flags are set after the error handling, so ErrorResults carry them as well.
        statement.setQuoted(ctx.getExplainToken() != null);
        statement.setNested(ctx.getTempToken() != null);
        return Collections.singletonList(statement);
    }

    public List<ParsedStatement> visitUnexpectedInput(ArgumentListContext ctx) {
        // Unexpected input yields one ErrorResult whose message joins the raw token texts with no
        // separator, so tokens "@" and "#" give "Unexpected character(s): @#".
        return Collections.singletonList(new ErrorResult(textOf(ctx), ctx,
                new RuntimeException("Unexpected character(s): " + String.join("", (List<String>)
                ctx.getTokenList().stream().map(token -> ((ParseTree) token).getText()).collect(Collectors.toList())))));
    }

    @Override
    public Object visit(ArgumentListContext ctx) {
        return visitUnexpectedInput(ctx);
    }

    @Override
    public Object visit(SingleStatementContext ctx) {
        return visitStatement(ctx);
    }

    @Override
    public Object visit(RuleItemContext ctx) {
        return visitStatementRoot(ctx);
    }

    @Override
    public Object visit(RuleListContext ctx) {
        return visitStatementList(ctx);
    }

    @Override
    public Object visit(StatementsContext ctx) {
        return visitStatements(ctx);
    }
}
