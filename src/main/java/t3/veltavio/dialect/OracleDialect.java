/*
 * Builds Oracle SQL text for a table described by the schema: CREATE TABLE, DROP TABLE,
 * parameterized INSERT blocks and SELECT queries. Each generator resolves the table through
 * getTable, appends text to an OracleStatementBuilder and marks value slots with addParameter. The
 * returned builder is bound later by buildWithParams, which turns each SqlValue into a literal via
 * toSqlValue and OracleValueWriter. Identifiers go through escapeIdentifier, which quotes them and
 * caps them at 30 characters, and string literals go through quote.
 */
package t3.veltavio.dialect;

import com.google.common.base.Preconditions;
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

public class OracleDialect extends BaseDialect {

  public OracleDialect(DatabaseType dialect) {
    super(dialect);
  }

  @Override
  public SqlText rawStatement(String name) {
    Preconditions.checkNotNull(name);

    // Column names are deduplicated after escaping, so two names that differ only past the
    // 30-character cut still get distinct identifiers; the PRIMARY KEY clause reuses the
    // deduplicated name.
    TableSchema table = getTable(name);
    OracleStatementBuilder output = new OracleStatementBuilder(this);

    int i = 0;
    HashSet<String> names = new HashSet<>();
    String key = null;
    
    output.append("CREATE TABLE ");
    output.append(qualifiedName(table.getName()));
    output.append(" (");
    for (Column col: table.getColumns()) {
      String theName = uniqueColumnName(names, col.getName());

      if (i != 0) {
        output.append(",");
      }

      output.append("\n    ");
      output.append(theName);
      output.append(" ");

      // Auto-increment columns become 16-byte RAW values filled by SYS_GUID(), and they never get
      // NOT NULL, whatever the column's nullability.
      if (col.isAutoIncrement()) {
        output.append("RAW(16)");
      }
      else {
        output.append(sqlTypeName(col.getSqlType()));
        
        if (!col.isNullable()) {
          output.append(" NOT NULL");
        }
      }

      
      if (col.isAutoIncrement()) {
        output.append(" DEFAULT SYS_GUID()");
      }
      
      // The primary key is matched by object identity against the columns returned by getColumns.
      if (table.getPrimaryKey().map(pk -> pk == col).orElse(false)) {
        key = theName;
      }

      i += 1;
    }
    
    if (table.getPrimaryKey().isPresent()) {
      output.append(",\n    PRIMARY KEY (" + key + ")");
    }
    output.append("\n);\n\n");

    return output.build();
  }

  private String sqlTypeName(ColumnType type) {
    return type.toNativeSqlType(dialect);
  }

  /**
   * Returns a quoted identifier not yet in names and records it there. Example: a second column
   * "amount" finds "\"amount\"" taken and becomes "\"amount_2\""; a third becomes "\"amount_3\"".
   */
  private String uniqueColumnName(Set<String> names, String name) {
    String result = escapeIdentifier(name);
    int count = 1;
    
    // The escaped name is shortened before the suffix is added, so the suffix stays within the
    // 30-character limit.
    while (names.contains(result)) {
      count += 1;
      String suffix = "_" + count;
      String tmp = escapeIdentifier(name);
      // Strips the surrounding quotes so the body can be cut to 30 minus the suffix length; a
      // 30-character body with suffix "_2" keeps 28 characters.
      tmp = tmp.substring(1, tmp.length() - 1);

      result = "\"" + tmp.substring(0, Math.min(tmp.length(), 30 - suffix.length())) + suffix + "\"";
    }

    names.add(result);
    return result;
  }

  /**
   * Names the PL/SQL variable by the column's first position in the list, so the DECLARE,
   * assignment and VALUES parts all refer to the same variable for a given column.
   */
  private String valueVariable(List columns, String colName) {
    return escapeIdentifier("#value_" + columns.indexOf(colName));
  }
  
  @Override
  public Query createQuery(String name, List columns) {
    Preconditions.checkNotNull(name);
    Preconditions.checkNotNull(columns);

    OracleStatementBuilder output = new OracleStatementBuilder(this);
    TableSchema table = getTable(name);

    // Values are first assigned to PL/SQL variables named "#value_<position>", then inserted from
    // those variables.
    output.append("DECLARE\n");

    for (Object column: columns) {
      String colName = (String) column;
      // Every column is resolved here, so an unknown name throws before any parameter is added;
      // the later loops can then call get() without checking.
      Column col = table.findColumn(colName).orElseThrow(() -> new IllegalArgumentException("Table " + escapeIdentifier(name) + " does not have a column named " + escapeIdentifier(colName) + "!"));

      output.append("    " + valueVariable(columns, colName) + " " + sqlTypeName(col.getSqlType()) + ";\n");
    }
    
    output.append("BEGIN\n");
    for (Object column: columns) {
      String colName = (String) column;
      Column col = table.findColumn(colName).get();

      output.append("    " + valueVariable(columns, colName) + " := ");
      // Parameters are added in list order, so buildWithParams expects values in the same order as
      // columns.
      output.addParameter(col);
      output.append(";\n");
    }

    output.append("\n    INSERT INTO ");

    output.append(qualifiedName(table.getName()));
    output.append(" (");
    {
      int i = 0;
      
      for (Object column: columns) {
        String colName = (String) column;
        Column col = table.findColumn(colName).get();
        
        if (i != 0) {
          output.append(", ");
        }
        
        output.append(escapeIdentifier(col.getName()));
        
        i += 1;
      }
    }
    output.append(")\n\tVALUES(\n");

    {
      int i = 0;
      
      for (Object column: columns) {
        String colName = (String) column;

        if (i != 0) {
          output.append(",\n");
        }

        output.append("\t\t");
        output.append(valueVariable(columns, colName));

        i += 1;
      }
    }
    
    output.append("\n);\nEND;;\n");
    
    // Returns the builder itself, unbound, so its text still holds one placeholder per column.
    return output;
  }


  @Override
  public SqlText createCondition(String name, boolean failIfMissing) {
    Preconditions.checkNotNull(name);

    // Fail fast
    getTable(name);
    
    OracleStatementBuilder output = new OracleStatementBuilder(this);

    // Without failIfMissing, the drop runs inside a PL/SQL block whose handler ignores every
    // error, so a missing table does not stop the script.
    if (failIfMissing) {
      output.append("DROP TABLE " + qualifiedName(name) + ";\n");
    }
    else {
      output.append("BEGIN\n\tEXECUTE IMMEDIATE 'DROP TABLE " + qualifiedName(name) + "';\nEXCEPTION\n\tWHEN OTHERS THEN NULL;\nEND;;\n");
    }

    return output.build();
  }

  @Override
  public PreparedQuery createPreparedQuery(String name, List conditions, List columns, int batchSize) {
    Preconditions.checkNotNull(name);
    Preconditions.checkNotNull(conditions);
    Preconditions.checkNotNull(columns);

    TableSchema table = getTable(name);
    
    // Result columns are resolved before any text is written, so an unknown column throws with the
    // table and column name.
    List<Column> cols = new ArrayList<Column>();
    
    for (Object col: columns) {
      String colName = (String) col;
      cols.add(table.findColumn(colName).orElseThrow(() -> new IllegalArgumentException("Table `" + name + "` does not have a column named `" + colName + "`.")));
    }

    OracleSelectStatement query = new OracleSelectStatement(this, table, cols);
    query.append("SELECT ");

    {
      boolean delim = false;

      for (Column col: cols) {
        if (delim) {
          query.append(", ");
        }

        query.append(escapeIdentifier(col.getName()));

        delim = true;
      }

      // delim is still false only when columns is empty.
      if (!delim) {
        throw new IllegalArgumentException("A query requires at least on result column.");
      }
    }
    
    query.append(" FROM " + qualifiedName(name));

    if (conditions.size() != 0) {
      query.append(" WHERE\n    ");
    }
    
    {
      boolean delim = false;
      
      for (Object cond: conditions) {
        String fieldName = (String) cond;
        Column col = table.findColumn(fieldName).orElseThrow(() -> new IllegalArgumentException("Table `" + name + "` does not have a column named `" + fieldName + "`."));

        if (delim) {
          query.append(" AND\n    ");
        }

        query.append("(");
        query.append(escapeIdentifier(col.getName()));
        query.append(" = ");
        // Each condition adds one parameter, so the bound query needs one value per entry in
        // conditions, in that order.
        query.addParameter(col);
        query.append(")");

        delim = true;
      }
    }

    // Example: conditions ["id"] and batchSize 10 give ... WHERE ("id" = ?) AND ROWNUM <= 10; a
    // batchSize of zero or less adds no row limit.
    if (batchSize > 0) {
      query.append(conditions.size() != 0 ? " AND ROWNUM <= " : " WHERE ROWNUM <= ");
      query.append("" + batchSize);
    }

    query.append(";\n");

    return query;
  }

  /**
   * Wraps the value in single quotes, doubling each single quote and writing a NUL character as
   * backslash-zero; O'Brien becomes 'O''Brien'.
   */
  @Override
  public String quote(String value) {
    StringBuilder output = new StringBuilder();

    output.append('\'');
    for (int i = 0; i < value.length(); i++) {
      char chr = value.charAt(i);

      switch (chr) {
      case '\0':
        output.append("\\0");
        break;

      case '\'':
        output.append("''");
        break;

      default:
        output.append(chr);
        break;
      }
    }
    output.append('\'');

    return output.toString();
  }

  /**
   * Quotes an identifier after replacing NUL with '?' and trimming trailing spaces. An empty or
   * all-space name becomes "?", and anything over 30 characters is cut, so order date followed by
   * two spaces becomes "order date".
   */
  @Override
  public String escapeIdentifier(String name) {
    String value = name.replace("\"", "\\\"");

    value = value.replace("\0", "?");

    while (value.endsWith(" ")) {
      value = value.substring(0, value.length() - 1);
    }

    if (value.length() == 0) {
      value = "?";
    }

    if (value.length() > 30) {
      value = value.substring(0, 30);
    }

    return "\"" + value + "\"";
  }

  @Override
  public String toSqlValue(SqlValue value) {
    // A null value always renders as NULL; any other value is converted by a fresh
    // OracleValueWriter, whose methods all return strings.
    if (value.getValue() == null) {
      return "NULL";
    }
    
    return (String) value.convert(new OracleValueWriter(this));
  }
  
  /**
   * Encodes bytes as uppercase hex inside single quotes; bytes 0x0A, 0xFF give '0AFF'.
   */
  final String toHexLiteral(byte[] data) {
    return "'" + BaseEncoding.base16().upperCase().encode(data) + "'";
  }

  /**
   * Formats in UTC with millisecond precision and wraps the text in TO_TIMESTAMP with a matching
   * format mask. A new formatter per call keeps SimpleDateFormat state from being shared.
   */
  static String formatTimestamp(Date date) {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    format.setTimeZone(TimeZone.getTimeZone("UTC"));

    String value = format.format(date);
    return "TO_TIMESTAMP('" + value + "', 'YYYY-MM-DD HH24:MI:SS.FF3')";
  }
}
