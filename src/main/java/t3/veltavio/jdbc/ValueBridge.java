/*
 * Converts in both directions between raw JDBC values and SqlValue wrappers typed by column and
 * JDBC type.
 */
package t3.veltavio.jdbc;

import t3.veltavio.schema.ColumnType;
import t3.veltavio.schema.JdbcType;
import t3.veltavio.schema.SqlValue;

interface ValueBridge
{

    SqlValue createValue(ColumnType type, JdbcType sqlType, Object value, boolean nullable);

    Object extractValue(SqlValue value);
}
