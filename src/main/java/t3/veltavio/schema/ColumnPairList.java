/*
 * Holds an ordered list of column name and ColumnType pairs and converts it to and from a
 * TableSchema. Order is kept both ways, so the position of a pair becomes the column index in
 * toSchema.
 */
package t3.veltavio.schema;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;

import org.apache.commons.math3.util.Pair;

@SuppressWarnings("serial")
public class ColumnPairList extends ArrayList<Pair<String, ColumnType>>
{
	public static ColumnPairList fromSchema(TableSchema tableSchema)
	{
		// columnList is read directly and may have been cleared by addColumn, so it is rebuilt
		// first.
		tableSchema.ensureColumnList();
		return tableSchema.columnList
					.stream()
					.map(column -> new Pair<>(column.getName(), column.getSqlType()))
					.collect(Collectors.toCollection(ColumnPairList::new));
	}

	public ColumnPairList addPair(String columnName, ColumnType columnType)
	{
		add(new Pair<>(columnName, columnType));
		return this;
	}

	/**
	 * Each pair goes through TableSchema.addColumn, so a repeated name throws
	 * IllegalArgumentException and a null name or type fails its precondition check.
	 */
	public TableSchema toSchema(String tableName)
	{
		TableSchema tableSchema = new TableSchema(tableName);
		forEach(column -> tableSchema.addColumn(column.getFirst(), column.getSecond()));
		return tableSchema;
	}

	/**
	 * Convenience method for name, type pair iteration
	 */
	public void forEach(BiConsumer<String, ColumnType> consumer)
	{
		super.forEach(pair -> consumer.accept(pair.getFirst(), pair.getSecond()));
	}

	public List<String> getNames()
	{
		return stream().map(Pair::getFirst).collect(Collectors.toList());
	}
}
