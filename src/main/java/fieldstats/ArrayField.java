package fieldstats;

import java.util.Collections;
import java.util.List;

import app.utils.document.FieldType;

/**
 * The array values of a field name; their elements are gathered under one element entry.
 */
public class ArrayField extends DocumentField {

	private final Document2 element = new Document2("[]", this);

	public ArrayField(Document2 document) {
		super(document, FieldType.ARRAY);
	}

	public Document2 getElement() {
		return element;
	}

	/**
	 * The element entry for values of the given type at the given position.
	 */
	public DocumentField getElement(FieldType type, int index) {
		return element.getField(type);
	}

	/**
	 * Records an element type without counting it (flattened arrays).
	 */
	public void addType(FieldType type) {
		element.getField(type);
	}

	public List<Document2> getEntries() {
		return Collections.singletonList(element);
	}

	@Override
	public boolean hasChildren() {
		return element.hasChildren();
	}

	@Override
	void computeStats(long documentCount) {
		super.computeStats(documentCount);
		element.computeStats(documentCount);
	}
}
