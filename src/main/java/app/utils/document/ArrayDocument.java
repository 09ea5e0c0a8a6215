/*
 * Wraps one ArrayField as the only child of a root document. The constructor adds the array and
 * then tags every nested element with this document. The overridden add, replace and remove
 * methods do nothing or return false, so the array stays the single top-level field that
 * getArrayField reads back.
 */
package app.utils.document;

import java.util.ArrayList;
import java.util.List;

/**
 * Special subclass of Document, which is used for single array values.
 */
public class ArrayDocument extends Document2 {

	@Override
	public void addField(DocumentField field) {
		return;
	}

	@Override
	public boolean replaceField(DocumentField oldField, DocumentField newField) {
		return false;
	}

	@Override
	public boolean removeField(DocumentField field) {
		return false;
	}

	@Override
	public boolean removeFieldNamed(String fieldName) {
		return false;
	}

	public ArrayDocument(ArrayField arrayField) {
		super();
		this.type = FieldType.ARRAY_DOCUMENT;
		// Goes through the parent's addField, because the override in this class ignores
		// additions.
		super.addField(arrayField);
		initChildren(arrayField);
	}

	public ArrayField getArrayField() {
		return (ArrayField) ((ArrayList) (value)).get(0);
	}

	private void initChildren(ArrayField arrayField) {
		List<DocumentField> queue = new ArrayList<>();
		for (DocumentField child : (List<DocumentField>) arrayField.getElements()) {
			queue.add(child);
		}
		DocumentField current;
		// A breadth-first walk: arrays and objects queue their children, and other fields are only
		// tagged.
		while (!queue.isEmpty()) {
			current = queue.remove(0);
			current.document = this;
			if (current instanceof ArrayField) {
				for (DocumentField child : (List<DocumentField>) ((ArrayField) (current)).getElements()) {
					queue.add(child);
				}
			} else if (current instanceof ObjectNode) {
				for (DocumentField child : (List<DocumentField>) ((ObjectNode) (current)).getFields()) {
					queue.add(child);
				}
			}
		}
	}
}
