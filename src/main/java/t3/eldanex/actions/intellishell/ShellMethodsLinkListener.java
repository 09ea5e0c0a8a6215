/*
 * Hands the shell method reference URL held by WebLink to SWT's Program.launch, which opens it
 * with the program the platform associates with links.
 */
package t3.eldanex.actions.intellishell;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.program.Program;

import app.utils.WebLink;

/**
 * Opens the shell methods reference in the system browser.
 */
class ShellMethodsLinkListener extends SelectionAdapter {
	final IntelliShellPanel panel;

	ShellMethodsLinkListener(IntelliShellPanel panel) {
		this.panel = panel;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		Program.launch(WebLink.SHELL_METHOD_REFERENCE.getUrl());
	}
}
