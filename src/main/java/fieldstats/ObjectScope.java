package fieldstats;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import app.utils.document.FieldType;

/**
 * The object values of a field name: the field names found inside them.
 */
public class ObjectScope extends DocumentField {

	private final Map<String, FieldName> fields = new LinkedHashMap<>();

	public ObjectScope(FieldName document) {
		super(document, FieldType.OBJECT);
	}

	/**
	 * The entry for values of the given type under the given name, created on first use.
	 */
	public DocumentField getField(String name, FieldType type) {
		return getChild(name).getField(type);
	}

	FieldName getChild(String name) {
		// One FieldName per name, made on first use and kept in first-seen order; report loading
		// uses this to rebuild names.
		return fields.computeIfAbsent(name, n -> new FieldName(n, this));
	}

	public Collection<FieldName> getFields() {
		return fields.values();
	}

	@Override
	public boolean hasChildren() {
		return !fields.isEmpty();
	}

	@Override
	void computeStats(long documentCount) {
		// Own share first, then each nested field name.
		super.computeStats(documentCount);
		for (FieldName field : fields.values()) {
			field.computeStats(documentCount);
		}
	}
}
