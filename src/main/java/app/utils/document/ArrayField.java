package app.utils.document;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * An array field.
 * <p>
 * Arrays are similar to objects, with the only difference being that the names of the array elements are incremental integers starting at 0.
 */
public class ArrayField extends CompositeField {

	/**
	 * Records every element type ever stored; replacing or removing elements never drops a type,
	 * so hasType can report types no longer present.
	 */
	private final Set valueTypes;

	public ArrayField(String name) {
		super(name, FieldType.ARRAY);
		this.valueTypes = EnumSet.noneOf(FieldType.class);
		this.value = new ArrayList<DocumentField>();
	}

	/**
	 * Fills the array with placeholder objects so callers can later set any index from 0 to
	 * size-1.
	 */
	public ArrayField(String name, int size) {
		super(name, FieldType.ARRAY);
		this.valueTypes = EnumSet.noneOf(FieldType.class);
		this.value = new ArrayList<DocumentField>(size);
		for (int i = 0; i < size; i++) {
			addElement(new ObjectNode("placeholder"));
		}
		renumberElements();
	}

	/**
	 * Add an element to this ArrayField
	 * @param element to be added
	 */
	public void addElement(DocumentField element) {
		ArrayList children = (ArrayList) (value);
		element.parent = this;
		element.document = document;
		element.container = this;
		// The name is the element's index at append time; it goes stale after a removal until
		// renumberElements runs.
		element.name = String.valueOf(children.size());
		children.add(element);
		valueTypes.add(element.getType());
	}

	/**
	 * Replace an element at position indexField
	 * @param indexField  old element
	 * @param element new element
	 * @return true if replace was successful, false otherwise
	 */
	public boolean replaceElement(DocumentField indexField, DocumentField element) {
		ArrayList children = (ArrayList) (value);
		int index;
		try {
			// An index taken from a name that parses but is out of range makes set throw
			// IndexOutOfBoundsException instead of returning false.
			index = Integer.parseInt(indexField.getName());
		} catch (NumberFormatException e) {
			return false;
		}
		children.set(index, element);
		element.parent = this;
		element.document = document;
		element.container = this;
		element.name = String.valueOf(index);
		valueTypes.add(element.getType());
		return true;
	}

	/**
	 * Explicitly set the element under index of name indexName
	 * @param indexName  name of the element at index
	 * @param element  element to set on index
	 * @return true if the name is a number, false otherwise
	 */
	public boolean setElement(String indexName, DocumentField element) {
		ArrayList children = (ArrayList) (value);
		int index;
		try {
			index = Integer.parseInt(indexName);
		} catch (NumberFormatException e) {
			return false;
		}
		// A numeric name outside 0 to size-1 throws here, so only unparsable names give false.
		children.set(index, element);
		element.parent = this;
		element.document = document;
		element.container = this;
		element.name = String.valueOf(index);
		valueTypes.add(element.getType());
		return true;
	}

	@Override
	public Collection getChildren() {
		return (Collection) (value);
	}

	@Override
	public DocumentField getField(String name) {
		for (DocumentField child : (List<DocumentField>) (value)) {
			if (child.name.equals(name)) {
				return child;
			}
		}
		return null;
	}

	/**
	 * List all elements of this ArrayField
	 * @return a list of  elements
	 */
	public List<DocumentField> getElements() {
		return (List) (value);
	}

	/**
	 * List the element at position index
	 * @param index  a position of an element
	 * @return an element at position index
	 */
	public DocumentField getElementAt(int index) {
		ArrayList children = (ArrayList) (value);
		// A negative index is not checked, so get throws for it.
		if (index >= children.size()) {
			return null;
		}
		return (DocumentField) children.get(index);
	}

	/**
	 * List the element by a name of its index position
	 * @param indexName  an element position
	 * @return the element, or null if the name is not a number
	 */
	public DocumentField getElementByIndexName(String indexName) {
		int index;
		try {
			index = Integer.parseInt(indexName);
		} catch (NumberFormatException e) {
			return null;
		}
		return getElementAt(index);
	}

	public boolean hasType(FieldType type) {
		return valueTypes.contains(type);
	}

	/**
	 * List the first element of this ArrayField
	 * @return the first element, or null if there is none
	 */
	public DocumentField getFirstElement() {
		ArrayList children = (ArrayList) (value);
		if (children.size() == 0) {
			return null;
		}
		return (DocumentField) children.get(0);
	}

	/**
	 * List the last element of this ArrayField
	 * @return the last element, or null if there is none
	 */
	public DocumentField getLastElement() {
		ArrayList children = (ArrayList) (value);
		if (children.size() == 0) {
			return null;
		}
		return (DocumentField) children.get(children.size() - 1);
	}

	/**
	 * Remove the first element of this ArrayField
	 */
	public DocumentField removeFirstElement() {
		ArrayList children = (ArrayList) (value);
		if (children.size() == 0) {
			return null;
		}
		return (DocumentField) children.remove(0);
	}

	/**
	 * Remove the last element of this ArrayField
	 */
	public DocumentField removeLastElement() {
		ArrayList children = (ArrayList) (value);
		if (children.size() == 0) {
			return null;
		}
		return (DocumentField) children.remove(children.size() - 1);
	}

	/**
	 * Remove the element at position index
	 * @param index  position of the element
	 */
	public DocumentField removeElementAt(int index) {
		ArrayList children = (ArrayList) (value);
		if (index < 0 || index >= children.size()) {
			return null;
		}
		// Removing shifts later elements down, but their names keep the old indices until
		// renumberElements runs.
		return (DocumentField) children.remove(index);
	}

	/**
	 * Get the position index of an element
	 * which is searched by an identity comparison
	 * @param element  to find
	 */
	public int indexOfElement(DocumentField element) {
		ArrayList children = (ArrayList) (value);
		for (int i = 0; i < children.size(); i++) {
			if (children.get(i) == element) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public boolean hasChildren() {
		return ((ArrayList) (value)).size() > 0;
	}

	@Override
	public int getChildCount() {
		return ((ArrayList) (value)).size();
	}

	/**
	 * Resets every element's name to its current position, for example after a removal.
	 */
	public void renumberElements() {
		ArrayList children = (ArrayList) (value);
		int elements = children.size();
		DocumentField child;
		for (int i = 0; i < elements; i++) {
			child = (DocumentField) children.get(i);
			child.setName(String.valueOf(i));
		}
	}

	@Override
	public void addChild(DocumentField child) {
		addElement(child);
	}

	/**
	 * Sets specified sync states on all the subelements.
	 * @param syncState  state to apply
	 */
	@Override
	public void applySyncState(SyncState syncState) {
		super.applySyncState(syncState);
		for (DocumentField child : (List<DocumentField>) (this.value)) {
			child.applySyncState(syncState);
		}
	}

	@Override
	public String toString() {
		// Hidden elements are not counted
		List children = (List) (this.value);
		int length = 0;
		for (DocumentField child : (List<DocumentField>) children) {
			// Null elements are counted along with visible ones.
			if (child == null || !child.isHidden()) {
				length += 1;
			}
		}
		return "[ " + length + " elements ]";
	}

	/**
	 * True if there is at least one element and all non-null elements are objects.
	 */
	public boolean hasOnlyObjectChildren() {
		// Stays true until a non-null object is seen, so an empty or all-null array yields false.
		boolean onlyObjects = true;
		for (DocumentField field : (List<DocumentField>) getElements()) {
			if (field == null) {
				continue;
			}
			if (field.getType() != FieldType.OBJECT) {
				return false;
			}
			onlyObjects = false;
		}
		return !onlyObjects;
	}
}
