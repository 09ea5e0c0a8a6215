/*
 * Read-only map view of a Row, from column name to SqlValue, in schema column order. The entries
 * are copied when the map is built, and writes through the map throw
 * UnsupportedOperationException.
 */
package t3.veltavio.schema;

import com.google.common.collect.ForwardingMap;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class RowMap extends ForwardingMap

{

	@Override
	protected Map delegate()
	{
		return map;
	}

	private final Map map;

	final Row row;

	protected RowMap(Row row) {
		this.row = row;

		// LinkedHashMap may contain null values and is not thread-safe
		Map map = new LinkedHashMap();

		// Pairs schema column i with slot i, so it relies on column indices matching list
		// positions, as TableSchema.addColumn assigns them.
		for (int i = 0; i < row.schema.getColumnCount(); ++i) {
			Column column = row.schema.getColumn(i);

			map.put(column.getName(), row.columnValues[i]);
		}

		this.map = Collections.unmodifiableMap(map);
	}

	public Row getRow() {
		return this.row;
	}

	public SqlValue getCell(Object columnName) {
		// super.get goes to the delegate map; calling get here would recurse through the override.
		return (SqlValue)super.get(columnName);
	}

	@Override
	public Object get(Object columnName) {
		return getCell(columnName);
	}

}
