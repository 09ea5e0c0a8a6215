package t3.eldanex.actions2;

/**
 * Failure to read one aggregate call of a script, naming the collection it was called on.
 */
class AggregationQueryException extends Exception
{
	final AggregationParser parser;
	final String collectionName;

	AggregationQueryException(AggregationParser parser, String collectionName, Exception cause)
	{
		// cause must not be null, because its message is read here to put the collection and the
		// reason on one line.
		super("Aggregate query on " + collectionName + ": " + cause.getMessage(), cause);
		this.parser = parser;
		this.collectionName = collectionName;
	}
}
