/*
 * Typed visitor contract for the context classes in this package. Each context's accept checks for
 * a RuleVisitor and calls the method declared here for its own class, so an implementation gets a
 * separate entry point for each node type. T is the result type, handed back through accept as
 * Object. Extending ParseTreeVisitor keeps the generic visit and visitChildren methods, which the
 * contexts fall back on when given a plain visitor. Some methods take a context type whose name
 * differs from the method name, and some context types appear in more than one method, so
 * implementations must go by the parameter types.
 */
package t3.utils.grammar;

import org.antlr.v4.runtime.tree.ParseTreeVisitor;

public interface RuleVisitor<T> extends ParseTreeVisitor<T> {
  T visitHead(final StatementsContext ctx);

  T visitArgumentList(final ArgumentListContext ctx);

  T visitRuleList(final RuleListContext ctx);

  T visitRuleItem(final RuleItemContext ctx);

  T visitTerm(final SingleStatementContext ctx);

  /**
   * ExpressionContext3.accept lands here with the node's children unvisited, so an implementation
   * that needs their results must call visitChildren or visit them itself.
   */
  T visitExpressionContext3(final ExpressionContext3 ctx);

  T visitClauseContext2(final ClauseContext2 ctx);

  /**
   * Called from AssignmentContext3.accept; the operand and token children are read through that
   * class's getters.
   */
  T visitAssignmentContext3(final AssignmentContext3 ctx);

  T visitLiteral2(final LiteralContext2 ctx);

  T visitOperator(final OperatorContext ctx);

  T visitBody(final BodyContext ctx);

    T visitBlockRule(final BlockRuleContext ctx);

    T visitStatementRule(final StatementRuleContext ctx);

    T visitIfStatementRule(final IfStatementRuleContext ctx);

    T visitFunctionDeclRule(final FunctionDeclRuleContext ctx);

    T visitReturnStatementRule(final ReturnStatementRuleContext ctx);

    T visitAssignmentRule(final AssignmentRuleContext ctx);

    T visitElement(final ElementContext ctx);

    T visitElementWithBlock(final ElementWithBlockContext ctx);

    T visitReturn(final ReturnContext ctx);

    T visitCondition(final ConditionContext ctx);

    T visitAssignment(final AssignmentContext ctx);

    T visitInvocation(final InvocationContext ctx);

    T visitIndex(final IndexContext ctx);

    T visitStatement(final StatementContext ctx);

    T visitDecl(final DeclContext ctx);

    /**
     * visitFactor, visitSuffix, visitPrefix, visitSegment, visitFragment and visitAtom take
     * context classes with unrelated names, so the parameter type, not the method name, tells
     * which node arrives.
     */
    T visitFactor(final PragmaContext ctx);

    T visitSuffix(final ReindexContext ctx);

    T visitPrefix(final ReleaseContext ctx);

    T visitSegment(final RollbackContext ctx);

    T visitFragment(final SavepointContext ctx);

    T visitAtom(final SelectWithCompoundContext ctx);

    T visitIdentifier(final IdentifierContext ctx);

    T visitName(final NameContext ctx);

    T visitMethodDecl(final MethodDeclContext ctx);

    T visitConstructorDecl(final ConstructorDeclContext ctx);

    /**
     * Reached from ReferenceTokenContext.accept; that node's only typed content is its terminal of
     * type 142.
     */
    T visitReferenceToken(final ReferenceTokenContext ctx);

    T visitElseClause(final ElseClauseContext ctx);

    T visitSwitchBody(final SwitchBodyContext ctx);

    /**
     * StatementContext3 nodes also appear as the statement list of ElseClauseContext, so
     * visitElseClause can reach this method by visiting those children.
     */
    T visitStatement3(final StatementContext3 ctx);

    T visitKeywordRule(final KeywordRuleContext ctx);

    T visitConditionContext2(final ConditionContext2 ctx);

    T visitBlockItems(final BlockItemsContext ctx);

    T visitExpressionStatement(final ExpressionStatementContext ctx);

    T visitPostfix(final PostfixContext ctx);

    T visitCall(final CallContext ctx);

    T visitParenExpr(final ParenExprContext ctx);

    T visitChainedOperand(final ChainedOperandContext ctx);

    T visitList(final ListContext ctx);

    T visitAndList(final AndListContext ctx);

    T visitArgumentList2(final ArgumentListContext2 ctx);

    T visitNotExpr(final NotExprContext ctx);

    T visitUnaryOp(final UnaryOpContext ctx);

    T visitBlock(final BlockContext ctx);

    T visitBinaryOperand(final BinaryOperandContext ctx);

    T visitNot(final NotContext ctx);

    T visitAssignment2(final AssignmentContext2 ctx);

    T visitParen(final ParenContext ctx);

    T visitWrapper(final WrapperContext ctx);

    T visitConditional(final ConditionalContext ctx);

    T visitReturn2(final ReturnContext2 ctx);

    T visitSequence(final SequenceContext ctx);

    T visitClause(final ClauseContext ctx);

    T visitAssign(final AssignContext ctx);

    T visitStatement2(final StatementContext2 ctx);

    T visitGroup(final GroupContext ctx);

    T visitExpressionContext2(final ExpressionContext2 ctx);

    /**
     * Takes the same NameContext parameter as visitName, so an implementation has to supply both
     * methods.
     */
    T visitOption(final NameContext ctx);

    T visitEntry(final SortItemContext ctx);

    T visitParameterList(final ParameterListContext ctx);

    T visitItem(final ItemContext ctx);

    /**
     * Called from ArgumentListContext3.accept; the CaseContext items inside are visited only if
     * the implementation asks for them.
     */
    T visitArgumentList3(final ArgumentListContext3 ctx);

    T visitPart(final SelectColumnContext ctx);

    T visitUnit(final SelectListContext ctx);

    T visitExpression(final ExpressionContext ctx);

    T visitProgramBody(final ProgramBodyContext ctx);

    T visitModifier(final ModifierContext ctx);

    T visitFieldAccess(final FieldAccessContext ctx);

    T visitChildRule(final ChildRuleContext ctx);

    T visitTokenPairRule(final TokenPairRuleContext ctx);

    T visitCallRule(final CallRuleContext ctx);

    T visitDeclRule(final DeclRuleContext ctx);

    T visitEmptyStatement(final EmptyStatementContext ctx);

    T visitConstant(final ConstantContext ctx);

    T visitElement2(final ElementContext2 ctx);

    /**
     * TerminalPairContext has no rule children, so visiting its children reaches only terminal
     * nodes.
     */
    T visitTerminalPair(final TerminalPairContext ctx);

    T visitQualifier(final QualifierContext ctx);

    T visitDeclarator(final DeclaratorContext ctx);

    T visitThrow(final ThrowContext ctx);

    T visitOperandRule(final OperandRuleContext ctx);

    T visitRange(final ElseIfContext ctx);

    T visitReturnStatement(final ReturnStatementContext ctx);

    T visitThrowStatement(final ThrowStatementContext ctx);

    T visitIfStatement(final IfStatementContext ctx);

    T visitPrimary(final PrimaryContext ctx);

    /**
     * CaseContext, ClassNameContext and HolderRuleContext each wrap one LiteralContext, and
     * visitCase, visitHolderRule and visitClassName can reach it through getNestedRule.
     */
    T visitCase(final CaseContext ctx);

    T visitHolderRule(final HolderRuleContext ctx);

    T visitReturn3(final ReturnContext3 ctx);

    T visitBreak(final BreakContext ctx);

    T visitBreakStatement(final BreakStatementContext ctx);

    T visitClassName(final ClassNameContext ctx);

    T visitValue(final ValueContext ctx);

    T visitSelector(final SelectorContext ctx);

    T visitLabel(final LabelContext ctx);

    T visitUnary(final UnaryContext ctx);

    T visitAssertStatement(final AssertStatementContext ctx);

    T visitTail(final TailContext ctx);

    /**
     * A LiteralContext may contain another LiteralContext, so a recursive implementation descends
     * one level per call until getNestedRule returns null.
     */
    T visitLiteral(final LiteralContext ctx);

  /**
   * Entry points of the contexts whose accept calls visit(this); without them that call would
   * bind to visit(ParseTree) and come straight back to accept.
   */
  T visit(final ArgumentListContext ctx);

  /**
   * Overload resolution picks these methods only when the argument's static type is one of these
   * contexts; a call through a ParseTree variable still goes to the inherited visit(ParseTree).
   */
  T visit(final AssignmentContext ctx);

  T visit(final BinaryOperandContext ctx);

  T visit(final ChainedOperandContext ctx);

  T visit(final ConditionContext ctx);

  T visit(final ConstantContext ctx);

  T visit(final ElementContext ctx);

  T visit(final ElementWithBlockContext ctx);

  T visit(final IndexContext ctx);

  T visit(final InvocationContext ctx);

  T visit(final ReturnContext ctx);
}
