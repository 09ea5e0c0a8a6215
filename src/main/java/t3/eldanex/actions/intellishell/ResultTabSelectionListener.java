package t3.eldanex.actions.intellishell;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Brings the window's menus up to date for the result tab that was selected.
 */
class ResultTabSelectionListener extends SelectionAdapter {
	final IntelliShellPanel panel;
	final CTabFolder resultTabs;

	ResultTabSelectionListener(IntelliShellPanel panel, CTabFolder resultTabs) {
		this.panel = panel;
		this.resultTabs = resultTabs;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// Each tab may hold a different kind of view, so the menu state is recomputed.
		panel.host.updateMenus();
	}
}
