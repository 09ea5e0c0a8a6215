/*
 * Pretty-prints a parsed script by walking its parse tree and appending to one shared
 * StringBuilder, with an indent depth that sets how many spaces follow each line break. Each
 * visitX override passes its node to the format overload for that context type. Those overloads
 * write keywords and names through format(TerminalNode), write punctuation and spacing as
 * literals, and call visit to recurse into children. openBlock and closeBlock keep depth in step
 * with the braces they write. The static format entry point builds the tree, visits it, then
 * strips trailing whitespace. Any error node aborts the run with an exception.
 */
package t3.utils.format;

import com.google.common.base.Joiner;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.Token;
import org.antlr.v4.runtime.tree.ErrorNode;
import org.antlr.v4.runtime.tree.ParseTree;
import org.antlr.v4.runtime.tree.TerminalNode;

import t3.utils.cursor.walk.*;


/**
 * Provides parse tree visitors that produce formatted source code.
 */
public class TreeFormatter extends BaseVisitor {

	/**
	 * Formats source code.
	 *
	 * @param rule Source code to format.
	 *
	 * @return Formatted source code.
	 */

	public static String format(String rule) {
		// Each call builds its own formatter, so out starts empty and depth starts at zero;
		// nothing carries over between calls.
		ProgramContext tree = new ScriptSource(rule).program();
		TreeFormatter fmt = new TreeFormatter();
		fmt.visit(tree);
		StringBuilder builder = fmt.out;
		// Runs only here, not in formatTree, so subtree output keeps its trailing line break and
		// indent.
		trimTrailingWhitespace(builder);
		return builder.toString();
	}

	/**
	 * Walks backwards from the end, deleting whitespace but stepping over closing characters
	 * without stopping. For example "x;\n}\n " loses the space and the last newline, keeps '}',
	 * loses the inner newline, keeps ';', and stops at 'x', giving "x;}".
	 */
	static void trimTrailingWhitespace(final StringBuilder builder) {
		final String closers = ";])}";

		// The index stays valid after deleteCharAt(i) because every deleted character is at or
		// after i, and the loop then moves to i - 1.
		for(int i = builder.length() - 1; i >= 0; i--) {
			char ch = builder.charAt(i);
			// A closer is neither deleted nor a stopping point, so whitespace between closers is
			// removed too.
			if(closers.indexOf(ch) >= 0) continue;
			// The first character that is neither a closer nor whitespace ends the trim.
			if(!Character.isWhitespace(ch)) return;
			builder.deleteCharAt(i);
		}
	}

    /** Number of spaces included per indent level. */
    private static final int INDENT_SIZE = 2;

    /** Current output. */
    private final StringBuilder out = new StringBuilder();

    /** Current indent depth. */
    private int depth;

    /**
     * Formats any subtree with a fresh formatter at depth zero and returns the raw buffer without
     * the trailing trim.
     */
    protected static String formatTree(final ParseTree tree) {
        final TreeFormatter formatter = new TreeFormatter();
        formatter.visit(tree);
        return formatter.out.toString();
    }

    /**
     * Instances come only from the two static helpers, which read out once the visit has finished.
     */
    private TreeFormatter() {

    }

    // conveniences

    private void newline() {
        // The indent is written at the start of the new line right away, so depth must already
        // hold the new level. For example, depth 3 gives "\n" followed by 6 spaces.
        out.append('\n');
        final int spaces = depth * INDENT_SIZE;
        for(int s = 0; s < spaces; s++) {
            out.append(' ');
        }
    }

    /**
     * Removes at most one indent level of trailing spaces and stops early at any other character.
     * closeBlock relies on this to pull '}' back out from the deeper indent that newline has
     * already written.
     */
    private void trimIndent() {
        for(int i = 0; out.length() > 0 && i < INDENT_SIZE && out.charAt(out.length() - 1) == ' '; i++) {
            out.deleteCharAt(out.length() - 1);
        }
    }

	/**
	 * Removes every trailing space and line break. Callers then call newline() so that exactly one
	 * break, indented at the current depth, follows.
	 */
	private void trimWhitespace() {
    	while(out.length() > 0 && Character.isWhitespace(out.charAt(out.length() - 1))) {
    		out.deleteCharAt(out.length() - 1);
		}
	}

    /**
     * depth goes up before newline, so the first line inside the brace is already one level
     * deeper. Every call must be matched by closeBlock.
     */
    private void openBlock() {
        depth++;
        out.append('{');
        newline();
    }

    /**
     * No line break follows '}'. Each caller decides what comes next, such as " else", " while",
     * or a newline. For example "{\n  " becomes "{\n}" for an empty body.
     */
    private void closeBlock() {
        depth--;
        trimIndent();
        out.append('}');
    }

    /**
     * Formats a statement as a braced body with a line break after it. The else branch, while and
     * for loops, and ArgumentContext2 use it.
     */
    private Void format(final StatementContext c) { return visitBlock(c, true); }

    /**
     * When the statement has no block child, braces are added around it, so "if (a) b;" comes out
     * as "if (a) {\n  b;\n}". When it does, format(BlockContext) writes the braces itself.
     */
    private Void visitBlock(final StatementContext c, boolean newline) {
        // a statement that already has a braced body gets no extra braces
        final boolean emptyBlock = c.block() != null;
        if(!emptyBlock) {
            openBlock();
        }

        visitStatement(c);

        if(!emptyBlock) {
            closeBlock();
        }

        // if and do pass false so that " else" or " while" can follow the '}' on the same line.
        if(newline) newline();

        return null;
    }

    /**
     * Generic layout that joins all children with single spaces. For example, an operator node
     * with children a, +, b prints "a + b". Most binary and prefix expression contexts delegate
     * here.
     */
    private Void format(final ParserRuleContext c) {
        visit(c.getChild(0));

        for(int child = 1; child < c.getChildCount(); child++) {
            out.append(' ');
            visit(c.getChild(child));
        }

        return null;
    }

    /**
     * An empty or missing statement list still yields a matched "{" and "}". Each statement's eos
     * ends with an indented line break, which closeBlock then trims back one level.
     */
    public Void format(final BlockContext c) {
        openBlock();

        StatementListContext body = c.statementList();
        if(body != null) {
        	visitStatementList(body);
		}

        closeBlock();
        return null;
    }

    /**
     * The declaration list prints without padding, and eos adds ';' and the line break. For
     * example "var a = 1, b;".
     */
    public Void format(VariableStatementContext c) {
        format(c.Var());
        out.append(' ');
        format(c.variableDeclarationList());
        format(c.eos());
        return null;
    }

    /**
     * Reads element 0 unconditionally, so at least one declaration is expected. The rest are
     * separated by ", ".
     */
    public Void format(final VariableDeclarationListContext c) {
        final List<VariableDeclarationContext> elements = c.variableDeclaration();
        visitVariableDeclaration(elements.get(0));
        for(int i = 1; i < elements.size(); i++) {
            out.append(", ");
            visitVariableDeclaration(elements.get(i));
        }
        return null;
    }

    /**
     * The " = " padding is written here, so a declaration with no initialiser prints only its name
     * with no trailing space.
     */
    public Void format(final InitialiserContext c) {
        out.append(" = ");
        visit(c.singleExpression());
        return null;
    }

    public Void format(final ExpressionStatementContext c) {
        format(c.expressionSequence());
        format(c.eos());
        return null;
    }

    /**
     * The first branch uses visitBlock with no trailing newline so that " else " can continue on
     * the line of its '}'. Without a second statement, a newline ends the if.
     */
    public Void format(final IfStatementContext c) {
        format(c.If());
        out.append(" (");
        format(c.expressionSequence());
        out.append(") ");
        visitBlock(c.statement(0), false);

        StatementContext catchBlock = c.statement(1);
        if(catchBlock == null) {
            newline();
        } else {
            out.append(' ');
            format(c.Else());
            out.append(' ');
            // The second statement goes through format(StatementContext), which braces it when
            // needed and ends the line.
            format(catchBlock);
        }

        return null;
    }

    /**
     * The body's braces come from visitBlock without a newline. trimWhitespace then drops anything
     * after '}' so that "} while (...);" shares one line.
     */
    public Void format(final DoStatementContext c) {
        format(c.Do());
        out.append(' ');
        visitBlock(c.statement(), false);
        this.trimWhitespace();
        out.append(' ');
        format(c.While());
        out.append(" (");
        format(c.expressionSequence());
        out.append(')');
        format(c.eos());
        return null;
    }

    public Void format(final WhileStatementContext c) {
        format(c.While());
        out.append(" (");
        format(c.expressionSequence());
        out.append(") ");
        format(c.statement());
        return null;
    }

    /**
     * Scans only the children at indexes 2 up to 6, bounded by the child count. For example, with
     * 9 children it checks indexes 2 through 6. Expression sequences are printed, and terminals
     * with token type 9 are printed with a space after them. Every other child in that range is
     * dropped, and the parentheses are written as literals.
     */
    public Void format(final ForStatementContext c) {
        format(c.For());
        out.append(" (");
        for(int i = 2, limit = Math.min(7, c.getChildCount()); i < limit; i++) {
            ParseTree child = c.getChild(i);
            if(child instanceof ExpressionSequenceContext) {
                format((ExpressionSequenceContext) child);
            } else if(child instanceof TerminalNode && ((TerminalNode) child).getSymbol().getType() == 9) {
                format((TerminalNode) child);
                out.append(' ');
            }
        }
        out.append(") ");
        format(c.statement());
        return null;
    }

    /**
     * The keyword, var, and declaration list are printed explicitly, so the scan starts at index 4
     * and stops before index 8. It uses the same rule as the plain for loop: expression sequences
     * and type-9 terminals only.
     */
    public Void format(final ForVarStatementContext c) {
        format(c.For());
        out.append(" (");
        format(c.Var());
        out.append(' ');
        format(c.variableDeclarationList());
        for(int i = 4, limit = Math.min(8, c.getChildCount()); i < limit; i++) {
            ParseTree child = c.getChild(i);
            if(child instanceof ExpressionSequenceContext) {
                format((ExpressionSequenceContext) child);
            } else if(child instanceof TerminalNode && ((TerminalNode) child).getSymbol().getType() == 9) {
                format((TerminalNode) child);
                out.append(' ');
            }
        }
        out.append(") ");
        format(c.statement());
        return null;
    }

    /**
     * The loop target is a single expression, so it goes through visit rather than the sequence
     * overload. It is separated from "in" by single spaces.
     */
    public Void format(final ForInStatementContext c) {
        format(c.For());
        out.append(" (");
        visit(c.singleExpression());
        out.append(' ');
        format(c.In());
        out.append(' ');
        format(c.expressionSequence());
        out.append(") ");
        format(c.statement());
        return null;
    }

    public Void format(final ForVarInStatementContext c) {
        format(c.For());
        out.append(" (");
        format(c.Var());
        out.append(' ');
        visitVariableDeclaration(c.variableDeclaration());
        out.append(' ');
        format(c.In());
        out.append(' ');
        format(c.expressionSequence());
        out.append(") ");
        format(c.statement());
        return null;
    }

    /**
     * The identifier is optional. Without it the output is just the keyword followed by ";".
     */
    public Void format(final ContinueStatementContext c) {
        format(c.Continue());
        TerminalNode star = c.Identifier();
        if(star != null) {
            out.append(' ');
            format(star);
        }
        format(c.eos());
        return null;
    }

    public Void format(final BreakStatementContext c) {
        format(c.Break());
        TerminalNode star = c.Identifier();
        if(star != null) {
            out.append(' ');
            format(star);
        }
        format(c.eos());
        return null;
    }

    /**
     * When there is no expression, no space is written, so the output is "return;" rather than
     * "return ;".
     */
    public Void format(final ReturnStatementContext c) {
        format(c.Return());
        ExpressionSequenceContext expressionList = c.expressionSequence();
        if(expressionList != null) {
            out.append(' ');
            format(expressionList);
        }
        format(c.eos());
        return null;
    }

    /**
     * Uses the same shape as while: the terminal, the parenthesised sequence, then a body that is
     * always braced and followed by a line break.
     */
    public Void format(final ArgumentContext2 c) {
       format(c.getTerminalNode());
       out.append(" (");
       format(c.getExpressionSequence());
       out.append(") ");
       format(c.getStatement());
       return null;
    }

    public Void format(final SwitchStatementContext c) {
       format(c.Switch());
       out.append(" (");
       format(c.expressionSequence());
       out.append(") ");
       format(c.caseBlock());
       return null;
    }

    /**
     * Skips the first and last child and writes literal braces through openBlock and closeBlock.
     * Each clause ends with an indented line break, which closeBlock trims so that '}' returns to
     * the switch's level. The final newline then starts the next statement on its own line.
     */
    public Void format(final CaseBlockContext c) {
        openBlock();

        for(int i = 1; i < c.getChildCount() - 1; i++) {
            visit(c.getChild(i));
        }

        closeBlock();

        this.trimWhitespace();
        newline();

        return null;
    }

    /**
     * Statements start on the label's line, for example "case 1: a;". Later statements sit at the
     * label's depth. trimWhitespace followed by newline keeps exactly one break before the next
     * clause.
     */
    public Void format(CaseClauseContext c) {
        format(c.Case());
        out.append(' ');
        format(c.expressionSequence());
        out.append(": ");

        StatementListContext body = c.statementList();
        if(body != null) {
        	visitStatementList(body);
		}

        this.trimWhitespace();
        newline();

        return null;
    }

    /**
     * Uses the same layout as a case clause, with only the keyword before ": ".
     */
    public Void format(DefaultClauseContext c) {
        format(c.Default());
        out.append(": ");

        StatementListContext body = c.statementList();
        if(body != null) {
        	visitStatementList(body);
		}

        this.trimWhitespace();
        newline();

        return null;
    }

    /**
     * The labelled statement goes straight to visitStatement on the same line, so it is not
     * wrapped in braces.
     */
    public Void format(LabelledStatementContext c) {
        format(c.Identifier());
        out.append(": ");
        visitStatement(c.statement());
        return null;
    }

    public Void format(ThrowStatementContext c) {
    	format(c.Throw());
        out.append(' ');
        format(c.expressionSequence());
        format(c.eos());
        return null;
	}

    /**
     * Each part ends with a line break, so catch and finally each start on their own line after
     * '}'. Either part may be absent.
     */
    public Void format(TryStatementContext c) {
    	format(c.Try());
    	out.append(' ');
    	format(c.block());
    	this.trimWhitespace();
    	newline();

    	CatchProductionContext fieldChooser = c.catchProduction();
    	if(fieldChooser != null) {
    		format(fieldChooser);
		}

    	FinallyProductionContext where = c.finallyProduction();
    	if(where != null) {
    		format(where);
		}

    	return null;
	}

    /**
     * The caught identifier is written inside literal parentheses, followed by the braced block.
     */
    public Void format(CatchProductionContext c) {
    	format(c.Catch());
    	out.append(" (");
    	format(c.Identifier());
    	out.append(") ");

		format(c.block());
    	this.trimWhitespace();
    	newline();

    	return null;
	}

    public Void format(FinallyProductionContext c) {
    	format(c.Finally());
    	out.append(' ');
    	format(c.block());
    	this.trimWhitespace();
    	newline();
    	return null;
	}

    /**
     * Braces come from openBlock and closeBlock around visitFunctionBody rather than from
     * format(BlockContext), so an empty body gives "{\n}". A missing parameter list prints "()".
     */
    public Void format(FunctionDeclarationContext c) {
    	format(c.Function());
    	out.append(' ');
    	format(c.Identifier());
    	out.append('(');
    	FormalParameterListContext paramList = c.formalParameterList();
    	if(paramList != null) {
    		format(paramList);
		}
    	out.append(") ");

    	openBlock();
    	visitFunctionBody(c.functionBody());
    	closeBlock();

    	this.trimWhitespace();
    	newline();

		return null;
	}

    /**
     * Joiner writes each identifier node's toString() separated by ", ", without going through
     * format(TerminalNode).
     */
    public Void format(FormalParameterListContext c) {
    	Joiner.on(", ").appendTo(out, c.Identifier());
    	return null;
	}

    /**
     * The first and last children are skipped and the brackets are written literally. Terminals
     * with token type 10 get a trailing space, and every other child is visited.
     */
    public Void format(ArrayLiteralContext c) {
    	out.append('[');

    	for(int i = 1; i < c.getChildCount() - 1; i++) {
    		ParseTree child = c.getChild(i);

    		if(child instanceof TerminalNode && ((TerminalNode) child).getSymbol().getType() == 10) {
    			format((TerminalNode) child);
    			out.append(' ');
			} else {
				visit(child);
			}

		}

    	out.append(']');
    	return null;
	}

    public Void format(ElementListContext c) {

    	for(int i = 0; i < c.getChildCount(); i++) {
    		ParseTree child = c.getChild(i);

    		if(child instanceof TerminalNode && ((TerminalNode) child).getSymbol().getType() == 10) {
    			format((TerminalNode) child);
    			// A type-10 terminal ends the line with a raw '\n' that has no indent, unlike
    			// PropertyNameAndValueListContext, which calls newline().
    			out.append('\n');
			} else {
				visit(child);
			}
		}

    	return null;
	}

    /**
     * Every child is followed by one space, including the last.
     */
    public Void format(ElisionContext c) {

    	for(int i = 0; i < c.getChildCount(); i++) {
    		visit(c.getChild(i));
    		out.append(' ');
		}

    	return null;
	}

    /**
     * Properties sit one level deep. The final trimWhitespace and newline leave an indented break
     * that closeBlock cuts back, so two properties come out as "{\n  p\n  q\n}". No line break
     * follows '}', so the enclosing expression continues on that line.
     */
    public Void format(ObjectLiteralContext c) {

    	openBlock();

    	for(int i = 1; i < c.getChildCount() - 1; i++) {
    		ParseTree child = c.getChild(i);

    		if(child instanceof TerminalNode && ((TerminalNode) child).getSymbol().getType() == 10) {
    			format((TerminalNode) child);
    			out.append(' ');
			} else {
				visit(child);
			}

		}

    	this.trimWhitespace();
    	newline();

    	closeBlock();

    	return null;
	}

    /**
     * A type-10 terminal here ends the line with newline(), so the next property starts at the
     * current indent.
     */
    public Void format(PropertyNameAndValueListContext c) {

    	for(int i = 0; i < c.getChildCount(); i++) {
    		ParseTree child = c.getChild(i);

    		if(child instanceof TerminalNode && ((TerminalNode) child).getSymbol().getType() == 10) {
    			format((TerminalNode) child);
    			newline();
			} else {
				visit(child);
			}
		}

    	return null;
	}

    /**
     * Prints the property name, ": ", then the value expression.
     */
    public Void format(PropertyExpressionAssignmentContext c) {
        visitPropertyName(c.propertyName());
        out.append(": ");
        visit(c.singleExpression());
        return null;
    }

    /**
     * Prints "() " and a body braced with openBlock and closeBlock. The setter below instead
     * prints its parameter list inside the parentheses.
     */
    public Void format(PropertyGetterContext c) {
        format(c.getter());
        out.append("() ");
        openBlock();
        visitFunctionBody(c.functionBody());
        closeBlock();
        return null;
    }

    public Void format(PropertySetterContext c) {
        format(c.setter());
        out.append('(');
        visitPropertySetParameterList(c.propertySetParameterList());
        out.append(") ");
        openBlock();
        visitFunctionBody(c.functionBody());
        closeBlock();
        return null;
    }

    /**
     * Joins the arguments with ", ".
     */
    public Void format(ArgumentListContext c) {
        // Assumes at least one expression. An empty list throws on get(0). The same holds for
        // ExpressionSequenceContext below.
        final List<? extends ParseTree> elements = c.singleExpression();
        visit(elements.get(0));
        for(int i = 1; i < elements.size(); i++) {
            out.append(", ");
            visit(elements.get(i));
        }
        return null;
    }

    /**
     * Used by most statement formats for conditions, loop parts, and expression statements. Items
     * are joined with ", ".
     */
    public Void format(ExpressionSequenceContext c) {
        final List<? extends ParseTree> elements = c.singleExpression();
        visit(elements.get(0));
        for(int i = 1; i < elements.size(); i++) {
            out.append(", ");
            visit(elements.get(i));
        }
        return null;
    }

    /**
     * Expects exactly three operands, at indexes 0, 1 and 2, printed as "a ? b : c".
     */
    public Void format(TernaryExpressionContext c) {
        final List<? extends ParseTree> elements = c.singleExpression();
        visit(elements.get(0));
        out.append(" ? ");
        visit(elements.get(1));
        out.append(" : ");
        visit(elements.get(2));
        return null;
    }

    /**
     * These three and the run of delegations below all use the generic space-joined layout from
     * format(ParserRuleContext).
     */
    public Void format(LogicalAndExpressionContext c) { return format((ParserRuleContext) c); }
    public Void format(InExpressionContext c) { return format((ParserRuleContext) c); }
    public Void format(LogicalOrExpressionContext c) { return format((ParserRuleContext) c); }

    /**
     * The name is optional; without it the output is "function(". No newline is written after '}',
     * so the surrounding expression and its eos continue on that line.
     */
    public Void format(FunctionExpressionContext c) {
    	format(c.Function());
    	if(c.Identifier() != null) {
    		out.append(' ');
    		format(c.Identifier());
		}
        out.append('(');

        FormalParameterListContext paramList = c.formalParameterList();
        if(paramList != null) {
        	format(paramList);
		}

        out.append(") ");
        openBlock();
        visitFunctionBody(c.functionBody());
        closeBlock();

        this.trimWhitespace();

        return null;
    }

    public Void format(AssignmentExpressionContext c) { return format((ParserRuleContext) c); }
    public Void format(TypeofExpressionContext c) { return format((ParserRuleContext) c); }
    public Void format(InstanceofExpressionContext c) { return format((ParserRuleContext) c); }
    public Void format(DeleteExpressionContext c) { return format((ParserRuleContext) c); }
    public Void format(EqualityExpressionContext c) { return format((ParserRuleContext) c); }
    public Void format(BitXOrExpressionContext c) { return format((ParserRuleContext) c); }
    public Void format(MultiplicativeExpressionContext c) { return format((ParserRuleContext) c); }
    public Void format(BitShiftExpressionContext c) { return format((ParserRuleContext) c); }
    public Void format(AdditiveExpressionContext c) { return format((ParserRuleContext) c); }
    public Void format(RelationalExpressionContext c) { return format((ParserRuleContext) c); }
    public Void format(NewExpressionContext c) { return format((ParserRuleContext) c); }
    public Void format(BitAndExpressionContext c) { return format((ParserRuleContext) c); }
    public Void format(BitOrExpressionContext c) { return format((ParserRuleContext) c); }
    public Void format(AssignmentOperatorExpressionContext c) { return format((ParserRuleContext) c); }
    public Void format(VoidExpressionContext c) { return format((ParserRuleContext) c); }

    /**
     * Getter and setter keywords also use the space-joined layout.
     */
    public Void format(GetterContext c) {
        return format((ParserRuleContext) c);
    }

    public Void format(final SetterContext c) {
        return format((ParserRuleContext) c);
    }

    /**
     * Always writes ';' rather than the node's own text, then breaks the line at the current
     * depth. Most statement layouts depend on this line break.
     */
    public Void format(EosContext c) {
        out.append(';');
        newline();
        return null;
    }

    public Void format(EofContext c) {
        // do nothing
        return null;
    }

    /**
     * Accepts null so that optional children, such as labels, can be passed directly. The EOF
     * token produces no text.
     */
    public Void format(TerminalNode node) {
        if(node == null) return null;
        final Token token = node.getSymbol();
        if(token.getType() == Token.EOF) return null;
        out.append(node.getText());
        return null;
    }

    /**
     * Throws on the first error node, so a source with any syntax error yields an exception and no
     * partial output.
     */
    public Void visitErrorNode2(ErrorNode errorNode) {
        throw new RuntimeException("Formatting should only be performed on " +
            "syntactically valid code.");
    }

	/**
	 * Each override here passes the node to the matching format overload, which Java picks from
	 * the declared type of c, and returns that overload's null result.
	 */
	@Override
	public Object visitEof(EofContext c) {
		return format(c);
	}

	@Override
	public Object visitEos(EosContext c) {
		return format(c);
	}

	@Override
	public Object visitSetter(SetterContext c) {
		return format(c);
	}

	@Override
	public Object visitGetter(GetterContext c) {
		return format(c);
	}

	@Override
	public Object visitVoidExpression(VoidExpressionContext c) {
		return format(c);
	}

	@Override
	public Object visitAssignmentOperatorExpression(AssignmentOperatorExpressionContext c) {
		return format(c);
	}

	@Override
	public Object visitBitOrExpression(BitOrExpressionContext c) {
		return format(c);
	}

	@Override
	public Object visitBitAndExpression(BitAndExpressionContext c) {
		return format(c);
	}

	@Override
	public Object visitNewExpression(NewExpressionContext c) {
		return format(c);
	}

	@Override
	public Object visitRelationalExpression(RelationalExpressionContext c) {
		return format(c);
	}

	@Override
	public Object visitAdditiveExpression(AdditiveExpressionContext c) {
		return format(c);
	}

	@Override
	public Object visitBitShiftExpression(BitShiftExpressionContext c) {
		return format(c);
	}

	@Override
	public Object visitMultiplicativeExpression(MultiplicativeExpressionContext c) {
		return format(c);
	}

	@Override
	public Object visitBitXOrExpression(BitXOrExpressionContext c) {
		return format(c);
	}

	@Override
	public Object visitEqualityExpression(EqualityExpressionContext c) {
		return format(c);
	}

	@Override
	public Object visitDeleteExpression(DeleteExpressionContext c) {
		return format(c);
	}

	@Override
	public Object visitInstanceofExpression(InstanceofExpressionContext c) {
		return format(c);
	}

	@Override
	public Object visitTypeofExpression(TypeofExpressionContext c) {
		return format(c);
	}

	@Override
	public Object visitAssignmentExpression(AssignmentExpressionContext c) {
		return format(c);
	}

	@Override
	public Object visitFunctionExpression(FunctionExpressionContext c) {
		return format(c);
	}

	@Override
	public Object visitLogicalOrExpression(LogicalOrExpressionContext c) {
		return format(c);
	}

	@Override
	public Object visitInExpression(InExpressionContext c) {
		return format(c);
	}

	@Override
	public Object visitLogicalAndExpression(LogicalAndExpressionContext c) {
		return format(c);
	}

	@Override
	public Object visitTernaryExpression(TernaryExpressionContext c) {
		return format(c);
	}

	@Override
	public Object visitExpressionSequence(ExpressionSequenceContext c) {
		return format(c);
	}

	@Override
	public Object visitArgumentList(ArgumentListContext c) {
		return format(c);
	}

	@Override
	public Object visitPropertySetter(PropertySetterContext c) {
		return format(c);
	}

	@Override
	public Object visitPropertyGetter(PropertyGetterContext c) {
		return format(c);
	}

	@Override
	public Object visitPropertyExpressionAssignment(PropertyExpressionAssignmentContext c) {
		return format(c);
	}

	@Override
	public Object visitPropertyNameAndValueList(PropertyNameAndValueListContext c) {
		return format(c);
	}

	@Override
	public Object visitObjectLiteral(ObjectLiteralContext c) {
		return format(c);
	}

	@Override
	public Object visitElision(ElisionContext c) {
		return format(c);
	}

	@Override
	public Object visitElementList(ElementListContext c) {
		return format(c);
	}

	@Override
	public Object visitArrayLiteral(ArrayLiteralContext c) {
		return format(c);
	}

	@Override
	public Object visitFormalParameterList(FormalParameterListContext c) {
		return format(c);
	}

	@Override
	public Object visitFunctionDeclaration(FunctionDeclarationContext c) {
		return format(c);
	}

	@Override
	public Object visitFinallyProduction(FinallyProductionContext c) {
		return format(c);
	}

	@Override
	public Object visitCatchProduction(CatchProductionContext c) {
		return format(c);
	}

	@Override
	public Object visitTryStatement(TryStatementContext c) {
		return format(c);
	}

	@Override
	public Object visitThrowStatement(ThrowStatementContext c) {
		return format(c);
	}

	@Override
	public Object visitLabelledStatement(LabelledStatementContext c) {
		return format(c);
	}

	@Override
	public Object visitDefaultClause(DefaultClauseContext c) {
		return format(c);
	}

	@Override
	public Object visitCaseClause(CaseClauseContext c) {
		return format(c);
	}

	@Override
	public Object visitCaseBlock(CaseBlockContext c) {
		return format(c);
	}

	@Override
	public Object visitSwitchStatement(SwitchStatementContext c) {
		return format(c);
	}

	/**
	 * Routes ArgumentContext2 nodes to the same loop-like layout used for while.
	 */
	@Override
	public Object visitArgumentContext2(ArgumentContext2 c) {
		return format(c);
	}

	@Override
	public Object visitReturnStatement(ReturnStatementContext c) {
		return format(c);
	}

	@Override
	public Object visitBreakStatement(BreakStatementContext c) {
		return format(c);
	}

	@Override
	public Object visitContinueStatement(ContinueStatementContext c) {
		return format(c);
	}

	@Override
	public Object visitForVarInStatement(ForVarInStatementContext c) {
		return format(c);
	}

	@Override
	public Object visitForInStatement(ForInStatementContext c) {
		return format(c);
	}

	@Override
	public Object visitForVarStatement(ForVarStatementContext c) {
		return format(c);
	}

	@Override
	public Object visitForStatement(ForStatementContext c) {
		return format(c);
	}

	@Override
	public Object visitWhileStatement(WhileStatementContext c) {
		return format(c);
	}

	@Override
	public Object visitDoStatement(DoStatementContext c) {
		return format(c);
	}

	@Override
	public Object visitIfStatement(IfStatementContext c) {
		return format(c);
	}

	@Override
	public Object visitExpressionStatement(ExpressionStatementContext c) {
		return format(c);
	}

	@Override
	public Object visitInitialiser(InitialiserContext c) {
		return format(c);
	}

	@Override
	public Object visitVariableDeclarationList(VariableDeclarationListContext c) {
		return format(c);
	}

	@Override
	public Object visitVariableStatement(VariableStatementContext c) {
		return format(c);
	}

	/**
	 * Block nodes reached directly, not through visitBlock, still get braces from
	 * format(BlockContext).
	 */
	@Override
	public Object visitBlock(BlockContext c) {
		return format(c);
	}

	/**
	 * The tree walk sends error nodes here, so formatting stops at that point.
	 */
	@Override
	public Object visitErrorNode(ErrorNode error) {
		return visitErrorNode2(error);
	}

	/**
	 * Every terminal reached through visit prints its text, unless it is the EOF token.
	 */
	@Override
	public Object visitTerminal(TerminalNode terminal) {
		return this.format(terminal);
	}
}
