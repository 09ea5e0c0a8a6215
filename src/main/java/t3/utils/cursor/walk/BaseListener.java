/*
 * Gives every parse-node callback of ImportViewer a do-nothing body, so a listener can extend it
 * and override only the hooks it needs. When ANTLR's ParseTreeWalker walks a tree with such a
 * listener, each rule node gets an enter call before its children are walked and an exit call
 * after all of them. enterEveryRule and exitEveryRule wrap those specific calls, token leaves go
 * to visitTerminal, and error nodes go to visitErrorNode. Because every body is empty, a subclass
 * never needs to call super, and a hook it leaves alone does nothing. DbCallListener builds on
 * this by overriding only enterIdentifierExpression.
 */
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
  /**
   * Each enter/exit pair brackets the walk of that node's subtree. For a node A with children B
   * and C, the calls run enterA, enterB, exitB, enterC, exitC, exitA, so exit hooks are the place
   * to act on facts gathered from children.
   */
  @Override public void enterProgram(ProgramContext ctx) {}
  @Override public void exitProgram(ProgramContext ctx) {}

  @Override public void enterSourceElement(SourceElementContext ctx) {}
  @Override public void exitSourceElement(SourceElementContext ctx) {}

  /**
   * Hooks return nothing and cannot skip a subtree or stop the walk. A subclass that must ignore
   * part of the tree has to test each node itself, as DbCallListener does by checking text and
   * depth before doing any work.
   */
  @Override public void enterStatement(StatementContext ctx) {}
  @Override public void exitStatement(StatementContext ctx) {}

  /**
   * Nested nodes of the same type produce nested pairs, so a subclass that counts enters and exits
   * can track how deep it is. StatementCollector's depth field follows this pattern with its
   * expression-statement pair.
   */
  @Override public void enterBlock(BlockContext ctx) {}
  @Override public void exitBlock(BlockContext ctx) {}

  /**
   * Whatever state a listener needs across hooks must live in its own fields or in an object it
   * holds. DbCallListener keeps only its owner reference and writes all findings through it.
   */
  @Override public void enterStatementList(StatementListContext ctx) {}
  @Override public void exitStatementList(StatementListContext ctx) {}

  @Override public void enterLiteralExpression(LiteralExpressionContext dataSource) { }
  @Override public void exitLiteralExpression(LiteralExpressionContext dataSource) { }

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

  /**
   * DbCallListener keeps this pair empty. StatementCollector starts a nested walk with a
   * DbCallListener at an ExpressionStatementContext, so on that walk this hook fires first, for
   * the root node itself, and does nothing.
   */
  @Override public void enterExpressionStatement(ExpressionStatementContext expStmt) { }
  /**
   * On the nested walk started by StatementCollector, this fires last, after every identifier in
   * the statement has been handled, and again does nothing.
   */
  @Override public void exitExpressionStatement(ExpressionStatementContext expStmt) { }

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

  @Override public void enterArgumentContext2(ArgumentContext2 ctx) { }
  @Override public void exitArgumentContext2(ArgumentContext2 ctx) { }

  @Override public void enterArrayLiteralExpression(ArrayLiteralExpressionContext typeContext) { }
  @Override public void exitArrayLiteralExpression(ArrayLiteralExpressionContext typeContext) { }

  @Override public void enterSwitchStatement(SwitchStatementContext ctx) { }
  @Override public void exitSwitchStatement(SwitchStatementContext ctx) { }

  @Override public void enterCaseBlock(CaseBlockContext ctx) { }
  @Override public void exitCaseBlock(CaseBlockContext ctx) { }

  @Override public void enterCaseClauses(CaseClausesContext ctx) { }
  @Override public void exitCaseClauses(CaseClausesContext ctx) { }

  @Override public void enterCaseClause(CaseClauseContext ctx) { }
  @Override public void exitCaseClause(CaseClauseContext ctx) { }

  @Override public void enterBitAndExpression(BitAndExpressionContext exprContext) { }
  @Override public void exitBitAndExpression(BitAndExpressionContext exprContext) { }

  @Override public void enterDefaultClause(DefaultClauseContext ctx) { }
  @Override public void exitDefaultClause(DefaultClauseContext ctx) { }

  @Override public void enterBitOrExpression(BitOrExpressionContext memberContext) { }
  @Override public void exitBitOrExpression(BitOrExpressionContext memberContext) { }

  @Override public void enterAssignmentOperatorExpression(AssignmentOperatorExpressionContext sqlFormatter) { }
  @Override public void exitAssignmentOperatorExpression(AssignmentOperatorExpressionContext sqlFormatter) { }

  @Override public void enterVoidExpression(VoidExpressionContext fieldChooserDialog) { }
  @Override public void exitVoidExpression(VoidExpressionContext fieldChooserDialog) { }

  @Override public void enterLabelledStatement(LabelledStatementContext ctx) { }
  @Override public void exitLabelledStatement(LabelledStatementContext ctx) { }

  @Override public void enterThrowStatement(ThrowStatementContext ctx) { }
  @Override public void exitThrowStatement(ThrowStatementContext ctx) { }

  @Override public void enterAssignmentOperator(AssignmentOperatorContext sortMode) { }
  @Override public void exitAssignmentOperator(AssignmentOperatorContext sortMode) { }

  @Override public void enterTryStatement(TryStatementContext ctx) { }
  @Override public void exitTryStatement(TryStatementContext ctx) { }

  @Override public void enterCatchProduction(CatchProductionContext ctx) { }
  @Override public void exitCatchProduction(CatchProductionContext ctx) { }

  @Override public void enterLiteral(LiteralContext valueContext) { }
  @Override public void exitLiteral(LiteralContext valueContext) { }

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

  @Override public void enterNumericLiteral(NumericLiteralContext argumentContext) { }
  @Override public void exitNumericLiteral(NumericLiteralContext argumentContext) { }

  @Override public void enterArrayLiteral(ArrayLiteralContext ctx) { }
  @Override public void exitArrayLiteral(ArrayLiteralContext ctx) { }

  @Override public void enterElementList(ElementListContext ctx) { }
  @Override public void exitElementList(ElementListContext ctx) { }

  @Override public void enterArguments(ArgumentsContext ctx) { }
  @Override public void exitArguments(ArgumentsContext ctx) { }

  @Override public void enterArgumentList(ArgumentListContext argumentListContext) { }
  @Override public void exitArgumentList(ArgumentListContext argumentListContext) { }

  @Override public void enterReservedWord(ReservedWordContext ctx) { }
  @Override public void exitReservedWord(ReservedWordContext ctx) { }

  @Override public void enterKeyword(KeywordContext signatureContext) { }
  @Override public void exitKeyword(KeywordContext signatureContext) { }

  @Override public void enterFutureReservedWord(FutureReservedWordContext nameContext) { }
  @Override public void exitFutureReservedWord(FutureReservedWordContext nameContext) { }

  @Override public void enterElision(ElisionContext ctx) { }
  @Override public void exitElision(ElisionContext ctx) { }

  @Override public void enterObjectLiteral(ObjectLiteralContext objectLiteralContext) { }
  @Override public void exitObjectLiteral(ObjectLiteralContext objectLiteralContext) { }

  @Override public void enterPropertyNameAndValueList(PropertyNameAndValueListContext ctx) { }
  @Override public void exitPropertyNameAndValueList(PropertyNameAndValueListContext ctx) { }

  @Override public void enterPropertyExpressionAssignment(PropertyExpressionAssignmentContext ctx) { }
  @Override public void exitPropertyExpressionAssignment(PropertyExpressionAssignmentContext ctx) { }

  @Override public void enterInitialiser(InitialiserContext initContext) { }
  @Override public void exitInitialiser(InitialiserContext initContext) { }

  @Override public void enterPropertyGetter(PropertyGetterContext ctx) { }
  @Override public void exitPropertyGetter(PropertyGetterContext ctx) { }

  /**
   * Call nodes are not handled through this hook by DbCallListener. It finds them by climbing
   * getParent() from a member expression and then reads arguments() from the call node it reaches.
   */
  @Override public void enterArgumentsExpression(ArgumentsExpressionContext callExpressionContext) { }
  @Override public void exitArgumentsExpression(ArgumentsExpressionContext callExpressionContext) { }

  @Override public void enterGetter(GetterContext pathAdapter) { }
  @Override public void exitGetter(GetterContext pathAdapter) { }

  @Override public void enterPropertySetter(PropertySetterContext ctx) { }
  @Override public void exitPropertySetter(PropertySetterContext ctx) { }

  @Override public void enterPropertyName(PropertyNameContext ctx) { }
  @Override public void exitPropertyName(PropertyNameContext ctx) { }

  /**
   * StatementCollector.isInCursorChain stops climbing at an ExpressionSequenceContext by testing
   * parent types directly. These hooks play no part in that check.
   */
  @Override public void enterExpressionSequence(ExpressionSequenceContext ctx) { }
  @Override public void exitExpressionSequence(ExpressionSequenceContext ctx) { }

  @Override public void enterTernaryExpression(TernaryExpressionContext ctx) { }
  @Override public void exitTernaryExpression(TernaryExpressionContext ctx) { }

  @Override public void enterLogicalAndExpression(LogicalAndExpressionContext ctx) { }
  @Override public void exitLogicalAndExpression(LogicalAndExpressionContext ctx) { }

  @Override public void enterPreIncrementExpression(PreIncrementExpressionContext ctx) { }
  @Override public void exitPreIncrementExpression(PreIncrementExpressionContext ctx) { }

  @Override public void enterPropertySetParameterList(PropertySetParameterListContext paramContext) { }
  @Override public void exitPropertySetParameterList(PropertySetParameterListContext paramContext) { }

  @Override public void enterObjectLiteralExpression(ObjectLiteralExpressionContext ctx) { }
  @Override public void exitObjectLiteralExpression(ObjectLiteralExpressionContext ctx) { }

  @Override public void enterInExpression(InExpressionContext ctx) { }
  @Override public void exitInExpression(InExpressionContext ctx) { }

  @Override public void enterLogicalOrExpression(LogicalOrExpressionContext ctx) { }
  @Override public void exitLogicalOrExpression(LogicalOrExpressionContext ctx) { }

  @Override public void enterSetter(SetterContext declaratorContext) { }
  @Override public void exitSetter(SetterContext declaratorContext) { }

  @Override public void enterEos(EosContext scopeContext) { }
  @Override public void exitEos(EosContext scopeContext) { }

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

  @Override public void enterEof(EofContext qualifierContext) { }
  @Override public void exitEof(EofContext qualifierContext) { }

  @Override public void enterPostDecreaseExpression(PostDecreaseExpressionContext ctx) { }
  @Override public void exitPostDecreaseExpression(PostDecreaseExpressionContext ctx) { }

  /**
   * DbCallListener does not override the member-dot or member-index hooks. It reaches
   * MemberDotExpressionContext and MemberIndexExpressionContext nodes as parents of the db
   * identifier, so both pairs stay empty during its walk.
   */
  @Override public void enterMemberDotExpression(MemberDotExpressionContext memberExpr) { }
  @Override public void exitMemberDotExpression(MemberDotExpressionContext memberExpr) { }

  @Override public void enterMemberIndexExpression(MemberIndexExpressionContext subscript) { }
  @Override public void exitMemberIndexExpression(MemberIndexExpressionContext subscript) { }

  /**
   * This is the only hook DbCallListener overrides. Its exit counterpart stays empty, so all of
   * that listener's work happens when the identifier is entered, before its children are walked.
   */
  @Override public void enterIdentifierExpression(IdentifierExpressionContext idExp) { }
  @Override public void exitIdentifierExpression(IdentifierExpressionContext idExp) { }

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

  @Override public void enterBitXOrExpression(BitXOrExpressionContext ctx) { }
  @Override public void exitBitXOrExpression(BitXOrExpressionContext ctx) { }

  @Override public void enterMultiplicativeExpression(MultiplicativeExpressionContext ctx) { }
  @Override public void exitMultiplicativeExpression(MultiplicativeExpressionContext ctx) { }

  /**
   * DbCallListener reads identifierName() text from member expressions to compare it with the
   * owner's functionName and cursorNames, rather than collecting names here.
   */
  @Override public void enterIdentifierName(IdentifierNameContext identifier) { }
  @Override public void exitIdentifierName(IdentifierNameContext identifier) { }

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
   * The walker calls enterEveryRule for every rule node just before that node's specific enter
   * hook, and exitEveryRule just after its specific exit hook. Overriding this pair therefore sees
   * every rule of any type, in the same nesting order.
   */
  @Override public void enterEveryRule(ParserRuleContext ctx) { }
  @Override public void exitEveryRule(ParserRuleContext ctx) { }
  /**
   * Tokens are leaves, so they get this single callback instead of an enter/exit pair. Their text
   * is also readable from the enclosing rule context, which is how DbCallListener gets identifier
   * text.
   */
  @Override public void visitTerminal(TerminalNode node) { }
  /**
   * Error nodes stand for input the parser could not match during recovery. With this left empty,
   * a walk passes over them without reacting.
   */
  @Override public void visitErrorNode(ErrorNode node) { }
}
