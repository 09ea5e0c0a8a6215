/*
 * Visitor contract with one typed callback per parse-tree context class, so each rule form can be
 * handled separately and can return any Object. A node dispatches to it from its accept method, as
 * ArgumentContext2 does, and a visitor that is not a ParserVisitor falls back to visiting the
 * node's children. The interface declares no default methods, so an implementation must provide
 * every callback.
 */
package t3.utils.cursor.walk;

import org.antlr.v4.runtime.tree.ParseTreeVisitor;

public interface ParserVisitor extends ParseTreeVisitor
{

    /**
     * Called for the root node, which is the type that ScriptParser.program returns.
     */
    Object visitProgram(ProgramContext ctx);

    Object visitTypeofExpression(TypeofExpressionContext ctx);

    Object visitPostDecreaseExpression(PostDecreaseExpressionContext ctx);

    Object visitStatement(StatementContext ctx);

    Object visitStatementList(StatementListContext ctx);

    /**
     * Object literal expressions are also the nodes that ParseTreeUtils and ShellVisitor read
     * property lists from.
     */
    Object visitObjectLiteralExpression(ObjectLiteralExpressionContext datasource);

    /**
     * Variable statements are the nodes ShellVisitor records in its value map when they sit at its
     * declaration depth.
     */
    Object visitVariableStatement(VariableStatementContext ctx);

    Object visitVariableDeclarationList(VariableDeclarationListContext ctx);

    Object visitVariableDeclaration(VariableDeclarationContext ctx);

    Object visitSourceElement(SourceElementContext ctx);

    Object visitBreakStatement(BreakStatementContext ctx);

    Object visitExpressionStatement(ExpressionStatementContext ctx);

    Object visitFunctionBody(FunctionBodyContext ctx);

    Object visitForVarInStatement(ForVarInStatementContext ctx);

    Object visitInExpression(InExpressionContext ctx);

    Object visitDefaultClause(DefaultClauseContext ctx);

    Object visitThrowStatement(ThrowStatementContext ctx);

    Object visitCaseClause(CaseClauseContext ctx);

    Object visitLabelledStatement(LabelledStatementContext ctx);

    Object visitForStatement(ForStatementContext ctx);

    Object visitEmptyStatement(EmptyStatementContext ctx);

    Object visitPostIncrementExpression(PostIncrementExpressionContext ctx);

    /**
     * ArgumentContext2 reaches this method only through its own accept method, after an instanceof
     * check on the visitor.
     */
    Object visitArgumentContext2(ArgumentContext2 argumentcontext2);

    Object visitDeleteExpression(DeleteExpressionContext ctx);

    Object visitIfStatement(IfStatementContext ctx);

    Object visitWhileStatement(WhileStatementContext ctx);

    Object visitDoStatement(DoStatementContext ctx);

    Object visitThisExpression(ThisExpressionContext exprcontext);

    Object visitPropertyGetter(PropertyGetterContext ctx);

    Object visitNewExpression(NewExpressionContext membercontext);

    /**
     * Literal expressions are the nodes ShellVisitor.getValue turns into Integer, Double, Boolean
     * or null values.
     */
    Object visitLiteralExpression(LiteralExpressionContext sqlformatter);

    Object visitAssignmentOperatorExpression(AssignmentOperatorExpressionContext fieldchooserdialog);

    Object visitCaseClauses(CaseClausesContext ctx);

    Object visitForVarStatement(ForVarStatementContext ctx);

    /**
     * Function declarations are stored by name in ShellVisitor's value map when they sit at its
     * key depth.
     */
    Object visitFunctionDeclaration(FunctionDeclarationContext sortmode);

    Object visitFormalParameterList(FormalParameterListContext ctx);

    Object visitTryStatement(TryStatementContext ctx);

    Object visitAssignmentOperator(AssignmentOperatorContext valuecontext);

    Object visitElementList(ElementListContext ctx);

    Object visitContinueStatement(ContinueStatementContext ctx);

    Object visitPropertyName(PropertyNameContext ctx);

    Object visitPropertyNameAndValueList(PropertyNameAndValueListContext ctx);

    /**
     * Name-value pairs inside object literals; this is the only kind of property assignment that
     * ParseTreeUtils and ShellVisitor keep.
     */
    Object visitPropertyExpressionAssignment(PropertyExpressionAssignmentContext ctx);

    Object visitBitOrExpression(BitOrExpressionContext ctx);

    Object visitReservedWord(ReservedWordContext argumentcontext);

    Object visitBitAndExpression(BitAndExpressionContext ctx);

    Object visitBitXOrExpression(BitXOrExpressionContext ctx);

    Object visitBitNotExpression(BitNotExpressionContext ctx);

    Object visitArgumentList(ArgumentListContext argumentlistcontext);

    Object visitExpressionSequence(ExpressionSequenceContext ctx);

    Object visitKeyword(KeywordContext signaturecontext);

    Object visitIdentifierName(IdentifierNameContext namecontext);

    Object visitLogicalOrExpression(LogicalOrExpressionContext ctx);

    Object visitObjectLiteral(ObjectLiteralContext objectliteralcontext);

    Object visitSourceElements(SourceElementsContext ctx);

    Object visitPropertySetter(PropertySetterContext ctx);

    Object visitInitialiser(InitialiserContext initcontext);

    Object visitLogicalAndExpression(LogicalAndExpressionContext ctx);

    /**
     * Call expressions; ParseTreeUtils.getArguments and ShellVisitor.extractArgument read their
     * callee and argument list.
     */
    Object visitArgumentsExpression(ArgumentsExpressionContext callexpressioncontext);

    Object visitFutureReservedWord(FutureReservedWordContext pathadapter);

    /**
     * Function expressions are the only top-level expression that QueryParser accepts.
     */
    Object visitFunctionExpression(FunctionExpressionContext ctx);

    /**
     * Unary minus nodes are rendered by ParseTreeUtils.toText as a single piece with the minus
     * sign attached.
     */
    Object visitUnaryMinusExpression(UnaryMinusExpressionContext ctx);

    /**
     * Assignment expressions are recorded in ShellVisitor's value map, keyed by the source text of
     * the target.
     */
    Object visitAssignmentExpression(AssignmentExpressionContext ctx);

    Object visitArguments(ArgumentsContext ctx);

    Object visitVoidExpression(VoidExpressionContext ctx);

    Object visitArrayLiteral(ArrayLiteralContext ctx);

    Object visitPropertySetParameterList(PropertySetParameterListContext paramcontext);

    Object visitForInStatement(ForInStatementContext ctx);

    Object visitCaseBlock(CaseBlockContext ctx);

    Object visitBlock(BlockContext ctx);

    Object visitGetter(GetterContext declaratorcontext);

    Object visitSetter(SetterContext scopecontext);

    /**
     * Parenthesized expressions are unwrapped by ShellVisitor.resolveContext to their inner
     * expression sequence.
     */
    Object visitParenthesizedExpression(ParenthesizedExpressionContext ctx);

    Object visitNotExpression(NotExpressionContext ctx);

    Object visitPreIncrementExpression(PreIncrementExpressionContext ctx);

    Object visitTernaryExpression(TernaryExpressionContext ctx);

    Object visitBitShiftExpression(BitShiftExpressionContext ctx);

    Object visitEqualityExpression(EqualityExpressionContext ctx);

    Object visitEos(EosContext qualifiercontext);

    /**
     * Array literal expressions; ParseTreeUtils.getSelectors reads their element list.
     */
    Object visitArrayLiteralExpression(ArrayLiteralExpressionContext ctx);

    /**
     * Dot member access; ShellVisitor.extractArgument reads both the method name and a collection
     * name after db from this form.
     */
    Object visitMemberDotExpression(MemberDotExpressionContext ctx);

    /**
     * Index member access; ShellVisitor.extractArgument reads a collection name from a literal
     * index after db.
     */
    Object visitMemberIndexExpression(MemberIndexExpressionContext ctx);

    /**
     * Identifier expressions are what ShellVisitor looks up by name to find the node bound to
     * them.
     */
    Object visitIdentifierExpression(IdentifierExpressionContext ctx);

    Object visitAdditiveExpression(AdditiveExpressionContext ctx);

    Object visitRelationalExpression(RelationalExpressionContext ctx);

    Object visitMultiplicativeExpression(MultiplicativeExpressionContext ctx);

    Object visitInstanceofExpression(InstanceofExpressionContext ctx);

    Object visitUnaryPlusExpression(UnaryPlusExpressionContext ctx);

    Object visitLiteral(LiteralContext ctx);

    /**
     * Numeric literals are added as a single piece by ParseTreeUtils.toText.
     */
    Object visitNumericLiteral(NumericLiteralContext ctx);

    Object visitDebuggerStatement(DebuggerStatementContext ctx);

    Object visitEof(EofContext typenamecontext);

    Object visitElision(ElisionContext ctx);

    Object visitCatchProduction(CatchProductionContext ctx);

    Object visitFinallyProduction(FinallyProductionContext ctx);

    Object visitPreDecreaseExpression(PreDecreaseExpressionContext ctx);

    Object visitSwitchStatement(SwitchStatementContext ctx);

    Object visitReturnStatement(ReturnStatementContext ctx);
}
