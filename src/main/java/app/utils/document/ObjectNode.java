/*
 * Models an object-typed node of a document tree whose child fields sit, in insertion order, in an
 * ArrayList stored in the inherited value. Adding, inserting and replacing adopt the child by
 * giving it this node as parent, plus this node's document and detection mode. A sorted array of
 * the children is built lazily with fieldComparator and cached in sortedFields. Every mutating
 * method sets that cache back to null, so the next sorted read rebuilds it.
 */
package app.utils.document;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class ObjectNode extends CompositeField {
	protected DocumentField [] sortedFields = null;
	protected FieldComparator fieldComparator = new FieldComparator();

	public ObjectNode(String name) {
		super(name, FieldType.OBJECT);
		this.value = new ArrayList();
	}

	public ObjectNode(DocumentField par, String name) {
		super(par, name, FieldType.OBJECT);
		this.value = new ArrayList();
	}

	public ObjectNode(ObjectNode another) {
		super(another);
		sortedFields = another.sortedFields;
		fieldComparator = another.fieldComparator;
	}

	public void addField(DocumentField field) {
		insertField(((List) value).size(), field);
	}

	/**
	 * i follows List.add, so 0 to size() is valid and size() appends, as addField does; other
	 * values throw IndexOutOfBoundsException, by which point the field has already been adopted.
	 */
	public void insertField(int i, DocumentField field) {
		field.parent = this;
		field.document = document;
		field.detectionMode = detectionMode;
		((List) value).add(i, field);
		sortedFields = null;
	}

	public boolean replaceField(DocumentField oldField, DocumentField newField) {
		List fieldList = (List) value;
		int n = fieldList.size();
		for(int i=0; i<n; i++) {
			// Matches by identity, not equals, and replaces only the first occurrence; if oldField
			// is absent nothing changes and false is returned.
			if(fieldList.get(i)==oldField) {
				newField.parent = this;
				newField.document = document;
				newField.detectionMode = detectionMode;
				sortedFields = null;
				fieldList.set(i, newField);
				return true;
			}
		}
		return false;
	}

	public boolean removeField(DocumentField field) {
		// The cache is cleared even when the field is absent; removal uses equals and drops only
		// the first match.
		sortedFields = null;
		return ((List) value).remove(field);
	}

	public boolean removeFieldNamed(String name) {
		List fieldList = (List) value;
		int n = fieldList.size();
		for(int i=0; i<n; i++) {
			DocumentField field = (DocumentField) fieldList.get(i);
			if(field.getName().equals(name)) {
				sortedFields = null;
				fieldList.remove(i);
				return true;
			}
		}
		return false;
	}
	
	public Object getFieldValue(String name) {
		DocumentField field = getField(name);
		if(field==null) return null;
		return field.getValue();
	}

	@Override
	public void addChild(DocumentField field) {
		addField(field);
	}

	@SuppressWarnings({ "unchecked" })
	public List<DocumentField> getFields() {
		return (List) value;
	}

	public DocumentField [] getFieldArray() {
		if(sortedFields==null) sortFields();
		return sortedFields;
	}

	protected void sortFields() {
		sortedFields = new DocumentField[0];
		// A zero-length typed array makes toArray allocate a DocumentField array of the right
		// size; sorting objects is stable, so fields the comparator ties keep insertion order.
		sortedFields = (DocumentField[]) ((List) value).toArray(sortedFields);
		Arrays.sort(sortedFields, fieldComparator);
	}

	@Override
	public boolean hasChildren() {
		return  ((List) value).size()>0;
	}

	@Override
	public int getChildCount() {
		return ((List) value).size();
	}

	@Override
	public DocumentField getField(String name) {
		@SuppressWarnings({ "unchecked" })
		Iterator<DocumentField> iterator = ((List) value).iterator();
		while(iterator.hasNext()) {
			DocumentField another = iterator.next();
			if(another.name.equals(name)) return another;
		}
		return null;
	}
	
	/**
	 * Gives the field after the given one, or the one before it when it is last: with fields
	 * [a,b,c], b gives c and c gives b. An absent field gives the last field, and an empty list or
	 * a list holding only that field gives this node.
	 */
	public DocumentField getNextField(DocumentField field) {
		List fields = (List) value;
		DocumentField prevField = this;
		boolean prevFieldIsIt = false;
		Iterator iterator = fields.iterator();
		while(iterator.hasNext()) {
			DocumentField obj = (DocumentField) iterator.next();
			if(prevFieldIsIt) return obj;
			if(obj==field) {
				prevFieldIsIt = true;
			} else prevField = obj;
		}
		return prevField;
	}
	
	public DocumentField getNextSortedField(DocumentField field) {
		if(sortedFields==null) sortFields();
		DocumentField prevField = this;
		boolean prevFieldIsIt = false;
		for(DocumentField obj: sortedFields) {
			if(prevFieldIsIt) return obj;
			if(obj==field) {
				prevFieldIsIt = true;
			} else prevField = obj;
		}
		return prevField;
	}

	public boolean hasField(String name) {
		return getField(name)!=null;
	}
	
	@Override
	public void applySyncState(SyncState syncState) {
		super.applySyncState(syncState);
		@SuppressWarnings("unchecked")
		Iterator<DocumentField> iterator = ((List) value).iterator();
		while(iterator.hasNext()) {
			DocumentField another = iterator.next();
			another.applySyncState(syncState);
		}
	}
	
	@Override
	public String toString() {
		List fieldList = (List) value;
		Iterator iterator = fieldList.iterator();
		int a = 0;
		while(iterator.hasNext()) {
			DocumentField field = (DocumentField) iterator.next();
			// Hidden fields are left out, so three fields with one hidden print as "{ 2 fields }",
			// while getChildCount still reports 3.
			if(!field.isHidden()) a++;
		}
		return "{ "+a+" fields }";
	}

	@Override
	public Collection getChildren() {
		return getFields();
	}
}
