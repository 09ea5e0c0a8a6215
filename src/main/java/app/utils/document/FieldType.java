/*
 * Lists the kinds of value a document field can hold, and converts them to and from display
 * labels, to BSON type numbers and to an in-place editing flag. fromString and toString use the
 * same labels, so every labelled constant survives a round trip. ARRAY_DOCUMENT and
 * ALL_TEXT_FIELDS have no label: they print as "(unknown)" and parse back as UNKNOWN.
 */
package app.utils.document;

import com.google.common.base.Strings;

import app.utils.Marker;

public enum FieldType implements Marker {
	NULL,
	/**
	 * 12-Byte unique ID
	 */
	OBJECT_ID,
	/**
	 * Reference from one document to another
	 */
	DBREF,
	OBJECT,
	ARRAY,
	STRING,
	NUMBER,
	NUMBER_INT,
	NUMBER_LONG,
	NUMBER_DECIMAL,
	BOOLEAN,
	DATE,
	TIMESTAMP,
	CODE,
	/**
	 * Code with enclosing scope
	 */
	CODE_WITH_SCOPE,
	/**
	 * Regular Expression type
	 */
	REGEX,
	/**
	 * Binary data
	 */
	BINARY,
	SYMBOL,
	MIN_KEY,
	MAX_KEY,
	/**
	 * Constant for "undefined" type
	 */
	UNDEFINED,
	/**
	 * Constant for unknown type (when parsing fails)
	 */
	UNKNOWN,
	DOCUMENT,
	COLLECTION,
	/**
	 * Used for multiple array elements and fields
	 */
	MULTIPLE,
	/**
	 * Type of an {@link ArrayDocument}
	 */
	ARRAY_DOCUMENT,
	ALL_TEXT_FIELDS;

	public static FieldType fromString(String type) {
		// Null or empty input gives UNKNOWN. Other input must match a label exactly, case
		// included, so "object" also ends as UNKNOWN.
		if (Strings.isNullOrEmpty(type)) {
			return UNKNOWN;
		}
		if (type.equals("Object")) return FieldType.OBJECT;
		if (type.equals("Array")) return FieldType.ARRAY;

		// NUMBER is labelled "Double", not "Number", and parses back only from that label.
		if (type.equals("Double")) return FieldType.NUMBER;
		if (type.equals("Int32")) return FieldType.NUMBER_INT;
		if (type.equals("Int64")) return FieldType.NUMBER_LONG;
		if (type.equals("Decimal128")) return FieldType.NUMBER_DECIMAL;
		if (type.equals("String")) return FieldType.STRING;

		if (type.equals("ObjectId")) return FieldType.OBJECT_ID;
		if (type.equals("Null")) return FieldType.NULL;
		if (type.equals("Reference")) return FieldType.DBREF;
		if (type.equals("Bool")) return FieldType.BOOLEAN;
		if (type.equals("Date")) return FieldType.DATE;
		if (type.equals("Timestamp")) return FieldType.TIMESTAMP;
		if (type.equals("Code")) return FieldType.CODE;
		if (type.equals("Code (with scope)")) return FieldType.CODE_WITH_SCOPE;
		if (type.equals("RegEx")) return FieldType.REGEX;
		if (type.equals("Binary")) return FieldType.BINARY;
		if (type.equals("Undefined")) return FieldType.UNDEFINED;
		if (type.equals("Symbol")) return FieldType.SYMBOL;
		if (type.equals("Min key")) return FieldType.MIN_KEY;
		if (type.equals("Max key")) return FieldType.MAX_KEY;
		if (type.equals("Unknown")) return FieldType.UNKNOWN;
		if (type.equals("Document")) return FieldType.DOCUMENT;
		if (type.equals("Collection")) return FieldType.COLLECTION;
		if (type.equals("...")) return FieldType.MULTIPLE;

		return FieldType.UNKNOWN;
	}

	/**
	 * Returns the constant's declared name, e.g. "NUMBER_INT", because toString below is
	 * overridden to give the label "Int32". Use this form with valueOf.
	 */
	public String toEnumString() {
		return super.toString();
	}

	@Override
	public String toString() {
		// Checks each labelled constant in turn; a constant without a check falls through to
		// "(unknown)".
		if (equals(OBJECT)) return "Object";
		if (equals(ARRAY)) return "Array";

		if (equals(NUMBER)) return "Double";
		if (equals(NUMBER_INT)) return "Int32";
		if (equals(NUMBER_LONG)) return "Int64";
		if (equals(NUMBER_DECIMAL)) return "Decimal128";
		if (equals(STRING)) return "String";

		if (equals(OBJECT_ID)) return "ObjectId";
		if (equals(NULL)) return "Null";
		if (equals(DBREF)) return "Reference";
		if (equals(BOOLEAN)) return "Bool";
		if (equals(DATE)) return "Date";
		if (equals(TIMESTAMP)) return "Timestamp";
		if (equals(CODE)) return "Code";
		if (equals(CODE_WITH_SCOPE)) return "Code (with scope)";
		if (equals(REGEX)) return "RegEx";
		if (equals(BINARY)) return "Binary";
		if (equals(UNDEFINED)) return "Undefined";
		if (equals(SYMBOL)) return "Symbol";
		if (equals(MIN_KEY)) return "Min key";
		if (equals(MAX_KEY)) return "Max key";
		if (equals(UNKNOWN)) return "Unknown";
		if (equals(DOCUMENT)) return "Document";
		if (equals(COLLECTION)) return "Collection";
		if (equals(MULTIPLE)) return "...";
		return "(unknown)";
	}

	/**
	 * Returns the BSON element type byte for each value type, e.g. 0x10 for NUMBER_INT and 0x12
	 * for NUMBER_LONG.
	 */
	public int getMongoTypeId() {
		switch (this) {
			case NULL:
				return 0x0A;
			case OBJECT_ID:
				return 0x07;
			case DBREF:
				return 0x0C;
			case OBJECT:
				return 0x03;
			case ARRAY:
				return 0x04;
			case STRING:
				return 0x02;
			case NUMBER:
				return 0x01;
			case NUMBER_INT:
				return 0x10;
			case NUMBER_LONG:
				return 0x12;
			case NUMBER_DECIMAL:
				return 0x13;
			case BOOLEAN:
				return 0x08;
			case DATE:
				return 0x09;
			case TIMESTAMP:
				return 0x11;
			case CODE:
				return 0x0D;
			case CODE_WITH_SCOPE:
				return 0x0F;
			case REGEX:
				return 0x0B;
			case BINARY:
				return 0x05;
			case SYMBOL:
				return 0x0E;
			case MIN_KEY:
				// MIN_KEY comes back as 255, the unsigned form of the byte 0xFF, not as -1.
				return 0xFF;
			case MAX_KEY:
				return 0x7F;
			case UNDEFINED:
				return 0x06;
			default:
				// UNKNOWN, DOCUMENT, COLLECTION, MULTIPLE, ARRAY_DOCUMENT and ALL_TEXT_FIELDS have
				// no BSON type and all map to 0x00.
				return 0x00;
		}
	}

	/**
	 * Return true if the given field type can be edited in place in one text box, false otherwise.
	 * @param fieldType type to check
	 */
	public static boolean isInPlaceEditable(FieldType fieldType) {
		// A null argument makes the switch throw NullPointerException. Unlisted types such as
		// OBJECT, ARRAY, NULL, MIN_KEY, MAX_KEY and UNDEFINED fall through to false.
		switch (fieldType) {
			case OBJECT_ID:
			case DBREF:
			case STRING:
			case NUMBER:
			case NUMBER_INT:
			case NUMBER_LONG:
			case NUMBER_DECIMAL:
			case BOOLEAN:
			case DATE:
			case TIMESTAMP:
			case CODE:
			case CODE_WITH_SCOPE:
			case REGEX:
			case BINARY:
			case SYMBOL:
				return true;
		}
		return false;
	}
}
