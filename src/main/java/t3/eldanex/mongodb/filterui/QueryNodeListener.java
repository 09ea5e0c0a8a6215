package t3.eldanex.mongodb.filterui;

import t3.eldanex.actions.PanelCallbacks;

/**
 * Callback interface for each query node
 */
public interface QueryNodeListener {

	/**
	 * Called when the user has changed the query
	 */
	void onFilterChanged();
	
	/**
	 * Called when the specified node was removed
	 * @param node The node
	 */
	void onNodeRemoved(QueryNode node);
	
	/**
	 * Called when a layout has been requested
	 */
	void onLayoutRequested();
	
	/**
	 * Called when the user updates all query components and clicks: {@code Run}
	 */
	void onRunRequested();
	
	/**
	 * Returns the query host
	 * @return {@link PanelCallbacks}
	 */
	PanelCallbacks getQueryHost();
	
}
