/*
 * Lets the user choose a new right-side connection with the controller's connection chooser, then
 * swaps it into the comparison and reloads the target tree.
 */
package app.comparison;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;

import app.utils.connman.Connection3;

/**
 * The Class TargetConnectionSelectListener.
 */
class TargetConnectionSelectListener extends SelectionAdapter {
	final Composite composite;
	final ComparisonTab owner;

	/**
	 * Instantiates a new target connection select listener.
	 */
	TargetConnectionSelectListener(ComparisonTab comparison, Composite composite) {
		
		owner = comparison;
		this.composite = composite;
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
			// The old right connection is released before the new one is set and retained, which
			// keeps the retain and release calls paired for this side.
			owner.controller.getConnectionSource().release(owner.comparison.getRightConnection());
			owner.comparison.setRightConnection(connectionNavigator);
			owner.controller.getConnectionSource().retain(connectionNavigator);
			owner.updateViewerInput(true, connectionNavigator, owner.targetTree);
		}
	}
}
