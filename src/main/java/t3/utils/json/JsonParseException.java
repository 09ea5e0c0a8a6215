package t3.utils.json;

import java.util.function.Consumer;

/**
 * Thrown when a JSON / mongo shell text cannot be parsed; carries where the error was found.
 */
public class JsonParseException extends Exception {

	private final int offset;
	private final int line;
	private final int column;

	/**
	 * Which text of a query failed to parse: the filter (the default), the projection or the sort.
	 */
	private QueryPart part = QueryPart.QUERY;

	public enum QueryPart {
		QUERY, PROJECTION, SORT
	}

	/**
	 * @param offset zero-based character offset in the parsed text
	 * @param line   one-based line number
	 * @param column one-based column number
	 */
	public JsonParseException(String message, int offset, int line, int column) {
		super(message);
		this.offset = offset;
		this.line = line;
		this.column = column;
	}

	public int getOffset() {
		return offset;
	}

	/**
	 * Same as the offset; used to place the caret at the error.
	 */
	public int getPosition() {
		return offset;
	}

	public int getLine() {
		return line;
	}

	public int getColumn() {
		return column;
	}

	/**
	 * Returns a copy of this exception marked as raised by the given part of a query.
	 */
	public JsonParseException inPart(QueryPart part) {
		JsonParseException copy = new JsonParseException(getMessage(), offset, line, column);
		copy.part = part;
		copy.setStackTrace(getStackTrace());
		return copy;
	}

	/**
	 * Hands this exception to the handler of the query part whose text failed to parse.
	 */
	public void dispatch(Consumer<JsonParseException> onQuery, Consumer<JsonParseException> onProjection,
			Consumer<JsonParseException> onSort) {
		switch (part) {
			case PROJECTION:
				onProjection.accept(this);
				break;
			case SORT:
				onSort.accept(this);
				break;
			default:
				onQuery.accept(this);
		}
	}
}
