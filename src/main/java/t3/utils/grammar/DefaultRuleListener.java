package t3.utils.grammar;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ErrorNode;
import org.antlr.v4.runtime.tree.TerminalNode;

public class DefaultRuleListener implements Listener2 {
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(StatementsContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(StatementsContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(ArgumentListContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(ArgumentListContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(RuleListContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(RuleListContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(RuleItemContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(RuleItemContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(SingleStatementContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(SingleStatementContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(ExpressionContext3 ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(ExpressionContext3 ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(ClauseContext2 ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(ClauseContext2 ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(AssignmentContext3 ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(AssignmentContext3 ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(LiteralContext2 ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(LiteralContext2 ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(OperatorContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(OperatorContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(BodyContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(BodyContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(BlockRuleContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(BlockRuleContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(StatementRuleContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(StatementRuleContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(IfStatementRuleContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(IfStatementRuleContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(FunctionDeclRuleContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(FunctionDeclRuleContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(ReturnStatementRuleContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(ReturnStatementRuleContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(AssignmentRuleContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(AssignmentRuleContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(ElementContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(ElementContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(ElementWithBlockContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(ElementWithBlockContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(ReturnContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(ReturnContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(ConditionContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(ConditionContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(AssignmentContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(AssignmentContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(InvocationContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(InvocationContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(IndexContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(IndexContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(StatementContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(StatementContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(DeclContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(DeclContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(PragmaContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(PragmaContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(ReindexContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(ReindexContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(ReleaseContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(ReleaseContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(RollbackContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(RollbackContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(SavepointContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(SavepointContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(SelectWithCompoundContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(SelectWithCompoundContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(IdentifierContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(IdentifierContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(SimpleSelectContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(SimpleSelectContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(MethodDeclContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(MethodDeclContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(ConstructorDeclContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(ConstructorDeclContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(ReferenceTokenContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(ReferenceTokenContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(ElseClauseContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(ElseClauseContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(SwitchBodyContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(SwitchBodyContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(StatementContext3 ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(StatementContext3 ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(KeywordRuleContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(KeywordRuleContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(ConditionContext2 ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(ConditionContext2 ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(BlockItemsContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(BlockItemsContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(ExpressionStatementContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(ExpressionStatementContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(PostfixContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(PostfixContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(CallContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(CallContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(ParenExprContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(ParenExprContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(ChainedOperandContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(ChainedOperandContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(ListContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(ListContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(AndListContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(AndListContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(ArgumentListContext2 ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(ArgumentListContext2 ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(NotExprContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(NotExprContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(UnaryOpContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(UnaryOpContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(BlockContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(BlockContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(BinaryOperandContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(BinaryOperandContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(NotContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(NotContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(AssignmentContext2 ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(AssignmentContext2 ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(ParenContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(ParenContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(WrapperContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(WrapperContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(ConditionalContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(ConditionalContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(ReturnContext2 ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(ReturnContext2 ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(SequenceContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(SequenceContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(ClauseContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(ClauseContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(GroupContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(GroupContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(AssignContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(AssignContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(StatementContext2 ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(StatementContext2 ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(ExpressionContext2 ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(ExpressionContext2 ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(NameContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(NameContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(SortItemContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(SortItemContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(ParameterListContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(ParameterListContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(ItemContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(ItemContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(ArgumentListContext3 ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(ArgumentListContext3 ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(SelectColumnContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(SelectColumnContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(SelectListContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(SelectListContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(ExpressionContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(ExpressionContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(ProgramBodyContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(ProgramBodyContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(ModifierContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(ModifierContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(FieldAccessContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(FieldAccessContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(ChildRuleContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(ChildRuleContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(TokenPairRuleContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(TokenPairRuleContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(CaseBodyContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(CaseBodyContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(DeclRuleContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(DeclRuleContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(EmptyStatementContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(EmptyStatementContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(ConstantContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(ConstantContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(ElementContext2 ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(ElementContext2 ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(TerminalPairContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(TerminalPairContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(QualifierContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(QualifierContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(DeclaratorContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(DeclaratorContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(ThrowContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(ThrowContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(OperandRuleContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(OperandRuleContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(ElseIfContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(ElseIfContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(ReturnStatementContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(ReturnStatementContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(ThrowStatementContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(ThrowStatementContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(IfStatementContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(IfStatementContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(PrimaryContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(PrimaryContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(CaseContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(CaseContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(HolderRuleContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(HolderRuleContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(ReturnContext3 ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(ReturnContext3 ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(BreakContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(BreakContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(BreakStatementContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(BreakStatementContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(ClassNameContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(ClassNameContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(ValueContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(ValueContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(SelectorContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(SelectorContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(LabelContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(LabelContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(UnaryContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(UnaryContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(AssertStatementContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(AssertStatementContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(TailContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(TailContext ctx) { }
	/**
	 * Enter a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void enter(LiteralContext ctx) { }
	/**
	 * Exit a parse tree.
	 * @param ctx the parse tree
	 */
	@Override public void exit(LiteralContext ctx) { }
	/**
	 * {@inheritDoc}
	 *
	 * <p>The default implementation does nothing.</p>
	 */
	@Override public void enterEveryRule(ParserRuleContext ctx) { }
	/**
	 * {@inheritDoc}
	 *
	 * <p>The default implementation does nothing.</p>
	 */
	@Override public void exitEveryRule(ParserRuleContext ctx) { }
	/**
	 * {@inheritDoc}
	 *
	 * <p>The default implementation does nothing.</p>
	 */
	@Override public void visitTerminal(TerminalNode node) { }
	/**
	 * {@inheritDoc}
	 *
	 * <p>The default implementation does nothing.</p>
	 */
	@Override public void visitErrorNode(ErrorNode node) { }
}
