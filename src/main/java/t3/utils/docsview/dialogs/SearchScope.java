package t3.utils.docsview.dialogs;

/** denotes the scope of search to be found in */
public enum SearchScope {
	/**
	 * Each constant names one scope that a search can run over.
	 */
	SEARCH_QUERY,
	ALL, 
	SELECTION;
}
