/*
 * Pairs each document FieldType the mapping table supports with the name shown in its type column.
 */
package t3.utils.export2;

import app.utils.document.FieldType;

enum ColumnDataType {
	
	STRING(FieldType.STRING, "String"),
	INTEGER(FieldType.NUMBER_INT, "Integer"),
	LONG(FieldType.NUMBER_LONG, "Long"),
	DECIMAL128(FieldType.NUMBER_DECIMAL, "Decimal128"),
	DOUBLE(FieldType.NUMBER, "Double"),
	DATE(FieldType.DATE, "Date"),
	OBJECTID(FieldType.OBJECT_ID, "ObjectID"),
	BOOLEAN(FieldType.BOOLEAN, "Boolean");
	
	final FieldType type;
	/**
	 * Each display name upper-cased equals its constant's name (for example "ObjectID" gives
	 * OBJECTID), so the implicit valueOf(String) maps a shown name back to its constant.
	 */
	public final String name;
	
	ColumnDataType(FieldType type, String name) {
		this.type = type;
		this.name = name;		
	}
	
	/**
	 * Returns null when no constant carries the given type.
	 */
	public static ColumnDataType valueOf(FieldType type) {
		for(ColumnDataType dataType : ColumnDataType.values()) {
			if(dataType.type.equals(type)) return dataType;
		}
		return null;
	}
}
