package fieldstats;

import java.util.ArrayList;

/**
 * A list that keeps only the first elements up to its capacity and ignores the rest.
 */
class BoundedList<E> extends ArrayList<E> {

	private final int capacity;

	BoundedList(int capacity) {
		super(Math.min(capacity, 1024));
		this.capacity = capacity;
	}

	@Override
	public boolean add(E element) {
		// Returns false once full, so the element is dropped without an error.
		return size() < capacity && super.add(element);
	}
}
