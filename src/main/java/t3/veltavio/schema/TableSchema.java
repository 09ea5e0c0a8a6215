/*
 * Describes a table by name, optional metadata, ordered columns and an optional primary key.
 * Columns are kept in a LinkedHashMap keyed by name; columnList is a cached list of its values
 * that is rebuilt on demand after addColumn clears it. The primary key can be set only once, and
 * it must name existing non-nullable columns, so columns and nullability have to be set before it.
 */
package t3.veltavio.schema;

import com.google.common.base.Preconditions;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import app.veltavio.TableMeta;

/**
 * Representation of an SQL table.
 */
public class TableSchema
{

	private final String name;
	private final TableMeta dbInfo;

	/*
	 * Map name -> column, in insertion order
	 */
	private final Map<String, Column> columnMap = new LinkedHashMap<>();
	/**
	 * Package-visible cache; null means stale, so readers call ensureColumnList first.
	 */
	List<Column> columnList = null;

	/**
	 * Null until a key is set; getPrimaryKeys reports that as an empty list.
	 */
	private List<Column> primaryKeys = null;

	public TableSchema() {
		this(null, null);
	}

	public TableSchema(String name) {
		this(name, null);
	}

	public TableSchema(String name, TableMeta dbInfo)
	{
		this.name = name;
		this.dbInfo = dbInfo;
	}

	/**
	 * Copies each column, then resolves the key names against the copies, so key entries refer to
	 * this schema's Column objects; the columns must be copied first or the lookup throws.
	 */
	public TableSchema(TableSchema schema) {
		this.name = schema.name;
		this.dbInfo = schema.dbInfo;
		schema.columnMap.forEach((name, column) -> columnMap.put(name, new Column((Column)column)));
		setPrimaryKeyList(schema.getPrimaryKeys().stream().map(Column::getName).collect(Collectors.toList()));
		ensureColumnList();
	}

	public final boolean hasColumn(String columnName) {
		Preconditions.checkNotNull(columnName);

		return columnMap.containsKey(columnName);
	}

	/**
	 * The index is the count before insertion: the third column added gets index 2. A duplicate
	 * name throws before anything changes.
	 */
	public final Column addColumn(String columnName, ColumnType columnType)
	{
		Preconditions.checkNotNull(columnName);
		Preconditions.checkNotNull(columnType);

		if (this.columnMap.containsKey(columnName)) {
			throw new IllegalArgumentException("A column with name `" + columnName + "` was already added.");
		}

		final Column column = new Column(columnMap.size(), columnName, columnType);

		this.columnMap.put(columnName, column);

		// Clears the cached list so the next reader includes the new column.
		columnList = null;

		return column;
	}

	public final Optional<Column> findColumn(String columnName) {
		Preconditions.checkNotNull(columnName);

		return Optional.ofNullable((Column)this.columnMap.get(columnName));
	}

	public final String getName() {
		return name;
	}

	public final TableMeta getDbInfo() {
		return dbInfo;
	}

	@SuppressWarnings("unchecked")
	public final List<Column> getColumns() {
		ensureColumnList();
		return Collections.unmodifiableList( columnList );
	}

	final void ensureColumnList() {
		columnList = (columnList == null)
				? (List<Column>)columnMap
				.entrySet()
				.stream()
				.map(Map.Entry::getValue)
				.collect(Collectors.toList())
				: columnList;
	}

	public Column getColumn(int index) {
		ensureColumnList();
		return (Column)columnList.get(index);
	}

	/**
	 * Same rules as setPrimaryKeyList; with no arguments it records an empty key, which still
	 * blocks a later call.
	 */
	public void setPrimaryKey(String... columns) {
		setPrimaryKeyList(Arrays.asList(columns));
	}

	@Deprecated
	public Optional<Column> getPrimaryKey() {
		return primaryKeys != null && !primaryKeys.isEmpty()
				? Optional.of(primaryKeys.get(0))
				: Optional.empty();
	}

	public List<Column> getPrimaryKeys() {
		return primaryKeys != null
				? primaryKeys
				: Collections.emptyList();
	}

	@SuppressWarnings("unchecked")
	public void setPrimaryKeyList(List<String> columnNames) {
		// Any earlier call, even with an empty list, counts as set.
		if (primaryKeys != null) {
			throw new IllegalArgumentException("A primary key has already been set.");
		}

		// Names are resolved in the given order, which becomes the key order; the first unknown
		// name throws and nothing is stored.
		List<Column> keys = columnNames
				.stream()
				.map(columnName -> findColumn(columnName).orElseThrow(
						() -> new IllegalArgumentException(
								"A column named `" + columnName + "` does not exist.")))
				.collect(Collectors.toList());

		if (keys.stream().anyMatch(Column::isNullable)) {
			throw new IllegalArgumentException("All primary key columns must be non-nullable.");
		}

		primaryKeys = Collections.unmodifiableList(keys);
	}


	public int getColumnCount() {
		ensureColumnList();
		return columnMap.size();
	}

	/**
	 * Combines the table name with a hash of the sorted column names, so column order has no
	 * effect. For "t" with columns b and a: hash codes 97 and 98 reduce to 0*547+97 = 97, then
	 * 97*547+98 = 53157, giving "t53157"; int arithmetic wraps on overflow.
	 */
	public String getId() {
		return name + getColumns()
				.stream()
				.map(Column::getName)
				.sorted()
				.map(String::hashCode)
				.reduce(0, (a, b) -> a * 547 + b);
	}
}
