/*
 * Converts a raw database value, with its reported JDBC type and null flag, into a value for a
 * target ColumnType.
 */
package t3.veltavio.jdbc;

import t3.veltavio.schema.ColumnType;

@FunctionalInterface
public interface ValueConverter {

	Object convert(ColumnType type, t3.veltavio.schema.JdbcType dataType, Object dbValue, boolean wasNull);

	default Object convert(ColumnType type, ColumnValue value) {
		// Unpacks a ColumnValue into the four-argument form.
		return convert(type, value.type, value.value, value.wasNull);
	}
}
