package app.utils.document;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Builds a document from flat fields whose names may be dot paths: "address.city" becomes a
 * sub-document, and with array detection "tags.0", "tags.1" become an array (see
 * {@link DetectionMode}).
 */
public class DocumentBuilder {

	private final DocumentReadOptions options;

	public DocumentBuilder(DocumentReadOptions options) {
		this.options = options;
	}

	/**
	 * Checks that the given field names can be built into one document: no empty name or path
	 * part, no name used twice, and no name that is both a value and a sub-document.
	 *
	 * @throws ErrorMapException listing each bad name with the reason
	 */
	public DocumentBuilder addFieldNames(Stream<String> names) {
		List<String> all = names.collect(Collectors.toList());
		Map<String, String> errors = new LinkedHashMap<>();
		Map<String, String> seen = new TreeMap<>();
		for (String name : all) {
			if (name == null || name.isEmpty()) {
				errors.put(String.valueOf(name), "Field name is empty");
			} else if (seen.containsKey(name)) {
				errors.put(name, "Field name '" + name + "' is used more than once");
			} else if (options.isAllowSubDocuments() && (name.startsWith(".") || name.endsWith(".") || name.contains(".."))) {
				errors.put(name, "Field name '" + name + "' has an empty part");
			}
			seen.put(name, name);
		}
		if (options.isAllowSubDocuments()) {
			// Names already rejected are skipped, so each bad name carries a single reason.
			for (String name : all) {
				if (name == null || errors.containsKey(name)) {
					continue;
				}
				for (String other : all) {
					// The dot is appended so "a" is not taken as parent of "ab"; "a" and "a.b" do
					// conflict.
					if (other != null && other.startsWith(name + ".")) {
						errors.put(name, "Field '" + name + "' is also the parent of '" + other + "'");
						break;
					}
				}
			}
		}
		if (!errors.isEmpty()) {
			// All problems are gathered first, so the caller can show every bad name at once.
			throw new ErrorMapException(errors);
		}
		return this;
	}

	/**
	 * Places each field under its dot path and turns objects with numeric keys into arrays.
	 */
	public Document2 build(List<DocumentField> fields) {
		Document2 document = new Document2("", "_id");
		for (DocumentField field : fields) {
			String name = field.getName();
			// Without sub-documents, or without a dot, the field stays top-level under its full
			// name.
			if (!options.isAllowSubDocuments() || name.indexOf('.') < 0) {
				document.addField(field);
				continue;
			}
			// split takes a regex, hence the escaped dot; "a.b.c" gives parents a and b and leaf
			// c.
			String[] parts = name.split("\\.");
			ObjectNode parent = document;
			for (int i = 0; i < parts.length - 1; i++) {
				DocumentField child = parent.getField(parts[i]);
				// A value field with the same name as a path part is replaced by an object;
				// addFieldNames rejects such name pairs.
				if (!(child instanceof ObjectNode)) {
					ObjectNode created = new ObjectNode(parent, parts[i]);
					if (child == null) {
						parent.addField(created);
					} else {
						parent.replaceField(child, created);
					}
					child = created;
				}
				parent = (ObjectNode) child;
			}
			// The caller's field is renamed in place to its last path part.
			field.setName(parts[parts.length - 1]);
			parent.addField(field);
		}
		DetectionMode mode = options.getArrayStrategy();
		// Arrays come only from sub-objects, so detection needs sub-documents; a null strategy
		// means no detection.
		if (options.isAllowSubDocuments() && mode != null && mode != DetectionMode.DO_NOT_DETECT) {
			detectArrays(document, mode);
		}
		return document;
	}

	/**
	 * Replaces, bottom up, every sub-object whose field names are all numbers by an array.
	 */
	private static void detectArrays(ObjectNode node, DetectionMode mode) {
		// Iterates a copy because replaceField changes the list being walked.
		for (DocumentField child : new ArrayList<>(node.getFields())) {
			if (!(child instanceof ObjectNode)) {
				continue;
			}
			ObjectNode object = (ObjectNode) child;
			// Children first, so "a.0.1" becomes an array holding an array.
			detectArrays(object, mode);
			// Empty objects stay objects; one non-numeric name keeps the whole object.
			if (object.getFields().isEmpty() || !object.getFields().stream().allMatch(DocumentField::hasNumericName)) {
				continue;
			}
			TreeMap<Integer, DocumentField> byIndex = new TreeMap<>();
			for (DocumentField element : object.getFields()) {
				// Names "1" and "01" share index 1 and the later one wins; a name beyond int
				// range, e.g. "3000000000", throws NumberFormatException.
				byIndex.put(Integer.valueOf(element.getName()), element);
			}
			ArrayField array = new ArrayField(object.getName());
			if (mode == DetectionMode.EXACT) {
				// Gaps become null elements: indexes 0 and 3 give four elements, two of them null.
				for (int i = 0; i <= byIndex.lastKey(); i++) {
					DocumentField element = byIndex.get(i);
					array.addElement(element != null ? element : new DocumentField("", FieldType.NULL, null));
				}
			} else {
				// Other modes keep index order but close gaps: indexes 0 and 3 give two elements.
				for (DocumentField element : byIndex.values()) {
					if (mode == DetectionMode.REMOVE_EMPTY && isEmpty(element)) {
						continue;
					}
					array.addElement(element);
				}
			}
			node.replaceField(object, array);
		}
	}

	/**
	 * Empty means a composite without children, a null value or an empty string; zero and false
	 * are not empty.
	 */
	private static boolean isEmpty(DocumentField field) {
		if (field instanceof CompositeField) {
			return !field.hasChildren();
		}
		Object value = field.getValue();
		return value == null || (value instanceof String && ((String) value).isEmpty());
	}
}
