package t3.utils.grammar;

import org.antlr.v4.runtime.tree.ParseTreeVisitor;

/**
 * One visit method for each context class in this grammar. Every implementor must supply all of
 * them, because each context's accept casts to this interface and calls its own method. Whatever
 * the method returns, accept hands back unchanged.
 */
public interface RuleVisitor extends ParseTreeVisitor {
  Object visitHead(final HeadContext ctx);

  Object visitArgumentList(final ArgumentListContext ctx);

  Object visitRuleList(final RuleListContext ctx);

  Object visitRuleItem(final RuleItemContext ctx);

  Object visitTerm(final TermContext ctx);

  /**
   * Reached from ExpressionContext3.accept. The numbered suffixes on context and method names do
   * not always line up, so check accept before renaming either.
   */
  Object visitExpressionContext3(final ExpressionContext3 ctx);

  Object visitClauseContext2(final ClauseContext2 ctx);

  Object visitAssignmentContext3(final AssignmentContext3 ctx);

  /**
   * Called for LiteralContext2; visitLiteral below takes LiteralContext.
   */
  Object visitLiteral2(final LiteralContext2 ctx);

  Object visitOperator(final OperatorContext ctx);

  Object visitBody(final BodyContext ctx);

    Object visitBlockRule(final BlockRuleContext ctx);

    Object visitStatementRule(final StatementRuleContext ctx);

    Object visitIfStatementRule(final IfStatementRuleContext ctx);

    Object visitFunctionDeclRule(final FunctionDeclRuleContext ctx);

    Object visitReturnStatementRule(final ReturnStatementRuleContext ctx);

    Object visitAssignmentRule(final AssignmentRuleContext ctx);

    Object visitElement(final ElementContext ctx);

    Object visitElementWithBlock(final ElementWithBlockContext ctx);

    Object visitReturn(final ReturnContext ctx);

    Object visitCondition(final ConditionContext ctx);

    Object visitAssignment(final AssignmentContext ctx);

    Object visitInvocation(final InvocationContext ctx);

    Object visitIndex(final IndexContext ctx);

    Object visitStatement(final StatementContext ctx);

    Object visitDecl(final DeclContext ctx);

    Object visitFactor(final FactorContext ctx);

    Object visitSuffix(final SuffixContext ctx);

    Object visitPrefix(final PrefixContext ctx);

    Object visitSegment(final SegmentContext ctx);

    Object visitFragment(final FragmentContext ctx);

    Object visitAtom(final AtomContext ctx);

    Object visitIdentifier(final IdentifierContext ctx);

    Object visitName(final NameContext ctx);

    Object visitMethodDecl(final MethodDeclContext ctx);

    Object visitConstructorDecl(final ConstructorDeclContext ctx);

    /**
     * Called for ReferenceTokenContext, whose only child is a single terminal.
     */
    Object visitReferenceToken(final ReferenceTokenContext ctx);

    Object visitElseClause(final ElseClauseContext ctx);

    Object visitSwitchBody(final SwitchBodyContext ctx);

    Object visitStatement3(final StatementContext3 ctx);

    Object visitKeywordRule(final KeywordRuleContext ctx);

    Object visitConditionContext2(final ConditionContext2 ctx);

    Object visitBlockItems(final BlockItemsContext ctx);

    Object visitExpressionStatement(final ExpressionStatementContext ctx);

    Object visitPostfix(final PostfixContext ctx);

    Object visitCall(final CallContext ctx);

    Object visitParenExpr(final ParenExprContext ctx);

    Object visitChainedOperand(final ChainedOperandContext ctx);

    Object visitList(final ListContext ctx);

    Object visitAndList(final AndListContext ctx);

    Object visitArgumentList2(final ArgumentListContext2 ctx);

    Object visitNotExpr(final NotExprContext ctx);

    Object visitUnaryOp(final UnaryOpContext ctx);

    Object visitBlock(final BlockContext ctx);

    Object visitBinaryOperand(final BinaryOperandContext ctx);

    Object visitNot(final NotContext ctx);

    Object visitAssignment2(final AssignmentContext2 ctx);

    Object visitParen(final ParenContext ctx);

    Object visitWrapper(final WrapperContext ctx);

    Object visitConditional(final ConditionalContext ctx);

    Object visitReturn2(final ReturnContext2 ctx);

    Object visitSequence(final SequenceContext ctx);

    Object visitClause(final ClauseContext ctx);

    Object visitAssign(final AssignContext ctx);

    Object visitStatement2(final StatementContext2 ctx);

    Object visitGroup(final GroupContext ctx);

    Object visitExpressionContext2(final ExpressionContext2 ctx);

    Object visitOption(final OptionContext ctx);

    Object visitEntry(final EntryContext ctx);

    Object visitParameterList(final ParameterListContext ctx);

    Object visitItem(final ItemContext ctx);

    /**
     * Called for ArgumentListContext3, which ExpressionContext2 holds as a list.
     */
    Object visitArgumentList3(final ArgumentListContext3 ctx);

    Object visitPart(final PartContext ctx);

    Object visitUnit(final UnitContext ctx);

    Object visitExpression(final ExpressionContext ctx);

    Object visitProgramBody(final ProgramBodyContext ctx);

    Object visitModifier(final ModifierContext ctx);

    Object visitFieldAccess(final FieldAccessContext ctx);

    Object visitChildRule(final ChildRuleContext ctx);

    Object visitTokenPairRule(final TokenPairRuleContext ctx);

    Object visitCallRule(final CallRuleContext ctx);

    Object visitDeclRule(final DeclRuleContext ctx);

    Object visitEmptyStatement(final EmptyStatementContext ctx);

    Object visitConstant(final ConstantContext ctx);

    Object visitElement2(final ElementContext2 ctx);

    Object visitTerminalPair(final TerminalPairContext ctx);

    Object visitQualifier(final QualifierContext ctx);

    Object visitDeclarator(final DeclaratorContext ctx);

    Object visitThrow(final ThrowContext ctx);

    Object visitOperandRule(final OperandRuleContext ctx);

    Object visitRange(final RangeContext ctx);

    Object visitReturnStatement(final ReturnStatementContext ctx);

    Object visitThrowStatement(final ThrowStatementContext ctx);

    Object visitIfStatement(final IfStatementContext ctx);

    Object visitPrimary(final PrimaryContext ctx);

    Object visitCase(final CaseContext ctx);

    Object visitHolderRule(final HolderRuleContext ctx);

    Object visitReturn3(final ReturnContext3 ctx);

    Object visitBreak(final BreakContext ctx);

    Object visitBreakStatement(final BreakStatementContext ctx);

    /**
     * ClassNameContext, HolderRuleContext and CaseContext each hold at most one LiteralContext
     * child.
     */
    Object visitClassName(final ClassNameContext ctx);

    Object visitValue(final ValueContext ctx);

    Object visitSelector(final SelectorContext ctx);

    Object visitLabel(final LabelContext ctx);

    Object visitUnary(final UnaryContext ctx);

    Object visitAssertStatement(final AssertStatementContext ctx);

    Object visitTail(final TailContext ctx);

    /**
     * A LiteralContext can nest another LiteralContext, so a recursive implementation must stop
     * when getNestedRule returns null.
     */
    Object visitLiteral(final LiteralContext ctx);
}
