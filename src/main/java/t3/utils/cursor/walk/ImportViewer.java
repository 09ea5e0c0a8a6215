// Generated from Script.g4 by ANTLR 4.13.2
package t3.utils.cursor.walk;
import org.antlr.v4.runtime.tree.ParseTreeListener;

/**
 * This interface defines a complete listener for a parse tree produced by
 * {@link ScriptParser}.
 */
public interface ImportViewer extends ParseTreeListener {
	/**
	 * Enter a parse tree produced by {@link ScriptParser#program}.
	 * @param ctx the parse tree
	 */
	void enterProgram(ProgramContext ctx);
	/**
	 * Exit a parse tree produced by {@link ScriptParser#program}.
	 * @param ctx the parse tree
	 */
	void exitProgram(ProgramContext ctx);
	/**
	 * Enter a parse tree produced by {@link ScriptParser#sourceElements}.
	 * @param ctx the parse tree
	 */
	void enterSourceElements(SourceElementsContext ctx);
	/**
	 * Exit a parse tree produced by {@link ScriptParser#sourceElements}.
	 * @param ctx the parse tree
	 */
	void exitSourceElements(SourceElementsContext ctx);
	/**
	 * Enter a parse tree produced by {@link ScriptParser#sourceElement}.
	 * @param ctx the parse tree
	 */
	void enterSourceElement(SourceElementContext ctx);
	/**
	 * Exit a parse tree produced by {@link ScriptParser#sourceElement}.
	 * @param ctx the parse tree
	 */
	void exitSourceElement(SourceElementContext ctx);
	/**
	 * Enter a parse tree produced by {@link ScriptParser#statement}.
	 * @param ctx the parse tree
	 */
	void enterStatement(StatementContext ctx);
	/**
	 * Exit a parse tree produced by {@link ScriptParser#statement}.
	 * @param ctx the parse tree
	 */
	void exitStatement(StatementContext ctx);
	/**
	 * Enter a parse tree produced by {@link ScriptParser#block}.
	 * @param ctx the parse tree
	 */
	void enterBlock(BlockContext ctx);
	/**
	 * Exit a parse tree produced by {@link ScriptParser#block}.
	 * @param ctx the parse tree
	 */
	void exitBlock(BlockContext ctx);
	/**
	 * Enter a parse tree produced by {@link ScriptParser#statementList}.
	 * @param ctx the parse tree
	 */
	void enterStatementList(StatementListContext ctx);
	/**
	 * Exit a parse tree produced by {@link ScriptParser#statementList}.
	 * @param ctx the parse tree
	 */
	void exitStatementList(StatementListContext ctx);
	/**
	 * Enter a parse tree produced by {@link ScriptParser#variableStatement}.
	 * @param ctx the parse tree
	 */
	void enterVariableStatement(VariableStatementContext ctx);
	/**
	 * Exit a parse tree produced by {@link ScriptParser#variableStatement}.
	 * @param ctx the parse tree
	 */
	void exitVariableStatement(VariableStatementContext ctx);
	/**
	 * Enter a parse tree produced by {@link ScriptParser#variableDeclarationList}.
	 * @param ctx the parse tree
	 */
	void enterVariableDeclarationList(VariableDeclarationListContext ctx);
	/**
	 * Exit a parse tree produced by {@link ScriptParser#variableDeclarationList}.
	 * @param ctx the parse tree
	 */
	void exitVariableDeclarationList(VariableDeclarationListContext ctx);
	/**
	 * Enter a parse tree produced by {@link ScriptParser#variableDeclaration}.
	 * @param ctx the parse tree
	 */
	void enterVariableDeclaration(VariableDeclarationContext ctx);
	/**
	 * Exit a parse tree produced by {@link ScriptParser#variableDeclaration}.
	 * @param ctx the parse tree
	 */
	void exitVariableDeclaration(VariableDeclarationContext ctx);
	/**
	 * Enter a parse tree produced by {@link ScriptParser#initialiser}.
	 * @param ctx the parse tree
	 */
	void enterInitialiser(InitialiserContext ctx);
	/**
	 * Exit a parse tree produced by {@link ScriptParser#initialiser}.
	 * @param ctx the parse tree
	 */
	void exitInitialiser(InitialiserContext ctx);
	/**
	 * Enter a parse tree produced by {@link ScriptParser#emptyStatement}.
	 * @param ctx the parse tree
	 */
	void enterEmptyStatement(EmptyStatementContext ctx);
	/**
	 * Exit a parse tree produced by {@link ScriptParser#emptyStatement}.
	 * @param ctx the parse tree
	 */
	void exitEmptyStatement(EmptyStatementContext ctx);
	/**
	 * Enter a parse tree produced by {@link ScriptParser#expressionStatement}.
	 * @param ctx the parse tree
	 */
	void enterExpressionStatement(ExpressionStatementContext ctx);
	/**
	 * Exit a parse tree produced by {@link ScriptParser#expressionStatement}.
	 * @param ctx the parse tree
	 */
	void exitExpressionStatement(ExpressionStatementContext ctx);
	/**
	 * Enter a parse tree produced by {@link ScriptParser#ifStatement}.
	 * @param ctx the parse tree
	 */
	void enterIfStatement(IfStatementContext ctx);
	/**
	 * Exit a parse tree produced by {@link ScriptParser#ifStatement}.
	 * @param ctx the parse tree
	 */
	void exitIfStatement(IfStatementContext ctx);
	/**
	 * Enter a parse tree produced by the {@code DoStatement}
	 * labeled alternative in {@link ScriptParser#iterationStatement}.
	 * @param ctx the parse tree
	 */
	void enterDoStatement(DoStatementContext ctx);
	/**
	 * Exit a parse tree produced by the {@code DoStatement}
	 * labeled alternative in {@link ScriptParser#iterationStatement}.
	 * @param ctx the parse tree
	 */
	void exitDoStatement(DoStatementContext ctx);
	/**
	 * Enter a parse tree produced by the {@code WhileStatement}
	 * labeled alternative in {@link ScriptParser#iterationStatement}.
	 * @param ctx the parse tree
	 */
	void enterWhileStatement(WhileStatementContext ctx);
	/**
	 * Exit a parse tree produced by the {@code WhileStatement}
	 * labeled alternative in {@link ScriptParser#iterationStatement}.
	 * @param ctx the parse tree
	 */
	void exitWhileStatement(WhileStatementContext ctx);
	/**
	 * Enter a parse tree produced by the {@code ForStatement}
	 * labeled alternative in {@link ScriptParser#iterationStatement}.
	 * @param ctx the parse tree
	 */
	void enterForStatement(ForStatementContext ctx);
	/**
	 * Exit a parse tree produced by the {@code ForStatement}
	 * labeled alternative in {@link ScriptParser#iterationStatement}.
	 * @param ctx the parse tree
	 */
	void exitForStatement(ForStatementContext ctx);
	/**
	 * Enter a parse tree produced by the {@code ForVarStatement}
	 * labeled alternative in {@link ScriptParser#iterationStatement}.
	 * @param ctx the parse tree
	 */
	void enterForVarStatement(ForVarStatementContext ctx);
	/**
	 * Exit a parse tree produced by the {@code ForVarStatement}
	 * labeled alternative in {@link ScriptParser#iterationStatement}.
	 * @param ctx the parse tree
	 */
	void exitForVarStatement(ForVarStatementContext ctx);
	/**
	 * Enter a parse tree produced by the {@code ForInStatement}
	 * labeled alternative in {@link ScriptParser#iterationStatement}.
	 * @param ctx the parse tree
	 */
	void enterForInStatement(ForInStatementContext ctx);
	/**
	 * Exit a parse tree produced by the {@code ForInStatement}
	 * labeled alternative in {@link ScriptParser#iterationStatement}.
	 * @param ctx the parse tree
	 */
	void exitForInStatement(ForInStatementContext ctx);
	/**
	 * Enter a parse tree produced by the {@code ForVarInStatement}
	 * labeled alternative in {@link ScriptParser#iterationStatement}.
	 * @param ctx the parse tree
	 */
	void enterForVarInStatement(ForVarInStatementContext ctx);
	/**
	 * Exit a parse tree produced by the {@code ForVarInStatement}
	 * labeled alternative in {@link ScriptParser#iterationStatement}.
	 * @param ctx the parse tree
	 */
	void exitForVarInStatement(ForVarInStatementContext ctx);
	/**
	 * Enter a parse tree produced by {@link ScriptParser#continueStatement}.
	 * @param ctx the parse tree
	 */
	void enterContinueStatement(ContinueStatementContext ctx);
	/**
	 * Exit a parse tree produced by {@link ScriptParser#continueStatement}.
	 * @param ctx the parse tree
	 */
	void exitContinueStatement(ContinueStatementContext ctx);
	/**
	 * Enter a parse tree produced by {@link ScriptParser#breakStatement}.
	 * @param ctx the parse tree
	 */
	void enterBreakStatement(BreakStatementContext ctx);
	/**
	 * Exit a parse tree produced by {@link ScriptParser#breakStatement}.
	 * @param ctx the parse tree
	 */
	void exitBreakStatement(BreakStatementContext ctx);
	/**
	 * Enter a parse tree produced by {@link ScriptParser#returnStatement}.
	 * @param ctx the parse tree
	 */
	void enterReturnStatement(ReturnStatementContext ctx);
	/**
	 * Exit a parse tree produced by {@link ScriptParser#returnStatement}.
	 * @param ctx the parse tree
	 */
	void exitReturnStatement(ReturnStatementContext ctx);
	/**
	 * Enter a parse tree produced by {@link ScriptParser#withStatement}.
	 * @param ctx the parse tree
	 */
	void enterArgumentContext2(ArgumentContext2 ctx);
	/**
	 * Exit a parse tree produced by {@link ScriptParser#withStatement}.
	 * @param ctx the parse tree
	 */
	void exitArgumentContext2(ArgumentContext2 ctx);
	/**
	 * Enter a parse tree produced by {@link ScriptParser#switchStatement}.
	 * @param ctx the parse tree
	 */
	void enterSwitchStatement(SwitchStatementContext ctx);
	/**
	 * Exit a parse tree produced by {@link ScriptParser#switchStatement}.
	 * @param ctx the parse tree
	 */
	void exitSwitchStatement(SwitchStatementContext ctx);
	/**
	 * Enter a parse tree produced by {@link ScriptParser#caseBlock}.
	 * @param ctx the parse tree
	 */
	void enterCaseBlock(CaseBlockContext ctx);
	/**
	 * Exit a parse tree produced by {@link ScriptParser#caseBlock}.
	 * @param ctx the parse tree
	 */
	void exitCaseBlock(CaseBlockContext ctx);
	/**
	 * Enter a parse tree produced by {@link ScriptParser#caseClauses}.
	 * @param ctx the parse tree
	 */
	void enterCaseClauses(CaseClausesContext ctx);
	/**
	 * Exit a parse tree produced by {@link ScriptParser#caseClauses}.
	 * @param ctx the parse tree
	 */
	void exitCaseClauses(CaseClausesContext ctx);
	/**
	 * Enter a parse tree produced by {@link ScriptParser#caseClause}.
	 * @param ctx the parse tree
	 */
	void enterCaseClause(CaseClauseContext ctx);
	/**
	 * Exit a parse tree produced by {@link ScriptParser#caseClause}.
	 * @param ctx the parse tree
	 */
	void exitCaseClause(CaseClauseContext ctx);
	/**
	 * Enter a parse tree produced by {@link ScriptParser#defaultClause}.
	 * @param ctx the parse tree
	 */
	void enterDefaultClause(DefaultClauseContext ctx);
	/**
	 * Exit a parse tree produced by {@link ScriptParser#defaultClause}.
	 * @param ctx the parse tree
	 */
	void exitDefaultClause(DefaultClauseContext ctx);
	/**
	 * Enter a parse tree produced by {@link ScriptParser#labelledStatement}.
	 * @param ctx the parse tree
	 */
	void enterLabelledStatement(LabelledStatementContext ctx);
	/**
	 * Exit a parse tree produced by {@link ScriptParser#labelledStatement}.
	 * @param ctx the parse tree
	 */
	void exitLabelledStatement(LabelledStatementContext ctx);
	/**
	 * Enter a parse tree produced by {@link ScriptParser#throwStatement}.
	 * @param ctx the parse tree
	 */
	void enterThrowStatement(ThrowStatementContext ctx);
	/**
	 * Exit a parse tree produced by {@link ScriptParser#throwStatement}.
	 * @param ctx the parse tree
	 */
	void exitThrowStatement(ThrowStatementContext ctx);
	/**
	 * Enter a parse tree produced by {@link ScriptParser#tryStatement}.
	 * @param ctx the parse tree
	 */
	void enterTryStatement(TryStatementContext ctx);
	/**
	 * Exit a parse tree produced by {@link ScriptParser#tryStatement}.
	 * @param ctx the parse tree
	 */
	void exitTryStatement(TryStatementContext ctx);
	/**
	 * Enter a parse tree produced by {@link ScriptParser#catchProduction}.
	 * @param ctx the parse tree
	 */
	void enterCatchProduction(CatchProductionContext ctx);
	/**
	 * Exit a parse tree produced by {@link ScriptParser#catchProduction}.
	 * @param ctx the parse tree
	 */
	void exitCatchProduction(CatchProductionContext ctx);
	/**
	 * Enter a parse tree produced by {@link ScriptParser#finallyProduction}.
	 * @param ctx the parse tree
	 */
	void enterFinallyProduction(FinallyProductionContext ctx);
	/**
	 * Exit a parse tree produced by {@link ScriptParser#finallyProduction}.
	 * @param ctx the parse tree
	 */
	void exitFinallyProduction(FinallyProductionContext ctx);
	/**
	 * Enter a parse tree produced by {@link ScriptParser#debuggerStatement}.
	 * @param ctx the parse tree
	 */
	void enterDebuggerStatement(DebuggerStatementContext ctx);
	/**
	 * Exit a parse tree produced by {@link ScriptParser#debuggerStatement}.
	 * @param ctx the parse tree
	 */
	void exitDebuggerStatement(DebuggerStatementContext ctx);
	/**
	 * Enter a parse tree produced by {@link ScriptParser#functionDeclaration}.
	 * @param ctx the parse tree
	 */
	void enterFunctionDeclaration(FunctionDeclarationContext ctx);
	/**
	 * Exit a parse tree produced by {@link ScriptParser#functionDeclaration}.
	 * @param ctx the parse tree
	 */
	void exitFunctionDeclaration(FunctionDeclarationContext ctx);
	/**
	 * Enter a parse tree produced by {@link ScriptParser#formalParameterList}.
	 * @param ctx the parse tree
	 */
	void enterFormalParameterList(FormalParameterListContext ctx);
	/**
	 * Exit a parse tree produced by {@link ScriptParser#formalParameterList}.
	 * @param ctx the parse tree
	 */
	void exitFormalParameterList(FormalParameterListContext ctx);
	/**
	 * Enter a parse tree produced by {@link ScriptParser#functionBody}.
	 * @param ctx the parse tree
	 */
	void enterFunctionBody(FunctionBodyContext ctx);
	/**
	 * Exit a parse tree produced by {@link ScriptParser#functionBody}.
	 * @param ctx the parse tree
	 */
	void exitFunctionBody(FunctionBodyContext ctx);
	/**
	 * Enter a parse tree produced by {@link ScriptParser#arrayLiteral}.
	 * @param ctx the parse tree
	 */
	void enterArrayLiteral(ArrayLiteralContext ctx);
	/**
	 * Exit a parse tree produced by {@link ScriptParser#arrayLiteral}.
	 * @param ctx the parse tree
	 */
	void exitArrayLiteral(ArrayLiteralContext ctx);
	/**
	 * Enter a parse tree produced by {@link ScriptParser#elementList}.
	 * @param ctx the parse tree
	 */
	void enterElementList(ElementListContext ctx);
	/**
	 * Exit a parse tree produced by {@link ScriptParser#elementList}.
	 * @param ctx the parse tree
	 */
	void exitElementList(ElementListContext ctx);
	/**
	 * Enter a parse tree produced by {@link ScriptParser#elision}.
	 * @param ctx the parse tree
	 */
	void enterElision(ElisionContext ctx);
	/**
	 * Exit a parse tree produced by {@link ScriptParser#elision}.
	 * @param ctx the parse tree
	 */
	void exitElision(ElisionContext ctx);
	/**
	 * Enter a parse tree produced by {@link ScriptParser#objectLiteral}.
	 * @param ctx the parse tree
	 */
	void enterObjectLiteral(ObjectLiteralContext ctx);
	/**
	 * Exit a parse tree produced by {@link ScriptParser#objectLiteral}.
	 * @param ctx the parse tree
	 */
	void exitObjectLiteral(ObjectLiteralContext ctx);
	/**
	 * Enter a parse tree produced by {@link ScriptParser#propertyNameAndValueList}.
	 * @param ctx the parse tree
	 */
	void enterPropertyNameAndValueList(PropertyNameAndValueListContext ctx);
	/**
	 * Exit a parse tree produced by {@link ScriptParser#propertyNameAndValueList}.
	 * @param ctx the parse tree
	 */
	void exitPropertyNameAndValueList(PropertyNameAndValueListContext ctx);
	/**
	 * Enter a parse tree produced by the {@code PropertyExpressionAssignment}
	 * labeled alternative in {@link ScriptParser#propertyAssignment}.
	 * @param ctx the parse tree
	 */
	void enterPropertyExpressionAssignment(PropertyExpressionAssignmentContext ctx);
	/**
	 * Exit a parse tree produced by the {@code PropertyExpressionAssignment}
	 * labeled alternative in {@link ScriptParser#propertyAssignment}.
	 * @param ctx the parse tree
	 */
	void exitPropertyExpressionAssignment(PropertyExpressionAssignmentContext ctx);
	/**
	 * Enter a parse tree produced by the {@code PropertyGetter}
	 * labeled alternative in {@link ScriptParser#propertyAssignment}.
	 * @param ctx the parse tree
	 */
	void enterPropertyGetter(PropertyGetterContext ctx);
	/**
	 * Exit a parse tree produced by the {@code PropertyGetter}
	 * labeled alternative in {@link ScriptParser#propertyAssignment}.
	 * @param ctx the parse tree
	 */
	void exitPropertyGetter(PropertyGetterContext ctx);
	/**
	 * Enter a parse tree produced by the {@code PropertySetter}
	 * labeled alternative in {@link ScriptParser#propertyAssignment}.
	 * @param ctx the parse tree
	 */
	void enterPropertySetter(PropertySetterContext ctx);
	/**
	 * Exit a parse tree produced by the {@code PropertySetter}
	 * labeled alternative in {@link ScriptParser#propertyAssignment}.
	 * @param ctx the parse tree
	 */
	void exitPropertySetter(PropertySetterContext ctx);
	/**
	 * Enter a parse tree produced by {@link ScriptParser#propertyName}.
	 * @param ctx the parse tree
	 */
	void enterPropertyName(PropertyNameContext ctx);
	/**
	 * Exit a parse tree produced by {@link ScriptParser#propertyName}.
	 * @param ctx the parse tree
	 */
	void exitPropertyName(PropertyNameContext ctx);
	/**
	 * Enter a parse tree produced by {@link ScriptParser#propertySetParameterList}.
	 * @param ctx the parse tree
	 */
	void enterPropertySetParameterList(PropertySetParameterListContext ctx);
	/**
	 * Exit a parse tree produced by {@link ScriptParser#propertySetParameterList}.
	 * @param ctx the parse tree
	 */
	void exitPropertySetParameterList(PropertySetParameterListContext ctx);
	/**
	 * Enter a parse tree produced by {@link ScriptParser#arguments}.
	 * @param ctx the parse tree
	 */
	void enterArguments(ArgumentsContext ctx);
	/**
	 * Exit a parse tree produced by {@link ScriptParser#arguments}.
	 * @param ctx the parse tree
	 */
	void exitArguments(ArgumentsContext ctx);
	/**
	 * Enter a parse tree produced by {@link ScriptParser#argumentList}.
	 * @param ctx the parse tree
	 */
	void enterArgumentList(ArgumentListContext ctx);
	/**
	 * Exit a parse tree produced by {@link ScriptParser#argumentList}.
	 * @param ctx the parse tree
	 */
	void exitArgumentList(ArgumentListContext ctx);
	/**
	 * Enter a parse tree produced by {@link ScriptParser#expressionSequence}.
	 * @param ctx the parse tree
	 */
	void enterExpressionSequence(ExpressionSequenceContext ctx);
	/**
	 * Exit a parse tree produced by {@link ScriptParser#expressionSequence}.
	 * @param ctx the parse tree
	 */
	void exitExpressionSequence(ExpressionSequenceContext ctx);
	/**
	 * Enter a parse tree produced by the {@code TernaryExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void enterTernaryExpression(TernaryExpressionContext ctx);
	/**
	 * Exit a parse tree produced by the {@code TernaryExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void exitTernaryExpression(TernaryExpressionContext ctx);
	/**
	 * Enter a parse tree produced by the {@code LogicalAndExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void enterLogicalAndExpression(LogicalAndExpressionContext ctx);
	/**
	 * Exit a parse tree produced by the {@code LogicalAndExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void exitLogicalAndExpression(LogicalAndExpressionContext ctx);
	/**
	 * Enter a parse tree produced by the {@code PreIncrementExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void enterPreIncrementExpression(PreIncrementExpressionContext ctx);
	/**
	 * Exit a parse tree produced by the {@code PreIncrementExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void exitPreIncrementExpression(PreIncrementExpressionContext ctx);
	/**
	 * Enter a parse tree produced by the {@code ObjectLiteralExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void enterObjectLiteralExpression(ObjectLiteralExpressionContext ctx);
	/**
	 * Exit a parse tree produced by the {@code ObjectLiteralExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void exitObjectLiteralExpression(ObjectLiteralExpressionContext ctx);
	/**
	 * Enter a parse tree produced by the {@code InExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void enterInExpression(InExpressionContext ctx);
	/**
	 * Exit a parse tree produced by the {@code InExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void exitInExpression(InExpressionContext ctx);
	/**
	 * Enter a parse tree produced by the {@code LogicalOrExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void enterLogicalOrExpression(LogicalOrExpressionContext ctx);
	/**
	 * Exit a parse tree produced by the {@code LogicalOrExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void exitLogicalOrExpression(LogicalOrExpressionContext ctx);
	/**
	 * Enter a parse tree produced by the {@code NotExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void enterNotExpression(NotExpressionContext ctx);
	/**
	 * Exit a parse tree produced by the {@code NotExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void exitNotExpression(NotExpressionContext ctx);
	/**
	 * Enter a parse tree produced by the {@code PreDecreaseExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void enterPreDecreaseExpression(PreDecreaseExpressionContext ctx);
	/**
	 * Exit a parse tree produced by the {@code PreDecreaseExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void exitPreDecreaseExpression(PreDecreaseExpressionContext ctx);
	/**
	 * Enter a parse tree produced by the {@code ArgumentsExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void enterArgumentsExpression(ArgumentsExpressionContext ctx);
	/**
	 * Exit a parse tree produced by the {@code ArgumentsExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void exitArgumentsExpression(ArgumentsExpressionContext ctx);
	/**
	 * Enter a parse tree produced by the {@code ThisExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void enterThisExpression(ThisExpressionContext ctx);
	/**
	 * Exit a parse tree produced by the {@code ThisExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void exitThisExpression(ThisExpressionContext ctx);
	/**
	 * Enter a parse tree produced by the {@code FunctionExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void enterFunctionExpression(FunctionExpressionContext ctx);
	/**
	 * Exit a parse tree produced by the {@code FunctionExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void exitFunctionExpression(FunctionExpressionContext ctx);
	/**
	 * Enter a parse tree produced by the {@code UnaryMinusExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void enterUnaryMinusExpression(UnaryMinusExpressionContext ctx);
	/**
	 * Exit a parse tree produced by the {@code UnaryMinusExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void exitUnaryMinusExpression(UnaryMinusExpressionContext ctx);
	/**
	 * Enter a parse tree produced by the {@code AssignmentExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void enterAssignmentExpression(AssignmentExpressionContext ctx);
	/**
	 * Exit a parse tree produced by the {@code AssignmentExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void exitAssignmentExpression(AssignmentExpressionContext ctx);
	/**
	 * Enter a parse tree produced by the {@code PostDecreaseExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void enterPostDecreaseExpression(PostDecreaseExpressionContext ctx);
	/**
	 * Exit a parse tree produced by the {@code PostDecreaseExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void exitPostDecreaseExpression(PostDecreaseExpressionContext ctx);
	/**
	 * Enter a parse tree produced by the {@code TypeofExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void enterTypeofExpression(TypeofExpressionContext ctx);
	/**
	 * Exit a parse tree produced by the {@code TypeofExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void exitTypeofExpression(TypeofExpressionContext ctx);
	/**
	 * Enter a parse tree produced by the {@code InstanceofExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void enterInstanceofExpression(InstanceofExpressionContext ctx);
	/**
	 * Exit a parse tree produced by the {@code InstanceofExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void exitInstanceofExpression(InstanceofExpressionContext ctx);
	/**
	 * Enter a parse tree produced by the {@code UnaryPlusExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void enterUnaryPlusExpression(UnaryPlusExpressionContext ctx);
	/**
	 * Exit a parse tree produced by the {@code UnaryPlusExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void exitUnaryPlusExpression(UnaryPlusExpressionContext ctx);
	/**
	 * Enter a parse tree produced by the {@code DeleteExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void enterDeleteExpression(DeleteExpressionContext ctx);
	/**
	 * Exit a parse tree produced by the {@code DeleteExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void exitDeleteExpression(DeleteExpressionContext ctx);
	/**
	 * Enter a parse tree produced by the {@code EqualityExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void enterEqualityExpression(EqualityExpressionContext ctx);
	/**
	 * Exit a parse tree produced by the {@code EqualityExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void exitEqualityExpression(EqualityExpressionContext ctx);
	/**
	 * Enter a parse tree produced by the {@code BitXOrExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void enterBitXOrExpression(BitXOrExpressionContext ctx);
	/**
	 * Exit a parse tree produced by the {@code BitXOrExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void exitBitXOrExpression(BitXOrExpressionContext ctx);
	/**
	 * Enter a parse tree produced by the {@code MultiplicativeExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void enterMultiplicativeExpression(MultiplicativeExpressionContext ctx);
	/**
	 * Exit a parse tree produced by the {@code MultiplicativeExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void exitMultiplicativeExpression(MultiplicativeExpressionContext ctx);
	/**
	 * Enter a parse tree produced by the {@code BitShiftExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void enterBitShiftExpression(BitShiftExpressionContext ctx);
	/**
	 * Exit a parse tree produced by the {@code BitShiftExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void exitBitShiftExpression(BitShiftExpressionContext ctx);
	/**
	 * Enter a parse tree produced by the {@code ParenthesizedExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void enterParenthesizedExpression(ParenthesizedExpressionContext ctx);
	/**
	 * Exit a parse tree produced by the {@code ParenthesizedExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void exitParenthesizedExpression(ParenthesizedExpressionContext ctx);
	/**
	 * Enter a parse tree produced by the {@code AdditiveExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void enterAdditiveExpression(AdditiveExpressionContext ctx);
	/**
	 * Exit a parse tree produced by the {@code AdditiveExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void exitAdditiveExpression(AdditiveExpressionContext ctx);
	/**
	 * Enter a parse tree produced by the {@code RelationalExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void enterRelationalExpression(RelationalExpressionContext ctx);
	/**
	 * Exit a parse tree produced by the {@code RelationalExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void exitRelationalExpression(RelationalExpressionContext ctx);
	/**
	 * Enter a parse tree produced by the {@code PostIncrementExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void enterPostIncrementExpression(PostIncrementExpressionContext ctx);
	/**
	 * Exit a parse tree produced by the {@code PostIncrementExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void exitPostIncrementExpression(PostIncrementExpressionContext ctx);
	/**
	 * Enter a parse tree produced by the {@code BitNotExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void enterBitNotExpression(BitNotExpressionContext ctx);
	/**
	 * Exit a parse tree produced by the {@code BitNotExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void exitBitNotExpression(BitNotExpressionContext ctx);
	/**
	 * Enter a parse tree produced by the {@code NewExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void enterNewExpression(NewExpressionContext ctx);
	/**
	 * Exit a parse tree produced by the {@code NewExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void exitNewExpression(NewExpressionContext ctx);
	/**
	 * Enter a parse tree produced by the {@code LiteralExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void enterLiteralExpression(LiteralExpressionContext ctx);
	/**
	 * Exit a parse tree produced by the {@code LiteralExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void exitLiteralExpression(LiteralExpressionContext ctx);
	/**
	 * Enter a parse tree produced by the {@code ArrayLiteralExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void enterArrayLiteralExpression(ArrayLiteralExpressionContext ctx);
	/**
	 * Exit a parse tree produced by the {@code ArrayLiteralExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void exitArrayLiteralExpression(ArrayLiteralExpressionContext ctx);
	/**
	 * Enter a parse tree produced by the {@code MemberDotExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void enterMemberDotExpression(MemberDotExpressionContext ctx);
	/**
	 * Exit a parse tree produced by the {@code MemberDotExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void exitMemberDotExpression(MemberDotExpressionContext ctx);
	/**
	 * Enter a parse tree produced by the {@code MemberIndexExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void enterMemberIndexExpression(MemberIndexExpressionContext ctx);
	/**
	 * Exit a parse tree produced by the {@code MemberIndexExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void exitMemberIndexExpression(MemberIndexExpressionContext ctx);
	/**
	 * Enter a parse tree produced by the {@code IdentifierExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void enterIdentifierExpression(IdentifierExpressionContext ctx);
	/**
	 * Exit a parse tree produced by the {@code IdentifierExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void exitIdentifierExpression(IdentifierExpressionContext ctx);
	/**
	 * Enter a parse tree produced by the {@code BitAndExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void enterBitAndExpression(BitAndExpressionContext ctx);
	/**
	 * Exit a parse tree produced by the {@code BitAndExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void exitBitAndExpression(BitAndExpressionContext ctx);
	/**
	 * Enter a parse tree produced by the {@code BitOrExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void enterBitOrExpression(BitOrExpressionContext ctx);
	/**
	 * Exit a parse tree produced by the {@code BitOrExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void exitBitOrExpression(BitOrExpressionContext ctx);
	/**
	 * Enter a parse tree produced by the {@code AssignmentOperatorExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void enterAssignmentOperatorExpression(AssignmentOperatorExpressionContext ctx);
	/**
	 * Exit a parse tree produced by the {@code AssignmentOperatorExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void exitAssignmentOperatorExpression(AssignmentOperatorExpressionContext ctx);
	/**
	 * Enter a parse tree produced by the {@code VoidExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void enterVoidExpression(VoidExpressionContext ctx);
	/**
	 * Exit a parse tree produced by the {@code VoidExpression}
	 * labeled alternative in {@link ScriptParser#singleExpression}.
	 * @param ctx the parse tree
	 */
	void exitVoidExpression(VoidExpressionContext ctx);
	/**
	 * Enter a parse tree produced by {@link ScriptParser#assignmentOperator}.
	 * @param ctx the parse tree
	 */
	void enterAssignmentOperator(AssignmentOperatorContext ctx);
	/**
	 * Exit a parse tree produced by {@link ScriptParser#assignmentOperator}.
	 * @param ctx the parse tree
	 */
	void exitAssignmentOperator(AssignmentOperatorContext ctx);
	/**
	 * Enter a parse tree produced by {@link ScriptParser#literal}.
	 * @param ctx the parse tree
	 */
	void enterLiteral(LiteralContext ctx);
	/**
	 * Exit a parse tree produced by {@link ScriptParser#literal}.
	 * @param ctx the parse tree
	 */
	void exitLiteral(LiteralContext ctx);
	/**
	 * Enter a parse tree produced by {@link ScriptParser#numericLiteral}.
	 * @param ctx the parse tree
	 */
	void enterNumericLiteral(NumericLiteralContext ctx);
	/**
	 * Exit a parse tree produced by {@link ScriptParser#numericLiteral}.
	 * @param ctx the parse tree
	 */
	void exitNumericLiteral(NumericLiteralContext ctx);
	/**
	 * Enter a parse tree produced by {@link ScriptParser#identifierName}.
	 * @param ctx the parse tree
	 */
	void enterIdentifierName(IdentifierNameContext ctx);
	/**
	 * Exit a parse tree produced by {@link ScriptParser#identifierName}.
	 * @param ctx the parse tree
	 */
	void exitIdentifierName(IdentifierNameContext ctx);
	/**
	 * Enter a parse tree produced by {@link ScriptParser#reservedWord}.
	 * @param ctx the parse tree
	 */
	void enterReservedWord(ReservedWordContext ctx);
	/**
	 * Exit a parse tree produced by {@link ScriptParser#reservedWord}.
	 * @param ctx the parse tree
	 */
	void exitReservedWord(ReservedWordContext ctx);
	/**
	 * Enter a parse tree produced by {@link ScriptParser#keyword}.
	 * @param ctx the parse tree
	 */
	void enterKeyword(KeywordContext ctx);
	/**
	 * Exit a parse tree produced by {@link ScriptParser#keyword}.
	 * @param ctx the parse tree
	 */
	void exitKeyword(KeywordContext ctx);
	/**
	 * Enter a parse tree produced by {@link ScriptParser#futureReservedWord}.
	 * @param ctx the parse tree
	 */
	void enterFutureReservedWord(FutureReservedWordContext ctx);
	/**
	 * Exit a parse tree produced by {@link ScriptParser#futureReservedWord}.
	 * @param ctx the parse tree
	 */
	void exitFutureReservedWord(FutureReservedWordContext ctx);
	/**
	 * Enter a parse tree produced by {@link ScriptParser#getter}.
	 * @param ctx the parse tree
	 */
	void enterGetter(GetterContext ctx);
	/**
	 * Exit a parse tree produced by {@link ScriptParser#getter}.
	 * @param ctx the parse tree
	 */
	void exitGetter(GetterContext ctx);
	/**
	 * Enter a parse tree produced by {@link ScriptParser#setter}.
	 * @param ctx the parse tree
	 */
	void enterSetter(SetterContext ctx);
	/**
	 * Exit a parse tree produced by {@link ScriptParser#setter}.
	 * @param ctx the parse tree
	 */
	void exitSetter(SetterContext ctx);
	/**
	 * Enter a parse tree produced by {@link ScriptParser#eos}.
	 * @param ctx the parse tree
	 */
	void enterEos(EosContext ctx);
	/**
	 * Exit a parse tree produced by {@link ScriptParser#eos}.
	 * @param ctx the parse tree
	 */
	void exitEos(EosContext ctx);
	/**
	 * Enter a parse tree produced by {@link ScriptParser#eof}.
	 * @param ctx the parse tree
	 */
	void enterEof(EofContext ctx);
	/**
	 * Exit a parse tree produced by {@link ScriptParser#eof}.
	 * @param ctx the parse tree
	 */
	void exitEof(EofContext ctx);
}