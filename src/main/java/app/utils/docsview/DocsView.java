package app.utils.docsview;

import java.util.concurrent.atomic.AtomicLong;

import app.utils.QueryParams;

/**
 * The token of one background task that a view started. The controller keys its pending tasks by
 * it, and a result is applied only while the view still holds the same token.
 */
public class DocsView {

    private static final AtomicLong counter = new AtomicLong();

    /**
     * Ids start at 1 and are unique within the process, so toString tells tasks apart in logs.
     * equals and hashCode are not overridden, so map keys compare by identity.
     */
    private final long id = counter.incrementAndGet();

    /** The query the task runs, kept for the query details and code; null for other tasks. */
    private QueryParams params;

    public QueryParams getParams() {
        return params;
    }

    public void setParams(QueryParams params) {
        this.params = params;
    }

    @Override
    public String toString() {
        return "DocsView#" + id;
    }
}
