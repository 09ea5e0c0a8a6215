/*
 * Adapts a collection to DocumentIterator. The underlying iterator is taken once in the
 * constructor, next casts each element to Document2, and sizeHint reports the collection's whole
 * current size, not what is left.
 */
package app.utils.document;

import java.util.Collection;
import java.util.Iterator;
import java.util.Optional;

final class CollectionDocumentIterator implements DocumentIterator {
	/**
	 * Iterator of the collection
	 */
	private final Iterator iterator;
	/**
	 * The documents collection
	 */
	final Collection collection;

	CollectionDocumentIterator(Collection collection) {
		this.collection = collection;
		this.iterator = this.collection.iterator();
	}

	@Override
	public boolean hasNext() {
		return this.iterator.hasNext();
	}

	public Document2 nextDocument() {
		return (Document2) this.iterator.next();
	}

	@Override
	public Optional sizeHint() {
		return Optional.of((long) this.collection.size());
	}

	@Override
	public Document2 next() {
		return nextDocument();
	}
}
