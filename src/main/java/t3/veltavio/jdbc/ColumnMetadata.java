/*
 * Wraps one row of JDBC column metadata and exposes it through the SqlColumn interface. The
 * constructor lays out a fixed schema of the standard column-description fields. It then has the
 * connection convert the raw ColumnValue array against that schema and keeps the result as a keyed
 * map. Every getter reads one cell from that map by field name.
 */
package t3.veltavio.jdbc;

import t3.veltavio.schema.ColumnType;
import app.utils.TextUtils;

public class ColumnMetadata implements app.veltavio.SqlColumn {

	final JdbcConnection session;
	private final t3.veltavio.schema.RowMap row;

	protected ColumnMetadata(JdbcConnection connection, ColumnValue[] values) {
		this.session = connection;
		t3.veltavio.schema.TableSchema schema = new t3.veltavio.schema.TableSchema();
		schema.addColumn("TABLE_CAT", ColumnType.TEXT);
		schema.addColumn("TABLE_SCHEM", ColumnType.TEXT);
		schema.addColumn("TABLE_NAME", ColumnType.TEXT);
		schema.addColumn("COLUMN_NAME", ColumnType.TEXT);
		schema.addColumn("DATA_TYPE", ColumnType.INT32);
		schema.addColumn("TYPE_NAME", ColumnType.TEXT);
		schema.addColumn("COLUMN_SIZE", ColumnType.INT32);
		schema.addColumn("BUFFER_LENGTH", ColumnType.INT32);
		schema.addColumn("DECIMAL_DIGITS", ColumnType.INT32);
		schema.addColumn("NUM_PREC_RADIX", ColumnType.INT32);
		schema.addColumn("NULLABLE", ColumnType.INT32);
		schema.addColumn("REMARKS", ColumnType.TEXT);
		schema.addColumn("COLUMN_DEF", ColumnType.TEXT);
		schema.addColumn("SQL_DATA_TYPE", ColumnType.INT32);
		schema.addColumn("SQL_DATETIME_SUB", ColumnType.INT32);
		schema.addColumn("CHAR_OCTET_LENGTH", ColumnType.INT32);
		schema.addColumn("ORDINAL_POSITION", ColumnType.INT32);
		schema.addColumn("IS_NULLABLE", ColumnType.TEXT);
		schema.addColumn("SCOPE_CATALOG", ColumnType.TEXT);
		schema.addColumn("SCOPE_SCHEMA", ColumnType.TEXT);
		schema.addColumn("SCOPE_TABLE", ColumnType.TEXT);
		schema.addColumn("SOURCE_DATA_TYPE", ColumnType.INT32);
		schema.addColumn("IS_AUTOINCREMENT", ColumnType.TEXT);
		schema.addColumn("IS_GENERATEDCOLUMN", ColumnType.TEXT);
		// The raw values are converted by the connection against this schema, with
		// schema::getColumn passed as the mapping function, and flattened into a map so later
		// lookups go by field name.
		row = connection.readRowInto(schema, values, schema::getColumn).toMap();
	}

	protected String getString(String key) {
		return TextUtils.asString(row.getCell(key).getValue());
	}

	protected int getInt(String key) {
		// The cell is cast to Number, so a non-numeric value fails with a ClassCastException and a
		// null one with a NullPointerException.
		return ((Number) row.getCell(key).getValue()).intValue();
	}

	@Override
	public String getName() {
		return getString("COLUMN_NAME");
	}

	@Override
	public int getIndex() {
		// ORDINAL_POSITION counts from 1, so the first column (ordinal 1) gets index 0.
		return getInt("ORDINAL_POSITION") - 1;
	}

	@Override
	public app.veltavio.SqlConnection getConnection() {
		return session;
	}

	@Override
	public boolean isNullable() {
		// True when either field says so: IS_NULLABLE equal to "YES" in any letter case, or
		// NULLABLE equal to 1.
		return "YES".equals(getString("IS_NULLABLE").toUpperCase()) || getInt("NULLABLE") == 1;
	}

	@Override
	public boolean isUnique() {
		// Uniqueness is read from the IS_AUTOINCREMENT field, and only "YES" in any letter case
		// counts as true.
		return "YES".equals(getString("IS_AUTOINCREMENT").toUpperCase());
	}

	@Override
	public String getDataTypeName() {
		return getString("TYPE_NAME");
	}

	@Override
	public t3.veltavio.schema.JdbcType getDataType() {
		// The numeric DATA_TYPE code is turned into a JdbcType through byCode.
		return t3.veltavio.schema.JdbcType.byCode(getInt("DATA_TYPE"));
	}
}
