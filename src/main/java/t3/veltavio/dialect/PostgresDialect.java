/*
 * Builds PostgreSQL text for schema tables: CREATE TABLE, DROP TABLE, a plain parameterized INSERT
 * and SELECT queries, plus a SET NAMES statement offered as the optional feature. Each generator
 * resolves the table with getTable and writes into a PostgresStatementBuilder, adding parameters
 * in text order for later binding. Values are rendered by toSqlValue through PostgresValueWriter.
 * Identifiers are double-quoted and capped at 63 characters, and column names in CREATE TABLE are
 * made unique after escaping.
 */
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

public class PostgresDialect extends BaseDialect {

  public PostgresDialect(DatabaseType dialect) {
    super(dialect);
  }

  @Override
  public SqlText rawStatement(String name) {
    Preconditions.checkNotNull(name);

    TableSchema table = getTable(name);
    PostgresStatementBuilder output = new PostgresStatementBuilder(this);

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

      // Auto-increment columns map to SERIAL for INT32 and BIGSERIAL for INT64, and any other type
      // throws. These columns never get NOT NULL written.
      if (col.isAutoIncrement()) {
        switch (col.getSqlType()) {
        case INT32:
          output.append("SERIAL");
          break;
          
        case INT64:
          output.append("BIGSERIAL");
          break;

        
          default:
            throw new IllegalArgumentException("Only integer columns can be auto-incremented.");
        }
      }
      else {
        output.append(sqlTypeName(col.getSqlType()));
        
        if (!col.isNullable()) {
          output.append(" NOT NULL");
        }
      }

      // The key column is matched by identity, and its deduplicated name is used in the PRIMARY
      // KEY clause.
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
   * Returns an escaped name not yet in names and records it there; a second "amount" becomes
   * "\"amount_2\"".
   */
  private String uniqueColumnName(Set<String> names, String name) {
    String result = escapeIdentifier(name);
    int count = 1;
    
    while (names.contains(result)) {
      count += 1;
      String suffix = "_" + count;
      String base = name;

      // Shortens the raw base until escaping base plus suffix no longer cuts into the suffix. A
      // 70-character name with suffix "_2" is cut to 61 characters, so the escaped body is 63. If
      // the base empties, the name is the suffix alone.
      while (base.length() > 0 && !escapeIdentifier(base + suffix).endsWith(suffix + "\"")) {
        base = base.substring(0, base.length() - 1);
      }

      String tmp = base + suffix;

      result = escapeIdentifier(tmp);
    }

    names.add(result);
    return result;
  }
  
  @Override
  public Query createQuery(String name, List columns) {
    Preconditions.checkNotNull(name);
    Preconditions.checkNotNull(columns);

    PostgresStatementBuilder output = new PostgresStatementBuilder(this);
    TableSchema table = getTable(name);

    // The INSERT puts one placeholder per listed column directly in VALUES, in list order.
    output.append("INSERT INTO ");

    output.append(qualifiedName(table.getName()));
    output.append(" (");
    {
      int i = 0;
      
      for (Object column: columns) {
        String colName = (String) column;
        // Resolving here throws for an unknown column before any parameter is added, which lets
        // the VALUES loop call get() unchecked.
        Column col = table.findColumn(colName).orElseThrow(() -> new IllegalArgumentException("Table " + escapeIdentifier(name) + " does not have a column named " + escapeIdentifier(colName) + "!"));
        
        if (i != 0) {
          output.append(", ");
        }
        
        output.append(escapeIdentifier(col.getName()));
        
        i += 1;
      }
    }
    output.append(")\n");

    output.append("    VALUES\n");
    output.append("        (");
    {
      int i = 0;
      
      for (Object column: columns) {
        String colName = (String) column;
        Column col = table.findColumn(colName).get();

        if (i != 0) {
          output.append(", ");
        }

        output.addParameter(col);

        i += 1;
      }
    }
    
    output.append(");\n");
    // Returns the builder unbound, so the caller supplies values through buildWithParams.
    return output;
  }


  @Override
  public SqlText createCondition(String name, boolean failIfMissing) {
    Preconditions.checkNotNull(name);

    // Fail fast
    getTable(name);
    
    PostgresStatementBuilder output = new PostgresStatementBuilder(this);

    // With failIfMissing false the statement becomes DROP TABLE IF EXISTS, so a missing table is
    // not an error.
    output.append("DROP TABLE " + (!failIfMissing ? "IF EXISTS " : "") + qualifiedName(name) + ";\n");

    return output.build();
  }

  @Override
  public PreparedQuery createPreparedQuery(String name, List conditions, List columns, int batchSize) {
    Preconditions.checkNotNull(name);
    Preconditions.checkNotNull(conditions);
    Preconditions.checkNotNull(columns);

    TableSchema table = getTable(name);

    // Result columns are all resolved before any text is written, so an unknown one throws with
    // the table and column name.
    List<Column> cols = new ArrayList<Column>();

    for (Object col: columns) {
      String colName = (String) col;
      cols.add(table.findColumn(colName).orElseThrow(() -> new IllegalArgumentException("Table `" + name + "` does not have a column named `" + colName + "`.")));
    }

    PostgresSelectStatement query = new PostgresSelectStatement(this, table, cols);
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

      // Reached only when columns is empty.
      if (!delim) {
        throw new IllegalArgumentException("A query requires at least on result column.");
      }
    }
    
    // When the table's database info names a non-empty schema, the FROM clause is schema.table
    // with both parts escaped; otherwise qualifiedName decides the name.
    String typeName = (table.getDbInfo() != null) ? table.getDbInfo().getSchema() : null;
    String name2 = null;
    
    if (!Strings.isNullOrEmpty(typeName)) {
      name2 = String.format("%s.%s", escapeIdentifier(typeName), escapeIdentifier(name));
    } else {
      name2 = qualifiedName(name);
    }
    
    query.append(" FROM " + name2);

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
        // Each condition adds one parameter, so binding needs one value per condition, in list
        // order.
        query.addParameter(col);
        query.append(")");

        delim = true;
      }
    }

    // Example: no conditions and batchSize 5 end the query with FROM followed by the table name
    // and LIMIT 5; a batchSize of zero or less adds no limit.
    if (batchSize > 0) {
      query.append(" LIMIT ");
      query.append("" + batchSize);
    }

    query.append(";\n");

    return query;
  }

  /**
   * Single-quotes the value, doubling each single quote and writing NUL as backslash-zero; it's
   * becomes 'it''s'.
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
   * Doubles each double quote, turns NUL into '?', trims trailing spaces and uses "?" for an empty
   * result before quoting; a"b becomes "a""b".
   */
  @Override
  public String escapeIdentifier(String name) {
    String value = name.replace("\"", "\"\"");

    value = value.replace("\0", "?");

    while (value.endsWith(" ")) {
      value = value.substring(0, value.length() - 1);
    }

    if (value.length() == 0) {
      value = "?";
    }

    // Names are cut to 63 characters after trimming trailing spaces; if the cut splits a doubled
    // quote, the unpaired quote is dropped.
    if (value.length() > 63) {
      value = value.substring(0, 63);
      value = dropUnpairedQuote(value, '"');
    }

    return "\"" + value + "\"";
  }

  @Override
  public String toSqlValue(SqlValue value) {
    if (value.getValue() == null) {
      return "NULL";
    }
    
    return (String) value.convert(new PostgresValueWriter(this));
  }
  
  /**
   * Produces an escape-string bytea literal; bytes 0x0A, 0xFF give E'\\x0AFF'.
   */
  final String toHexLiteral(byte[] data) {
    return "E'\\\\x" + BaseEncoding.base16().upperCase().encode(data) + "'";
  }

  /**
   * Formats in UTC with a T separator and milliseconds, leaving quoting to the caller. A new
   * formatter per call keeps SimpleDateFormat state from being shared.
   */
  static String formatTimestamp(Date date) {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
    format.setTimeZone(TimeZone.getTimeZone("UTC"));

    return format.format(date);
  }

  /**
   * Always returns a statement that emits SET NAMES 'utf8'.
   */
  @Override
  public Optional<SqlText> getOptionalFeature() {
    return Optional.of(new PostgresSetNamesStatement(this));
  }
}
