/*
 * Represents one table described by a row of the standard table-description fields and answers
 * questions about it through the TableMeta interface. The constructor converts the raw values into
 * a keyed map, and the simple getters read fields from it. getColumns queries the database
 * metadata for the table's columns, sorts them by ordinal position and adds each to a new
 * TableSchema with its mapped type, nullability and constraint. It then reads the primary keys in
 * key order. Equality and hash code depend only on the stored row map.
 */
package t3.veltavio.jdbc;

import com.google.common.base.Strings;

import java.sql.SQLException;
import java.util.Comparator;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.pmw.tinylog.Logger;

import t3.veltavio.schema.ColumnType;
import app.utils.TextUtils;

@SuppressWarnings("WeakerAccess")
public class TableMetadata implements app.veltavio.TableMeta {

	final JdbcConnection session;

	private t3.veltavio.schema.RowMap row = null;

	protected TableMetadata(JdbcConnection connection, ColumnValue[] values) {
		this.session = connection;
		t3.veltavio.schema.TableSchema schema = new t3.veltavio.schema.TableSchema();
		schema.addColumn("TABLE_CAT", ColumnType.TEXT);
		schema.addColumn("TABLE_SCHEM", ColumnType.TEXT);
		schema.addColumn("TABLE_NAME", ColumnType.TEXT);
		schema.addColumn("TABLE_TYPE", ColumnType.TEXT);
		schema.addColumn("REMARKS", ColumnType.TEXT);
		schema.addColumn("TYPE_CAT", ColumnType.TEXT);
		schema.addColumn("TYPE_SCHEM", ColumnType.TEXT);
		schema.addColumn("TYPE_NAME", ColumnType.TEXT);
		schema.addColumn("SELF_REFERENCING_COL_NAME", ColumnType.TEXT);
		schema.addColumn("REF_GENERATION", ColumnType.TEXT);
		row = connection.readRowInto(schema, values, schema::getColumn).toMap();
	}

	protected String getKey(String key) {
		return TextUtils.asString(row.getCell(key).getValue());
	}

	@Override
	public String getSchema() {
		// The schema is asked of the connection rather than read from TABLE_SCHEM, and a null
		// answer becomes an empty string.
		return Strings.nullToEmpty(session.getSchemaName(this));
	}

	@Override
	public String getCatalog() {
		return getKey("TABLE_CAT");
	}

	@Override
	public String getSchemaName() {
		return getKey("TABLE_SCHEM");
	}

	@Override
	public String getName() {
		return getKey("TABLE_NAME");
	}

	@Override
	public String getType() {
		return getKey("TABLE_TYPE");
	}

	@Override
	public app.veltavio.SqlConnection getConnection() {
		return session;
	}

	@Override
	public t3.veltavio.schema.TableSchema getColumns() {
		// Without database metadata no columns can be listed, so the call fails at once with the
		// library's SqlException.
		if (session.metaData == null) {
			throw new app.veltavio.SqlException("null database metadata");
		}
		final String tableName = getName();
		t3.veltavio.schema.TableSchema tableBuilder = new t3.veltavio.schema.TableSchema(tableName, this);
		// A SQLException from the column query is logged and rethrown as SqlException below;
		// errors in the primary key step are caught by the inner handler instead.
		try {
			//catalog, schema, tableName
			try (ResultSetIterator iterator = new ResultSetIterator(
				session.metaData.getColumns(getCatalog(), getKey("TABLE_SCHEM"), tableName, "%"))) {
				((Stream<ColumnValue[]>) iterator.stream())
					.map(values -> new ColumnMetadata(session, values))
					.sorted(Comparator.comparingInt(app.veltavio.SqlColumn::getIndex))
					.forEach(columnMeta ->
						tableBuilder
							.addColumn(
								columnMeta.getName(),
								session.mapSqlType(columnMeta.getDataType(), columnMeta.getDataTypeName()))
							.setNullable(columnMeta.isNullable())
							.setConstraint(columnMeta.getDataType()));
				// primary keys are optional; a failure here only gets logged
				try (ResultSetIterator keyIterator = new ResultSetIterator(
					session.metaData.getPrimaryKeys(getCatalog(), getKey("TABLE_SCHEM"), tableName))) {
					// Key rows are ordered by KEY_SEQ and reduced to column names, dropping null
					// or empty names; a table with no key rows gets an empty list.
					tableBuilder.setPrimaryKeyList(((Stream<ColumnValue[]>) keyIterator.stream())
						.map(keyValues -> new PrimaryKeyMetadata(this, keyValues))
						.sorted(Comparator.comparingInt(PrimaryKeyMetadata::getIndex))
						.map(PrimaryKeyMetadata::getColumnName)
						.filter(s -> !Strings.isNullOrEmpty(s))
						.collect(Collectors.toList()));
				} catch (Throwable throwable) {
					Logger.warn(throwable, "Unable to read primary keys for table {0}", tableName);
				}
			}
		} catch (SQLException e) {
			Logger.error(e, "Failed to get table columns");
			throw new app.veltavio.SqlException("Failed to get table columns: " + e.getMessage(), e);
		}
		return tableBuilder;
	}

	@Override
	public CompletableFuture getColumnsAsync() {
		// Runs the same column lookup through the connection's runAsync.
		return session.runAsync(this::getColumns);
	}

	@Override
	public String toString() {
		return String.format("Table: %s [CAT:%s] [TYPE:%s]", getName(), getCatalog(), getType());
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		TableMetadata that = (TableMetadata) o;

		// Two tables are equal when their converted metadata rows are equal; the connection is not
		// compared.
		return row != null ? row.equals(that.row) : that.row == null;
	}

	@Override
	public int hashCode() {
		// Uses the same row map as equals, so equal tables give equal hash codes.
		return row != null ? row.hashCode() : 0;
	}
}
