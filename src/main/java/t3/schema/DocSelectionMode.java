package t3.schema;

/**
 * Which documents of a collection a schema analysis reads: all that match the query, the first or
 * last N in sort order, or N picked at random.
 */
public enum DocSelectionMode {
	/**
	 * ALL_DOCS is the only mode that takes no count N.
	 */
	ALL_DOCS,
	FIRST_DOCS,
	LAST_DOCS,
	RANDOM_DOCS
}
