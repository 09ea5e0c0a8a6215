/*
 * Fills the match field table's context menu from scratch each time it is shown, and wires Add and
 * Remove to the dialog's add and remove listeners. The Remove item is enabled only if the table
 * has a selected row at that moment.
 */
package t3.compare.config;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MenuAdapter;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

/**
 * Rebuilds the match field table's context menu (Add, Remove) each time it is shown.
 */
class MatchFieldsMenuListener extends MenuAdapter {
	final ComparisonConfigDialog dialog;
	final Menu menu;

	MatchFieldsMenuListener(ComparisonConfigDialog dialog, Menu menu) {
		this.dialog = dialog;
		this.menu = menu;
	}

	@Override
	public void menuShown(MenuEvent e) {
		// Old items are disposed first, or each showing would append another Add and Remove pair
		// to the menu.
		for (MenuItem item : menu.getItems()) {
			item.dispose();
		}
		MenuItem addItem = new MenuItem(menu, SWT.NONE);
		addItem.setText("&Add");
		addItem.addSelectionListener(new AddMatchFieldListener(dialog));
		MenuItem removeItem = new MenuItem(menu, SWT.NONE);
		removeItem.setText("R&emove");
		removeItem.setEnabled(dialog.matchFieldsTable.getSelectionCount() > 0);
		removeItem.addSelectionListener(new RemoveMatchFieldListener(dialog));
	}
}
