package t3.utils.retrieve;

import app.utils.QueryResult;

public interface RetrieverListener {

	/**
	 * Called when retriever finishes successfully.
	 */
	public void onCompleted(QueryResult result);

	/**
	 * Called when a retriever is stopped or cancelled.
	 */
	public void onStopped(QueryResult result);

	/**
	 * Called when an error occurs while retrieving documents.
	 * The message is wrapped in an exception and passed to onError.
	 */
	default void reportError(QueryResult result, String msg, boolean fallback) {
		// The message is wrapped in a plain Exception with no cause.
		onError(result, new Exception(msg), fallback);
	}

	/**
	 * Called when an error occurs while retrieving documents.
	 */
	public void onError(QueryResult result, Throwable throwable, boolean fallback);

	/**
	 * Called when progress is made.
	 */
	default void onProgress(String collectionName, int p) {}
}
