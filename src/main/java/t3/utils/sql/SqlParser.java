/*
 * Builds ANTLR lexer and parser pipelines for SQL text and finds the statement under a cursor
 * offset. findStatementAt first parses the whole command leniently. It falls back to
 * exception-raising parsing when that fails or finds nothing, then reparses only the chosen
 * statement strictly. Syntax errors inside that statement are reported with positions shifted back
 * into the full command.
 */
package t3.utils.sql;

import com.google.common.base.Strings;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import org.antlr.v4.runtime.ANTLRInputStream;
import org.antlr.v4.runtime.CommonTokenStream;
import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTree;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.math3.util.Pair;
import org.pmw.tinylog.Logger;

import t3.utils.o.k.query.SqlQueryException;
import t3.utils.parse.SyntaxErrorStrategy;
import t3.utils.parse.SyntaxException;

public class SqlParser {
	
	public static t3.utils.db.sql.grammar.SqlGrammarParser createDefaultParser(String str) {
		return createParser(str, false);
	}
	
	/**
	 * When errorAsException is true, SyntaxErrorStrategy replaces ANTLR's default error strategy;
	 * without it the parser uses ANTLR's usual recovery instead of raising an exception.
	 */
	public static t3.utils.db.sql.grammar.SqlGrammarParser createParser(String str, boolean errorAsException) {
		CommonTokenStream tokens = new CommonTokenStream(
			new t3.utils.db.sql.grammar.SqlGrammarLexer(
				new ANTLRInputStream(str)));
		
		t3.utils.db.sql.grammar.SqlGrammarParser parser = new t3.utils.db.sql.grammar.SqlGrammarParser(tokens);
		
		if(errorAsException) {
			parser.setErrorHandler(new SyntaxErrorStrategy(str));
		}
		return parser;
	}
	
	/**
	 * Iterative depth-first preorder print. Children are pushed in reverse so the leftmost child
	 * is popped first, and each level adds one '|   ' indent.
	 */
	public static void printTree(ParserRuleContext ctx) {
		Deque<Pair<ParseTree, Integer>> stack = new ArrayDeque<>();
		stack.push(new Pair<>(ctx, 0));
		while(!stack.isEmpty()) {
			Pair<ParseTree, Integer> pair = stack.pop();
			ParseTree c = pair.getFirst();
			int level = pair.getSecond();
			System.out.println(Strings.repeat("|   ", level)+"`"
				+c.getText()+"' ("+c.getClass()+")");
			
			for(int i=c.getChildCount()-1; i>=0; i--) {
				stack.push(new Pair<>(c.getChild(i), level+1));
			}
		}
		System.out.println("");
	}
	
	
	public static List parseStatements(String str, boolean errorAsException) {
		return (List)createParser(str, errorAsException).statementList().accept(new SqlStatementListVisitor(str));
	}
	
	
	public static ParsedStatement findStatementAt(String command, int offset)
		throws SqlQueryException, SyntaxException {
		
		// An offset equal to the length is allowed, so a cursor at the very end of the text is
		// accepted.
		if(offset < 0 || offset > command.length()) {
			throw new IllegalArgumentException("cursor offset out of bounds");
		}
		boolean tryOverride = false;
		List<ParsedStatement> st;
		// A SyntaxException from the lenient parse triggers a strict reparse, and tryOverride
		// records that strict mode is already in use.
		try {
			st = SqlParser.parseStatements(command, false);
		} catch(SyntaxException sx) {
			Logger.debug("Parsed without BAILOUT", sx);
			tryOverride = true;
			st = SqlParser.parseStatements(command, true);
		}
		
		// An empty lenient result also gets one strict attempt, but only if strict mode was not
		// already tried.
		if(st.isEmpty() && !tryOverride) {
			tryOverride = true;
			st = SqlParser.parseStatements(command, true);
		}
		if(st.isEmpty()) {
			throw new SqlQueryException("No SQL statements found or syntax error");
		}

		ParsedStatement stmnt = st.stream()
			.filter(ps -> ps.containsIndex(offset))
			.findFirst()
			.orElse(null);
		
		if(stmnt == null) {
			throw new SqlQueryException("No SQL statement at cursor or syntax error");
		}
		
		// A statement found by the strict parse is returned without the second per-statement pass.
		if(tryOverride) {
			return stmnt;
		}
		
		int startIndex = stmnt.getStartIndex();
		int stopIndex = stmnt.getStopIndex();
		String text = stmnt.getSql();
		
		// The statement text is reparsed on its own, so the cursor is shifted by startIndex; a
		// statement starting at 20 with the cursor at 25 is searched for index 5.
		try {
			List<ParsedStatement> statements = SqlParser.parseStatements(text, true);
			stmnt = statements.stream()
				.filter(ps -> ps.containsIndex(offset - startIndex))
				.findFirst()
				.orElse(null);
			if(stmnt == null) {
				throw new SqlQueryException("No SQL statement at cursor or syntax error");
			}
			return stmnt;
			
		} catch(SyntaxException sx) {
			Logger.debug(sx, "STATEMENT:\n\n{0}", text);

			// lineAdj counts the newlines before the statement. Only an error on the statement's
			// first line gets a column shift: the distance from the last newline before the
			// statement, so startIndex 12 with that newline at index 9 gives 3. With no newline,
			// lastIndexOf returns -1 and the shift is startIndex + 1.
			if(startIndex > 0) {
				String prevText = command.substring(0, startIndex); 
				int lineAdj = StringUtils.countMatches(prevText, "\n");
				int colAdj = 0;
				if(sx.getStartLine() > 1) {
					// error is not on the statement's first line, so the column stays
					colAdj = 0;
				} else {
					colAdj = startIndex - prevText.lastIndexOf('\n');
				}
				sx.setPosition(lineAdj, colAdj);
			}
			// A syntax error in the statement is returned as an ErrorResult rather than thrown.
			return new ErrorResult(text, sx);
		}
	}

}
