/*
 * Holds one value slot per column of a TableSchema, filled by column name. The slot array is sized
 * from the schema's column count at construction, and each value goes into the slot given by its
 * column's index. Slots that are never set stay null.
 */
package t3.veltavio.schema;

import com.google.common.base.Preconditions;

import java.util.List;
import java.util.Optional;

public class Row
{

	SqlValue[] columnValues;

	TableSchema schema;

	public Row(TableSchema schema) {
		Preconditions.checkNotNull(schema);

		List<Column> columns = schema.getColumns();

		this.schema = schema;
		this.columnValues = new SqlValue[columns.size()];
	}

	/**
	 * Rejects unknown column names and values whose SQL type differs from the column's type; a
	 * valid value replaces any earlier one in that slot.
	 */
	public void setValue(String columnName, SqlValue value) {
		Preconditions.checkNotNull(columnName);
		Preconditions.checkNotNull(value);

		Optional<Column> column = this.schema.findColumn(columnName);

		if (!column.isPresent()) {
			throw new IllegalArgumentException("Table contains no column named '" + columnName + "'.");
		}

		if (column.get().getSqlType() != value.getSqlType()) {
			throw new IllegalArgumentException("Value of type '" + value.getSqlType() + "' cannot be assigned to column of type '" + column.get().getSqlType() + "'.");
		}

		this.columnValues[column.get().getIndex()] = value;
	}

	/**
	 * Returns the backing array itself, so writes to it change this row.
	 */
	public SqlValue[] getValues() {
		return this.columnValues;
	}

	public TableSchema getSchema() {
		return this.schema;
	}

	/**
	 * The map is a snapshot: values set after this call do not appear in it.
	 */
	public RowMap toMap() {
		return new RowMap(this);
	}
}
