/*
 * Keeps each SQL column's document field name and field type in two sub-nodes of a
 * ManagedPropertyStore, and seeds the names the first time a store is used. ColumnEntry objects
 * from getElements read and write those sub-nodes directly. buildSchema turns a chosen list of
 * entries into a projected TableSchema that carries the aliases and field types. fetchRows then
 * uses that schema to query one page of rows as documents.
 */
package t3.veltavio.schema;

import static java.util.Objects.requireNonNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import app.veltavio.RowDocumentIterator;
import app.veltavio.FetchOptions;
import app.veltavio.PreparedQuery;
import app.veltavio.SqlBuilder;
import app.veltavio.SqlConnection;
import app.utils.document.Document2;
import app.utils.document.DocumentBuilder;
import app.utils.document.FieldType;
import t3.utils.executable.ManagedPropertyStore;
import t3.utils.executable.PropertyStore;

/**
 * Maps the columns of an SQL table to document field names and field types.
 */
@SuppressWarnings("unchecked")
public class ColumnModel {

	/**
	 * Column name to field name; shared with ColumnEntry, which reads and writes it directly.
	 */
	final PropertyStore nameMap;
	/**
	 * Column name to FieldType string; shared with ColumnEntry like nameMap.
	 */
	final PropertyStore fieldTypeMap;

	private final SqlConnection connection;
	private final TableSchema schema;

	public ColumnModel(SqlConnection connection, TableSchema schema, ManagedPropertyStore store) {
		this.connection = requireNonNull(connection, "connection is null");
		if (connection.isClosed()) {
			throw new IllegalStateException("SQL connection is closed");
		}
		this.schema = requireNonNull(schema, "SQL Table Schema is null");

		this.nameMap = store.subNode("nameMap");
		this.fieldTypeMap = store.subNode("fieldTypeMap");

		// Seeding runs only once per store, guarded by the "isInitialized" flag, so field names
		// stored on a later run are not overwritten.
		if (!store.getBoolean("isInitialized", false)) {
			List<Column> pKeys = schema.getPrimaryKeys();
			// The regex matches "_id" and any "_id.<suffix>" name, so primary keys are mapped to
			// _id only when no existing column already uses that name.
			if (!pKeys.isEmpty() && schema
					.getColumns()
					.stream()
					.map(Column::getName)
					.noneMatch(name -> name.matches("^_id([.].*)?$"))) {
				// A single key becomes "_id". A composite key keeps each part under _id: keys a
				// and b map to "_id.a" and "_id.b".
				if (pKeys.size() == 1) {
					nameMap.setProperty(pKeys.get(0).getName(), "_id");
				} else {
					pKeys
							.stream()
							.map(Column::getName)
							.forEach(name -> nameMap.setProperty(name, "_id." + name));
				}
			}
			// Every other column is then mapped to its own name.
			schema
					.getColumns()
					.stream()
					.map(Column::getName)
					.filter(name -> nameMap.getProperty(name) == null)
					.forEach(name -> nameMap.setProperty(name, name));
			store.setProperty("isInitialized", true);
		}
	}

	/**
	 * Builds a projection in entry order, copying type, nullability, constraint and auto-increment
	 * from the source column and adding the entry's field type and alias. Entries whose name is
	 * not a column of the source schema are skipped.
	 */
	public TableSchema buildSchema(List<ColumnEntry> entries) {
		class Builder {
			TableSchema result = new TableSchema(schema.getName(), schema.getDbInfo());
			void add(ColumnEntry entry) {
				schema.findColumn(entry.getName()).ifPresent(column ->
						result
								.addColumn(column.getName(), column.getSqlType())
								.setNullable(column.isNullable())
								.setConstraint(column.getConstraint())
								.setAutoIncrement(column.isAutoIncrement())
								.setFieldType(entry.getFieldType())
								.setColumnAlias(entry.getFieldName()));
			}
		}

		Builder builder = new Builder();
		entries.forEach(builder::add);
		return builder.result;
	}

	/**
	 * The field types offered for selection; its order is also the choice index used by
	 * FieldTypeEditingSupport.
	 */
	static final List<FieldType> FIELD_TYPES = Arrays.asList(
			FieldType.UNDEFINED,
			FieldType.STRING,
			FieldType.NUMBER,
			FieldType.NUMBER_INT,
			FieldType.NUMBER_LONG,
			FieldType.NUMBER_DECIMAL,
			FieldType.BOOLEAN,
			FieldType.DATE,
			FieldType.TIMESTAMP,
			FieldType.BINARY,
			FieldType.REGEX,
			FieldType.OBJECT_ID,
			FieldType.ARRAY,
			FieldType.OBJECT,
			FieldType.NULL);

	/**
	 * Returns at most pageSize documents for the selected columns; the iterator is closed by
	 * try-with-resources, and null documents are dropped.
	 */
	public List fetchRows(List<ColumnEntry> entries, int pageSize, FetchOptions options) {
		// With no columns selected there is nothing to query, so pageSize empty documents are
		// returned (pageSize 3 gives three; zero or negative gives none).
		if (entries.isEmpty())
			return IntStream.range(0, pageSize)
					.boxed()
					.map(x -> new Document2())
					.collect(Collectors.toList());
		SqlBuilder sqlBuilder = connection.getSqlBuilder();
		TableSchema schema = buildSchema(entries);
		sqlBuilder.setColumns(schema);
		PreparedQuery query = sqlBuilder.createPreparedQuery(schema.getName(), Collections.emptyList(), entries.stream().map(ColumnEntry::getName).collect(Collectors.toList()), pageSize);
		new DocumentBuilder(options).addFieldNames(entries.stream().map(ColumnEntry::getFieldName));
		try (RowDocumentIterator documentIterator = new RowDocumentIterator(connection.executeQuery(query, Collections.emptyList()), options)) {
			return documentIterator.stream().filter(Objects::nonNull)
					.collect(Collectors.toList());
		}
	}

	/**
	 * Creates fresh entries on each call; primary-key status is tested by list membership of the
	 * column.
	 */
	Object[] getElements() {
		if (schema != null) {
			List<Column> pKeys = schema.getPrimaryKeys();
			return schema
						.getColumns()
						.stream()
						.map(column -> new ColumnEntry(this, column, pKeys.contains(column)))
						.toArray();
		} else {
			return new Object[] {};
		}
	}
}
