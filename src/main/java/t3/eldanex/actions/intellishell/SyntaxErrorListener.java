package t3.eldanex.actions.intellishell;

import java.util.List;

import org.antlr.v4.runtime.tree.ErrorNode;

import t3.utils.cursor.walk.BaseListener;

/**
 * Collects a message for every error node of a parsed script: token text, line and position.
 */
class SyntaxErrorListener extends BaseListener {
	final IntelliShellPanel panel;
	final List<String> errors;

	SyntaxErrorListener(IntelliShellPanel panel, List<String> errors) {
		this.panel = panel;
		this.errors = errors;
	}

	@Override
	public void visitErrorNode(ErrorNode node) {
		errors.add("Unexpected '" + node.getSymbol().getText() + "' at line " + node.getSymbol().getLine()
				+ ", position " + node.getSymbol().getCharPositionInLine());
	}
}
