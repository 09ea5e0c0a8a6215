package app.utils.document;

import java.util.ArrayList;
import java.util.Arrays;

import app.utils.ValueFormatter;

/**
 * A root object which holds all data about a document.
 */
public class Document2 extends ObjectNode {

	/**
	 * Name of top-level field that represents document key. This can be empty if the document has no _id field.
	 */
	private String idFieldName;

	/**
	 * Whether a field has been added to this document.
	 */
	protected volatile boolean modified = false;

	/**
	 * True if this document is new, false otherwise
	 */
	public boolean isNew = false;

	private volatile boolean loaded = true;

	/**
	 * Document is always root. Every field will be its descendant.
	 */
	public Document2() {
		this("", "");
	}

	/**
	 * Document is always root. Every field will be its descendant.
	 *
	 * @param name    name of this element
	 * @param idField name of field that represents document key. This can be empty if the document
	 *                has no _id field.
	 */
	public Document2(String name, String idField) {
		super(name);
		this.idFieldName = idField;
		// A root document is its own document.
		this.document = this;
		this.type = FieldType.DOCUMENT;
	}

	public Document2(ObjectNode objectNode) {
		super(objectNode);
		this.idFieldName = "";
		this.document = this;
	}

	/**
	 * Copy constructor
	 *
	 * @param d document to copy
	 */
	public Document2(Document2 d) {
		// The ObjectNode copy handles the children. This copies only the key name, the modified
		// flag and the new flag.
		super(d);
		idFieldName = d.idFieldName;
		modified = d.modified;
		isNew = d.isNew;
	}

	/**
	 * Returns an ID field
	 *
	 * @return id field as DocumentField
	 */
	public DocumentField getIdField() {
		return getField(idFieldName);
	}

	/**
	 * Returns the document ID value
	 *
	 * @return id as object
	 */
	public Object getIdValue() {
		DocumentField idField = getIdField();
		if (idField == null) {
			return null;
		}
		return idField.getValue();
	}

	/**
	 * Returns the document ID value in given format
	 *
	 * @return id as object
	 */
	public Object getIdValueAs(ValueFormatter format) {
		DocumentField idField = getIdField();
		if (idField == null) {
			return null;
		}
		return idField.getValueAs(format);
	}

	/**
	 * Returns the document ID value in given format
	 */
	public Object getId(ValueFormatter format) {
		return getIdValueAs(format);
	}

	/**
	 * False while the content of this document is still being read.
	 */
	public boolean isLoaded() {
		return loaded;
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	public DocumentField getChildByName(String name) {
		return getField(name);
	}

	/**
	 * Finds a field by its dot path, e.g. "address.lines.0"; null if any part is missing.
	 */
	public DocumentField getFieldByPath(String path) {
		DocumentField current = this;
		for (String part : path.split("\\.")) {
			current = current.getField(part);
			if (current == null) {
				return null;
			}
		}
		return current;
	}

	public DocumentField findField(String path) {
		return getFieldByPath(path);
	}

	/**
	 * Returns the document ID field name
	 *
	 * @return idField name as string
	 */
	public String getIdFieldName() {
		return idFieldName;
	}

	@Override
	public String getPathPrefix() {
		return "";
	}

	/**
	 * Sort all the nested fields of this node
	 */
	@Override
	protected void sortFields() {
		ArrayList children = (ArrayList) (value);
		// Copies the children into an array so sorting leaves insertion order unchanged.
		sortedFields = new DocumentField[0];
		sortedFields = (DocumentField[]) children.toArray(sortedFields);

		int size = children.size();
		int sortFrom = 0;
		// The key field stays first only when it is already at index 0; elsewhere it is sorted
		// like any other field.
		if (children.size() != 0 && ((DocumentField) (children.get(0))).name.equals(idFieldName)) {
			// the id field stays first when it leads
			sortFrom = 1;
		}
		Arrays.sort(sortedFields, sortFrom, size, fieldComparator);
	}

	/**
	 * Add a field to this document
	 * @param field to be added
	 */
	@Override
	public void addField(DocumentField field) {
		// Set before delegating so the flag is up even if adding throws. It is never cleared here.
		modified = true;
		super.addField(field);
	}

	public void setIdFieldName(String idFieldName) {
		this.idFieldName = idFieldName;
	}

	/**
	 * Check if this document was modified
	 * @return true if it was, false otherwise
	 */
	public boolean isModified() {
		return modified;
	}
}
