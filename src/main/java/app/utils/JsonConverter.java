package app.utils;

import com.mongodb.DBObject;

/**
 * Reads and edits fields of DBObjects by dotted paths, such as "options.validator".
 */
public final class JsonConverter {

	private JsonConverter() {
	}

	/** The value at the dotted path, or null if a part of it is missing. */
	public static Object getByPath(DBObject document, String path) {
		Object current = document;
		for (String key : path.split("\\.")) {
			if (!(current instanceof DBObject)) return null;
			DBObject doc = (DBObject) current;
			if (!doc.containsField(key)) return null;
			current = doc.get(key);
		}
		return current;
	}

	public static Object getFieldValue(DBObject document, String path) {
		return getByPath(document, path);
	}

	/** Removes the field at the dotted path, if it is there. */
	public static void removeField(DBObject document, String path) {
		int dot = path.lastIndexOf('.');
		Object parent = dot < 0 ? document : getByPath(document, path.substring(0, dot));
		if (parent instanceof DBObject) {
			((DBObject) parent).removeField(path.substring(dot + 1));
		}
	}

	public static boolean isEmpty(DBObject document) {
		return document == null || document.keySet().isEmpty();
	}

	/** The default name of an index on the keys, e.g. {a: 1, b: -1} gives "a_1_b_-1". */
	public static String nameFrom(DBObject keys) {
		StringBuilder name = new StringBuilder();
		for (String key : keys.keySet()) {
			if (name.length() > 0) name.append('_');
			name.append(key).append('_').append(keys.get(key));
		}
		return name.toString();
	}

	public static ValidationResult validateFieldName(String name) {
		if (name == null || name.isEmpty()) return ValidationResult.EMPTY;
		if (name.indexOf('\0') >= 0) return ValidationResult.CONTAINS_NULL;
		if (name.startsWith("$")) return ValidationResult.STARTS_WITH_DOLLAR;
		if (name.contains(".")) return ValidationResult.CONTAINS_DOT;
		return ValidationResult.IS_VALID;
	}
}
