/*
 * Describes importing one live SQL table into a collection: the source table, target database and
 * collection, insertion mode, column schema and fetch options are all set once in the constructor.
 * appendTo writes these out as a readable multi-line summary, getFormatter tags the source as
 * SQL_LIVE_TABLE, and getLocation returns the SQL table source as its DataSource.
 */
package t3.utils.export2;

import t3.veltavio.schema.TableSchema;

public class SqlLiveTableImportSource implements SettingsWriter, ImportSource, ImportSource2 {

	private final String databaseName;
	private final String collectionName;
	private final InsertionMode insertMode;
	
	private final SqlTableSource source;
	private final TableSchema columns;
	private final app.veltavio.FetchOptions parseOptions;
	
	final ImportWizard wizard;

	public SqlLiveTableImportSource(ImportWizard wizard, String databaseName, String collectionName, 
			InsertionMode insertMode, SqlTableSource source, TableSchema columns, app.veltavio.FetchOptions parseOptions) {
		super();
		this.wizard = wizard;
		this.databaseName = databaseName;
		this.collectionName = collectionName;
		this.insertMode = insertMode;
		this.source = source;
		this.columns = columns;
		this.parseOptions = parseOptions;
	}


	@Override
	public DataFormat getFormatter() {
		return DataFormat.SQL_LIVE_TABLE;
	}

	/**
	 * Output shape: "From SQL:" with schema . table @ connection, then "Into Collection: db.coll",
	 * then one tab-indented line per column, then an Options block with the insertion mode, the
	 * bad-field policy, sub-document detection and array detection.
	 */
	@Override
	public void appendTo(StringBuilder sb) {
		sb.append("From SQL:\n\t");
		sb.append(source.getData().getSchema());
		sb.append(" . ");
		sb.append(source.getData().getName());
		sb.append(" @ ");
		sb.append(source.getData().getConnection().getConnectionConfig().describe(true));
		sb.append("\n\nInto Collection: ");
		sb.append(databaseName);
		sb.append(".");
		sb.append(collectionName);
		sb.append("\n");
		columns.getColumns().forEach(x -> {
			sb.append("\t");
			final String sqlName = x.getName();
			final String aliasName = x.getColumnAlias();
			sb.append(sqlName);
			// An alias is printed only when it differs from the SQL column name, e.g. "cust_id  as
			// customerId".
			if(!sqlName.equals(aliasName)) {
				sb.append("  as  ");
				sb.append(aliasName);
			}
			sb.append("\n");
		});
		sb.append("\nOptions:\n\t");
		sb.append(insertMode.toLongDescription());
		sb.append("\n\tOn bad fields: ");
		sb.append(parseOptions.getDefaultPolicy().getUserFriendlyDescription());
		sb.append("\n\tNested sub-document detection: ");
		sb.append(parseOptions.isAllowSubDocuments() ? "enabled" : "disabled");
		sb.append("\n\tArray detection: ");
		sb.append(parseOptions.getArrayStrategy().getUserFriendlyDescription());
		sb.append("\n\n");
	}

	@Override
	public String getDatabaseName() {
		return databaseName;
	}

	@Override
	public String getCollectionName() {
		return collectionName;
	}

	public SqlTableSource getSource() {
		return source;
	}

	public InsertionMode getInsertMode() {
		return insertMode;
	}

	public TableSchema getColumns() {
		return columns;
	}

	public app.veltavio.FetchOptions getParseOptions() {
		return parseOptions;
	}

	/**
	 * Returns the same object as getSource, seen through the DataSource type.
	 */
	@Override
	public DataSource getLocation() {
		return getSource();
	}
}
