package t3.eldanex.actions.intellishell;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ErrorNode;

import t3.utils.cursor.walk.BaseListener;

/**
 * Counts the error nodes of a parsed script (syntax errors) and the rules the parser could not
 * complete (semantic errors) into the given one-element arrays.
 */
class ErrorCountingListener extends BaseListener {
	final IntelliShellPanel panel;
	final int[] syntaxErrors;
	final int[] semanticErrors;

	ErrorCountingListener(IntelliShellPanel panel, int[] syntaxErrors, int[] semanticErrors) {
		this.panel = panel;
		this.syntaxErrors = syntaxErrors;
		this.semanticErrors = semanticErrors;
	}

	@Override
	public void visitErrorNode(ErrorNode node) {
		syntaxErrors[0]++;
	}

	@Override
	public void exitEveryRule(ParserRuleContext ctx) {
		if (ctx.exception != null) {
			semanticErrors[0]++;
		}
	}
}
