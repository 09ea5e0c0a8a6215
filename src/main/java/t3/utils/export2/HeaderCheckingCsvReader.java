package t3.utils.export2;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import t3.utils.export.conflict.CsvFormat;

/**
 * CSV reader that falls back to initializing without header checks when the header is invalid,
 * and can re-initialize itself.
 */
public class HeaderCheckingCsvReader extends CsvReaderBase {

	private final TextSource source;

	/**
	 * The size of the source.
	 */
	protected long sourceSize;
	private Throwable throwable = null;




	/**
	 * The reader is opened once here from the source; later reopen calls get a fresh reader from
	 * the same source.
	 */
	public HeaderCheckingCsvReader(TextSource source, CsvFormat format) throws IOException {
		super(source.getReader(), format);
		this.source = source;
		this.sourceSize = source.getSize();
	}


	public static HeaderCheckingCsvReader fromFile(String file, CsvFormat format) throws IOException {
		return new HeaderCheckingCsvReader(new FileTextSource(file), format);
	}

	public static HeaderCheckingCsvReader fromText(String text, CsvFormat format) throws IOException {
		return new HeaderCheckingCsvReader(new StringTextSource(text), format);
	}


	/**
	 * A header error can only be bypassed when checkHeader is false; otherwise the full check runs
	 * again.
	 */
	public void reopen(boolean checkHeader) throws IOException {
		// Either do a full re-init, or if the header had an error, restart without validating the header:
		if (checkHeader || !isParseError()) {
			init();
		} else {
			restartAfterHeader();
		}
	}


	/**
	 * Re-open the reader with a full re-initialization, including the header checks.
	 */
	public void reopenChecked() throws IOException {
		reopen(true);
	}


	/**
	 * Close the underlying streams and recreate a reader, keeping the header names.
	 */
	public void rewind() throws IOException {
		// Closing first releases the old stream before a new one is taken from the source.
		close();
		this.reader = new BufferedReader(source.getReader());
		skipLines(this.reader, settings.skipLines);
		// Saved before init, which may overwrite format.headerNames, and restored afterwards.
		List<String> headerNames = settings.headerNames;
		if (settings.parseError)
			useSingleColumnHeader();
		else
			openCsvParser();
		// Cleaned names go to the reader, while the format keeps the names exactly as they were.
		this.setHeaders(headerNames.stream().map(this::normalizeValue).collect(Collectors.toCollection(ArrayList::new)));
		this.settings.headerNames = headerNames;
	}



	public void restartAfterHeader() throws IOException {
		close();
		this.reader = new BufferedReader(source.getReader());
		skipLines(this.reader, settings.skipLines);
		useSingleColumnHeader();
	}


	@Override
	public void init() throws IOException {

		// Any failure of the checked init, not only header errors, falls back to an unchecked init
		// and is kept in throwable.
		try {
			if (this.reader != null) {
				this.reader.close();
			}

			this.reader = new BufferedReader(source.getReader());
			skipLines(this.reader, settings.skipLines);

			openCsvParser();
		} catch (Throwable cause) {
			// The failed attempt may have consumed lines, so a fresh reader is opened and the skip
			// lines are skipped again.
			this.reader = new BufferedReader(source.getReader());
			skipLines(this.reader, settings.skipLines);

			useSingleColumnHeader();
			throwable = cause;
			if (cause.getMessage() != null && cause.getMessage().startsWith("The header contains a duplicate name"))
				throwable = new Exception(formatDuplicateHeaderError(cause.getMessage()), cause);
			assert isParseError();
		}

	}


	/**
	 * Re-initialize the reader: fully, or, when not checked and a parse error is flagged,
	 * by skipping the header lines and initializing without the header checks.
	 */
	public void init(boolean checked) throws IOException {
		// Unchecked path reuses the current reader, so it should only be called while that reader
		// is still at its start.
		if (checked || !settings.parseError) {
			init();
		} else {
			skipLines(this.reader, settings.skipLines);
			useSingleColumnHeader();
		}
	}


	private static void skipLines(BufferedReader reader, int numberOfLinesToSkip) {
		if (numberOfLinesToSkip > 0) {
			// Reading stops after the limit, so the reader ends up positioned just after the
			// skipped lines.
			reader.lines().limit(numberOfLinesToSkip).forEach(l -> { });
		}
	}


	/**
	 * Rewrites a duplicate header message to list the 1-based column positions of the duplicated
	 * name.
	 */
	private String formatDuplicateHeaderError(String message) {

		StringBuilder sb = new StringBuilder();

		// Parse the original message
		String duplicateHeaderValue = message.substring(message.indexOf("\"") + 1, message.indexOf(" in [") - 1).trim();
		String line = message.substring(message.indexOf("in [") + 4, message.lastIndexOf("]") - 2);

		// Split all the columns to find the number of the duplicate column
		List<String> columns = Arrays.asList(line.split(","));
		List<Integer> duplicates = new ArrayList<>();
		for (int i = 0; i < columns.size(); i++) {
			String s = columns.get(i);
			if (duplicateHeaderValue.equals(s.trim())) {
				// Positions are 1-based: a duplicate in the first and third columns gives [1, 3].
				duplicates.add(i + 1);
			}
		}

		if (duplicates.size() > 0) {

			// Keep only the part of the message before the header list
			String firstPartial = message.substring(0, message.indexOf("in [") + 3);
			firstPartial = firstPartial.replaceFirst(":", "");

			sb.append(firstPartial);
			sb.append("columns: [");

			for (Integer duplicate : duplicates) {
				sb.append(duplicate).append(", ");
			}
			// Removes the trailing ", " left by the loop; safe because at least one position was
			// appended.
			sb.delete(sb.length() - 2, sb.length());
			sb.append("]");

			return sb.toString();
		}

		// If no header column matched, the original message is returned unchanged.
		return message;

	}





	public Throwable getThrowable() {
		return throwable;
	}



	public void setThrowable(Throwable throwable) {
		this.throwable = throwable;
	}
}
