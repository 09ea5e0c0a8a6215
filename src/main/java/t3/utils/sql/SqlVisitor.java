/*
 * Turns one parsed statement into a QueryBuilder. SELECT forms are the only ones that produce a
 * query; every other statement kind has a handler that throws UnsupportedStatementException naming
 * that kind. A SELECT first runs guard checks that reject unsupported clauses. The single-table
 * core then fills in the collection, projection and filter through the helper visitors. The outer
 * SELECT forms wrap the core's QueryBuilder in a new one and apply ORDER BY and then LIMIT.
 * Exceptions thrown while the query is built are passed through wrapError with the failing
 * context.
 */
package t3.utils.sql;

import org.antlr.v4.runtime.ParserRuleContext;
import org.apache.commons.math3.util.Pair;

import t3.utils.parse.SyntaxException;
import t3.utils.grammar.ExpressionContext3;
import t3.utils.grammar.ClauseContext2;
import t3.utils.grammar.AssignmentContext;
import t3.utils.grammar.AssignmentRuleContext;
import t3.utils.grammar.AssignmentContext3;
import t3.utils.grammar.LiteralContext2;
import t3.utils.grammar.BlockRuleContext;
import t3.utils.grammar.BodyContext;
import t3.utils.grammar.ChildRuleContext;
import t3.utils.grammar.OperatorContext;
import t3.utils.grammar.ConditionContext;
import t3.utils.grammar.ConstructorDeclContext;
import t3.utils.grammar.DeclContext;
import t3.utils.grammar.ElementContext;
import t3.utils.grammar.ElementWithBlockContext;
import t3.utils.grammar.FunctionDeclRuleContext;
import t3.utils.grammar.IdentifierContext;
import t3.utils.grammar.IfStatementRuleContext;
import t3.utils.grammar.IndexContext;
import t3.utils.grammar.InvocationContext;
import t3.utils.grammar.MethodDeclContext;
import t3.utils.grammar.ParameterListContext;
import t3.utils.grammar.PragmaContext;
import t3.utils.grammar.ReindexContext;
import t3.utils.grammar.ReleaseContext;
import t3.utils.grammar.ReturnContext;
import t3.utils.grammar.ReturnStatementRuleContext;
import t3.utils.grammar.RollbackContext;
import t3.utils.grammar.SavepointContext;
import t3.utils.grammar.SelectWithCompoundContext;
import t3.utils.grammar.SimpleSelectContext;
import t3.utils.grammar.StatementContext;
import t3.utils.grammar.StatementRuleContext;
import t3.utils.grammar.ReferenceTokenContext;

public class SqlVisitor extends SqlVisitorBase {

    /**
     * Each helper visitor translates one clause. All of them are built in the constructor over the
     * same SQL text, so their errors refer to the same source.
     */
    protected TableSourceVisitor collectionNameVisitor;
    protected OrderByVisitor sortVisitor;
    protected SqlConditionVisitor filterVisitor;
    protected SelectListVisitor projectionVisitor;
    protected LimitVisitor limitVisitor;

    public SqlVisitor(String sql) {
        super(sql);
        this.collectionNameVisitor = new TableSourceVisitor(this.sql);
        this.sortVisitor = new OrderByVisitor(this.sql);
        this.filterVisitor = new SqlConditionVisitor(this.sql);
        this.projectionVisitor = new SelectListVisitor(this.sql);
        this.limitVisitor = new LimitVisitor(this.sql);
    }


    /**
     * A null body leaves the query unchanged. Otherwise the validated pair holds the limit first
     * and the skip second, and a null in either half leaves that setting untouched.
     */
    protected void applyLimit(QueryBuilder query, BodyContext body) throws Exception {
        if (body != null) {
            final Pair<Long, Long> limits = limitVisitor.validateLimit((Pair) limitVisitor.visitBody(body));
            if (limits.getFirst() != null) {
                query.setLimit(limits.getFirst());
            }
            if (limits.getSecond() != null) {
                query.setSkip(limits.getSecond());
            }
        }
    }

    protected void applyOrderBy(QueryBuilder query, ParameterListContext params) throws Exception {
        if (params != null) {
            // The sort is nullable, so a null result from the sort visitor is passed to setSort as
            // null rather than raising an error.
            query.setSort(toExpression(params, (SqlNode) sortVisitor.visit(params), true, "sort"));
        }
    }

    protected SqlExpression toExpression(ParserRuleContext context, SqlNode node, boolean nullable, String what) {
        return (SqlExpression) convert(context, node, SqlExpression.class, nullable, what);
    }

    protected SqlStringLiteral toSource(ParserRuleContext context, SqlNode node, boolean nullable, String what) {
        return (SqlStringLiteral) convert(context, node, SqlStringLiteral.class, nullable, what);
    }

    /**
     * Null is accepted only when nullable is true; otherwise the message is "<what> cannot be
     * null". A node of another class gives "<what>: wrong type", for example "collection name:
     * wrong type" when the table source is not a SqlStringLiteral.
     */
    protected SqlNode convert(ParserRuleContext context, SqlNode node, Class type, boolean nullable, String what) throws SyntaxException {
        if (node == null) {
            if (nullable)
                return null;
            else
                throw new SqlVisitorException(this, context, what + " cannot be null");
        } else if (type.isInstance(node)) {
            return (SqlNode) type.cast(node);
        } else {
            throw new SqlVisitorException(this, context, what + ": wrong type");
        }
    }


    public QueryBuilder visitSelectStatement(IdentifierContext ctx) {
        // These checks run before the try block, so their exceptions are thrown directly and are
        // not passed through wrapError.
        if (ctx.getWithClause() != null) {
            throw new SqlVisitorException(this, ctx, "WITH clause not supported");
        }
        if (ctx.getCompoundParts().size() > 1) {
            throw new UnsupportedStatementException(this, ctx, "Compound SELECT");
        }
        try {

            // Only the first select core is used; the compound check above guarantees it is the
            // only one. The core's result is carried into a new QueryBuilder with the full
            // statement text, and ORDER BY is applied before LIMIT.
            final QueryBuilder query = new QueryBuilder((QueryBuilder) visit(ctx.getSelectCore(0)), textOf(ctx), ctx);
            applyOrderBy(query, ctx.getOrderByContext());
            applyLimit(query, ctx.getLimitContext());
            return query;

        } catch (Exception ex) {
            throw wrapError(ctx, ex);
        }
    }

    public QueryBuilder visitSimpleSelect(SimpleSelectContext ctx) {
        // The checks run in order JOIN, FROM, GROUP BY, DISTINCT, so only the first failing one is
        // reported.
        if (ctx.getJoinContext() != null) {
            throw new SqlVisitorException(this, ctx, "JOIN clause not supported");
        }
        if (ctx.getFromContext() == null) {
            throw new SqlVisitorException(this, ctx, "FROM clause is required");
        }
        if (ctx.getGroupByContext() != null) {
            throw new SqlVisitorException(this, ctx, "GROUP BY clause not supported");
        }
        if (ctx.getDistinctContext() != null) {
            throw new SqlVisitorException(this, ctx, "DISTINCT not supported");
        }

        try {

            final QueryBuilder query = new QueryBuilder(textOf(ctx), ctx);

            // Only the first table name is read. The collection name may not be null and the
            // projection may be.
            query.setCollection(toSource(ctx.getTableName(0), (SqlNode) collectionNameVisitor.visit(ctx.getTableName(0)), false, "collection name"));
            query.setProjection(toExpression(ctx.getProjectionContext(), (SqlNode) projectionVisitor.visit(ctx.getProjectionContext()), true, "projection"));
            // The filter is built only when a WHERE clause exists, and it must then produce a
            // non-null expression.
            if (ctx.getWhereContext() != null) {
                query.setFilter(toExpression(ctx.getWhereContext(),
                        (SqlNode) filterVisitor.visit(ctx.getWhereContext()),
                        false , "filter"));
            }

            return query;

        } catch (Exception ex) {
            throw wrapError(ctx, ex);
        }
    }

    /**
     * Same wrapping as visitSelectStatement, but without the WITH and compound checks.
     */
    public QueryBuilder visitSelectWithCompound(SelectWithCompoundContext ctx) {
        try {
            final QueryBuilder query = new QueryBuilder((QueryBuilder) visit(ctx.getSelectCore()), textOf(ctx), ctx);
            applyOrderBy(query, ctx.getOrderByContext());
            applyLimit(query, ctx.getLimitContext());
            return query;

        } catch (Exception ex) {
            throw wrapError(ctx, ex);
        }
    }

    public QueryBuilder visitStatement(StatementContext ctx) {
        // More than one argument counts as a compound SELECT. The first argument's QueryBuilder is
        // wrapped, getInit supplies the sort parameters and getName the limit body.
        if (ctx.getArgumentList().size() > 1) {
            throw new UnsupportedStatementException(this, ctx, "Compound SELECT");
        }
        try {
            final QueryBuilder query = new QueryBuilder((QueryBuilder) visit(ctx.getArgument(0)), textOf(ctx), ctx);
            applyOrderBy(query, ctx.getInit());
            applyLimit(query, ctx.getName());
            return query;

        } catch (Exception ex) {
            throw wrapError(ctx, ex);
        }
    }

    public QueryBuilder visitSingleTableSelect(ChildRuleContext ctx) {
        // Same as visitSimpleSelect, with one more check: exactly one table name must be present,
        // so both zero and two table names are rejected.
        if (ctx.getJoinContext() != null) {
            throw new SqlVisitorException(this, ctx, "JOIN clause not supported");
        }
        if (ctx.getFromContext() == null) {
            throw new SqlVisitorException(this, ctx, "missing FROM clause");
        }
        if (ctx.getGroupByContext() != null) {
            throw new SqlVisitorException(this, ctx, "GROUP BY clause not supported");
        }
        if (ctx.getTableNames().size() != 1) {
            throw new SqlVisitorException(this, ctx, "Only SELECT from a single table is supported");
        }
        if (ctx.getDistinctContext() != null) {
            throw new SqlVisitorException(this, ctx, "DISTINCT not supported");
        }

        try {
            final QueryBuilder query = new QueryBuilder(textOf(ctx), ctx);
            query.setCollection(toSource(ctx.getTableName(0), (SqlNode) collectionNameVisitor.visit(ctx.getTableName(0)), false, "collection name"));
            query.setProjection(toExpression(ctx.getProjectionContext(), (SqlNode) projectionVisitor.visit(ctx.getProjectionContext()), true, "projection"));
            if (ctx.getWhereContext() != null) {
                query.setFilter(toExpression(ctx.getWhereContext(),
                        (SqlNode) filterVisitor.visit(ctx.getWhereContext()),
                        false, "filter"));
            }
            return query;

        } catch (Exception ex) {
            throw wrapError(ctx, ex);
        }
    }

    public QueryBuilder visitBlockRule(BlockRuleContext ctx) {
        // This handler and each one after it reject one statement kind, with a message such as
        // "UPDATE statements are not supported". visitUpdate and visitUpdateStatement both report
        // UPDATE, and visitElement and visitElementWithBlock both report DELETE.
        throw new UnsupportedStatementException(this, ctx, "Compound SELECT");
    }


    public QueryBuilder visitInsert(DeclContext ctx) {
        throw new UnsupportedStatementException(this, ctx, "INSERT/REPLACE");
    }

    public QueryBuilder visitUpdate(MethodDeclContext ctx) {
        throw new UnsupportedStatementException(this, ctx, "UPDATE");
    }

    public QueryBuilder visitUpdateStatement(ConstructorDeclContext ctx) {
        throw new UnsupportedStatementException(this, ctx, "UPDATE");
    }

    public QueryBuilder visitAlterTable(ExpressionContext3 ctx) {
        throw new UnsupportedStatementException(this, ctx, "ALTER TABLE");
    }

    public QueryBuilder visitStatementRule(StatementRuleContext ctx) {
        throw new UnsupportedStatementException(this, ctx, "CREATE INDEX");
    }

    public QueryBuilder visitIfStatementRule(IfStatementRuleContext ctx) {
        throw new UnsupportedStatementException(this, ctx, "CREATE TABLE");
    }

    public QueryBuilder visitFunctionDeclRule(FunctionDeclRuleContext ctx) {
        throw new UnsupportedStatementException(this, ctx, "CREATE TRIGGER");
    }

    public QueryBuilder visitReturnStatementRule(ReturnStatementRuleContext ctx) {
        throw new UnsupportedStatementException(this, ctx, "CREATE VIEW");
    }

    public QueryBuilder visitElement(ElementContext ctx) {
        throw new UnsupportedStatementException(this, ctx, "DELETE");
    }

    public QueryBuilder visitElementWithBlock(ElementWithBlockContext ctx) {
        throw new UnsupportedStatementException(this, ctx, "DELETE");
    }

    public QueryBuilder visitCondition(ConditionContext ctx) {
        throw new UnsupportedStatementException(this, ctx, "DROP INDEX");
    }

    public QueryBuilder visitAssignment(AssignmentContext ctx) {
        throw new UnsupportedStatementException(this, ctx, "DROP TABLE");
    }

    public QueryBuilder visitInvocation(InvocationContext ctx) {
        throw new UnsupportedStatementException(this, ctx, "DROP TRIGGER");
    }

    public QueryBuilder visitIndex(IndexContext ctx) {
        throw new UnsupportedStatementException(this, ctx, "DROP VIEW");
    }

    public QueryBuilder visitReindex(ReindexContext ctx) {
        throw new UnsupportedStatementException(this, ctx, "REINDEX");
    }

    public QueryBuilder visitRollback(RollbackContext ctx) {
        throw new UnsupportedStatementException(this, ctx, "ROLLBACK");
    }

    public QueryBuilder visitSavepoint(SavepointContext ctx) {
        throw new UnsupportedStatementException(this, ctx, "SAVEPOINT");
    }

    public QueryBuilder visitPragma(PragmaContext ctx) {
        throw new UnsupportedStatementException(this, ctx, "PRAGMA");
    }

    public QueryBuilder visitRelease(ReleaseContext ctx) {
        throw new UnsupportedStatementException(this, ctx, "RELEASE");
    }

    public QueryBuilder visitVacuum(ReferenceTokenContext ctx) {
        throw new UnsupportedStatementException(this, ctx, "VACUUM");
    }

    public QueryBuilder visitAnalyze(ClauseContext2 ctx) {
        throw new UnsupportedStatementException(this, ctx, "ANALYZE");
    }

    public QueryBuilder visitCommitEnd(OperatorContext ctx) {
        throw new UnsupportedStatementException(this, ctx, "COMMIT/END");
    }

    public QueryBuilder visitAssignmentRule(AssignmentRuleContext ctx) {
        throw new UnsupportedStatementException(this, ctx, "CREATE VIRTUAL TABLE");
    }

    public QueryBuilder visitReturn(ReturnContext ctx) {
        throw new UnsupportedStatementException(this, ctx, "DETACH");
    }

    public QueryBuilder visitAttach(AssignmentContext3 ctx) {
        throw new UnsupportedStatementException(this, ctx, "ATTACH");
    }

    public QueryBuilder visitBegin(LiteralContext2 ctx) {
        throw new UnsupportedStatementException(this, ctx, "BEGIN");
    }

    /**
     * Parse tree visitors
     */

    @Override
    public Object visit(ChildRuleContext ctx) {
        // Each override sends its context type to the matching handler; the QueryBuilder comes
        // back as Object, and callers cast it.
        return visitSingleTableSelect(ctx);
    }

    @Override
    public Object visit(ReferenceTokenContext ctx) {
        return visitVacuum(ctx);
    }

    @Override
    public Object visit(ConstructorDeclContext ctx) {
        return visitUpdateStatement(ctx);
    }

    @Override
    public Object visit(ClauseContext2 ctx) {
        return visitAnalyze(ctx);
    }

    @Override
    public Object visit(AssignmentContext3 ctx) {
        return visitAttach(ctx);
    }

    @Override
    public Object visit(LiteralContext2 ctx) {
        return visitBegin(ctx);
    }

    @Override
    public Object visit(OperatorContext ctx) {
        return visitCommitEnd(ctx);
    }

    @Override
    public Object visit(MethodDeclContext ctx) {
        return visitUpdate(ctx);
    }

    @Override
    public Object visit(BlockRuleContext ctx) {
        return visitBlockRule(ctx);
    }

    @Override
    public Object visit(SimpleSelectContext ctx) {
        return visitSimpleSelect(ctx);
    }

    @Override
    public Object visit(StatementRuleContext ctx) {
        return visitStatementRule(ctx);
    }



    @Override
    public Object visit(IdentifierContext ctx) {
        return visitSelectStatement(ctx);
    }

    @Override
    public Object visit(IfStatementRuleContext ctx) {
        return visitIfStatementRule(ctx);
    }

    @Override
    public Object visit(ExpressionContext3 ctx) {
        return visitAlterTable(ctx);
    }



    @Override
    public Object visit(SelectWithCompoundContext ctx) {
        return visitSelectWithCompound(ctx);
    }

    @Override
    public Object visit(RollbackContext ctx) {
        return visitRollback(ctx);
    }

    @Override
    public Object visit(ReindexContext ctx) {
        return visitReindex(ctx);
    }

    @Override
    public Object visit(ReleaseContext ctx) {
        return visitRelease(ctx);
    }

    @Override
    public Object visit(PragmaContext ctx) {
        return visitPragma(ctx);
    }

    @Override
    public Object visit(DeclContext ctx) {
        return visitInsert(ctx);
    }

    @Override
    public Object visit(StatementContext ctx) {
        return visitStatement(ctx);
    }

    @Override
    public Object visit(IndexContext ctx) {
        return visitIndex(ctx);
    }

    @Override
    public Object visit(InvocationContext ctx) {
        return visitInvocation(ctx);
    }

    @Override
    public Object visit(AssignmentContext ctx) {
        return visitAssignment(ctx);
    }

    @Override
    public Object visit(ConditionContext ctx) {
        return visitCondition(ctx);
    }

    @Override
    public Object visit(ReturnContext ctx) {
        return visitReturn(ctx);
    }

    @Override
    public Object visit(ElementContext ctx) {
        return visitElement(ctx);
    }

    @Override
    public Object visit(ElementWithBlockContext ctx) {
        return visitElementWithBlock(ctx);
    }

    @Override
    public Object visit(AssignmentRuleContext ctx) {
        return visitAssignmentRule(ctx);
    }

    @Override
    public Object visit(ReturnStatementRuleContext ctx) {
        return visitReturnStatementRule(ctx);
    }

    @Override
    public Object visit(FunctionDeclRuleContext ctx) {
        return visitFunctionDeclRule(ctx);
    }



}
