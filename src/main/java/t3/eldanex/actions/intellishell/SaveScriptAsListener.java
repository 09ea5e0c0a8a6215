package t3.eldanex.actions.intellishell;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Saves the panel's script under a new name.
 */
class SaveScriptAsListener extends SelectionAdapter {
	final IntelliShellPanel panel;

	SaveScriptAsListener(IntelliShellPanel panel) {
		this.panel = panel;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// The panel asks for the new name; this only forwards the click.
		panel.saveScriptAs();
	}
}
