package app.utils.document;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * A composite field means a complex field containing some children.
 * For example, {@link ObjectNode} and {@link ArrayField}.
 */
public abstract class CompositeField extends DocumentField {

	public CompositeField(String name, FieldType type) {
		super(name, type);
	}

	public CompositeField(DocumentField parent, String name, FieldType type) {
		super(parent, name, type);
	}

	public CompositeField(CompositeField other) {
		super(other);
	}

	public abstract void addChild(DocumentField child);

	@Override
	public abstract DocumentField getField(String subfield);

	/**
	 * Depth-first, pre-order list of descendants. Children go to the queue front in reverse so
	 * they come out in order. With leavesOnly, nonempty containers are skipped but empty ones
	 * still count as leaves.
	 */
	public List<DocumentField> flatten(boolean leavesOnly) {
		List<DocumentField> fields = new ArrayList<>();
		LinkedList queue = new LinkedList();
		for (DocumentField child : (Collection<DocumentField>) getChildren()) {
			queue.addLast(child);
		}
		while (!queue.isEmpty()) {
			DocumentField next = (DocumentField) queue.pop();
			if (next instanceof ObjectNode) {
				List children = ((ObjectNode) next).getFields();
				if (children.size() > 0) {
					if (!leavesOnly) {
						fields.add(next);
					}
				} else { // no children, this object is childless
					fields.add(next);
				}
				for (int i = children.size() - 1; i >= 0; i--) {
					queue.addFirst((DocumentField) children.get(i));
				}
			} else if (next instanceof ArrayField) {
				List children = ((ArrayField) next).getElements();
				if (children.size() > 0) {
					if (!leavesOnly) {
						fields.add(next);
					}
				} else { // array with no elements
					fields.add(next);
				}
				for (int i = children.size() - 1; i >= 0; i--) {
					queue.addFirst((DocumentField) children.get(i));
				}
			} else { // no array, no object
				fields.add(next);
			}
		}
		return fields;
	}

	/**
	 * Determines whether the current object has the same structure as another
	 * CompositeField by recursively traversing through all the subcontents.
	 */
	public boolean sameStructure(CompositeField otherField) {
		if (otherField == null) {
			return false;
		}
		Collection theseChildren = getChildren();
		Collection otherChildren = otherField.getChildren();
		// Equal child counts together with a name lookup for every child make the name sets equal
		// when names are unique.
		if (theseChildren.size() != otherChildren.size()) {
			return false;
		}
		for (DocumentField child : (Collection<DocumentField>) theseChildren) {
			DocumentField otherChild = otherField.getField(child.getName());
			if (otherChild == null) {
				return false;
			}
			if (child instanceof CompositeField) {
				if (!(otherChild instanceof CompositeField)) {
					return false;
				}
				if (!((CompositeField) child).sameStructure((CompositeField) otherChild)) {
					return false;
				}
			} else {
				// Leaf fields are compared by shape only; their values are not compared.
				if (otherChild instanceof CompositeField) {
					return false;
				}
			}
		}
		return true;
	}
}
