package t3.eldanex.actions.intellishell;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;

/**
 * Brings the window's menus up to date when the result tabs get the focus.
 */
class ResultTabFocusListener extends FocusAdapter {
	final IntelliShellPanel panel;

	ResultTabFocusListener(IntelliShellPanel panel) {
		this.panel = panel;
	}

	@Override
	public void focusGained(FocusEvent e) {
		// Moving the focus into the results can change which menu actions apply.
		panel.host.updateMenus();
	}
}
