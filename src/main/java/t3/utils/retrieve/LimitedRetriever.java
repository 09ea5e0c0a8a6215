/*
 * Retrieves documents until a fixed count has been converted, continuing the numbering from an
 * existing count.
 */
package t3.utils.retrieve;

import app.utils.connman.Connection3;
import t3.utils.codec.QueryDetails;

/**
 * Retrieves a limited number of documents from a query.
 */
public class LimitedRetriever extends DocumentRetriever {

	protected int limit;
	protected int batchSize;

	public LimitedRetriever(Connection3 connection, QueryDetails query, int currCount, int numberOfDocumentsToRetrieve, int batchSize, RetrieverListener listener) {
		super(connection, query, listener, false);

		// Names continue from currCount; with currCount 50, the first document is named "(51) …".
		this.documentCount = currCount;
		this.limit = numberOfDocumentsToRetrieve;
		this.batchSize = batchSize;

		sink.setBatchSize(batchSize);
		sink.setTotal(batchSize);
	}

	@Override
	protected boolean shouldStop() {
		// The base loop asks this only after hasNext succeeds, so a limit of 0 stops before any
		// document.
		return processed >= limit;
	}

}
