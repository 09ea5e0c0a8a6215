package t3.utils.codec;

import app.utils.QueryResult;

/**
 * Query result built from the given query details.
 */
public class QueryDetailsWrapper extends QueryResult {
    /**
     * Only passes the details on to QueryResult.
     */
    public QueryDetailsWrapper(QueryDetails details) {
        super(details);
    }
}
