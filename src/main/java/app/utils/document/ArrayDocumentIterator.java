/*
 * Walks the array once, front to back, with index as the only state. sizeHint always reports the
 * full array length, not the number still left.
 */
package app.utils.document;

import java.util.NoSuchElementException;
import java.util.Optional;

/**
 * Iterates over a fixed array of documents.
 */
final class ArrayDocumentIterator implements DocumentIterator {

	private final Document2[] documents;
	private int index = 0;

	ArrayDocumentIterator(Document2[] documents) {
		this.documents = documents;
	}

	@Override
	public boolean hasNext() {
		return index < documents.length;
	}

	@Override
	public Document2 next() {
		if (!hasNext()) {
			throw new NoSuchElementException();
		}
		// Post-increment returns the current element and then advances, so after the last element
		// hasNext is false.
		return documents[index++];
	}

	@Override
	public Optional sizeHint() {
		return Optional.of((long) documents.length);
	}
}
