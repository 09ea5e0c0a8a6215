package t3.veltavio.dialect;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.io.BaseEncoding;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import app.veltavio.DatabaseType;
import app.veltavio.PreparedQuery;
import app.veltavio.Query;
import app.veltavio.SqlText;
import t3.veltavio.schema.Column;
import t3.veltavio.schema.ColumnType;
import t3.veltavio.schema.SqlValue;
import t3.veltavio.schema.TableSchema;

/**
 * SQL Server variant; identifiers are bracketed and a schema qualifies names as schema.dbo.table.
 */
public class SqlServerDialect extends BaseDialect {

  public SqlServerDialect(DatabaseType dialect) {
    super(dialect);
  }

  /**
   * Returns the representation of the table as a CREATE TABLE.
   */
  @Override
  public SqlText rawStatement(String tableName) {
    Preconditions.checkNotNull(tableName);
    TableSchema table = getTable(tableName);

    SqlServerSqlBuilder result = new SqlServerSqlBuilder(this);
    Set<String> columns = new HashSet<>();
    boolean first = true;
    String primaryKey = null;

    result.append("CREATE TABLE ");
    result.append(qualifiedName(table.getName()));
    result.append(" (");

    for (Column column : table.getColumns()) {
      // Column names are made unique within this one statement only; the set is new on every call.
      String name = uniqueColumnName(columns, column.getName());
      if (first) {
        first = false;
      } else {
        result.append(",");
      }
      result.append("\n    ");
      result.append(name);
      result.append(" ");
      result.append(sqlType(column.getSqlType()));
      if (!column.isNullable()) {
        result.append(" NOT NULL");
      }
      if (column.isAutoIncrement()) {
        result.append(" IDENTITY(1,1)");
      }
      // Matched by identity, so the primary key must be the same Column instance the schema lists.
      boolean isPrimary = table.getPrimaryKey().map((pk) -> pk == column).orElse(false);
      if (isPrimary) {
        primaryKey = name;
      }
    }
    // Only one key column is emitted; primaryKey stays null if the key object is not among the
    // columns.
    if (table.getPrimaryKey().isPresent()) {
      result.append(",\n    PRIMARY KEY (" + primaryKey + ")");
    }
    result.append("\n);\n\n");

    return result.build();
  }

  @Override
  protected String qualifiedName(String table) {
    // A set schema is used as the database part, with the dbo schema fixed in between.
    String tableQuery = schema.map(s -> escapeIdentifier(s) + ".dbo." ).orElse("") + escapeIdentifier(table);
    return tableQuery;
  }

  private String sqlType(ColumnType nativeType) {
    return nativeType.toNativeSqlType(dialect);
  }


  private String uniqueColumnName(Set<String> columns, String desiredName) {
    int uniqueNameOffset = 1;
    String name = escapeIdentifier(desiredName);
    // Tries name_2, name_3 and so on until the escaped form is free; the base name is shortened
    // as needed so that truncation keeps the suffix.
    while (columns.contains(name)) {
      uniqueNameOffset++;
      String suffix = "_" + uniqueNameOffset;
      String base = desiredName;
      name = escapeIdentifier(base + suffix);
      while (!name.endsWith(suffix + "]")) {
        base = base.substring(0, base.length() - 1);
        name = escapeIdentifier(base + suffix);
      }
    }
    columns.add(name);
    return name;
  }

  /**
   * Returns an INSERT statement for the given table with one parameter
   * per given column.
   */
  @Override
  public Query createQuery(String table, List<String> columns) {
    Preconditions.checkNotNull(table);
    Preconditions.checkNotNull(columns);

    SqlServerSqlBuilder query = new SqlServerSqlBuilder(this);
    TableSchema tableSchema = getTable(table);
    query.append("INSERT INTO ");
    query.append(qualifiedName(tableSchema.getName()));
    query.append(" (");
    boolean first = true;
    for (String columnName : columns) {
      // All columns are validated in this first pass, so the second loop's get() cannot fail.
      Column column = tableSchema.findColumn(columnName).orElseThrow(() -> new IllegalArgumentException("Table "
          + escapeIdentifier(table) + " does not have a column named " + escapeIdentifier(columnName) + "!"));
      if (first) {
        first = false;
      } else {
        query.append(", ");
      }
      query.append(escapeIdentifier(column.getName()));
    }
    query.append(")\n");
    query.append("    VALUES\n");
    query.append("        (");
    first = true;
    for (String columnName : columns) {
      if (first) {
        first = false;
      } else {
        query.append(", ");
      }
      // Parameters are added in the same order as the column list above, one per column.
      query.addParameter(tableSchema.findColumn(columnName).get());
    }
    query.append(");\n");

    return query;
  }

  @Override
  public SqlText createCondition(String table, boolean missingContinue) {
    Preconditions.checkNotNull(table);
    getTable(table);

    SqlServerSqlBuilder query = new SqlServerSqlBuilder(this);

    // Despite its name, false is what adds the existence check; true emits a bare DROP.
    if (!missingContinue) {
      // Here the schema qualifies INFORMATION_SCHEMA as a database name, unlike qualifiedName.
      String schema = this.schema.map(s -> escapeIdentifier(s) + ".").orElse("");
      query.append("IF EXISTS (SELECT * FROM " + schema + "INFORMATION_SCHEMA.TABLES WHERE TABLE_NAME = " + quote(table) + " AND TABLE_SCHEMA='dbo') ");
    }
    query.append("DROP TABLE " + qualifiedName(table)
        + ";\n");
    return query.build();
  }

  /**
   * Creates a {@link PreparedQuery} that selects the given result columns,
   * filtered by equality on the given condition columns. At most {@code max}
   * rows are returned; a value of 0 or less means no upper bound.
   *
   * @param table of which the records shall be selected.
   * @param orderBy the columns that are compared against parameters in the WHERE clause.
   * @param retuneByColumns the columns that are returned.
   * @param max number of records to return.
   * @return a {@link PreparedQuery} with one parameter per condition column.
   */
  @Override
  public PreparedQuery createPreparedQuery(String table, List<String> orderBy,
      List<String> retuneByColumns, int max) {
    Preconditions.checkNotNull(table);
    Preconditions.checkNotNull(orderBy);
    Preconditions.checkNotNull(retuneByColumns);
    TableSchema tableSchema = getTable(table);

    List<Column> columns = new ArrayList<>();
    for (String columnName : retuneByColumns) {
      final Column column =
          tableSchema.findColumn(columnName).orElseThrow(
              () -> new IllegalArgumentException("Table `" + table + "` does not have a column named `" + columnName + "`."));
      columns.add(column);
    }

    SqlServerQuery query = new SqlServerQuery(this, tableSchema, columns);
    query.append("SELECT ");
    // SQL Server limits rows with TOP right after SELECT, so it must come before the column list.
    if (max > 0) {
      query.append("TOP ");
      query.append(max + " ");
    }
    boolean first = true;
    for (Column column : columns) {
      if (first) {
        first = false;
      } else {
        query.append(", ");
      }
      query.append(escapeIdentifier(column.getName()));
    }
    // Still true here only when no result column was given.
    if (first) {
      throw new IllegalArgumentException("A query requires at least on result column.");
    }
    // A schema from the table's own metadata overrides the one set by useDatabase and omits dbo.
    String schema = tableSchema.getDbInfo() != null ? tableSchema.getDbInfo().getSchema() : null;
    String tableName;
    if (!Strings.isNullOrEmpty(schema)) {
      tableName = String.format("%s.%s", escapeIdentifier(schema), escapeIdentifier(table));
    } else {
      tableName = qualifiedName(table);
    }
    query.append(" FROM " + tableName);

    // With no condition columns every row is selected.
    if (!orderBy.isEmpty()) {
      query.append(" WHERE\n    ");
    }

    first = true;
    for (String orderByColumn : orderBy) {
      final Column column =
          tableSchema.findColumn(orderByColumn).orElseThrow(
              () -> new IllegalArgumentException("Table `" + table + "` does not have a column named `" + orderByColumn + "`."));

      if (first) {
        first = false;
      } else {
        query.append(" AND\n    ");
      }
      query.append("(");
      query.append(escapeIdentifier(column.getName()));
      query.append(" = ");
      // One parameter per condition column, in list order.
      query.addParameter(column);
      query.append(")");
    }

    query.append(";\n");

    return query;
  }

  /**
   * Returns the given string as a quoted TSQL string literal.
   */
  @Override
  public String quote(String value) {
    StringBuilder result = new StringBuilder();
    result.append('\'');
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      switch (c) {
        // Produces a backslash sequence, which T-SQL does not treat as an escape.
        case '\0':
          result.append("\\0");
          break;
        case '\'':
          // Single quotes are doubled; this is the only escape T-SQL string literals need.
          result.append("''");
          break;
        default:
          result.append(c);
      }
    }
    result.append('\'');
    return result.toString();
  }

  /**
   * Escapes SQL identifiers, such as table and column names. Backticks are
   * doubled, closing brackets are doubled, NUL characters become {@code ?},
   * trailing spaces are removed, an empty name becomes {@code ?}, and the
   * result is cut to 63 characters before it is wrapped in square brackets.
   */
  @Override
  public String escapeIdentifier(String identifier) {
    String name = identifier;
    name = name.replace("`", "``");
    // Closing brackets are doubled so the name cannot end the bracket quoting early.
    name = name.replace("]", "]]");
    name = name.replace("\0", "?");
    // Trailing spaces are dropped before the empty check, so a name of only spaces becomes "?".
    while (name.endsWith(" ")) {
      name = name.substring(0, name.length() - 1);
    }
    if (name.length() == 0) {
      name = "?";
    }
    // The cut happens after escaping; if it splits a doubled "]]", the unpaired bracket is
    // dropped.
    if (name.length() > 63) {
      name = name.substring(0, 63);
      name = dropUnpairedQuote(name, ']');
    }
    return "[" + name + "]";
  }

  /**
   * Returns the given SQL value as a primitive textual SQL value.
   */
  @Override
  public String toSqlValue(SqlValue value) {
    // Null is checked before conversion, so the visitor is never called with a null value.
    if (value.getValue() == null)
      return "NULL";
    else return (String) value.convert(new SqlServerLiteralVisitor(this));
  }

  final String hexLiteral(byte[] data) {
    // Hex without quotes, e.g. bytes {1, 171} become 0x01AB.
    return "0x" + BaseEncoding.base16().upperCase().encode(data);
  }

  static String formatTimestamp(Date value) {
    // A new formatter per call since SimpleDateFormat is not thread-safe; time is always rendered
    // in UTC.
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
    dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    return dateFormat.format(value);
  }
}
