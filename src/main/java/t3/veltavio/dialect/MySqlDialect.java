package t3.veltavio.dialect;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.io.BaseEncoding;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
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
 * Builds MySQL statements, values and identifiers for registered tables.
 */
public class MySqlDialect extends BaseDialect {


  public MySqlDialect(DatabaseType dialect) {
    super(dialect);
  }

  /**
   * Defaults to MySQL for callers that pass no type.
   */
  @Deprecated MySqlDialect() {
    super(DatabaseType.MYSQL);
  }


  /**
   * Returns the representation of the table as a CREATE TABLE.
   */
  @Override
  public SqlText rawStatement(String tableName) {
    Preconditions.checkNotNull(tableName);
    TableSchema table = getTable(tableName);

    MySqlSqlBuilder result = new MySqlSqlBuilder(this);
    Set<String> columns = new HashSet<>();
    boolean first = true;
    String primaryKey = null;

    result.append("CREATE TABLE ");
    result.append(qualifiedName(table.getName()));
    result.append(" (");

    for (Column column : table.getColumns()) {
      // Names are made unique only within this one CREATE TABLE statement.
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
        result.append(" AUTO_INCREMENT");
      }
      // Matched by identity, so the key must be the same Column instance the schema lists.
      boolean isPrimary = table.getPrimaryKey().map((pk) -> pk == column).orElse(false);
      if (isPrimary) {
        primaryKey = name;
      }
    }
    if (table.getPrimaryKey().isPresent()) {
      result.append(",\n    PRIMARY KEY (" + primaryKey + ")");
    }
    // The table charset is fixed to utf8, matching the SET NAMES statement of getOptionalFeature.
    result.append("\n) CHARSET=utf8;\n\n");

    return result.build();
  }

  private String sqlType(ColumnType nativeType) {
    return nativeType.toNativeSqlType(dialect);
  }


  private String uniqueColumnName(Set<String> columns, String desiredName) {
    int uniqueNameOffset = 1;
    String name = escapeIdentifier(desiredName);
    while (columns.contains(name)) {
      uniqueNameOffset++;
      name = escapeIdentifier(desiredName + "_" + uniqueNameOffset);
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

    MySqlSqlBuilder query = new MySqlSqlBuilder(this);
    TableSchema tableSchema = getTable(table);
    query.append("INSERT INTO ");
    query.append(qualifiedName(tableSchema.getName()));
    query.append(" (");
    boolean first = true;
    for (String columnName : columns) {
      // Column names are validated in this first pass, so get() in the second loop cannot fail.
      Column column = tableSchema.findColumn(columnName).
          orElseThrow(() ->
              new IllegalArgumentException("Table " + qualifiedName(table) +
              " does not have a column named " + escapeIdentifier(columnName) + "!"));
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
      // One parameter per listed column, in the same order as the column names.
      query.addParameter(tableSchema.findColumn(columnName).get());
    }
    query.append(");\n");

    return query;
  }

  @Override
  public SqlText createCondition(String table, boolean missingContinue) {
    Preconditions.checkNotNull(table);
    getTable(table);

    MySqlSqlBuilder query = new MySqlSqlBuilder(this);

    // The flag is inverted: false adds IF EXISTS, true drops unconditionally.
    query.append("DROP TABLE " + (!missingContinue ? "IF EXISTS " : "") + qualifiedName(table)+ ";\n");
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
              () -> new IllegalArgumentException("Table " + qualifiedName(table) +
                  " does not have a column named `" + columnName + "`."));
      columns.add(column);
    }


    MySqlQuery query = new MySqlQuery(this, tableSchema, columns);
    query.append("SELECT ");
    // Stays true after the loop only when no result column was given.
    boolean first = true;
    for (Column column : columns) {
      if (first) {
        first = false;
      } else {
        query.append(", ");
      }
      query.append(escapeIdentifier(column.getName()));
    }
    if (first) {
      throw new IllegalArgumentException("A query requires at least on result column.");
    }
    // A schema from the table metadata takes priority over the one set by useDatabase.
    String schema = tableSchema.getDbInfo() != null ? tableSchema.getDbInfo().getSchema() :  null;
    String tableName;
    if (!Strings.isNullOrEmpty(schema)) {
      tableName = escapeIdentifier(schema) + "." + escapeIdentifier(table);
    } else {
      tableName = qualifiedName(table);
    }
    query.append(" FROM " + tableName);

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
      query.addParameter(column);
      query.append(")");
    }

    // MySQL puts LIMIT after the WHERE clause, so it is appended last.
    if (max > 0) {
      query.append(" LIMIT ");
      query.append(max + "");
    }

    query.append(";\n");

    return query;
  }

  /**
   * Returns the given string as a quoted MySQL string literal.
   */
  @Override
  public String quote(String value) {
    StringBuilder result = new StringBuilder();
    result.append('\'');
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      switch (c) {
      case '\0':
        // Backslash escapes in this method rely on MySQL's default handling of backslashes in
        // strings.
        result.append("\\0");
        break;
      case '\'':
        result.append("''");
        break;
      case '\b':
        result.append("\\b");
        break;
      case '\n':
        result.append("\\n");
        break;
      case '\r':
        result.append("\\r");
        break;
      case '\t':
        result.append("\\t");
        break;
      // Character 26 is written as the \Z escape.
      case 26:
        result.append("\\Z");
        break;
      case '\\':
        // Backslashes are doubled so they are not read as escape starts.
        result.append("\\\\");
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
   * doubled, NUL characters become {@code ?}, trailing spaces are removed,
   * an empty name becomes {@code ?}, and the result is cut to 63 characters
   * before it is wrapped in backticks.
   */
  @Override
  public String escapeIdentifier(String identifier) {
    String name = identifier;
    name = name.replace("`", "``");
    name = name.replace("\0", "?");
    // Trailing spaces are stripped; a name of only spaces becomes "?".
    while (name.endsWith(" ")) {
      name = name.substring(0, name.length() - 1);
    }
    if (name.length() == 0) {
      name = "?";
    }
    // The cut happens after escaping; a doubled backtick split by it is dropped whole.
    if (name.length() > 63) {
      name = name.substring(0, 63);
      name = dropUnpairedQuote(name, '`');
    }
    return "`" + name + "`";
  }

  @Override
  public Optional<SqlText> getOptionalFeature() {
    // Session charset statement emitted before the table statements.
    return Optional.of((SqlText) () -> "SET NAMES 'utf8' COLLATE 'utf8_general_ci';\n\n");
  }

  /**
   * Returns the given SQL value as a primitive textual SQL value.
   */
  @Override
  public String toSqlValue(SqlValue value) {
    if (value.getValue() == null)
      return "NULL";

    return (String) value.convert(new MySqlLiteralVisitor(this));
  }

  final String hexLiteral(byte[] data) {
    // Quoted hex literal, e.g. bytes {1, 171} become x'01AB'.
    return "x'" + BaseEncoding.base16().upperCase().encode(data) + "'";
  }

  static String formatTimestamp(Date value) {
    // The trailing 000 pads milliseconds to six fractional digits, e.g. 12:00:00.123000; always
    // UTC.
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS000");
    dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    return dateFormat.format(value);
  }
}
