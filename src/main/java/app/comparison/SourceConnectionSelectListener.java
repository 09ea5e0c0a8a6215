/*
 * Lets the user choose a new left-side connection with the controller's connection chooser, then
 * swaps it into the comparison and reloads the source tree.
 */
package app.comparison;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;

import app.utils.connman.Connection3;

/**
 * The Class SourceConnectionSelectListener.
 */
class SourceConnectionSelectListener extends SelectionAdapter {
	final Composite composite;
	final ComparisonTab owner;

	/**
	 * Instantiates a new source connection select listener.
	 *
	 * @param parent the parent
	 */
	SourceConnectionSelectListener(ComparisonTab ComparisonTab, Composite parent) {
		
		owner = ComparisonTab;
		composite = parent;
	}

	/**
	 * Widget selected.
	 *
	 * @param event the event
	 */
	@Override
	public void widgetSelected(SelectionEvent event) {
		super.widgetSelected(event);
		owner.refreshOnFocus();
		Connection3 connectionNavigator = (Connection3) owner.controller.getConnectionManager().chooseConnection(composite.getShell());
		// If the chooser returns null, the current connection and tree are left untouched.
		if (connectionNavigator != null) {
			// The old left connection is released before the new one is set and retained, which
			// keeps the retain and release calls paired for this side.
			owner.controller.getConnectionSource().release(owner.comparison.getLeftConnection());
			owner.comparison.setLeftConnection(connectionNavigator);
			owner.controller.getConnectionSource().retain(connectionNavigator);
			owner.updateViewerInput(true, connectionNavigator, owner.sourceTree);
		}
	}
}
