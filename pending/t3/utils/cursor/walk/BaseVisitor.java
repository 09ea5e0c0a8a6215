package t3.utils.cursor.walk;

import org.antlr.v4.runtime.tree.AbstractParseTreeVisitor;

/**
* This class provides an empty implementation of {@link VisitorBase},
* which can be extended to create a visitor which only needs to handle a subset
* of the available methods.
*/
@SuppressWarnings("all")
	public class BaseVisitor extends AbstractParseTreeVisitor implements VisitorBase {
	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitProgram(ProgramContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitSourceElement(SourceElementContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitStatement(StatementContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitBlock(BlockContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitStatementList(StatementListContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitDataSource(DataSource ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitVariableStatement(VariableStatementContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitVariableDeclarationList(VariableDeclarationListContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitVariableDeclaration(VariableDeclarationContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitEmptyStatement(EmptyStatementContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitIfStatement(IfStatementContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitExpStmt(ExpStmtContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitDoStatement(DoStatementContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitWhileStatement(WhileStatementContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitForStatement(ForStatementContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitForVarStatement(ForVarStatementContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitForInStatement(ForInStatementContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitForVarInStatement(ForVarInStatementContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitContinueStatement(ContinueStatementContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitBreakStatement(BreakStatementContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitReturnStatement(ReturnStatementContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitWithStatement(WithStatementContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitType(TypeContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitSwitchStatement(SwitchStatementContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitCaseBlock(CaseBlockContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitCaseClauses(CaseClausesContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitCaseClause(CaseClauseContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitExpr(ExprContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitDefaultClause(DefaultClauseContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitMember(MemberContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitSqlFormatter(SqlFormatter ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitFieldChooserDialog(FieldChooserDialog ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitLabelledStatement(LabelledStatementContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitThrowStatement(ThrowStatementContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitSortMode(SortMode ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitTryStatement(TryStatementContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitCatchProduction(CatchProductionContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitValue(ValueContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitFinallyProduction(FinallyProductionContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitDebuggerStatement(DebuggerStatementContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitFunctionDeclaration(FunctionDeclarationContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitFormalParameterList(FormalParameterListContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitFunctionBody(FunctionBodyContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitSourceElements(SourceElementsContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitArgument(ArgumentContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitArrayLiteral(ArrayLiteralContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitElementList(ElementListContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitCallArgs(CallArgsContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitArgumentList(ArgumentListContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitRootExpr(RootExprContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitSignature(SignatureContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitName(NameContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitElision(ElisionContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitObjectLiteral(ObjectLiteralContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitPropertyNameAndValueList(PropertyNameAndValueListContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitPropertyAssignment(PropertyAssignmentContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitInit(InitContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitPropertyGetter(PropertyGetterContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitCallExpression(CallExpressionContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitPathAdapter(PathAdapter ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitPropertySetter(PropertySetterContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitPropertyName(PropertyNameContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitExpressionSequence(ExpressionSequenceContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitTernaryExpression(TernaryExpressionContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitLogicalAndExpression(LogicalAndExpressionContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitPreIncrementExpression(PreIncrementExpressionContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitParam(ParamContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitObjectLiteralExpression(ObjectLiteralExpressionContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitInExpression(InExpressionContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitLogicalOrExpression(LogicalOrExpressionContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitDeclarator(DeclaratorContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitScope(ScopeContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitNotExpression(NotExpressionContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitPreDecreaseExpression(PreDecreaseExpressionContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitThisExpression(ThisExpressionContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitFunctionExpression(FunctionExpressionContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitUnaryMinusExpression(UnaryMinusExpressionContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitAssignmentExpression(AssignmentExpressionContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitQualifier(QualifierContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitPostDecreaseExpression(PostDecreaseExpressionContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitMemberExpr(MemberExprContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitSubscript(SubscriptContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitIdExp(IdExpContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitTypeofExpression(TypeofExpressionContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitInstanceofExpression(InstanceofExpressionContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitUnaryPlusExpression(UnaryPlusExpressionContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitDeleteExpression(DeleteExpressionContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitEqualityExpression(EqualityExpressionContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitBitXorExpression(BitXorExpressionContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitMultiplicativeExpression(MultiplicativeExpressionContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitIdentifier(IdentifierContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitBitShiftExpression(BitShiftExpressionContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitParenthesizedExpression(ParenthesizedExpressionContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitAdditiveExpression(AdditiveExpressionContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitRelationalExpression(RelationalExpressionContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitPostIncrementExpression(PostIncrementExpressionContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitBitNotExpression(BitNotExpressionContext ctx) { return visitChildren(ctx); }

	/**
	 * {@inheritDoc}
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
*/
@Override public Object visitNewExpression(NewExpressionContext ctx) { return visitChildren(ctx); }
}
