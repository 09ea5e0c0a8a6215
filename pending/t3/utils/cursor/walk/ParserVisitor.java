package t3.utils.cursor.walk;

import org.antlr.v4.runtime.tree.ParseTreeVisitor;

/**
 * Visitor with one callback per node type. No method has a default body, so every implementation
 * must supply all of them, and a method added here has to be added to each implementation. Return
 * values are plain Object; their meaning is set by each implementation, and callers must cast.
 */
public interface ParserVisitor extends ParseTreeVisitor
{

    Object visitProgram(ProgramContext ctx);

    Object visitTypeofExpression(TypeofExpressionContext ctx);

    Object visitPostDecrementExpression(PostDecrementExpressionContext ctx);

    Object visitStatement(StatementContext ctx);

    Object visitStatementList(StatementListContext ctx);

    Object visitDataSource(DataSource datasource);

    Object visitVariableStatement(VariableStatementContext ctx);

    Object visitVariableDeclarationList(VariableDeclarationListContext ctx);

    Object visitVariableDeclaration(VariableDeclarationContext ctx);

    Object visitSourceElement(SourceElementContext ctx);

    Object visitBreakStatement(BreakStatementContext ctx);

    /**
     * This name does not follow its parameter type, so search for this exact name when wiring or
     * overriding it.
     */
    Object visitExpStmt(ExpressionStatementContext ctx);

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
     * Called from ArgumentContext2.accept with the node itself, and only when the visitor
     * implements this interface.
     */
    Object visitArgumentContext2(ArgumentContext2 argumentcontext2);

    Object visitDeleteExpression(DeleteExpressionContext ctx);

    Object visitIfStatement(IfStatementContext ctx);

    Object visitWhileStatement(WhileStatementContext ctx);

    Object visitDoStatement(DoStatementContext ctx);

    Object visitExprContext(ExprContext exprcontext);

    Object visitPropertyGetter(PropertyGetterContext ctx);

    Object visitMemberContext(MemberContext membercontext);

    Object visitSqlFormatter(SqlFormatter sqlformatter);

    Object visitFieldChooserDialog(FieldChooserDialog fieldchooserdialog);

    Object visitCaseClauses(CaseClausesContext ctx);

    Object visitForVarStatement(ForVarStatementContext ctx);

    Object visitSortMode(SortMode sortmode);

    Object visitFormalParameterList(FormalParameterListContext ctx);

    Object visitTryStatement(TryStatementContext ctx);

    Object visitValueContext(ValueContext valuecontext);

    Object visitElementList(ElementListContext ctx);

    Object visitContinueStatement(ContinueStatementContext ctx);

    Object visitPropertyName(PropertyNameContext ctx);

    Object visitPropertyNameAndValueList(PropertyNameAndValueListContext ctx);

    Object visitPropertyExpressionAssignment(PropertyExpressionAssignmentContext ctx);

    Object visitBitOrExpression(BitOrExpressionContext ctx);

    Object visitArgumentContext(ArgumentContext argumentcontext);

    Object visitBitAndExpression(BitAndExpressionContext ctx);

    Object visitBitXOrExpression(BitXOrExpressionContext ctx);

    Object visitBitNotExpression(BitNotExpressionContext ctx);

    Object visitArgumentListContext(ArgumentListContext argumentlistcontext);

    Object visitExpressionSequence(ExpressionSequenceContext ctx);

    Object visitSignatureContext(SignatureContext signaturecontext);

    Object visitNameContext(NameContext namecontext);

    Object visitLogicalOrExpression(LogicalOrExpressionContext ctx);

    Object visitObjectLiteralContext(ObjectLiteralContext objectliteralcontext);

    Object visitSourceElements(SourceElementsContext ctx);

    Object visitPropertySetter(PropertySetterContext ctx);

    Object visitInitContext(InitContext initcontext);

    Object visitLogicalAndExpression(LogicalAndExpressionContext ctx);

    Object visitCallExpressionContext(CallExpressionContext callexpressioncontext);

    /**
     * Some callbacks take types without the Context suffix. Their names still have to match what
     * the node's accept method calls.
     */
    Object visitPathAdapter(PathAdapter pathadapter);

    Object visitFunctionExpression(FunctionExpressionContext ctx);

    Object visitUnaryMinusExpression(UnaryMinusExpressionContext ctx);

    Object visitAssignmentExpression(AssignmentExpressionContext ctx);

    Object visitArguments(ArgumentsContext ctx);

    Object visitVoidExpression(VoidExpressionContext ctx);

    Object visitArrayLiteral(ArrayLiteralContext ctx);

    Object visitParamContext(ParamContext paramcontext);

    Object visitForInStatement(ForInStatementContext ctx);

    Object visitCaseBlock(CaseBlockContext ctx);

    Object visitBlock(BlockContext ctx);

    Object visitDeclaratorContext(DeclaratorContext declaratorcontext);

    Object visitScopeContext(ScopeContext scopecontext);

    Object visitParenthesizedExpression(ParenthesizedExpressionContext ctx);

    Object visitNotExpression(NotExpressionContext ctx);

    Object visitPreIncrementExpression(PreIncrementExpressionContext ctx);

    Object visitTernaryExpression(TernaryExpressionContext ctx);

    Object visitBitShiftExpression(BitShiftExpressionContext ctx);

    Object visitEqualityExpression(EqualityExpressionContext ctx);

    Object visitQualifierContext(QualifierContext qualifiercontext);

    Object visitArrayLiteralExpression(ArrayLiteralExpressionContext ctx);

    Object visitMemberDotExpression(MemberDotExpressionContext ctx);

    Object visitMemberIndexExpression(MemberIndexExpressionContext ctx);

    Object visitIdentifierExpression(IdentifierExpressionContext ctx);

    Object visitAdditiveExpression(AdditiveExpressionContext ctx);

    Object visitRelationalExpression(RelationalExpressionContext ctx);

    Object visitMultiplicativeExpression(MultiplicativeExpressionContext ctx);

    Object visitInstanceofExpression(InstanceofExpressionContext ctx);

    Object visitUnaryPlusExpression(UnaryPlusExpressionContext ctx);

    Object visitLiteral(LiteralContext ctx);

    Object visitNumericLiteral(NumericLiteralContext ctx);

    Object visitDebuggerStatement(DebuggerStatementContext ctx);

    Object visitTypeNameContext(TypeNameContext typenamecontext);

    Object visitElision(ElisionContext ctx);

    Object visitCatchProduction(CatchProductionContext ctx);

    Object visitFinallyProduction(FinallyProductionContext ctx);

    Object visitPreDecrementExpression(PreDecrementExpressionContext ctx);

    Object visitSwitchStatement(SwitchStatementContext ctx);

    Object visitReturnStatement(ReturnStatementContext ctx);
}
