package t3.utils.json;

/**
 * Thrown when a JSON / mongo shell text cannot be parsed; carries where the error was found.
 */
public class JsonParseException extends Exception {

	private final int offset;
	private final int line;
	private final int column;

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
}
