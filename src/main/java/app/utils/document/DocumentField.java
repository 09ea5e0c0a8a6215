package app.utils.document;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Supplier;

import app.utils.ValueFormatter;
import app.utils.sides.DiffSide;

/**
 * A single named field of a document. Plain fields hold their value directly; {@link ObjectNode}
 * and {@link ArrayField} hold their children in the value.
 */
public class DocumentField {

	protected String name;
	protected Object value;
	protected FieldType type;

	/**
	 * The field (object or array) this field belongs to; null for a root document.
	 */
	protected DocumentField parent;

	/**
	 * The array holding this field when it is an array element.
	 */
	protected CompositeField container;

	/**
	 * The root document of this field.
	 */
	protected Document2 document;

	protected DetectionMode detectionMode;

	private boolean hidden = false;
	/**
	 * New fields start identical, i.e. not marked by any comparison.
	 */
	private SyncState syncState = SyncState.IDENTICAL;

	/**
	 * The matching field of the other side of a comparison.
	 */
	private DocumentField opposite;

	private Map<Class<?>, Object> extensions;

	/**
	 * Side of a comparison (source or target) the document of this field was read from.
	 */
	private DiffSide location;

	/**
	 * Value the field had before a pending local edit; null when it is unchanged.
	 */
	protected Object previousValue;

	public DocumentField(String name, FieldType type) {
		this.name = name;
		this.type = type;
	}

	public DocumentField(String name, FieldType type, Object value) {
		this(name, type);
		this.value = value;
	}

	public DocumentField(DocumentField parent, String name, FieldType type) {
		this(name, type);
		this.parent = parent;
		if (parent != null) {
			// Children share the parent's root and detection mode; fields built without a parent
			// get neither.
			this.document = parent.document;
			this.detectionMode = parent.detectionMode;
		}
	}

	public DocumentField(DocumentField parent, String name, FieldType type, Object value) {
		this(parent, name, type);
		this.value = value;
	}

	/**
	 * Copy constructor; the value is shared, not copied.
	 */
	public DocumentField(DocumentField other) {
		this.name = other.name;
		this.value = other.value;
		this.type = other.type;
		this.parent = other.parent;
		this.container = other.container;
		// a copy of a root document is a root of its own
		this.document = other.document == other && this instanceof Document2 ? (Document2) this : other.document;
		this.detectionMode = other.detectionMode;
		this.hidden = other.hidden;
		this.syncState = other.syncState;
		this.opposite = other.opposite;
		this.location = other.location;
		this.previousValue = other.previousValue;
		if (other.extensions != null) {
			// The map is copied so attachments can change independently; the attached objects
			// themselves are shared.
			this.extensions = new HashMap<>(other.extensions);
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public FieldType getType() {
		return type;
	}

	public void setType(FieldType type) {
		this.type = type;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public Object getValueAs(ValueFormatter format) {
		return format.getRawValue(this);
	}

	public DocumentField getParent() {
		return parent;
	}

	public void setParent(DocumentField parent) {
		this.parent = parent;
	}

	public Document2 getDocument() {
		// A field without its own root link asks its parent; a parentless field without one gives
		// null.
		return document != null || parent == null ? document : parent.getDocument();
	}

	public void setDocument(Document2 document) {
		this.document = document;
	}

	public DetectionMode getDetectionMode() {
		return detectionMode;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public SyncState getSyncState() {
		return syncState;
	}

	public void setSyncState(SyncState syncState) {
		this.syncState = syncState;
	}

	/**
	 * Identical to setSyncState here; setPresenceState goes through this method, not setSyncState.
	 */
	public void applySyncState(SyncState syncState) {
		this.syncState = syncState;
	}

	public DocumentField getOpposite() {
		return opposite;
	}

	public void setOpposite(DocumentField opposite) {
		this.opposite = opposite;
	}

	/**
	 * True for an array element (its name is only its index) or a value without a name; such
	 * fields are written without "name :".
	 */
	public boolean isUnnamed() {
		return name == null || name.isEmpty() || parent instanceof ArrayField;
	}

	/**
	 * Names from the top-level field of the document down to this field.
	 */
	public List<String> getPath() {
		LinkedList<String> path = new LinkedList<>();
		// Stops at the root document, so its name never appears; called on the root itself, the
		// path is empty.
		for (DocumentField field = this; field != null && !(field instanceof Document2); field = field.parent) {
			path.addFirst(field.name);
		}
		return path;
	}

	/**
	 * Dot path from the root document to this field, e.g. "address.lines.0".
	 */
	public String getPathPrefix() {
		return String.join(".", getPath());
	}

	public String getFullPathName() {
		return getPathPrefix();
	}

	public DocumentField getField(String name) {
		return null;
	}

	public Collection getChildren() {
		return Collections.emptyList();
	}

	public boolean hasChildren() {
		return false;
	}

	public int getChildCount() {
		return 0;
	}

	/**
	 * True if both fields have the same type and an equal value.
	 */
	public boolean equalsValue(DocumentField other) {
		if (other == null) {
			return false;
		}
		if (type != other.type) {
			return false;
		}
		// Objects.equals compares arrays by reference, so byte arrays are compared by content
		// here.
		if (value instanceof byte[] && other.value instanceof byte[]) {
			return java.util.Arrays.equals((byte[]) value, (byte[]) other.value);
		}
		return Objects.equals(value, other.value);
	}

	/**
	 * Attaches a helper object (e.g. a {@link ValueSupplier}) to this field under its type.
	 */
	public <T> void setValueSupplier(Class<T> kind, T extension) {
		if (extensions == null) {
			extensions = new HashMap<>();
		}
		// One extension per class; a second one under the same class replaces the first.
		extensions.put(kind, extension);
	}

	public <T> Optional<T> findExtension(Class<T> kind) {
		if (extensions == null) {
			return Optional.empty();
		}
		// A stored null gives an empty Optional.
		return Optional.ofNullable(kind.cast(extensions.get(kind)));
	}

	public <T> T getOrCreateAttribute(Class<T> kind, Supplier<T> creator) {
		Optional<T> existing = findExtension(kind);
		if (existing.isPresent()) {
			return existing.get();
		}
		// A creator returning null stores null, so the next call runs the creator again.
		T created = creator.get();
		setValueSupplier(kind, created);
		return created;
	}

	public FieldType getFieldType() {
		return type;
	}

	public void setFieldType(FieldType type) {
		this.type = type;
	}

	/**
	 * The type label shown to users, e.g. "Int32".
	 */
	public String getMongoType() {
		// String.valueOf gives "null" for a field without a type.
		return String.valueOf(type);
	}

	public String getLabel() {
		return name;
	}

	public Object getPreviousValue() {
		return previousValue;
	}

	public Document2 getParentDocument() {
		return getDocument();
	}

	public DiffSide getLocation() {
		Document2 root = getDocument();
		// A field without its own side takes its root's; the root returns its own, possibly null.
		if (location == null && root != null && root != this) {
			return root.getLocation();
		}
		return location;
	}

	public void setLocation(DiffSide location) {
		this.location = location;
	}

	/**
	 * Marks only this field, e.g. as differing from its counterpart.
	 */
	public void setDiffState(SyncState syncState) {
		setSyncState(syncState);
	}

	/**
	 * Marks this field and everything below it, e.g. as present on one side only.
	 */
	public void setPresenceState(SyncState syncState) {
		applySyncState(syncState);
	}

	public DocumentField getCounterpart() {
		return opposite;
	}

	public void setCounterpart(DocumentField counterpart) {
		this.opposite = counterpart;
	}

	/**
	 * The highest ancestor (or this field) that, like this field, exists on one side only.
	 */
	public DocumentField getTopmostOneSideAncestor() {
		DocumentField top = this;
		// The walk stops below the root document, so the result is at most a top-level field.
		while (top.parent != null && !(top.parent instanceof Document2)
				&& SyncState.ONE_SIDE_ONLY.contains(top.parent.getSyncState())) {
			top = top.parent;
		}
		return top;
	}

	public boolean isAnonymous() {
		return isUnnamed();
	}

	/**
	 * True for a top-level field of a document.
	 */
	public boolean isRootField() {
		return parent instanceof Document2;
	}

	/**
	 * True if this field lies below a top-level field.
	 */
	public boolean hasParent() {
		return parent != null && !(parent instanceof Document2);
	}

	/**
	 * The object or array holding this field, or null for a top-level field.
	 */
	public DocumentField getRowParent() {
		return hasParent() ? parent : null;
	}

	public boolean isArrayElement() {
		return parent instanceof ArrayField;
	}

	/**
	 * True for the key field (e.g. _id) of a document.
	 */
	public boolean isSystem() {
		// isRootField has established the parent is a Document2, so the cast holds.
		return isRootField() && name != null && name.equals(((Document2) parent).getIdFieldName());
	}

	public boolean hasNumericName() {
		if (name == null || name.isEmpty()) {
			return false;
		}
		for (int i = 0; i < name.length(); i++) {
			// Character.isDigit also accepts non-ASCII digits, and length is unlimited, so a
			// numeric name may not fit an int.
			if (!Character.isDigit(name.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	public boolean isAncestorOf(DocumentField other) {
		// Starts at the other field's parent, so a field is not its own ancestor; a null argument
		// gives false.
		for (DocumentField field = other == null ? null : other.parent; field != null; field = field.parent) {
			if (field == this) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Key value of the document this field belongs to.
	 */
	public Object getIdValue() {
		Document2 root = getDocument();
		// Null for a field without a root and, in this class, for the root itself.
		return root == null || root == this ? null : root.getIdValue();
	}

	public Object getDocumentKey() {
		return getIdValue();
	}

	public Object getRootData() {
		return getIdValue();
	}

	public Object findIdValue(ValueFormatter formatter) {
		Document2 root = getDocument();
		// Unlike getIdValue, this also asks the root when this field is the root.
		return root == null ? null : root.getIdValueAs(formatter);
	}

	public Object getDocumentId(ValueFormatter formatter) {
		return findIdValue(formatter);
	}

	public String getFieldPath() {
		return getPathPrefix();
	}

	public String getDisplayPath() {
		return getPathPrefix();
	}

	public String getKey() {
		return getPathPrefix();
	}

	public DocumentField getChild(String name) {
		return getField(name);
	}

	public <T> T getOrCreateAttachment(Class<T> kind, Supplier<T> creator) {
		return getOrCreateAttribute(kind, creator);
	}

	@Override
	public String toString() {
		// Shows only the value, "null" when unset; the name is not included.
		return String.valueOf(value);
	}
}
