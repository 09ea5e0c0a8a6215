/*
 * Adapts a ResultCursor of rows to the document iterator interface. Each row becomes a document
 * through ValueConverter with the FetchOptions given at construction, and hasNext and close go
 * straight to the cursor.
 */
package app.veltavio;

import java.util.Objects;

import t3.veltavio.schema.Row;
import app.utils.document.Document2;

public class RowDocumentIterator implements app.utils.document.DocumentIterator {

	private final ResultCursor delegate;
	private final FetchOptions  converter;

	public RowDocumentIterator(ResultCursor cursor, FetchOptions converter) {
		this.delegate = Objects.requireNonNull(cursor);
		this.converter = Objects.requireNonNull(converter);
	}

	@Override
	public boolean hasNext() {
		return delegate.hasNext();
	}

	public Document2 nextDocument() {
		// Each element the cursor returns must be a Row, or this cast throws ClassCastException.
		Row row = (Row) delegate.next();
		return ValueConverter.toDocument(row, converter);
	}

	@Override
	public void close() {
		delegate.close();
	}

	@Override
	public Document2 next() {
		return nextDocument();
	}
}
