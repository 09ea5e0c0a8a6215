/*
 * Declares the callbacks a tree walk makes for each grammar context: for each context type there
 * is an enter method, called before the node's children are walked, and an exit method, called
 * after. The context classes shown choose the overload in their enterRule and exitRule by static
 * type, so an implementation receives typed nodes without casting. Implementers must supply each
 * overload, since none has a default body, along with the ParseTreeListener methods visitTerminal,
 * visitErrorNode, enterEveryRule and exitEveryRule.
 */
package t3.utils.grammar;

import org.antlr.v4.runtime.tree.ParseTreeListener;

public interface ListenerBase extends ParseTreeListener {
	/**
	 * Overloads are chosen at compile time from the declared type of the argument, so a context
	 * passing this reaches exactly its own pair; renaming or removing a pair breaks the context
	 * classes that call it.
	 */
	void enter(StatementsContext ctx);

	void exit(StatementsContext ctx);

	/**
	 * ArgumentListContext, ArgumentListContext2 and ArgumentListContext3 are distinct types with
	 * separate pairs, so code handling argument lists must implement all three to see each
	 * variant.
	 */
	void enter(ArgumentListContext ctx);

	void exit(ArgumentListContext ctx);

	/**
	 * RuleListContext holds RuleItemContext children, so for a list of two items the calls come as
	 * enter list, enter item, exit item, enter item, exit item, exit list.
	 */
	void enter(RuleListContext ctx);

	void exit(RuleListContext ctx);

	void enter(RuleItemContext ctx);

	void exit(RuleItemContext ctx);

	void enter(SingleStatementContext ctx);

	void exit(SingleStatementContext ctx);

	/**
	 * The numbered context types are unrelated classes, not subclasses, so handling
	 * ExpressionContext does not cover ExpressionContext2 or ExpressionContext3.
	 */
	void enter(ExpressionContext3 ctx);

	void exit(ExpressionContext3 ctx);

	void enter(ClauseContext2 ctx);

	void exit(ClauseContext2 ctx);

	void enter(AssignmentContext3 ctx);

	void exit(AssignmentContext3 ctx);

	void enter(LiteralContext2 ctx);

	void exit(LiteralContext2 ctx);

	void enter(OperatorContext ctx);

	void exit(OperatorContext ctx);

	void enter(BodyContext ctx);

	void exit(BodyContext ctx);

	void enter(BlockRuleContext ctx);

	void exit(BlockRuleContext ctx);

	void enter(StatementRuleContext ctx);

	void exit(StatementRuleContext ctx);

	void enter(IfStatementRuleContext ctx);

	void exit(IfStatementRuleContext ctx);

	void enter(FunctionDeclRuleContext ctx);

	void exit(FunctionDeclRuleContext ctx);

	void enter(ReturnStatementRuleContext ctx);

	void exit(ReturnStatementRuleContext ctx);

	void enter(AssignmentRuleContext ctx);

	void exit(AssignmentRuleContext ctx);

	/**
	 * ElementContext and ElementContext2 each need their own handling, for the same reason.
	 */
	void enter(ElementContext ctx);

	void exit(ElementContext ctx);

	void enter(ElementWithBlockContext ctx);

	void exit(ElementWithBlockContext ctx);

	void enter(ReturnContext ctx);

	void exit(ReturnContext ctx);

	void enter(ConditionContext ctx);

	void exit(ConditionContext ctx);

	void enter(AssignmentContext ctx);

	void exit(AssignmentContext ctx);

	void enter(InvocationContext ctx);

	void exit(InvocationContext ctx);

	void enter(IndexContext ctx);

	void exit(IndexContext ctx);

	void enter(StatementContext ctx);

	void exit(StatementContext ctx);

	void enter(DeclContext ctx);

	void exit(DeclContext ctx);

	void enter(PragmaContext ctx);

	void exit(PragmaContext ctx);

	void enter(ReindexContext ctx);

	void exit(ReindexContext ctx);

	void enter(ReleaseContext ctx);

	void exit(ReleaseContext ctx);

	void enter(RollbackContext ctx);

	void exit(RollbackContext ctx);

	void enter(SavepointContext ctx);

	void exit(SavepointContext ctx);

	void enter(SelectWithCompoundContext ctx);

	void exit(SelectWithCompoundContext ctx);

	void enter(IdentifierContext ctx);

	void exit(IdentifierContext ctx);

	void enter(SimpleSelectContext ctx);

	void exit(SimpleSelectContext ctx);

	void enter(MethodDeclContext ctx);

	void exit(MethodDeclContext ctx);

	/**
	 * ConstructorDeclContext and MethodDeclContext share most getters but get separate pairs, so
	 * shared handling has to be called from both.
	 */
	void enter(ConstructorDeclContext ctx);

	void exit(ConstructorDeclContext ctx);

	void enter(ReferenceTokenContext ctx);

	void exit(ReferenceTokenContext ctx);

	void enter(ElseClauseContext ctx);

	void exit(ElseClauseContext ctx);

	void enter(SwitchBodyContext ctx);

	void exit(SwitchBodyContext ctx);

	void enter(StatementContext3 ctx);

	void exit(StatementContext3 ctx);

	void enter(KeywordRuleContext ctx);

	void exit(KeywordRuleContext ctx);

	/**
	 * A ConditionContext2 reached through getConditionContext2 on a method or constructor
	 * declaration arrives here, between that declaration's enter and exit.
	 */
	void enter(ConditionContext2 ctx);

	void exit(ConditionContext2 ctx);

	void enter(BlockItemsContext ctx);

	void exit(BlockItemsContext ctx);

	void enter(ExpressionStatementContext ctx);

	void exit(ExpressionStatementContext ctx);

	void enter(PostfixContext ctx);

	void exit(PostfixContext ctx);

	void enter(CallContext ctx);

	void exit(CallContext ctx);

	void enter(ParenExprContext ctx);

	void exit(ParenExprContext ctx);

	void enter(ChainedOperandContext ctx);

	void exit(ChainedOperandContext ctx);

	void enter(ListContext ctx);

	void exit(ListContext ctx);

	void enter(AndListContext ctx);

	void exit(AndListContext ctx);

	void enter(ArgumentListContext2 ctx);

	void exit(ArgumentListContext2 ctx);

	void enter(NotExprContext ctx);

	void exit(NotExprContext ctx);

	void enter(UnaryOpContext ctx);

	void exit(UnaryOpContext ctx);

	void enter(BlockContext ctx);

	void exit(BlockContext ctx);

	void enter(BinaryOperandContext ctx);

	void exit(BinaryOperandContext ctx);

	void enter(NotContext ctx);

	void exit(NotContext ctx);

	void enter(AssignmentContext2 ctx);

	void exit(AssignmentContext2 ctx);

	void enter(ParenContext ctx);

	void exit(ParenContext ctx);

	void enter(WrapperContext ctx);

	void exit(WrapperContext ctx);

	void enter(ConditionalContext ctx);

	void exit(ConditionalContext ctx);

	/**
	 * ReturnContext2, ReturnContext and ReturnContext3 are three separate types, each with its own
	 * pair.
	 */
	void enter(ReturnContext2 ctx);

	void exit(ReturnContext2 ctx);

	void enter(SequenceContext ctx);

	void exit(SequenceContext ctx);

	void enter(ClauseContext ctx);

	void exit(ClauseContext ctx);

	void enter(GroupContext ctx);

	void exit(GroupContext ctx);

	void enter(AssignContext ctx);

	void exit(AssignContext ctx);

	void enter(StatementContext2 ctx);

	void exit(StatementContext2 ctx);

	/**
	 * ExpressionContext2 children returned by getTypeContext on declarations are delivered here.
	 */
	void enter(ExpressionContext2 ctx);

	void exit(ExpressionContext2 ctx);

	void enter(NameContext ctx);

	void exit(NameContext ctx);

	void enter(SortItemContext ctx);

	void exit(SortItemContext ctx);

	void enter(ParameterListContext ctx);

	void exit(ParameterListContext ctx);

	void enter(ItemContext ctx);

	void exit(ItemContext ctx);

	void enter(ArgumentListContext3 ctx);

	void exit(ArgumentListContext3 ctx);

	void enter(SelectColumnContext ctx);

	void exit(SelectColumnContext ctx);

	void enter(SelectListContext ctx);

	void exit(SelectListContext ctx);

	/**
	 * ExpressionContext nodes nest, so enter fires again for each nested member before the outer
	 * exit; per-node state belongs on a stack rather than in a single field.
	 */
	void enter(ExpressionContext ctx);

	void exit(ExpressionContext ctx);

	void enter(ProgramBodyContext ctx);

	void exit(ProgramBodyContext ctx);

	void enter(ModifierContext ctx);

	void exit(ModifierContext ctx);

	void enter(FieldAccessContext ctx);

	void exit(FieldAccessContext ctx);

	void enter(ChildRuleContext ctx);

	void exit(ChildRuleContext ctx);

	void enter(TokenPairRuleContext ctx);

	void exit(TokenPairRuleContext ctx);

	void enter(CaseBodyContext ctx);

	void exit(CaseBodyContext ctx);

	void enter(DeclRuleContext ctx);

	void exit(DeclRuleContext ctx);

	/**
	 * EmptyStatementContext has no typed children, so an empty implementation is enough when
	 * nothing is recorded for it.
	 */
	void enter(EmptyStatementContext ctx);

	void exit(EmptyStatementContext ctx);

	void enter(ConstantContext ctx);

	void exit(ConstantContext ctx);

	void enter(ElementContext2 ctx);

	void exit(ElementContext2 ctx);

	void enter(TerminalPairContext ctx);

	void exit(TerminalPairContext ctx);

	void enter(QualifierContext ctx);

	void exit(QualifierContext ctx);

	void enter(DeclaratorContext ctx);

	void exit(DeclaratorContext ctx);

	void enter(ThrowContext ctx);

	void exit(ThrowContext ctx);

	void enter(OperandRuleContext ctx);

	void exit(OperandRuleContext ctx);

	void enter(ElseIfContext ctx);

	void exit(ElseIfContext ctx);

	void enter(ReturnStatementContext ctx);

	void exit(ReturnStatementContext ctx);

	void enter(ThrowStatementContext ctx);

	void exit(ThrowStatementContext ctx);

	/**
	 * The five statement contexts holding an optional LiteralContext (assert, break, if, return,
	 * throw) each have their own pair, so handling one does not cover the others.
	 */
	void enter(IfStatementContext ctx);

	void exit(IfStatementContext ctx);

	void enter(PrimaryContext ctx);

	void exit(PrimaryContext ctx);

	void enter(CaseContext ctx);

	void exit(CaseContext ctx);

	void enter(HolderRuleContext ctx);

	void exit(HolderRuleContext ctx);

	void enter(ReturnContext3 ctx);

	void exit(ReturnContext3 ctx);

	void enter(BreakContext ctx);

	void exit(BreakContext ctx);

	void enter(BreakStatementContext ctx);

	void exit(BreakStatementContext ctx);

	void enter(ClassNameContext ctx);

	void exit(ClassNameContext ctx);

	void enter(ValueContext ctx);

	void exit(ValueContext ctx);

	void enter(SelectorContext ctx);

	void exit(SelectorContext ctx);

	void enter(LabelContext ctx);

	void exit(LabelContext ctx);

	/**
	 * UnaryContext can contain another UnaryContext, so two nested levels produce enter outer,
	 * enter inner, exit inner, exit outer.
	 */
	void enter(UnaryContext ctx);

	void exit(UnaryContext ctx);

	void enter(AssertStatementContext ctx);

	void exit(AssertStatementContext ctx);

	void enter(TailContext ctx);

	void exit(TailContext ctx);

	/**
	 * LiteralContext and LiteralContext2 are separate types; the statement contexts in this
	 * package read LiteralContext children.
	 */
	void enter(LiteralContext ctx);

	void exit(LiteralContext ctx);
}
