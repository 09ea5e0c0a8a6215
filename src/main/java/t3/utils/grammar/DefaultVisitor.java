/*
 * Dispatch runs in two layers: the visit overloads, chosen at compile time by the static node
 * type, and the visitX methods, which call back into them. Results come from
 * AbstractParseTreeVisitor.visitChildren, which calls accept on each child in order and by default
 * keeps only the latest result. An unchanged node therefore returns its last child's value, or
 * null when it has no children. A token child is visited through visitTerminal, which returns null
 * by default, so a node that ends in a token yields null. No method reached from a visit overload
 * may call that same overload again.
 */
package t3.utils.grammar;

import org.antlr.v4.runtime.tree.AbstractParseTreeVisitor;

/**
 * Base visitor of the SQL parse tree. Every entry point a context calls (the visitX methods of
 * RuleVisitor and the visit overloads) ends in visit(XContext); for the nodes the SQL visitors
 * convert, that goes on to a named hook. Whatever is not overridden visits the children.
 */
public class DefaultVisitor extends AbstractParseTreeVisitor<Object> implements RuleVisitor<Object>, VisitorBase<Object> {

	/**
	 * Overloads without a hook, like this one, return visitChildren. With children whose results
	 * are 1, 2 and null, the node returns null, because aggregateResult keeps only the latest
	 * value.
	 */
	@Override public Object visit(StatementsContext ctx) { return visitChildren(ctx); }
	/**
	 * Goes to visitArgumentList, which is also the RuleVisitor entry point and calls
	 * visitChildren. An override of visitArgumentList that called visit(ctx) on this node would
	 * come back here and never end.
	 */
	@Override public Object visit(ArgumentListContext ctx) { return visitArgumentList(ctx); }
	@Override public Object visit(RuleListContext ctx) { return visitChildren(ctx); }
	@Override public Object visit(RuleItemContext ctx) { return visitChildren(ctx); }
	@Override public Object visit(SingleStatementContext ctx) { return visitChildren(ctx); }
	@Override public Object visit(ExpressionContext3 ctx) { return visitChildren(ctx); }
	@Override public Object visit(ClauseContext2 ctx) { return visitChildren(ctx); }
	@Override public Object visit(AssignmentContext3 ctx) { return visitChildren(ctx); }
	@Override public Object visit(LiteralContext2 ctx) { return visitChildren(ctx); }
	@Override public Object visit(OperatorContext ctx) { return visitChildren(ctx); }
	/**
	 * Same pairing as ArgumentListContext: visitBody is the step to override, and it must not call
	 * visit(ctx) on its own node.
	 */
	@Override public Object visit(BodyContext ctx) { return visitBody(ctx); }
	@Override public Object visit(BlockRuleContext ctx) { return visitChildren(ctx); }
	@Override public Object visit(StatementRuleContext ctx) { return visitChildren(ctx); }
	@Override public Object visit(IfStatementRuleContext ctx) { return visitChildren(ctx); }
	@Override public Object visit(FunctionDeclRuleContext ctx) { return visitChildren(ctx); }
	@Override public Object visit(ReturnStatementRuleContext ctx) { return visitChildren(ctx); }
	@Override public Object visit(AssignmentRuleContext ctx) { return visitChildren(ctx); }
	@Override public Object visit(ElementContext ctx) { return visitChildren(ctx); }
	@Override public Object visit(ElementWithBlockContext ctx) { return visitChildren(ctx); }
	@Override public Object visit(ReturnContext ctx) { return visitChildren(ctx); }
	@Override public Object visit(ConditionContext ctx) { return visitChildren(ctx); }
	@Override public Object visit(AssignmentContext ctx) { return visitChildren(ctx); }
	@Override public Object visit(InvocationContext ctx) { return visitChildren(ctx); }
	@Override public Object visit(IndexContext ctx) { return visitChildren(ctx); }
	@Override public Object visit(StatementContext ctx) { return visitChildren(ctx); }
	@Override public Object visit(DeclContext ctx) { return visitChildren(ctx); }
	@Override public Object visit(PragmaContext ctx) { return visitChildren(ctx); }
	@Override public Object visit(ReindexContext ctx) { return visitChildren(ctx); }
	@Override public Object visit(ReleaseContext ctx) { return visitChildren(ctx); }
	@Override public Object visit(RollbackContext ctx) { return visitChildren(ctx); }
	@Override public Object visit(SavepointContext ctx) { return visitChildren(ctx); }
	@Override public Object visit(SelectWithCompoundContext ctx) { return visitChildren(ctx); }
	@Override public Object visit(IdentifierContext ctx) { return visitChildren(ctx); }
	@Override public Object visit(SimpleSelectContext ctx) { return visitChildren(ctx); }
	@Override public Object visit(MethodDeclContext ctx) { return visitChildren(ctx); }
	@Override public Object visit(ConstructorDeclContext ctx) { return visitChildren(ctx); }
	@Override public Object visit(ReferenceTokenContext ctx) { return visitChildren(ctx); }
	@Override public Object visit(ElseClauseContext ctx) { return visitChildren(ctx); }
	@Override public Object visit(SwitchBodyContext ctx) { return visitChildren(ctx); }
	@Override public Object visit(StatementContext3 ctx) { return visitChildren(ctx); }
	@Override public Object visit(KeywordRuleContext ctx) { return visitChildren(ctx); }
	/**
	 * From here to the SequenceContext overload, each node goes to a hook. The hook names do not
	 * follow the class names, so CallContext reaches visitCase2 and ParenExprContext reaches
	 * visitUnary2; only the parameter type fixes the pairing.
	 */
	@Override public Object visit(ConditionContext2 ctx) { return visitCondition2(ctx); }
	@Override public Object visit(BlockItemsContext ctx) { return visitExprList2(ctx); }
	@Override public Object visit(ExpressionStatementContext ctx) { return visitWrapped2(ctx); }
	@Override public Object visit(PostfixContext ctx) { return visitIsExpr2(ctx); }
	/**
	 * CallContext has no accessors of its own, so visitCase2 sees only generic children.
	 */
	@Override public Object visit(CallContext ctx) { return visitCase2(ctx); }
	@Override public Object visit(ParenExprContext ctx) { return visitUnary2(ctx); }
	@Override public Object visit(ChainedOperandContext ctx) { return visitAnd2(ctx); }
	@Override public Object visit(ListContext ctx) { return visitBinaryComparison2(ctx); }
	@Override public Object visit(AndListContext ctx) { return visitLike2(ctx); }
	/**
	 * An ArgumentListContext2 visited by this class takes accept → visit(ArgumentListContext2) →
	 * visitIsOperator2 → visitChildren. This works because DefaultVisitor is a VisitorBase, and
	 * accept casts the visitor to that type.
	 */
	@Override public Object visit(ArgumentListContext2 ctx) { return visitIsOperator2(ctx); }
	@Override public Object visit(NotExprContext ctx) { return visitParens2(ctx); }
	@Override public Object visit(UnaryOpContext ctx) { return visitBindParam2(ctx); }
	@Override public Object visit(BlockContext ctx) { return visitOperation2(ctx); }
	@Override public Object visit(BinaryOperandContext ctx) { return visitBetween2(ctx); }
	@Override public Object visit(NotContext ctx) { return visitSubquery2(ctx); }
	/**
	 * AssignmentContext2 goes to visitFunctionCall2, whose ctx offers target(), value() and
	 * assignToken() for reading its parts.
	 */
	@Override public Object visit(AssignmentContext2 ctx) { return visitFunctionCall2(ctx); }
	@Override public Object visit(ParenContext ctx) { return visitCollate2(ctx); }
	@Override public Object visit(WrapperContext ctx) { return visitRaise2(ctx); }
	/**
	 * ConditionalContext goes to visitIn2. There, ctx.condition() is its first OperandContext
	 * child and ctx.value() its BlockItemsContext, and either is null when absent.
	 */
	@Override public Object visit(ConditionalContext ctx) { return visitIn2(ctx); }
	/**
	 * Calls the visitLiteral2 overload that takes ReturnContext2, not the RuleVisitor one that
	 * takes LiteralContext2. Java chooses by the argument's static type, so changing either
	 * parameter type changes which method runs here.
	 */
	@Override public Object visit(ReturnContext2 ctx) { return visitLiteral2(ctx); }
	/**
	 * SequenceContext goes to visitOr2, the last hook in this group. Each of these hooks is
	 * declared at the end of the class with the node type as its parameter.
	 */
	@Override public Object visit(SequenceContext ctx) { return visitOr2(ctx); }
	/**
	 * Most overloads from here on walk the children directly. Only SortItemContext,
	 * ParameterListContext, SelectColumnContext, SelectListContext, ExpressionContext, TailContext
	 * and LiteralContext go to hooks.
	 */
	@Override public Object visit(ClauseContext ctx) { return visitChildren(ctx); }
	@Override public Object visit(GroupContext ctx) { return visitChildren(ctx); }
	@Override public Object visit(AssignContext ctx) { return visitChildren(ctx); }
	@Override public Object visit(StatementContext2 ctx) { return visitChildren(ctx); }
	@Override public Object visit(ExpressionContext2 ctx) { return visitChildren(ctx); }
	@Override public Object visit(NameContext ctx) { return visitChildren(ctx); }
	/**
	 * visitEntry also lands here and then in visitSortItem, so overriding visitSortItem covers
	 * both entry points.
	 */
	@Override public Object visit(SortItemContext ctx) { return visitSortItem(ctx); }
	/**
	 * visitParameterList is both the hook and the RuleVisitor method. It calls visitChildren, not
	 * visit(ctx), which keeps the two from calling each other forever.
	 */
	@Override public Object visit(ParameterListContext ctx) { return visitParameterList(ctx); }
	@Override public Object visit(ItemContext ctx) { return visitChildren(ctx); }
	@Override public Object visit(ArgumentListContext3 ctx) { return visitChildren(ctx); }
	@Override public Object visit(SelectColumnContext ctx) { return visitSelectColumn(ctx); }
	@Override public Object visit(SelectListContext ctx) { return visitSelectList(ctx); }
	/**
	 * The ExpressionContext path is visit → visitExpression → visitChildren. Like
	 * visitParameterList, visitExpression must keep away from visit(ctx).
	 */
	@Override public Object visit(ExpressionContext ctx) { return visitExpression(ctx); }
	@Override public Object visit(ProgramBodyContext ctx) { return visitChildren(ctx); }
	@Override public Object visit(ModifierContext ctx) { return visitChildren(ctx); }
	@Override public Object visit(FieldAccessContext ctx) { return visitChildren(ctx); }
	/**
	 * ChildRuleContext has no hook: its tokens and child contexts are visited in order, and the
	 * last result is returned.
	 */
	@Override public Object visit(ChildRuleContext ctx) { return visitChildren(ctx); }
	@Override public Object visit(TokenPairRuleContext ctx) { return visitChildren(ctx); }
	@Override public Object visit(CaseBodyContext ctx) { return visitChildren(ctx); }
	/**
	 * When a DeclRuleContext's only child is a token, the result here is visitTerminal's null.
	 */
	@Override public Object visit(DeclRuleContext ctx) { return visitChildren(ctx); }
	@Override public Object visit(EmptyStatementContext ctx) { return visitChildren(ctx); }
	@Override public Object visit(ConstantContext ctx) { return visitChildren(ctx); }
	@Override public Object visit(ElementContext2 ctx) { return visitChildren(ctx); }
	@Override public Object visit(TerminalPairContext ctx) { return visitChildren(ctx); }
	@Override public Object visit(QualifierContext ctx) { return visitChildren(ctx); }
	@Override public Object visit(DeclaratorContext ctx) { return visitChildren(ctx); }
	@Override public Object visit(ThrowContext ctx) { return visitChildren(ctx); }
	@Override public Object visit(OperandRuleContext ctx) { return visitChildren(ctx); }
	@Override public Object visit(ElseIfContext ctx) { return visitChildren(ctx); }
	@Override public Object visit(ReturnStatementContext ctx) { return visitChildren(ctx); }
	@Override public Object visit(ThrowStatementContext ctx) { return visitChildren(ctx); }
	@Override public Object visit(IfStatementContext ctx) { return visitChildren(ctx); }
	@Override public Object visit(PrimaryContext ctx) { return visitChildren(ctx); }
	@Override public Object visit(CaseContext ctx) { return visitChildren(ctx); }
	@Override public Object visit(HolderRuleContext ctx) { return visitChildren(ctx); }
	@Override public Object visit(ReturnContext3 ctx) { return visitChildren(ctx); }
	@Override public Object visit(BreakContext ctx) { return visitChildren(ctx); }
	@Override public Object visit(BreakStatementContext ctx) { return visitChildren(ctx); }
	@Override public Object visit(ClassNameContext ctx) { return visitChildren(ctx); }
	@Override public Object visit(ValueContext ctx) { return visitChildren(ctx); }
	@Override public Object visit(SelectorContext ctx) { return visitChildren(ctx); }
	@Override public Object visit(LabelContext ctx) { return visitChildren(ctx); }
	@Override public Object visit(UnaryContext ctx) { return visitChildren(ctx); }
	@Override public Object visit(AssertStatementContext ctx) { return visitChildren(ctx); }
	/**
	 * TailContext goes to visitColumnRef2 and LiteralContext to visitAtom2; like the other hooks,
	 * both default to visitChildren.
	 */
	@Override public Object visit(TailContext ctx) { return visitColumnRef2(ctx); }
	@Override public Object visit(LiteralContext ctx) { return visitAtom2(ctx); }

	/**
	 * ctx has the static type StatementsContext, so visit(ctx) binds to visit(StatementsContext),
	 * not to the generic visit(ParseTree) of AbstractParseTreeVisitor. The same holds for every
	 * visitX line below that calls visit(ctx).
	 */
	@Override public Object visitHead(StatementsContext ctx) { return visit(ctx); }
	/**
	 * One of four RuleVisitor methods that call visitChildren instead of visit(ctx), because their
	 * own visit overload calls them. The other three are visitBody, visitParameterList and
	 * visitExpression.
	 */
	@Override public Object visitArgumentList(ArgumentListContext ctx) { return visitChildren(ctx); }
	@Override public Object visitRuleList(RuleListContext ctx) { return visit(ctx); }
	@Override public Object visitRuleItem(RuleItemContext ctx) { return visit(ctx); }
	@Override public Object visitTerm(SingleStatementContext ctx) { return visit(ctx); }
	@Override public Object visitExpressionContext3(ExpressionContext3 ctx) { return visit(ctx); }
	@Override public Object visitClauseContext2(ClauseContext2 ctx) { return visit(ctx); }
	@Override public Object visitAssignmentContext3(AssignmentContext3 ctx) { return visit(ctx); }
	/**
	 * This visitLiteral2 takes LiteralContext2 and ends in visit(LiteralContext2), which walks the
	 * children. The visitLiteral2 that takes ReturnContext2 is a separate hook.
	 */
	@Override public Object visitLiteral2(LiteralContext2 ctx) { return visit(ctx); }
	@Override public Object visitOperator(OperatorContext ctx) { return visit(ctx); }
	/**
	 * Calls visitChildren for the same reason as visitArgumentList. BodyContext's children are
	 * visited in order, and the last one's result is returned.
	 */
	@Override public Object visitBody(BodyContext ctx) { return visitChildren(ctx); }
	@Override public Object visitBlockRule(BlockRuleContext ctx) { return visit(ctx); }
	@Override public Object visitStatementRule(StatementRuleContext ctx) { return visit(ctx); }
	@Override public Object visitIfStatementRule(IfStatementRuleContext ctx) { return visit(ctx); }
	@Override public Object visitFunctionDeclRule(FunctionDeclRuleContext ctx) { return visit(ctx); }
	@Override public Object visitReturnStatementRule(ReturnStatementRuleContext ctx) { return visit(ctx); }
	@Override public Object visitAssignmentRule(AssignmentRuleContext ctx) { return visit(ctx); }
	@Override public Object visitElement(ElementContext ctx) { return visit(ctx); }
	@Override public Object visitElementWithBlock(ElementWithBlockContext ctx) { return visit(ctx); }
	@Override public Object visitReturn(ReturnContext ctx) { return visit(ctx); }
	@Override public Object visitCondition(ConditionContext ctx) { return visit(ctx); }
	@Override public Object visitAssignment(AssignmentContext ctx) { return visit(ctx); }
	@Override public Object visitInvocation(InvocationContext ctx) { return visit(ctx); }
	@Override public Object visitIndex(IndexContext ctx) { return visit(ctx); }
	@Override public Object visitStatement(StatementContext ctx) { return visit(ctx); }
	@Override public Object visitDecl(DeclContext ctx) { return visit(ctx); }
	@Override public Object visitFactor(PragmaContext ctx) { return visit(ctx); }
	@Override public Object visitSuffix(ReindexContext ctx) { return visit(ctx); }
	@Override public Object visitPrefix(ReleaseContext ctx) { return visit(ctx); }
	@Override public Object visitSegment(RollbackContext ctx) { return visit(ctx); }
	@Override public Object visitFragment(SavepointContext ctx) { return visit(ctx); }
	@Override public Object visitAtom(SelectWithCompoundContext ctx) { return visit(ctx); }
	@Override public Object visitIdentifier(IdentifierContext ctx) { return visit(ctx); }
	@Override public Object visitName(NameContext ctx) { return visit(ctx); }
	@Override public Object visitMethodDecl(MethodDeclContext ctx) { return visit(ctx); }
	@Override public Object visitConstructorDecl(ConstructorDeclContext ctx) { return visit(ctx); }
	@Override public Object visitReferenceToken(ReferenceTokenContext ctx) { return visit(ctx); }
	@Override public Object visitElseClause(ElseClauseContext ctx) { return visit(ctx); }
	@Override public Object visitSwitchBody(SwitchBodyContext ctx) { return visit(ctx); }
	@Override public Object visitStatement3(StatementContext3 ctx) { return visit(ctx); }
	@Override public Object visitKeywordRule(KeywordRuleContext ctx) { return visit(ctx); }
	@Override public Object visitConditionContext2(ConditionContext2 ctx) { return visit(ctx); }
	/**
	 * Path for a BlockItemsContext, such as the one ConditionalContext.value or
	 * AssignmentContext2.value returns: visitBlockItems → visit(BlockItemsContext) →
	 * visitExprList2 → visitChildren.
	 */
	@Override public Object visitBlockItems(BlockItemsContext ctx) { return visit(ctx); }
	@Override public Object visitExpressionStatement(ExpressionStatementContext ctx) { return visit(ctx); }
	@Override public Object visitPostfix(PostfixContext ctx) { return visit(ctx); }
	@Override public Object visitCall(CallContext ctx) { return visit(ctx); }
	@Override public Object visitParenExpr(ParenExprContext ctx) { return visit(ctx); }
	@Override public Object visitChainedOperand(ChainedOperandContext ctx) { return visit(ctx); }
	@Override public Object visitList(ListContext ctx) { return visit(ctx); }
	@Override public Object visitAndList(AndListContext ctx) { return visit(ctx); }
	@Override public Object visitArgumentList2(ArgumentListContext2 ctx) { return visit(ctx); }
	@Override public Object visitNotExpr(NotExprContext ctx) { return visit(ctx); }
	@Override public Object visitUnaryOp(UnaryOpContext ctx) { return visit(ctx); }
	@Override public Object visitBlock(BlockContext ctx) { return visit(ctx); }
	@Override public Object visitBinaryOperand(BinaryOperandContext ctx) { return visit(ctx); }
	@Override public Object visitNot(NotContext ctx) { return visit(ctx); }
	@Override public Object visitAssignment2(AssignmentContext2 ctx) { return visit(ctx); }
	@Override public Object visitParen(ParenContext ctx) { return visit(ctx); }
	@Override public Object visitWrapper(WrapperContext ctx) { return visit(ctx); }
	@Override public Object visitConditional(ConditionalContext ctx) { return visit(ctx); }
	@Override public Object visitReturn2(ReturnContext2 ctx) { return visit(ctx); }
	@Override public Object visitSequence(SequenceContext ctx) { return visit(ctx); }
	@Override public Object visitClause(ClauseContext ctx) { return visit(ctx); }
	@Override public Object visitAssign(AssignContext ctx) { return visit(ctx); }
	@Override public Object visitStatement2(StatementContext2 ctx) { return visit(ctx); }
	@Override public Object visitGroup(GroupContext ctx) { return visit(ctx); }
	@Override public Object visitExpressionContext2(ExpressionContext2 ctx) { return visit(ctx); }
	/**
	 * visitOption and visitName both take NameContext and both end in visit(NameContext), so
	 * overriding that overload changes both entry points at once.
	 */
	@Override public Object visitOption(NameContext ctx) { return visit(ctx); }
	@Override public Object visitEntry(SortItemContext ctx) { return visit(ctx); }
	@Override public Object visitParameterList(ParameterListContext ctx) { return visitChildren(ctx); }
	@Override public Object visitItem(ItemContext ctx) { return visit(ctx); }
	@Override public Object visitArgumentList3(ArgumentListContext3 ctx) { return visit(ctx); }
	@Override public Object visitPart(SelectColumnContext ctx) { return visit(ctx); }
	/**
	 * visitPart and visitUnit reach visitSelectColumn and visitSelectList through their visit
	 * overloads. A subclass overrides those hooks, not these entry points, so that both routes are
	 * covered.
	 */
	@Override public Object visitUnit(SelectListContext ctx) { return visit(ctx); }
	@Override public Object visitExpression(ExpressionContext ctx) { return visitChildren(ctx); }
	@Override public Object visitProgramBody(ProgramBodyContext ctx) { return visit(ctx); }
	@Override public Object visitModifier(ModifierContext ctx) { return visit(ctx); }
	@Override public Object visitFieldAccess(FieldAccessContext ctx) { return visit(ctx); }
	@Override public Object visitChildRule(ChildRuleContext ctx) { return visit(ctx); }
	@Override public Object visitTokenPairRule(TokenPairRuleContext ctx) { return visit(ctx); }
	/**
	 * This class declares no visit overload for CallRuleContext, so visit(ctx) binds to
	 * visit(CaseBodyContext), its parent type, and the node's children are walked.
	 */
	@Override public Object visitCallRule(CallRuleContext ctx) { return visit(ctx); }
	@Override public Object visitDeclRule(DeclRuleContext ctx) { return visit(ctx); }
	@Override public Object visitEmptyStatement(EmptyStatementContext ctx) { return visit(ctx); }
	@Override public Object visitConstant(ConstantContext ctx) { return visit(ctx); }
	@Override public Object visitElement2(ElementContext2 ctx) { return visit(ctx); }
	@Override public Object visitTerminalPair(TerminalPairContext ctx) { return visit(ctx); }
	@Override public Object visitQualifier(QualifierContext ctx) { return visit(ctx); }
	@Override public Object visitDeclarator(DeclaratorContext ctx) { return visit(ctx); }
	/**
	 * ThrowContext, which AssignmentContext2.target returns, takes this route and ends in
	 * visitChildren.
	 */
	@Override public Object visitThrow(ThrowContext ctx) { return visit(ctx); }
	@Override public Object visitOperandRule(OperandRuleContext ctx) { return visit(ctx); }
	@Override public Object visitRange(ElseIfContext ctx) { return visit(ctx); }
	@Override public Object visitReturnStatement(ReturnStatementContext ctx) { return visit(ctx); }
	@Override public Object visitThrowStatement(ThrowStatementContext ctx) { return visit(ctx); }
	@Override public Object visitIfStatement(IfStatementContext ctx) { return visit(ctx); }
	@Override public Object visitPrimary(PrimaryContext ctx) { return visit(ctx); }
	@Override public Object visitCase(CaseContext ctx) { return visit(ctx); }
	/**
	 * An AssignValueContext passed here, being a HolderRuleContext subclass, binds to
	 * visit(HolderRuleContext) and gets that type's handling.
	 */
	@Override public Object visitHolderRule(HolderRuleContext ctx) { return visit(ctx); }
	@Override public Object visitReturn3(ReturnContext3 ctx) { return visit(ctx); }
	@Override public Object visitBreak(BreakContext ctx) { return visit(ctx); }
	@Override public Object visitBreakStatement(BreakStatementContext ctx) { return visit(ctx); }
	@Override public Object visitClassName(ClassNameContext ctx) { return visit(ctx); }
	@Override public Object visitValue(ValueContext ctx) { return visit(ctx); }
	@Override public Object visitSelector(SelectorContext ctx) { return visit(ctx); }
	@Override public Object visitLabel(LabelContext ctx) { return visit(ctx); }
	@Override public Object visitUnary(UnaryContext ctx) { return visit(ctx); }
	@Override public Object visitAssertStatement(AssertStatementContext ctx) { return visit(ctx); }
	@Override public Object visitTail(TailContext ctx) { return visit(ctx); }
	/**
	 * LiteralContext goes through visit(LiteralContext) to visitAtom2, the last hook pairing in
	 * this list.
	 */
	@Override public Object visitLiteral(LiteralContext ctx) { return visit(ctx); }

	/**
	 * Hooks that the visit overloads call. Each defaults to visitChildren and none calls
	 * visit(ctx), so an override may visit child nodes freely. Calling visit on its own node would
	 * lead back into the hook and recurse.
	 */
	public Object visitAnd2(ChainedOperandContext ctx) { return visitChildren(ctx); }
	public Object visitAtom2(LiteralContext ctx) { return visitChildren(ctx); }
	public Object visitBetween2(BinaryOperandContext ctx) { return visitChildren(ctx); }
	public Object visitBinaryComparison2(ListContext ctx) { return visitChildren(ctx); }
	public Object visitBindParam2(UnaryOpContext ctx) { return visitChildren(ctx); }
	/**
	 * visitCase2 receives a CallContext, which has no typed accessors, so an override reads its
	 * parts through getChild by position.
	 */
	public Object visitCase2(CallContext ctx) { return visitChildren(ctx); }
	public Object visitCollate2(ParenContext ctx) { return visitChildren(ctx); }
	public Object visitColumnRef2(TailContext ctx) { return visitChildren(ctx); }
	/**
	 * Reached from visitConditionContext2 through visit(ConditionContext2);
	 * ChildRuleContext.getWhereContext hands out nodes of this type.
	 */
	public Object visitCondition2(ConditionContext2 ctx) { return visitChildren(ctx); }
	public Object visitExprList2(BlockItemsContext ctx) { return visitChildren(ctx); }
	public Object visitFunctionCall2(AssignmentContext2 ctx) { return visitChildren(ctx); }
	public Object visitIn2(ConditionalContext ctx) { return visitChildren(ctx); }
	public Object visitIsExpr2(PostfixContext ctx) { return visitChildren(ctx); }
	/**
	 * Walks the OperandContext children and the type-103 token in order. If the token comes last,
	 * visitTerminal's null is the result.
	 */
	public Object visitIsOperator2(ArgumentListContext2 ctx) { return visitChildren(ctx); }
	public Object visitLike2(AndListContext ctx) { return visitChildren(ctx); }
	/**
	 * The visitLiteral2 overload that visit(ReturnContext2) calls. It sits beside the RuleVisitor
	 * method of the same name and does not override it.
	 */
	public Object visitLiteral2(ReturnContext2 ctx) { return visitChildren(ctx); }
	public Object visitOperation2(BlockContext ctx) { return visitChildren(ctx); }
	public Object visitOr2(SequenceContext ctx) { return visitChildren(ctx); }
	public Object visitParens2(NotExprContext ctx) { return visitChildren(ctx); }
	public Object visitRaise2(WrapperContext ctx) { return visitChildren(ctx); }
	public Object visitSelectColumn(SelectColumnContext ctx) { return visitChildren(ctx); }
	public Object visitSelectList(SelectListContext ctx) { return visitChildren(ctx); }
	public Object visitSortItem(SortItemContext ctx) { return visitChildren(ctx); }
	/**
	 * Within this class, visitSubquery2's only caller is visit(NotContext); the other hooks
	 * likewise each have one caller, their matching overload.
	 */
	public Object visitSubquery2(NotContext ctx) { return visitChildren(ctx); }
	public Object visitUnary2(ParenExprContext ctx) { return visitChildren(ctx); }
	/**
	 * Every hook returns the last child's result unless overridden. For an
	 * ExpressionStatementContext whose children yield 7 and then null, visitWrapped2 returns null,
	 * so an override that needs a value must compute it itself.
	 */
	public Object visitWrapped2(ExpressionStatementContext ctx) { return visitChildren(ctx); }
}
