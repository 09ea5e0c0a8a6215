/*
 * Rebuilds the owner's context menu from scratch each time it opens, so both items match the
 * comparison viewer's current selection. Each item's listener gets this object and reaches the tab
 * through its owner field.
 */
package app.comparison;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MenuAdapter;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.widgets.MenuItem;

import app.utils.gui.AcceleratorMenuItem;

/**
 * Rebuilds the comparison list's context menu each time it is shown.
 */
class ComparisonMenuListener extends MenuAdapter {
	final ComparisonTab owner;

	ComparisonMenuListener(ComparisonTab ComparisonTab) {
		
		owner = ComparisonTab;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.MenuAdapter#menuShown(org.eclipse.swt.events.MenuEvent)
	 */
	@Override
	public void menuShown(MenuEvent event) {
		super.menuShown(event);
		// Old items are disposed first; otherwise every opening would add another Configure and
		// Remove pair.
		MenuItem[] items = owner.comparisonMenu.getItems();
		for (MenuItem menuItem : items) {
			menuItem.dispose();
		}
		ISelection selection = owner.comparisonViewer.getSelection();
		MenuItem configureableMenuitem = new AcceleratorMenuItem(owner.comparisonMenu, SWT.NONE);
		configureableMenuitem.setText("&Configure...");
		// Both actions work on the selected comparison, so they stay disabled while nothing is
		// selected.
		configureableMenuitem.setEnabled(!selection.isEmpty());
		configureableMenuitem.addSelectionListener(new ConfigureMenuListener(this));
		MenuItem removeMenuitem = new AcceleratorMenuItem(owner.comparisonMenu, SWT.NONE);
		removeMenuitem.setText("&Remove from comparison list");
		removeMenuitem.setEnabled(!selection.isEmpty());
		removeMenuitem.addSelectionListener(new RemoveMenuListener(this));
	}
}
