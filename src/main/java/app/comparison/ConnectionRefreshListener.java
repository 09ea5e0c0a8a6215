package app.comparison;

import app.utils.connman.Connection3;
import app.utils.connman.ConnectionListener;

/**
 * Listens to refreshes of the source connection.
 */
class ConnectionRefreshListener implements ConnectionListener {
	final ComparisonService app;
	final ComparisonSet comparisonSet;
	final ComparisonTab owner;

	ConnectionRefreshListener(ComparisonTab ComparisonTab, ComparisonService app, ComparisonSet comparisonSet) {
		owner = ComparisonTab;
		this.app = app;
		this.comparisonSet = comparisonSet;
	}

	/**
	 * Replaces the source connection with the refreshed one.
	 *
	 * @param oldNavigator the old connection
	 * @param newNavigator the new connection
	 */
	@Override
	public void connectionRefreshed(Connection3 oldNavigator, Connection3 newNavigator) {
		// A closed tab takes nothing; a connection that arrives for it is closed.
		if (owner.closeIfDisposed(newNavigator)) {
			return;
		}
		// A refreshed connection without a client disables Run and leaves the comparison set
		// unchanged.
		if (newNavigator.getClient() == null) {
			owner.runItem.setEnabled(false);
			return;
		}
		// Unregister the old connection before registering its replacement, so that only one
		// connection per side stays registered.
		app.getConnectionSource().release(comparisonSet.getLeftConnection());
		comparisonSet.setLeftConnection(newNavigator);
		app.getConnectionSource().retain(newNavigator);
		owner.updateViewerInput(false, newNavigator, owner.sourceTree);
		// Saved comparisons are restored only when both sides have a connection.
		if (comparisonSet.getLeftConnection() != null && comparisonSet.getRightConnection() != null) {
			comparisonSet.restoreComparisons(owner.sourceTree, owner.targetTree, owner.comparisonViewer, owner.dropHintPanel);
		}
		// Run stays enabled only while at least one comparison exists.
		boolean b = !comparisonSet.getComparisons().isEmpty();
		owner.runItem.setEnabled(b);
	}
}
