package t3.utils.cursor.walk;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ErrorNode;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
* This class provides an empty implementation of {@link ImportViewer}, which can be extended to
* create a listener which only needs to handle a subset of the available methods.
*/
@SuppressWarnings("all")
public class BaseListener implements ImportViewer {
  @Override public void enterProgram(ProgramContext ctx) {}
  @Override public void exitProgram(ProgramContext ctx) {}

  @Override public void enterSourceElement(SourceElementContext ctx) {}
  @Override public void exitSourceElement(SourceElementContext ctx) {}

  @Override public void enterStatement(StatementContext ctx) {}
  @Override public void exitStatement(StatementContext ctx) {}

  @Override public void enterBlock(BlockContext ctx) {}
  @Override public void exitBlock(BlockContext ctx) {}

  @Override public void enterStatementList(StatementListContext ctx) {}
  @Override public void exitStatementList(StatementListContext ctx) {}

  @Override public void enterDataSource(DataSource dataSource) { }
  @Override public void exitDataSource(DataSource dataSource) { }

  @Override public void enterVariableStatement(VariableStatementContext ctx) { }
  @Override public void exitVariableStatement(VariableStatementContext ctx) { }

  @Override public void enterVariableDeclarationList(VariableDeclarationListContext ctx) { }
  @Override public void exitVariableDeclarationList(VariableDeclarationListContext ctx) { }

  @Override public void enterVariableDeclaration(VariableDeclarationContext ctx) { }
  @Override public void exitVariableDeclaration(VariableDeclarationContext ctx) { }

  @Override public void enterEmptyStatement(EmptyStatementContext ctx) { }
  @Override public void exitEmptyStatement(EmptyStatementContext ctx) { }

  @Override public void enterIfStatement(IfStatementContext ctx) { }
  @Override public void exitIfStatement(IfStatementContext ctx) { }

  @Override public void enterExpStmt(ExpStmtContext expStmt) { }
  @Override public void exitExpStmt(ExpStmtContext expStmt) { }

  @Override public void enterDoStatement(DoStatementContext ctx) { }
  @Override public void exitDoStatement(DoStatementContext ctx) { }

  @Override public void enterWhileStatement(WhileStatementContext ctx) { }
  @Override public void exitWhileStatement(WhileStatementContext ctx) { }

  @Override public void enterForStatement(ForStatementContext ctx) { }
  @Override public void exitForStatement(ForStatementContext ctx) { }

  @Override public void enterForVarStatement(ForVarStatementContext ctx) { }
  @Override public void exitForVarStatement(ForVarStatementContext ctx) { }

  @Override public void enterForInStatement(ForInStatementContext ctx) { }
  @Override public void exitForInStatement(ForInStatementContext ctx) { }

  @Override public void enterForVarInStatement(ForVarInStatementContext ctx) { }
  @Override public void exitForVarInStatement(ForVarInStatementContext ctx) { }

  @Override public void enterContinueStatement(ContinueStatementContext ctx) { }
  @Override public void exitContinueStatement(ContinueStatementContext ctx) { }

  @Override public void enterBreakStatement(BreakStatementContext ctx) { }
  @Override public void exitBreakStatement(BreakStatementContext ctx) { }

  @Override public void enterReturnStatement(ReturnStatementContext ctx) { }
  @Override public void exitReturnStatement(ReturnStatementContext ctx) { }

  @Override public void enterWithStatement(WithStatementContext ctx) { }
  @Override public void exitWithStatement(WithStatementContext ctx) { }

  @Override public void enterType(TypeContext typeContext) { }
  @Override public void exitType(TypeContext typeContext) { }

  @Override public void enterSwitchStatement(SwitchStatementContext ctx) { }
  @Override public void exitSwitchStatement(SwitchStatementContext ctx) { }

  @Override public void enterCaseBlock(CaseBlockContext ctx) { }
  @Override public void exitCaseBlock(CaseBlockContext ctx) { }

  @Override public void enterCaseClauses(CaseClausesContext ctx) { }
  @Override public void exitCaseClauses(CaseClausesContext ctx) { }

  @Override public void enterCaseClause(CaseClauseContext ctx) { }
  @Override public void exitCaseClause(CaseClauseContext ctx) { }

  @Override public void enterExpr(ExprContext exprContext) { }
  @Override public void exitExpr(ExprContext exprContext) { }

  @Override public void enterDefaultClause(DefaultClauseContext ctx) { }
  @Override public void exitDefaultClause(DefaultClauseContext ctx) { }

  @Override public void enterMember(MemberContext memberContext) { }
  @Override public void exitMember(MemberContext memberContext) { }

  @Override public void enterSqlFormatter(SqlFormatter sqlFormatter) { }
  @Override public void exitSqlFormatter(SqlFormatter sqlFormatter) { }

  @Override public void enterFieldChooserDialog(FieldChooserDialog fieldChooserDialog) { }
  @Override public void exitFieldChooserDialog(FieldChooserDialog fieldChooserDialog) { }

  @Override public void enterLabelledStatement(LabelledStatementContext ctx) { }
  @Override public void exitLabelledStatement(LabelledStatementContext ctx) { }

  @Override public void enterThrowStatement(ThrowStatementContext ctx) { }
  @Override public void exitThrowStatement(ThrowStatementContext ctx) { }

  @Override public void enterSortMode(SortMode sortMode) { }
  @Override public void exitSortMode(SortMode sortMode) { }

  @Override public void enterTryStatement(TryStatementContext ctx) { }
  @Override public void exitTryStatement(TryStatementContext ctx) { }

  @Override public void enterCatchProduction(CatchProductionContext ctx) { }
  @Override public void exitCatchProduction(CatchProductionContext ctx) { }

  @Override public void enterValue(ValueContext valueContext) { }
  @Override public void exitValue(ValueContext valueContext) { }

  @Override public void enterFinallyProduction(FinallyProductionContext ctx) { }
  @Override public void exitFinallyProduction(FinallyProductionContext ctx) { }

  @Override public void enterDebuggerStatement(DebuggerStatementContext ctx) { }
  @Override public void exitDebuggerStatement(DebuggerStatementContext ctx) { }

  @Override public void enterFunctionDeclaration(FunctionDeclarationContext ctx) { }
  @Override public void exitFunctionDeclaration(FunctionDeclarationContext ctx) { }

  @Override public void enterFormalParameterList(FormalParameterListContext ctx) { }
  @Override public void exitFormalParameterList(FormalParameterListContext ctx) { }

  @Override public void enterFunctionBody(FunctionBodyContext ctx) { }
  @Override public void exitFunctionBody(FunctionBodyContext ctx) { }

  @Override public void enterSourceElements(SourceElementsContext ctx) { }
  @Override public void exitSourceElements(SourceElementsContext ctx) { }

  @Override public void enterArgument(ArgumentContext argumentContext) { }
  @Override public void exitArgument(ArgumentContext argumentContext) { }

  @Override public void enterArrayLiteral(ArrayLiteralContext ctx) { }
  @Override public void exitArrayLiteral(ArrayLiteralContext ctx) { }

  @Override public void enterElementList(ElementListContext ctx) { }
  @Override public void exitElementList(ElementListContext ctx) { }

  @Override public void enterCallArgs(CallArgsContext ctx) { }
  @Override public void exitCallArgs(CallArgsContext ctx) { }

  @Override public void enterArgumentList(ArgumentListContext argumentListContext) { }
  @Override public void exitArgumentList(ArgumentListContext argumentListContext) { }

  @Override public void enterRootExpr(RootExprContext ctx) { }
  @Override public void exitRootExpr(RootExprContext ctx) { }

  @Override public void enterSignature(SignatureContext signatureContext) { }
  @Override public void exitSignature(SignatureContext signatureContext) { }

  @Override public void enterName(NameContext nameContext) { }
  @Override public void exitName(NameContext nameContext) { }

  @Override public void enterElision(ElisionContext ctx) { }
  @Override public void exitElision(ElisionContext ctx) { }

  @Override public void enterObjectLiteral(ObjectLiteralContext objectLiteralContext) { }
  @Override public void exitObjectLiteral(ObjectLiteralContext objectLiteralContext) { }

  @Override public void enterPropertyNameAndValueList(PropertyNameAndValueListContext ctx) { }
  @Override public void exitPropertyNameAndValueList(PropertyNameAndValueListContext ctx) { }

  @Override public void enterPropertyAssignment(PropertyAssignmentContext ctx) { }
  @Override public void exitPropertyAssignment(PropertyAssignmentContext ctx) { }

  @Override public void enterInit(InitContext initContext) { }
  @Override public void exitInit(InitContext initContext) { }

  @Override public void enterPropertyGetter(PropertyGetterContext ctx) { }
  @Override public void exitPropertyGetter(PropertyGetterContext ctx) { }

  @Override public void enterCallExpression(CallExpressionContext callExpressionContext) { }
  @Override public void exitCallExpression(CallExpressionContext callExpressionContext) { }

  @Override public void enterPathAdapter(PathAdapter pathAdapter) { }
  @Override public void exitPathAdapter(PathAdapter pathAdapter) { }

  @Override public void enterPropertySetter(PropertySetterContext ctx) { }
  @Override public void exitPropertySetter(PropertySetterContext ctx) { }

  @Override public void enterPropertyName(PropertyNameContext ctx) { }
  @Override public void exitPropertyName(PropertyNameContext ctx) { }

  @Override public void enterExpressionSequence(ExpressionSequenceContext ctx) { }
  @Override public void exitExpressionSequence(ExpressionSequenceContext ctx) { }

  @Override public void enterTernaryExpression(TernaryExpressionContext ctx) { }
  @Override public void exitTernaryExpression(TernaryExpressionContext ctx) { }

  @Override public void enterLogicalAndExpression(LogicalAndExpressionContext ctx) { }
  @Override public void exitLogicalAndExpression(LogicalAndExpressionContext ctx) { }

  @Override public void enterPreIncrementExpression(PreIncrementExpressionContext ctx) { }
  @Override public void exitPreIncrementExpression(PreIncrementExpressionContext ctx) { }

  @Override public void enterParam(ParamContext paramContext) { }
  @Override public void exitParam(ParamContext paramContext) { }

  @Override public void enterObjectLiteralExpression(ObjectLiteralExpressionContext ctx) { }
  @Override public void exitObjectLiteralExpression(ObjectLiteralExpressionContext ctx) { }

  @Override public void enterInExpression(InExpressionContext ctx) { }
  @Override public void exitInExpression(InExpressionContext ctx) { }

  @Override public void enterLogicalOrExpression(LogicalOrExpressionContext ctx) { }
  @Override public void exitLogicalOrExpression(LogicalOrExpressionContext ctx) { }

  @Override public void enterDeclarator(DeclaratorContext declaratorContext) { }
  @Override public void exitDeclarator(DeclaratorContext declaratorContext) { }

  @Override public void enterScope(ScopeContext scopeContext) { }
  @Override public void exitScope(ScopeContext scopeContext) { }

  @Override public void enterNotExpression(NotExpressionContext ctx) { }
  @Override public void exitNotExpression(NotExpressionContext ctx) { }

  @Override public void enterPreDecreaseExpression(PreDecreaseExpressionContext ctx) { }
  @Override public void exitPreDecreaseExpression(PreDecreaseExpressionContext ctx) { }

  @Override public void enterThisExpression(ThisExpressionContext ctx) { }
  @Override public void exitThisExpression(ThisExpressionContext ctx) { }

  @Override public void enterFunctionExpression(FunctionExpressionContext ctx) { }
  @Override public void exitFunctionExpression(FunctionExpressionContext ctx) { }

  @Override public void enterUnaryMinusExpression(UnaryMinusExpressionContext ctx) { }
  @Override public void exitUnaryMinusExpression(UnaryMinusExpressionContext ctx) { }

  @Override public void enterAssignmentExpression(AssignmentExpressionContext ctx) { }
  @Override public void exitAssignmentExpression(AssignmentExpressionContext ctx) { }

  @Override public void enterQualifier(QualifierContext qualifierContext) { }
  @Override public void exitQualifier(QualifierContext qualifierContext) { }

  @Override public void enterPostDecreaseExpression(PostDecreaseExpressionContext ctx) { }
  @Override public void exitPostDecreaseExpression(PostDecreaseExpressionContext ctx) { }

  @Override public void enterMemberExpr(MemberExprContext memberExpr) { }
  @Override public void exitMemberExpr(MemberExprContext memberExpr) { }

  @Override public void enterSubscript(SubscriptContext subscript) { }
  @Override public void exitSubscript(SubscriptContext subscript) { }

  @Override public void enterIdExp(IdExpContext idExp) { }
  @Override public void exitIdExp(IdExpContext idExp) { }

  @Override public void enterTypeofExpression(TypeofExpressionContext ctx) { }
  @Override public void exitTypeofExpression(TypeofExpressionContext ctx) { }

  @Override public void enterInstanceofExpression(InstanceofExpressionContext ctx) { }
  @Override public void exitInstanceofExpression(InstanceofExpressionContext ctx) { }

  @Override public void enterUnaryPlusExpression(UnaryPlusExpressionContext ctx) { }
  @Override public void exitUnaryPlusExpression(UnaryPlusExpressionContext ctx) { }

  @Override public void enterDeleteExpression(DeleteExpressionContext ctx) { }
  @Override public void exitDeleteExpression(DeleteExpressionContext ctx) { }

  @Override public void enterEqualityExpression(EqualityExpressionContext ctx) { }
  @Override public void exitEqualityExpression(EqualityExpressionContext ctx) { }

  @Override public void enterBitXorExpression(BitXorExpressionContext ctx) { }
  @Override public void exitBitXorExpression(BitXorExpressionContext ctx) { }

  @Override public void enterMultiplicativeExpression(MultiplicativeExpressionContext ctx) { }
  @Override public void exitMultiplicativeExpression(MultiplicativeExpressionContext ctx) { }

  @Override public void enterIdentifier(IdentifierContext identifier) { }
  @Override public void exitIdentifier(IdentifierContext identifier) { }

  @Override public void enterBitShiftExpression(BitShiftExpressionContext ctx) { }
  @Override public void exitBitShiftExpression(BitShiftExpressionContext ctx) { }

  @Override public void enterParenthesizedExpression(ParenthesizedExpressionContext ctx) { }
  @Override public void exitParenthesizedExpression(ParenthesizedExpressionContext ctx) { }

  @Override public void enterAdditiveExpression(AdditiveExpressionContext ctx) { }
  @Override public void exitAdditiveExpression(AdditiveExpressionContext ctx) { }

  @Override public void enterRelationalExpression(RelationalExpressionContext ctx) { }
  @Override public void exitRelationalExpression(RelationalExpressionContext ctx) { }

  @Override public void enterPostIncrementExpression(PostIncrementExpressionContext ctx) { }
  @Override public void exitPostIncrementExpression(PostIncrementExpressionContext ctx) { }

  @Override public void enterBitNotExpression(BitNotExpressionContext ctx) { }
  @Override public void exitBitNotExpression(BitNotExpressionContext ctx) { }

  @Override public void enterNewExpression(NewExpressionContext ctx) { }
  @Override public void exitNewExpression(NewExpressionContext ctx) { }

  /**
   * Called for every rule in addition to its specific enter method. Overriding this method sees
   * every node.
   */
  @Override public void enterEveryRule(ParserRuleContext ctx) { }
  @Override public void exitEveryRule(ParserRuleContext ctx) { }
  /**
   * Called for tokens. It is left empty, so token text is reached only through the rule contexts.
   */
  @Override public void visitTerminal(TerminalNode node) { }
  /**
   * Called for nodes made during error recovery. It is left empty, so syntax errors pass silently
   * through walks built on this class.
   */
  @Override public void visitErrorNode(ErrorNode node) { }
}
