/*
 * Carries one raw JDBC cell (its reported type, the fetched object and the null flag) until a
 * ValueConverter turns it into a value of the wanted ColumnType.
 */
package t3.veltavio.jdbc;

import t3.veltavio.schema.ColumnType;

public class ColumnValue {

	final t3.veltavio.schema.JdbcType type;
	final Object value;
	final boolean wasNull;

	public ColumnValue(t3.veltavio.schema.JdbcType type, Object value, boolean wasNull) {
		this.type = type;
		this.value = value;
		this.wasNull = wasNull;
	}

	public Object convertWith(ColumnType type, ValueConverter converter) {
		return converter.convert(type, this.type, value, wasNull);
	}
}
