package t3.utils.format;

import com.google.common.base.Joiner;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.Token;
import org.antlr.v4.runtime.tree.ErrorNode;
import org.antlr.v4.runtime.tree.ParseTree;
import org.antlr.v4.runtime.tree.TerminalNode;

import t3.utils.cursor.walk.grammar.AnnotationContext;
import t3.utils.cursor.walk.grammar.ArgumentContext;
import t3.utils.cursor.walk.ArgumentListContext;
import t3.utils.cursor.walk.grammar.ArithmeticContext;
import t3.utils.cursor.walk.grammar.AssignContext;
import t3.utils.cursor.walk.BaseVisitor;
import t3.utils.cursor.walk.grammar.BlockBodyContext;
import t3.utils.cursor.walk.grammar.BlockContext;
import t3.utils.cursor.walk.grammar.BlockStatementContext;
import t3.utils.cursor.walk.grammar.BodyContext;
import t3.utils.cursor.walk.grammar.BracketContext;
import t3.utils.cursor.walk.grammar.CallContext;
import t3.utils.cursor.walk.grammar.CaseContext;
import t3.utils.cursor.walk.grammar.CaseLabelContext;
import t3.utils.cursor.walk.grammar.CastContext;
import t3.utils.cursor.walk.grammar.ChainContext;
import t3.utils.cursor.walk.grammar.ComparisonContext;
import t3.utils.cursor.walk.grammar.DataSource;
import t3.utils.cursor.walk.grammar.DeclarationContext;
import t3.utils.cursor.walk.grammar.DeclaratorContext;
import t3.utils.cursor.walk.grammar.DeclaratorItemContext;
import t3.utils.cursor.walk.grammar.DeclaratorListContext;
import t3.utils.cursor.walk.grammar.DottedContext;
import t3.utils.cursor.walk.grammar.EmptyContext;
import t3.utils.cursor.walk.grammar.ElementContext;
import t3.utils.cursor.walk.grammar.ExprContext;
import t3.utils.cursor.walk.grammar.ExprStatementContext;
import t3.utils.cursor.walk.grammar.ExpressionListContext;
import t3.utils.cursor.walk.grammar.ExpressionStatementContext;
import t3.utils.cursor.walk.grammar.FieldChooserDialog;
import t3.utils.cursor.walk.grammar.FileContext;
import t3.utils.cursor.walk.grammar.ForEachContext;
import t3.utils.cursor.walk.grammar.ForLoopContext;
import t3.utils.cursor.walk.grammar.FunctionDeclContext;
import t3.utils.cursor.walk.grammar.IdentifierContext;
import t3.utils.cursor.walk.grammar.ImportDeclContext;
import t3.utils.cursor.walk.grammar.InfixLoopContext;
import t3.utils.cursor.walk.grammar.LabelStmtContext;
import t3.utils.cursor.walk.grammar.LambdaBodyContext;
import t3.utils.cursor.walk.grammar.LineListContext;
import t3.utils.cursor.walk.grammar.LinesContext;
import t3.utils.cursor.walk.grammar.ListenerBase;
import t3.utils.cursor.walk.grammar.LiteralContext;
import t3.utils.cursor.walk.grammar.MemberContext;
import t3.utils.cursor.walk.grammar.MethodDeclContext;
import t3.utils.cursor.walk.grammar.ModifierContext;
import t3.utils.cursor.walk.grammar.NameContext;
import t3.utils.cursor.walk.grammar.NamedTypeContext;
import t3.utils.cursor.walk.grammar.NodeListContext;
import t3.utils.cursor.walk.grammar.OperatorContext;
import t3.utils.cursor.walk.grammar.ParamContext;
import t3.utils.cursor.walk.grammar.ParamListContext;
import t3.utils.cursor.walk.grammar.ProgramContext;
import t3.utils.cursor.walk.grammar.SemicolonContext;
import t3.utils.cursor.walk.grammar.ScopeContext;
import t3.utils.cursor.walk.grammar.SignatureContext;
import t3.utils.cursor.walk.grammar.SortMode;
import t3.utils.cursor.walk.grammar.SpacedListContext;
import t3.utils.cursor.walk.grammar.SqlFormatter;
import t3.utils.cursor.walk.grammar.StatementBlockContext;
import t3.utils.cursor.walk.grammar.SwitchContext;
import t3.utils.cursor.walk.grammar.TemplateContext;
import t3.utils.cursor.walk.grammar.TernaryLoopContext;
import t3.utils.cursor.walk.grammar.TryContext;
import t3.utils.cursor.walk.grammar.TypeContext;
import t3.utils.cursor.walk.grammar.ValueContext;
import t3.utils.cursor.walk.grammar.WhileHeaderContext;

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
		// Parses the whole input as a file rule, formats the tree, then strips whitespace left at
		// the end of the output.
		FileContext tree = new ListenerBase(rule).parser().file();
		TreeFormatter fmt = new TreeFormatter();
		fmt.visit(tree);
		StringBuilder builder = fmt.out;
		trimTrailingWhitespace(builder);
		return builder.toString();
	}

	/**
	 * Walks back from the end of the buffer, deleting whitespace and skipping over the closers
	 * ";])}". It stops at the first other character. So "x; \n" becomes "x;" and "x }\n " becomes
	 * "x}". Whitespace just before a closer at the very end is removed too, not only whitespace
	 * after it.
	 */
	static void trimTrailingWhitespace(final StringBuilder builder) {
		final String closers = ";])}";

		for(int i = builder.length() - 1; i >= 0; i--) {
			char ch = builder.charAt(i);
			// A closer is kept and the scan goes on past it, so whitespace between trailing
			// closers is deleted as well.
			if(closers.indexOf(ch) >= 0) continue;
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
     * Formats a subtree with a fresh formatter, so indent depth starts at zero and none of this
     * instance's output is touched.
     */
    protected static String formatTree(final ParseTree tree) {
        final TreeFormatter formatter = new TreeFormatter();
        formatter.visit(tree);
        return formatter.out.toString();
    }

    private TreeFormatter() {

    }

    // conveniences

    private void newline() {
        // Every newline also writes the indent for the current depth. At depth 3 that is 6 spaces.
        // A closing brace must therefore lower depth before its newline, or take the extra indent
        // back with trimIndent.
        out.append('\n');
        final int spaces = depth * INDENT_SIZE;
        for(int s = 0; s < spaces; s++) {
            out.append(' ');
        }
    }

    private void trimIndent() {
        // Removes at most one indent level (INDENT_SIZE spaces), and only trailing spaces, so a
        // brace that follows a newline moves back one level. If fewer spaces are present, it stops
        // early without error.
        for(int i = 0; out.length() > 0 && i < INDENT_SIZE && out.charAt(out.length() - 1) == ' '; i++) {
            out.deleteCharAt(out.length() - 1);
        }
    }

	private void trimWhitespace() {
    	// Removes all trailing whitespace, newlines included. Callers use it before newline() so a
    	// block ends with exactly one line break at the current indent.
    	while(out.length() > 0 && Character.isWhitespace(out.charAt(out.length() - 1))) {
    		out.deleteCharAt(out.length() - 1);
		}
	}

    /**
     * Depth goes up before the newline, so the first line inside the block is already indented one
     * level deeper.
     */
    private void openBlock() {
        depth++;
        out.append('{');
        newline();
    }

    private void closeBlock() {
        // Depth goes down first so later newlines use the outer indent. trimIndent then takes back
        // the extra indent the last inner newline wrote, so the brace lines up with its opener.
        depth--;
        trimIndent();
        out.append('}');
    }

    private Void format(final BlockContext c) { return visitBlock(c, true); }

    /**
     * The flag is true when the context already has a braced body. That body's own formatting adds
     * the braces, so adding them here would nest them twice. When newline is false the caller
     * writes what follows the block on the same line, for example " else" or " while".
     */
    private Void visitBlock(final BlockContext c, boolean newline) {
        // a statement that already has a braced body gets no extra braces
        final boolean emptyBlock = c.blockBody() != null;
        if(!emptyBlock) {
            openBlock();
        }

        visitBlock(c);

        if(!emptyBlock) {
            closeBlock();
        }

        if(newline) newline();

        return null;
    }

    /**
     * Fallback layout: the children are written in order with one space between them. A context
     * with no children fails at getChild(0).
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
     * statementList may be null for an empty body. The output is then "{", a newline and "}" at
     * the same indent.
     */
    public Void format(final BlockBodyContext c) {
        openBlock();

        DataSource body = c.statementList();
        if(body != null) {
        	visitDataSource(body);
		}

        closeBlock();
        return null;
    }

    public Void format(DeclarationContext c) {
        format(c.varKeyword());
        out.append(' ');
        format(c.declaratorList());
        format(c.statementEnd());
        return null;
    }

    /**
     * Assumes at least one declarator. An empty list throws on get(0).
     */
    public Void format(final DeclaratorListContext c) {
        final List<DeclaratorItemContext> elements = c.declaratorItems();
        visitDeclaratorItem(elements.get(0));
        for(int i = 1; i < elements.size(); i++) {
            out.append(", ");
            visitDeclaratorItem(elements.get(i));
        }
        return null;
    }

    /**
     * Only the " = " and the right-hand side are written here. The target is written by the
     * enclosing declarator.
     */
    public Void format(final AssignContext c) {
        out.append(" = ");
        visit(c.expression());
        return null;
    }

    public Void format(final ExpressionStatementContext c) {
        format(c.expressionSequence());
        newline();
        return null;
    }

    /**
     * block(1) is null when there is no second block. The statement then ends with a newline.
     * Otherwise the second keyword goes on the same line as the first block's closing brace.
     */
    public Void format(final TryContext c) {
        format(c.ifKeyword());
        out.append(" (");
        format(c.expressionList());
        out.append(") ");
        visitBlock(c.block(0), false);

        BlockContext catchBlock = c.block(1);
        if(catchBlock == null) {
            newline();
        } else {
            out.append(' ');
            format(c.elseKeyword());
            out.append(' ');
            format(catchBlock);
        }

        return null;
    }

    /**
     * The body is written, and trailing whitespace is trimmed so the while keyword sits right
     * after the closing brace: "} while (...)".
     */
    public Void format(final FunctionDeclContext c) {
        format(c.doKeyword());
        out.append(' ');
        visitBlock(c.block(), false);
        this.trimWhitespace();
        out.append(' ');
        format(c.whileKeyword());
        out.append(" (");
        format(c.expressionList());
        out.append(')');
        format(c.statementEnd());
        return null;
    }

    public Void format(final CallContext c) {
        format(c.whileKeyword());
        out.append(" (");
        format(c.expressionList());
        out.append(") ");
        format(c.block());
        return null;
    }

    public Void format(final ForLoopContext c) {
        format(c.forKeyword());
        out.append(" (");
        // Only child positions 2 up to 6 are looked at, which covers the header between the
        // opening and closing parentheses. Limiting by getChildCount avoids going out of range on
        // a short header. A terminal of type 9 gets a space after it. Other terminals, such as the
        // parentheses themselves, are skipped here because this method writes its own.
        for(int i = 2, limit = Math.min(7, c.getChildCount()); i < limit; i++) {
            ParseTree child = c.getChild(i);
            if(child instanceof ExpressionListContext) {
                format((ExpressionListContext) child);
            } else if(child instanceof TerminalNode && ((TerminalNode) child).getSymbol().getType() == 9) {
                format((TerminalNode) child);
                out.append(' ');
            }
        }
        out.append(") ");
        format(c.block());
        return null;
    }

    public Void format(final ForEachContext c) {
        format(c.forKeyword());
        out.append(" (");
        format(c.varKeyword());
        out.append(' ');
        format(c.declaratorList());
        // Same scan as the for loop, shifted to positions 4 up to 7 because the keyword, "(", var
        // keyword and declarator list come first.
        for(int i = 4, limit = Math.min(8, c.getChildCount()); i < limit; i++) {
            ParseTree child = c.getChild(i);
            if(child instanceof ExpressionListContext) {
                format((ExpressionListContext) child);
            } else if(child instanceof TerminalNode && ((TerminalNode) child).getSymbol().getType() == 9) {
                format((TerminalNode) child);
                out.append(' ');
            }
        }
        out.append(") ");
        format(c.block());
        return null;
    }

    public Void format(final InfixLoopContext c) {
        format(c.forKeyword());
        out.append(" (");
        visit(c.expression());
        out.append(' ');
        format(c.inKeyword());
        out.append(' ');
        format(c.expressionList());
        out.append(") ");
        format(c.block());
        return null;
    }

    public Void format(final TernaryLoopContext c) {
        format(c.forKeyword());
        out.append(" (");
        format(c.varKeyword());
        out.append(' ');
        visitDeclaratorItem(c.declaratorItem());
        out.append(' ');
        format(c.inKeyword());
        out.append(' ');
        format(c.expressionList());
        out.append(") ");
        format(c.block());
        return null;
    }

    public Void format(final ImportDeclContext c) {
        format(c.continueKeyword());
        // identifier() may be null. The keyword then goes straight before the statement end, with
        // no space.
        TerminalNode star = c.identifier();
        if(star != null) {
            out.append(' ');
            format(star);
        }
        format(c.statementEnd());
        return null;
    }

    public Void format(final NamedTypeContext c) {
        format(c.breakKeyword());
        TerminalNode star = c.identifier();
        if(star != null) {
            out.append(' ');
            format(star);
        }
        format(c.statementEnd());
        return null;
    }

    public Void format(final AnnotationContext c) {
        format(c.returnKeyword());
        ExpressionListContext expressionList = c.expressionList();
        if(expressionList != null) {
            out.append(' ');
            format(expressionList);
        }
        format(c.statementEnd());
        return null;
    }

    public Void format(final TypeContext c) {
       format(c.withKeyword());
       out.append(" (");
       format(c.expressionList());
       out.append(") ");
       format(c.block());
       return null;
    }

    public Void format(final SwitchContext c) {
       format(c.switchKeyword());
       out.append(" (");
       format(c.expressionList());
       out.append(") ");
       format(c.caseBlock());
       return null;
    }

    public Void format(final StatementBlockContext c) {
        openBlock();

        // The first and last children are skipped because they are the source braces. openBlock
        // and closeBlock write their own braces instead.
        for(int i = 1; i < c.getChildCount() - 1; i++) {
            visit(c.getChild(i));
        }

        closeBlock();

        // Trims trailing whitespace and then writes one newline, so the next statement starts on a
        // fresh line at the outer indent.
        this.trimWhitespace();
        newline();

        return null;
    }

    public Void format(CaseContext c) {
        format(c.caseKeyword());
        out.append(' ');
        format(c.expressionList());
        out.append(": ");

        // The statements follow "label: " on the same line. Trailing whitespace is trimmed so each
        // case ends with exactly one newline.
        DataSource body = c.statementList();
        if(body != null) {
        	visitDataSource(body);
		}

        this.trimWhitespace();
        newline();

        return null;
    }

    public Void format(ExprContext c) {
        format(c.defaultKeyword());
        out.append(": ");

        DataSource body = c.statementList();
        if(body != null) {
        	visitDataSource(body);
		}

        this.trimWhitespace();
        newline();

        return null;
    }

    public Void format(LabelStmtContext c) {
        format(c.identifier());
        out.append(": ");
        visitBlock(c.block());
        return null;
    }

    public Void format(MemberContext c) {
    	format(c.throwKeyword());
        out.append(' ');
        format(c.expressionList());
        format(c.statementEnd());
        return null;
	}

    /**
     * Each part is ended with trimWhitespace and newline, so each following clause starts on its
     * own line and not after the closing brace.
     */
    public Void format(SqlFormatter c) {
    	format(c.tryKeyword());
    	out.append(' ');
    	format(c.blockBody());
    	this.trimWhitespace();
    	newline();

    	FieldChooserDialog fieldChooser = c.catchClause();
    	if(fieldChooser != null) {
    		format(fieldChooser);
		}

    	WhileHeaderContext where = c.finallyClause();
    	if(where != null) {
    		format(where);
		}

    	return null;
	}

    public Void format(FieldChooserDialog c) {
    	format(c.catchKeyword());
    	out.append(" (");
    	format(c.identifier());
    	out.append(") ");

		format(c.blockBody());
    	this.trimWhitespace();
    	newline();

    	return null;
	}

    public Void format(WhileHeaderContext c) {
    	format(c.finallyKeyword());
    	out.append(' ');
    	format(c.blockBody());
    	this.trimWhitespace();
    	newline();
    	return null;
	}

    public Void format(SortMode c) {
    	format(c.functionKeyword());
    	out.append(' ');
    	format(c.identifier());
    	out.append('(');
    	ParamListContext paramList = c.parameterList();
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

    public Void format(ParamListContext c) {
    	// Joiner appends each parameter's toString(), not formatter output. Parameters are
    	// therefore not visited or reformatted.
    	Joiner.on(", ").appendTo(out, c.parameters());
    	return null;
	}

    public Void format(ValueContext c) {
    	out.append('[');

    	// The first and last children are the source brackets and are replaced by the literal '['
    	// and ']'. A terminal of type 10 gets one space after it.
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

    public Void format(LinesContext c) {

    	for(int i = 0; i < c.getChildCount(); i++) {
    		ParseTree child = c.getChild(i);

    		if(child instanceof TerminalNode && ((TerminalNode) child).getSymbol().getType() == 10) {
    			format((TerminalNode) child);
    			// A type-10 terminal ends the line with a raw '\n' that has no indent, unlike
    			// LineListContext, which calls newline().
    			out.append('\n');
			} else {
				visit(child);
			}
		}

    	return null;
	}

    public Void format(SpacedListContext c) {

    	for(int i = 0; i < c.getChildCount(); i++) {
    		visit(c.getChild(i));
    		// A space follows every child, the last one included. Later trims or
    		// trailing-whitespace removal may take it off.
    		out.append(' ');
		}

    	return null;
	}

    public Void format(BlockStatementContext c) {

    	openBlock();

    	// The first and last children are skipped because braces are written by openBlock and
    	// closeBlock. Before the close, trailing whitespace is trimmed and one newline is written,
    	// so closeBlock's trimIndent lines the brace up.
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

    public Void format(LineListContext c) {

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

    public Void format(CaseLabelContext c) {
        visitPropertyName(c.propertyName());
        out.append(": ");
        visit(c.expression());
        return null;
    }

    public Void format(MethodDeclContext c) {
        format(c.getterName());
        out.append("() ");
        openBlock();
        visitFunctionBody(c.functionBody());
        closeBlock();
        return null;
    }

    public Void format(ArgumentContext c) {
        format(c.setterName());
        out.append('(');
        visitParameter(c.parameter());
        out.append(") ");
        openBlock();
        visitFunctionBody(c.functionBody());
        closeBlock();
        return null;
    }

    public Void format(ArgumentListContext c) {
        // Assumes at least one expression. An empty list throws on get(0). The same holds for
        // ExpressionListContext below.
        final List<ParseTree> elements = c.expressions();
        visit(elements.get(0));
        for(int i = 1; i < elements.size(); i++) {
            out.append(", ");
            visit(elements.get(i));
        }
        return null;
    }

    public Void format(ExpressionListContext c) {
        final List<ParseTree> elements = c.expressions();
        visit(elements.get(0));
        for(int i = 1; i < elements.size(); i++) {
            out.append(", ");
            visit(elements.get(i));
        }
        return null;
    }

    /**
     * Requires exactly three expressions and writes them as "a ? b : c". Fewer than three throws.
     */
    public Void format(SignatureContext c) {
        final List<ParseTree> elements = c.expressions();
        visit(elements.get(0));
        out.append(" ? ");
        visit(elements.get(1));
        out.append(" : ");
        visit(elements.get(2));
        return null;
    }

    public Void format(NameContext c) { return format((ParserRuleContext) c); }
    public Void format(BodyContext c) { return format((ParserRuleContext) c); }
    public Void format(DottedContext c) { return format((ParserRuleContext) c); }

    public Void format(LambdaBodyContext c) {
    	format(c.functionKeyword());
    	if(c.identifier() != null) {
    		out.append(' ');
    		format(c.identifier());
		}
        out.append('(');

        ParamListContext paramList = c.parameterList();
        if(paramList != null) {
        	format(paramList);
		}

        out.append(") ");
        openBlock();
        visitFunctionBody(c.functionBody());
        closeBlock();

        // Trailing whitespace is trimmed and no newline is written, so what follows continues
        // right after the closing brace.
        this.trimWhitespace();

        return null;
    }

    public Void format(LiteralContext c) { return format((ParserRuleContext) c); }
    public Void format(ProgramContext c) { return format((ParserRuleContext) c); }
    public Void format(ChainContext c) { return format((ParserRuleContext) c); }
    public Void format(ModifierContext c) { return format((ParserRuleContext) c); }
    public Void format(ElementContext c) { return format((ParserRuleContext) c); }
    public Void format(ParamContext c) { return format((ParserRuleContext) c); }
    public Void format(DeclaratorContext c) { return format((ParserRuleContext) c); }
    public Void format(ScopeContext c) { return format((ParserRuleContext) c); }
    public Void format(IdentifierContext c) { return format((ParserRuleContext) c); }
    public Void format(CastContext c) { return format((ParserRuleContext) c); }
    public Void format(BracketContext c) { return format((ParserRuleContext) c); }
    public Void format(OperatorContext c) { return format((ParserRuleContext) c); }
    public Void format(ArithmeticContext c) { return format((ParserRuleContext) c); }
    public Void format(ComparisonContext c) { return format((ParserRuleContext) c); }
    public Void format(ExprStatementContext c) { return format((ParserRuleContext) c); }

    public Void format(NodeListContext c) {
        return format((ParserRuleContext) c);
    }

    public Void format(final TemplateContext c) {
        return format((ParserRuleContext) c);
    }

    public Void format(SemicolonContext c) {
        // A semicolon always ends the line, at the current indent.
        out.append(';');
        newline();
        return null;
    }

    public Void format(EmptyContext c) {
        // do nothing
        return null;
    }

    public Void format(TerminalNode node) {
        // Null is accepted because optional grammar parts come back as null from the accessors.
        // The EOF token is never written.
        if(node == null) return null;
        final Token token = node.getSymbol();
        if(token.getType() == Token.EOF) return null;
        out.append(node.getText());
        return null;
    }

    public Void visitErrorNode2(ErrorNode errorNode) {
        // Any error node stops formatting, so input that does not parse produces no output, not
        // even partial output.
        throw new RuntimeException("Formatting should only be performed on " +
            "syntactically valid code.");
    }

	@Override
	public Object visitEmpty(EmptyContext c) {
		return format(c);
	}

	@Override
	public Object visitSemicolon(SemicolonContext c) {
		return format(c);
	}

	@Override
	public Object visitTemplate(TemplateContext c) {
		return format(c);
	}

	@Override
	public Object visitNodeList(NodeListContext c) {
		return format(c);
	}

	@Override
	public Object visitExprStatement(ExprStatementContext c) {
		return format(c);
	}

	@Override
	public Object visitComparison(ComparisonContext c) {
		return format(c);
	}

	@Override
	public Object visitArithmetic(ArithmeticContext c) {
		return format(c);
	}

	@Override
	public Object visitOperator(OperatorContext c) {
		return format(c);
	}

	@Override
	public Object visitBracket(BracketContext c) {
		return format(c);
	}

	@Override
	public Object visitCast(CastContext c) {
		return format(c);
	}

	@Override
	public Object visitIdentifier(IdentifierContext c) {
		return format(c);
	}

	@Override
	public Object visitScope(ScopeContext c) {
		return format(c);
	}

	@Override
	public Object visitDeclarator(DeclaratorContext c) {
		return format(c);
	}

	@Override
	public Object visitParam(ParamContext c) {
		return format(c);
	}

	@Override
	public Object visitElement(ElementContext c) {
		return format(c);
	}

	@Override
	public Object visitModifier(ModifierContext c) {
		return format(c);
	}

	@Override
	public Object visitChain(ChainContext c) {
		return format(c);
	}

	@Override
	public Object visitProgram(ProgramContext c) {
		return format(c);
	}

	@Override
	public Object visitLiteral(LiteralContext c) {
		return format(c);
	}

	@Override
	public Object visitLambdaBody(LambdaBodyContext c) {
		return format(c);
	}

	@Override
	public Object visitDotted(DottedContext c) {
		return format(c);
	}

	@Override
	public Object visitBody(BodyContext c) {
		return format(c);
	}

	@Override
	public Object visitName(NameContext c) {
		return format(c);
	}

	@Override
	public Object visitSignature(SignatureContext c) {
		return format(c);
	}

	@Override
	public Object visitExpressionList(ExpressionListContext c) {
		return format(c);
	}

	@Override
	public Object visitArgumentList(ArgumentListContext c) {
		return format(c);
	}

	@Override
	public Object visitArgument(ArgumentContext c) {
		return format(c);
	}

	@Override
	public Object visitMethodDecl(MethodDeclContext c) {
		return format(c);
	}

	@Override
	public Object visitCaseLabel(CaseLabelContext c) {
		return format(c);
	}

	@Override
	public Object visitLineList(LineListContext c) {
		return format(c);
	}

	@Override
	public Object visitBlockStatement(BlockStatementContext c) {
		return format(c);
	}

	@Override
	public Object visitSpacedList(SpacedListContext c) {
		return format(c);
	}

	@Override
	public Object visitLines(LinesContext c) {
		return format(c);
	}

	@Override
	public Object visitValue(ValueContext c) {
		return format(c);
	}

	@Override
	public Object visitParamList(ParamListContext c) {
		return format(c);
	}

	@Override
	public Object visitSortMode(SortMode c) {
		return format(c);
	}

	@Override
	public Object visitWhileHeader(WhileHeaderContext c) {
		return format(c);
	}

	@Override
	public Object visitFieldChooser(FieldChooserDialog c) {
		return format(c);
	}

	@Override
	public Object visitSqlFormatter(SqlFormatter c) {
		return format(c);
	}

	@Override
	public Object visitMember(MemberContext c) {
		return format(c);
	}

	@Override
	public Object visitLabelStmt(LabelStmtContext c) {
		return format(c);
	}

	@Override
	public Object visitExpr(ExprContext c) {
		return format(c);
	}

	@Override
	public Object visitCase(CaseContext c) {
		return format(c);
	}

	@Override
	public Object visitStatementBlock(StatementBlockContext c) {
		return format(c);
	}

	@Override
	public Object visitSwitch(SwitchContext c) {
		return format(c);
	}

	@Override
	public Object visitType(TypeContext c) {
		return format(c);
	}

	@Override
	public Object visitAnnotation(AnnotationContext c) {
		return format(c);
	}

	@Override
	public Object visitNamedType(NamedTypeContext c) {
		return format(c);
	}

	@Override
	public Object visitImportDecl(ImportDeclContext c) {
		return format(c);
	}

	@Override
	public Object visitTernaryLoop(TernaryLoopContext c) {
		return format(c);
	}

	@Override
	public Object visitInfixLoop(InfixLoopContext c) {
		return format(c);
	}

	@Override
	public Object visitForEach(ForEachContext c) {
		return format(c);
	}

	@Override
	public Object visitForLoop(ForLoopContext c) {
		return format(c);
	}

	@Override
	public Object visitCall(CallContext c) {
		return format(c);
	}

	@Override
	public Object visitFunctionDecl(FunctionDeclContext c) {
		return format(c);
	}

	@Override
	public Object visitTry(TryContext c) {
		return format(c);
	}

	@Override
	public Object visitExpressionStatement(ExpressionStatementContext c) {
		return format(c);
	}

	@Override
	public Object visitAssign(AssignContext c) {
		return format(c);
	}

	@Override
	public Object visitDeclaratorList(DeclaratorListContext c) {
		return format(c);
	}

	@Override
	public Object visitDeclaration(DeclarationContext c) {
		return format(c);
	}

	@Override
	public Object visitBlockBody(BlockBodyContext c) {
		return format(c);
	}

	@Override
	public Object visitErrorNode(ErrorNode error) {
		return visitErrorNode2(error);
	}

	@Override
	public Object visitTerminal(TerminalNode terminal) {
		return this.format(terminal);
	}
}
