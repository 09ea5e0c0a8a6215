/*
 * Turns a parsed SQL condition tree into SqlNode objects keyed by query operators such as $eq,
 * $and, $or and $not. Each visit...2 override at the end forwards to a typed visit method, which
 * visits its child contexts recursively and combines the results with SqlExpression, SqlValue,
 * Identifier, InQuery, RangeQuery and PatternExpr. Comparisons go through buildComparison, which
 * keeps a field reference on the left side. Unsupported constructs throw SqlParseException with
 * the offending context, and errors raised while building nodes are passed to wrapError so they
 * carry the parse position.
 */
package t3.utils.sql;

import com.google.common.collect.ImmutableMap;

import java.util.Collection;
import java.util.stream.Collectors;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTree;

import app.utils.NumberUtils;
import app.utils.TextUtils;
import t3.utils.grammar.AndListContext;
import t3.utils.grammar.ArgumentListContext2;
import t3.utils.grammar.AssignmentContext2;
import t3.utils.grammar.BinaryOperandContext;
import t3.utils.grammar.BlockContext;
import t3.utils.grammar.BlockItemsContext;
import t3.utils.grammar.CallContext;
import t3.utils.grammar.ChainedOperandContext;
import t3.utils.grammar.ConditionalContext;
import t3.utils.grammar.ExpressionStatementContext;
import t3.utils.grammar.ListContext;
import t3.utils.grammar.LiteralContext;
import t3.utils.grammar.DeclRuleContext;
import t3.utils.grammar.NotContext;
import t3.utils.grammar.NotExprContext;
import t3.utils.grammar.ParenContext;
import t3.utils.grammar.ParenExprContext;
import t3.utils.grammar.PostfixContext;
import t3.utils.grammar.ReturnContext2;
import t3.utils.grammar.SequenceContext;
import t3.utils.grammar.TailContext;
import t3.utils.grammar.UnaryOpContext;
import t3.utils.grammar.WrapperContext;

public class SqlConditionVisitor extends SqlVisitorBase {
   
	public SqlConditionVisitor(String input) {
		super(input);
	}

	/**
	 * Maps the SQL comparison token to its keyed operator; '=' and '==' share $eq, and '!=' and
	 * '<>' share $ne. A token missing from this map gives a null operator.
	 */
	static final ImmutableMap OPERATOR_ALIASES = new ImmutableMap.Builder()
		.put("=",  "$eq")
		.put("==", "$eq")
		.put("!=", "$ne")
		.put("<>", "$ne")
		.put("<",  "$lt")
		.put("<=", "$lte")
		.put(">",  "$gt")
		.put(">=", "$gte").build();


	// operator to use when both sides of a comparison are swapped
	static final ImmutableMap REVERSE_OPERATORS = new ImmutableMap.Builder()
		.put("$eq",  "$eq")
		.put("$ne", "$ne")
		.put("$lt",  "$gt")
		.put("$gte", "$lte")
		.put("$gt",  "$lt")
		.put("$lte", "$gte").build();
	
	
	/**
	 * Postfix form with a single operand: compares it against a null right side, using $eq when
	 * neither colonToken nor decrementToken is present and $ne otherwise.
	 */
	public SqlNode visitIsExpr(PostfixContext ctx) {
		if(ctx.colonToken() == null && ctx.decrementToken() == null) {
			return buildComparison(ctx, ctx.operand(), "$eq", null);
		} else {
			return buildComparison(ctx, ctx.operand(), "$ne", null);
		}
	}


	public SqlNode visitCase(CallContext ctx) {
		throw new SqlParseException(this, ctx, "CASE clause not supported");
	}


	/**
	 * Signs are folded at parse time and only on numeric values: '+' returns the value unchanged
	 * and '-' builds a new value, so a literal 5 becomes -5. Any other operator, or a sign on a
	 * non-number, throws. Without a sign node but with a close paren, the operand is wrapped in
	 * $not.
	 */
	public SqlNode visitUnary(ParenExprContext ctx) {
		SqlNode expr = (SqlNode) visit(ctx.getExpr());
		if(ctx.getDeclNode() != null) {
			String op = ctx.getDeclNode().getText();
			if(expr.isOfType(Number.class)) {
				if("+".equals(op)) {
					return expr; 
				} else if("-".equals(op)) {
					return SqlValue.fromObject(
						NumberUtils.negate((Number) expr.getValue()));
				}
			}
			throw new SqlParseException(this, ctx, "operator '"+op+"' is not supported in this context");
		} else if(ctx.getCloseParen() != null) {
			return SqlExpression.createKeyed("$not", expr);
		}
		throw new SqlParseException(this, ctx, "Unknown unary operator");
	}


	/**
	 * Visits the operands in order and keeps that order in the $and list.
	 */
	public SqlNode visitAnd(ChainedOperandContext ctx) {
		return SqlExpression.createKeyed("$and", ctx.getOperandList().stream()
			.map(operand -> visit((ParseTree) operand))
			.collect(Collectors.toList()));
	}
	
	
	public SqlNode visitBinaryComparison(
		ListContext ctx) {
		
		// Child 1 is the operator token between the two items.
		String op = (String) OPERATOR_ALIASES.get(ctx.getChild(1).getText());
		return buildComparison(ctx, ctx.itemContext(0), op, ctx.itemContext(1));
		
	}

	/**
	 * The pattern and the optional escape text must both be string literals, checked before any
	 * matcher is built. The token that is present chooses LIKE, REGEXP or SIMILAR TO matching, and
	 * a close paren negates the match. Every exception inside the try, including the MATCH
	 * rejection, goes through wrapError.
	 */
	public SqlNode visitLike(AndListContext ctx) {
		SqlNode pattern = (SqlNode) visit(ctx.getExpr(1));
		if (! isStringLiteral(pattern)) {
			throw new SqlParseException(this, ctx.getExpr(1), "Only string literals supported for LIKE/REGEXP/MATCH clauses");
		}
		// The escape expression is only visited when the semicolon token is present; otherwise
		// templateText stays null.
		SqlNode template = ctx.getSemiToken() != null? (SqlNode) visit(ctx.getExpr(2)) : null;
		if(template != null && ! isStringLiteral(template)) {
			throw new SqlParseException(this, ctx.getExpr(2), "Only string literals supported for ESCAPE clauses");
		}
		try {
			String patternText = pattern.getValue().toString();
			String templateText = template != null? template.getValue().toString() : null;
			PatternExpr matchLike;
			
			// Tokens are tested in this order, so only the first one present decides the matcher
			// kind.
			if(ctx.getAndToken() != null) {
				matchLike = PatternExpr.like(patternText, templateText);
			} else if(ctx.getNotToken() != null) {
				throw new SqlParseException(this, ctx, "MATCH clause is not supported");
			} else if(ctx.getXorToken() != null) {
				matchLike = PatternExpr.regexp(patternText, templateText);
			} else if(ctx.getOrToken() != null) {
				matchLike = PatternExpr.similarTo(patternText, templateText);
			} else {
				throw new SqlParseException(this, ctx, "expression not supported");
			}
			// The tested expression is visited only here, after the pattern, and is paired with
			// the matcher or with its $not wrapper.
			if (ctx.getCloseParen() != null) {
				return SqlExpression.create(
					(SqlNode) visit(ctx.getExpr(0)), 
					SqlExpression.createKeyed("$not", matchLike));
				
			} else {
				return SqlExpression.create(
					(SqlNode) visit(ctx.getExpr(0)), matchLike);
			}
		} catch (Exception e) {
			throw wrapError(ctx, e);
		}
	}


	/**
	 * A colon token gives $ne, otherwise $eq; buildComparison moves a field found on the right to
	 * the left.
	 */
	public SqlNode visitIsOperator(ArgumentListContext2 ctx) {
		if (ctx.colonToken() != null) {
			return buildComparison(ctx, ctx.argumentContext(0), "$ne", ctx.argumentContext(1));
		} else {
			return buildComparison(ctx, ctx.argumentContext(0), "$eq", ctx.argumentContext(1));
		}
	}


	public SqlNode visitParens(NotExprContext ctx) {
		return (SqlNode) visit(ctx.getExpr());
	}
	
	
	public SqlNode visitBindParam(UnaryOpContext ctx) {
		throw new SqlParseException(this, ctx, "BIND_PARAM clause support not implemented yet");
	}

	
	public SqlNode visitOperation(BlockContext ctx) {
		throw new SqlParseException(this, ctx, "OPERATION clause not supported for op '"+ctx.getChild(1)+"'");
	}
	
	
	/**
	 * Operand 0 is the tested expression and operands 1 and 2 are the bounds, passed as gte and
	 * lte. Bounds that are selectable field references are rejected. A right operator token
	 * returns the inverse of the range instead of the range itself.
	 */
	public SqlNode visitBetween(BinaryOperandContext ctx) {
		try {
			SqlNode gte = (SqlNode) visit(ctx.getOperand(1));
			SqlNode lte = (SqlNode) visit(ctx.getOperand(2));
			if (SqlValue.isSelectable(gte)) {
				throw new SqlParseException(this, ctx.getOperand(1), "field references in BETWEEN expressions are not yet supported");
			}
			if (SqlValue.isSelectable(lte)) {
				throw new SqlParseException(this, ctx.getOperand(2), "field references in BETWEEN expressions are not yet supported");
			}
			
			RangeQuery result = new RangeQuery((SqlNode) visit(ctx.getOperand(0)), gte, lte);
				
			if (ctx.getRightOperatorToken() == null) {
				return result;
			} else {
				return result.getInverse();
			}
		} catch (Exception e) {
			throw wrapError(ctx, e);
		}
	}


	public SqlNode visitSubquery(NotContext ctx) {
		throw new SqlParseException(this, ctx, "Nested SELECT statements not supported here");
	}


	/**
	 * Rejects the assign token, and a call with no value and exactly four children. Otherwise the
	 * target and the optional argument, which may be null, are combined by combineExprs.
	 */
	public SqlNode visitFunctionCall(AssignmentContext2 ctx) {
		if(ctx.assignToken() != null) {
			throw new SqlParseException(this, ctx, "DISTINCT not supported here");
		} else if(ctx.value() == null && ctx.getChildCount() == 4) {
			throw new SqlParseException(this, ctx, "'*' operator not allowed in function calls");
		}
		SqlNode arg = ctx.value() != null? (SqlNode) visit(ctx.value()) : null;
		return combineExprs((SqlNode) visit(ctx.target()), arg);
	}


	public SqlNode visitCollate(ParenContext ctx) {
		throw new SqlParseException(this, ctx, "COLLATE clause not supported");
	}


	public SqlNode visitRaise(WrapperContext ctx) {
		throw new SqlParseException(this, ctx, "RAISE clauses not supported");
	}


	/**
	 * Requires a value list; the condition is the tested expression. The colon token wraps the
	 * InQuery in $not.
	 */
	public SqlNode visitIn(ConditionalContext ctx) {
		if(ctx.value() == null) {
			throw new SqlParseException(this, ctx, "expected expression list (alternatives not supported)");
		}
		try {
			InQuery in = new InQuery((SqlNode) visit(ctx.condition()), (SqlNode) visit(ctx.value()));
			if(ctx.colonToken() == null) {
				return in;
			} else {
				return SqlExpression.createKeyed("$not", in);
			}
		} catch(Exception e) {
			throw wrapError(ctx, e);
		}
	}


	/**
	 * Chooses the branch by which literal sub-rule is present. Numbers go through
	 * TextUtils.parseNumber. Booleans use Boolean.parseBoolean, so any text other than 'true'
	 * (ignoring case) becomes false. All three current-time keywords call DateLiteral.parseAnyDate
	 * with null.
	 */
	public SqlNode visitLiteral(ReturnContext2 ctx) {
		DeclRuleContext litert = ctx.returnValue();
		if(litert.numericLiteral() != null) {
			return SqlValue.fromObject(TextUtils.parseNumber(litert.getText()));
			
		} else if(litert.stringLiteral() != null) {
			return SqlValue.fromObject(ctx.getText());
			
		} else if(litert.nullKeyword() != null) {
			return NullValue.INSTANCE;
			
		} else if(litert.currentTimeKeyword() != null) {
			return DateLiteral.parseAnyDate(null);
			
		} else if(litert.currentDateKeyword() != null) {
			return DateLiteral.parseAnyDate(null);
			
		} else if(litert.currentTimestampKeyword() != null) {
			return DateLiteral.parseAnyDate(null);
			
		} else if(litert.blobLiteral() != null) {
			throw new SqlParseException(this, ctx, "BLOB not supported");
			
		} else if(litert.booleanLiteral() != null) {
			return SqlValue.fromObject(Boolean.parseBoolean(litert.getText()));
		}
		// Reached when no known literal sub-rule matched.
		throw new SqlParseException(this, ctx, "unsupported literal");
	}


	/**
	 * Each item is visited in order and collected under $or.
	 */
	public SqlNode visitOr(SequenceContext ctx) {
		return SqlExpression.createKeyed("$or", ctx.itemContexts().stream()
			.map(this::visit)
			.collect(Collectors.toList()));
	}

	
	/**
	 * Follows nested rules down to the innermost one, then turns that context's text into an
	 * Identifier.
	 */
	public SqlNode visitAtom(LiteralContext ctx) {
		
		if(ctx.getNestedRule() != null) {
			return visitAtom(ctx.getNestedRule());
		} else if(ctx.getRightBraceToken() != null) {
			return new Identifier(ctx.getText());
		} else {
			return new Identifier(ctx.getText());
		}
	}
	
	
	public SqlNode visitWrapped(ExpressionStatementContext ctx) {
		return visitColumnRef(ctx.expression());
	}	
	
	
	/**
	 * Builds a chained Identifier by recursing into the tail first. When both a tail and a dot
	 * token are present, the dot token's text is joined to the tail. A tail alone is returned as
	 * it is, a dot token alone gives a one-part Identifier, and with neither the whole context
	 * text is used.
	 */
	public SqlNode visitColumnRef(TailContext ctx) {
		try {
			// The tail must resolve to an Identifier. Any other result fails the cast, which is
			// then wrapped with this context's position.
			Identifier tail = ctx.getTail() != null? (Identifier) visitColumnRef(ctx.getTail()) : null;
			if(tail != null && ctx.getDotToken() != null) {
				return new Identifier(ctx.getDotToken().getText(), tail);
			} else if(tail != null) {
				return tail;
			} else if(ctx.getDotToken() != null) {
				return new Identifier(ctx.getDotToken().getText());
			} else {
				return new Identifier(ctx.getText());
			}
		} catch (Exception e) {
			throw wrapError(ctx, e);
		}
	}

	
	/**
	 * A one-item list returns that item's node directly rather than an ExprList; zero or two or
	 * more items are visited in order into an ExprList.
	 */
	public SqlNode visitExprList(BlockItemsContext ctx) {
		if(ctx.getExprList().size() == 1) {
			return (SqlNode) visit(ctx.getExpr(0));
		} else {
			return new ExprList((Collection) ctx.getExprList().stream()
				.map(expr -> visit((ParseTree) expr))
				.collect(Collectors.toList()));
		}
	}

	
	/**
	 * Protected hook for function calls; subclasses can override how target and argument are
	 * combined.
	 */
	protected SqlNode combineExprs(SqlNode left, SqlNode right) {
		return SqlFunctions.callFunction(left, right);
	}
	
	
	/**
	 * Null is never a string literal. A SqlStringLiteral counts unless it is flagged as an
	 * identifier; any other node counts when its value type is String.
	 */
	protected boolean isStringLiteral(SqlNode n) {
		if(n == null) {
			return false;
		} else if (n instanceof SqlStringLiteral) {
			return ! ((SqlStringLiteral)n).isIdentifier();
		} 
		return n.isOfType(String.class);
	}
	
	
	/**
	 * Keeps any field reference on the left and mirrors the operator to match. For example, 5 < x
	 * gives lVal 5 and rVal x; x is selectable, so the sides swap and $lt becomes $gt, giving x
	 * $gt 5. A field on both sides throws before the try, so that error is not wrapped. $eq and
	 * $ne map to themselves.
	 */
	protected SqlNode buildComparison(ParserRuleContext ctx, ParseTree lChild, String op, ParseTree rChild) {
		SqlNode lVal = (SqlNode) visit(lChild);
		SqlNode rVal = rChild != null? (SqlNode) visit(rChild) : null;

		// keep the field reference on the left side, mirroring the operator
		if(SqlValue.isSelectable(rVal)) {
			if(SqlValue.isSelectable(lVal)) {
				throw new SqlParseException(this, ctx, "Expressions referencing more than one fields are not yet supported");
			} else {
				SqlNode tmp = rVal; rVal = lVal; lVal = tmp;
				op = (String) REVERSE_OPERATORS.get(op);
			}
		}
		try {
			return SqlExpression.createComparison(lVal, op, rVal);
		} catch (Exception e) {
			throw wrapError(ctx, e);
		}
	}



	/**
	 * Each ...2 override from here to the end passes its context unchanged to the matching typed
	 * method and returns that SqlNode as Object.
	 */
	@Override
	public Object visitAtom2(
		LiteralContext ctx) {
		return visitAtom(ctx);
	}



	@Override
	public Object visitColumnRef2(
		TailContext ctx) {
		return visitColumnRef(ctx);
	}



	@Override
	public Object visitOr2(
		SequenceContext ctx) {
		return visitOr(ctx);
	}



	@Override
	public Object visitLiteral2(
		ReturnContext2 ctx) {
		return visitLiteral(ctx);
	}



	@Override
	public Object visitIn2(
		ConditionalContext ctx) {
		return visitIn(ctx);
	}



	@Override
	public Object visitRaise2(
		WrapperContext ctx) {
		return visitRaise(ctx);
	}



	@Override
	public Object visitCollate2(
		ParenContext ctx) {
		return visitCollate(ctx);
	}



	@Override
	public Object visitFunctionCall2(
		AssignmentContext2 ctx) {
		return visitFunctionCall(ctx);
	}



	@Override
	public Object visitSubquery2(
		NotContext ctx) {
		return visitSubquery(ctx);
	}



	@Override
	public Object visitBetween2(
		BinaryOperandContext ctx) {
		return visitBetween(ctx);
	}



	@Override
	public Object visitOperation2(
		BlockContext ctx) {
		return visitOperation(ctx);
	}



	@Override
	public Object visitBindParam2(
		UnaryOpContext ctx) {
		return visitBindParam(ctx);
	}



	@Override
	public Object visitParens2(
		NotExprContext ctx) {
		return visitParens(ctx);
	}



	@Override
	public Object visitIsOperator2(
		ArgumentListContext2 ctx) {
		return visitIsOperator(ctx);
	}



	@Override
	public Object visitLike2(
		AndListContext ctx) {
		return visitLike(ctx);
	}



	@Override
	public Object visitBinaryComparison2(
		ListContext ctx) {
		return visitBinaryComparison(ctx);
	}



	@Override
	public Object visitAnd2(
		ChainedOperandContext ctx) {
		return visitAnd(ctx);
	}



	@Override
	public Object visitUnary2(
		ParenExprContext ctx) {
		return visitUnary(ctx);
	}



	@Override
	public Object visitCase2(
		CallContext ctx) {
		return visitCase(ctx);
	}



	@Override
	public Object visitIsExpr2(
		PostfixContext ctx) {
		return visitIsExpr(ctx);
	}



	@Override
	public Object visitWrapped2(
		ExpressionStatementContext ctx) {
		return visitWrapped(ctx);
	}



	@Override
	public Object visitExprList2(
		BlockItemsContext ctx) {
		return visitExprList(ctx);
	}
	
}
