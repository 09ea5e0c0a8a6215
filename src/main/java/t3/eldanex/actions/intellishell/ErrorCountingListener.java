package t3.eldanex.actions.intellishell;

import t3.utils.cursor.walk.BaseListener;
import t3.utils.cursor.walk.FunctionDeclarationContext;
import t3.utils.cursor.walk.StatementContext;

/**
 * Counts what a parsed script would execute into the given one-element arrays: its statements and
 * its function declarations. The panel reads both counts of zero, with no parser error, as a script
 * that holds nothing to run (blank, or comments only).
 */
class ErrorCountingListener extends BaseListener {
	final IntelliShellPanel panel;
	/**
	 * These are one-element arrays so the caller can read the counts after the walk; only index 0
	 * is used.
	 */
	final int[] statements;
	final int[] functions;

	ErrorCountingListener(IntelliShellPanel panel, int[] statements, int[] functions) {
		this.panel = panel;
		this.statements = statements;
		this.functions = functions;
	}

	@Override
	public void enterStatement(StatementContext ctx) {
		// This counts every StatementContext visited.
		statements[0]++;
	}

	@Override
	public void enterFunctionDeclaration(FunctionDeclarationContext ctx) {
		functions[0]++;
	}
}
