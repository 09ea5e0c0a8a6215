package app.utils.document;

import java.util.Collection;
import java.util.Iterator;
import java.util.Optional;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import org.pmw.tinylog.Logger;

/**
 * Closeable {@link Iterator} over documents.
 */
public interface DocumentIterator extends AutoCloseable, Iterator<Document2> {

	/**
	 * @return {@code long} representing total count of documents in this iterator,
	 * if known, {@code empty} otherwise
	 */
	default Optional<Long> sizeHint() {
		return Optional.empty();
	}

	/**
	 * Closes this iterator and releases any resources associated with it.
	 *
	 * @throws Exception
	 */
	@Override
	default void close() throws Exception {
	}

	/**
	 * Returns a stream over this iterator. Closing the stream closes this iterator.
	 *
	 * @return a stream to stream through
	 */
	default Stream<Document2> stream() {
		// Sequential, ordered stream; closing it closes this iterator, and close failures are only
		// logged.
		return (Stream) StreamSupport.stream(Spliterators.spliteratorUnknownSize(this, Spliterator.ORDERED | Spliterator.IMMUTABLE), false).onClose(() -> {
			try {
				this.close();
			} catch (Exception e) {
				Logger.warn(e);
			}
		});
	}

	/**
	 * Reports the collection size as its size hint.
	 */
	static DocumentIterator ofCollection(Collection collection) {
		return new CollectionDocumentIterator(collection);
	}

	static DocumentIterator ofArray(Document2[] array) {
		return new ArrayDocumentIterator(array);
	}
}
