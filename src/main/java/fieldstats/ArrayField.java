package fieldstats;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.utils.document.FieldType;

/**
 * The array values of a field name: the types of their elements are gathered under one element
 * entry, and, unless the elements are omitted, the elements at each position under an entry of
 * their own ("[0]", "[1]"...).
 */
public class ArrayField extends DocumentField {

	/**
	 * The name "[]" is the key RootDocument saves and loads the element entry under.
	 */
	private final FieldName element = new FieldName("[]", this);
	private final List<FieldName> entries = new ArrayList<>();

	public ArrayField(FieldName document) {
		super(document, FieldType.ARRAY);
	}

	public FieldName getElement() {
		return element;
	}

	/**
	 * The entry for values of the given type at the given position; the type is recorded among
	 * the element types.
	 */
	public DocumentField getElement(FieldType type, int index) {
		// Nothing is counted here; the caller counts on the returned field.
		addType(type);
		return getEntry(index).getField(type);
	}

	/**
	 * The entry of the elements at the given position, created on first use.
	 */
	public FieldName getEntry(int index) {
		// Fills every missing position up to index, so getEntry(3) on an empty list also creates
		// "[0]" to "[2]".
		while (entries.size() <= index) {
			entries.add(new FieldName("[" + entries.size() + "]", this));
		}
		return entries.get(index);
	}

	/**
	 * Records an element type without counting it (flattened arrays).
	 */
	public void addType(FieldType type) {
		element.getField(type);
	}

	/**
	 * The entries of the positions; with the elements omitted, the element types alone.
	 */
	public List<FieldName> getEntries() {
		// With no position entries, the element entry stands in, so callers always get at least
		// one entry.
		return entries.isEmpty() ? Collections.singletonList(element) : entries;
	}

	@Override
	public boolean hasChildren() {
		return !entries.isEmpty() || element.hasChildren();
	}

	@Override
	void computeStats(long documentCount) {
		super.computeStats(documentCount);
		element.computeStats(documentCount);
		for (FieldName entry : entries) {
			entry.computeStats(documentCount);
		}
	}
}
