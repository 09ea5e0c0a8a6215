package t3.utils.connman.mongo;

/**
 * Class that parses and tokenizes a query part of a URL
 */
public class UrlQuery {
   final String query;

	/**
	 * Builds a UrlQuery from a URL, parsing out the URL query
	 * portion.
	 *
	 * @param jdbcUrl URL to be parsed. Embedded ampersands (&) must be
	 *           escaped as &amp;
	 */
	public UrlQuery(String jdbcUrl) {
		// Everything after the first question mark is the query; with no question mark the query
		// is empty and yields no parameters.
		int queryStart = jdbcUrl.indexOf("?");
		if (queryStart >= 0)
			this.query = jdbcUrl.substring(queryStart + 1);
		else
			this.query = "";
	}

	/**
	 * Returns an Iterable that returns each parameter individually,
	 * with &amp; replaced by the ampersand it represents.
	 *
	 * @return Iterable
	 */
	public Iterable<String> getParameters() {
		return new QueryParamIterable(this);
	}
}
