/*
 * Retrieves documents until a threshold count is reached, seeding the sink's batch size and total
 * from its arguments.
 */
package t3.utils.retrieve;

import app.utils.connman.Connection3;
import t3.utils.codec.QueryDetails;

public class ThresholdRetriever extends DocumentRetriever {

	protected int threshold;

	public ThresholdRetriever(Connection3 connection, QueryDetails query, int batchSize, int total, int threshold, RetrieverListener listener) {
		super(connection, query, listener, false);

		this.threshold = threshold;

		sink.setBatchSize(batchSize);
		sink.setTotal(total);
	}

	@Override
	protected boolean shouldStop() {
		// With a threshold of 100, the loop breaks after 100 documents, and the sink keeps the
		// open cursor if more remain.
		return processed >= threshold;
	}

}
