package fieldstats;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import app.utils.document.FieldType;

/**
 * A field name found by the analysis (or the analysed document itself, the root), with one
 * {@link DocumentField} for each type its values had.
 */
public class FieldName extends DocumentItem {

	private final String name;
	private final Map<FieldType, DocumentField> fields = new LinkedHashMap<>();

	/**
	 * @param owner the object or array field this name was found in; null for the root
	 */
	public FieldName(String name, DocumentField owner) {
		super(owner);
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public boolean isRoot() {
		return parent == null;
	}

	/**
	 * Dot path from the root, e.g. "address.city"; array elements share the path of their array.
	 */
	public String getPath() {
		if (isRoot()) {
			return "";
		}
		FieldName owner = ((DocumentField) parent).getFieldName();
		// Names directly in the root object and array entries take no prefix: "address" under the
		// root stays "address", and an entry "[0]" of "tags" has the path "tags".
		if (parent instanceof ArrayField || owner.isRoot()) {
			return parent instanceof ArrayField ? owner.getPath() : name;
		}
		return owner.getPath() + "." + name;
	}

	public Collection<DocumentField> getFields() {
		return fields.values();
	}

	/**
	 * The entry for values of the given type, created on first use.
	 */
	public DocumentField getField(FieldType type) {
		// Object and array values get subclasses that hold children, every other type a LeafNode;
		// the map keeps types in first-seen order.
		return fields.computeIfAbsent(type, t -> {
			if (t == FieldType.OBJECT) {
				return new ObjectScope(this);
			} else if (t == FieldType.ARRAY) {
				return new ArrayField(this);
			}
			return new LeafNode(this, t);
		});
	}

	/**
	 * Counts one more document with a value of the given type here.
	 */
	public void addType(FieldType type) {
		// Each call counts once for the name and once for one type.
		incrementCount();
		getField(type).incrementCount();
	}

	public ObjectScope getObjectScope() {
		// Creates the object entry if missing, whereas getScope returns null when no object value
		// was seen.
		return (ObjectScope) getField(FieldType.OBJECT);
	}

	/**
	 * The root shows the fields of its object directly.
	 */
	public boolean isScoped() {
		return isRoot();
	}

	public ObjectScope getScope() {
		return (ObjectScope) fields.get(FieldType.OBJECT);
	}

	/**
	 * Share of the documents holding the enclosing object (or array) that also hold this field.
	 */
	public double getParentProbability() {
		// The root is 1 by definition; otherwise parent is the enclosing object or array field.
		return isRoot() ? 1 : ratio(count, parent.getCount());
	}

	@Override
	public boolean hasChildren() {
		return !fields.isEmpty();
	}

	@Override
	void computeStats(long documentCount) {
		globalProbability = ratio(count, documentCount);
		for (DocumentField field : fields.values()) {
			field.computeStats(documentCount);
		}
	}
}
