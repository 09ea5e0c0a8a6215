/*
 * Wraps one row of JDBC primary-key metadata, converting the raw values through the owning table's
 * connection into a keyed map of the standard key fields. TableMetadata sorts these rows by index
 * and takes their column names to build the primary key list.
 */
package t3.veltavio.jdbc;

import t3.veltavio.schema.ColumnType;
import app.utils.TextUtils;

class PrimaryKeyMetadata {

	final TableMetadata table;
	private final t3.veltavio.schema.RowMap row;

	public PrimaryKeyMetadata(TableMetadata tableMetadata, ColumnValue[] values) {
		this.table = tableMetadata;
		t3.veltavio.schema.TableSchema keyTable = new t3.veltavio.schema.TableSchema();
		keyTable.addColumn("TABLE_CAT", ColumnType.TEXT);
		keyTable.addColumn("TABLE_SCHEM", ColumnType.TEXT);
		keyTable.addColumn("TABLE_NAME", ColumnType.TEXT);
		keyTable.addColumn("COLUMN_NAME", ColumnType.TEXT);
		keyTable.addColumn("KEY_SEQ", ColumnType.INT32);
		keyTable.addColumn("PK_NAME", ColumnType.TEXT);
		this.row = tableMetadata.session.readRowInto(keyTable, values, keyTable::getColumn).toMap();
	}

	public int getIndex() {
		// KEY_SEQ starts at 1, so the first key column (sequence 1) gets index 0.
		return ((Number) row.getCell("KEY_SEQ").getValue()).intValue() - 1;
	}

	public String getColumnName() {
		return TextUtils.asString(row.getCell("COLUMN_NAME").getValue());
	}
}
