package t3.veltavio.dialect;

import com.google.common.base.Preconditions;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import app.veltavio.DatabaseType;
import app.veltavio.SqlBuilder;
import t3.veltavio.schema.Column;
import t3.veltavio.schema.TableSchema;
import app.utils.TextUtils;

/**
 * Dialect-independent code.
 */
public abstract class BaseDialect implements SqlBuilder {

  /**
   * Type this builder was created for; the column type mapping in the subclasses reads it.
   */
  protected final DatabaseType dialect;
  /**
   * Keyed by the raw table name, which is what getTable looks up.
   */
  private final Map<String, TableSchema> tables = new HashMap<>();
  /**
   * Escaped table names, so two raw names that escape to the same identifier are rejected as
   * duplicates.
   */
  private final Set<String> tableNames = new HashSet<>();

  public BaseDialect(DatabaseType dialect) {
    this.dialect = dialect;
  }

  protected Optional<String> schema = Optional.empty();

  protected String qualifiedName(String table) {
    String tableQuery = schema.map(s -> escapeIdentifier(s) + ".").orElse("") + escapeIdentifier(table);
    return tableQuery;
  }

  @Override
  public void useDatabase(String databaseName) {
    // A null or empty name clears the schema, so later names are emitted unqualified.
    if (TextUtils.nullToEmpty(databaseName).isEmpty()) this.schema = Optional.empty();
    else this.schema = Optional.of(databaseName);
  }


  /**
   * Collects the available mapping information from the table.
   *
   * This method needs to be called before calling {@link #rawStatement(String)},
   * {@link #createQuery(String, List)}, or {@link #createPreparedQuery(String, List, List, int)}.
   *
   * If column names collide after applying MySQL identifier escaping,
   * this method raises an {@link IllegalArgumentException}.
   */
  @Override
  public void setColumns(TableSchema table) {
    Preconditions.checkNotNull(table);
    String name = escapeIdentifier(table.getName());
    // Checked against both the raw and the escaped name, because escaping can map different names
    // to one identifier (e.g. "a " and "a").
    if (tables.containsKey(table.getName()) || tableNames.contains(name)) {
      throw new IllegalArgumentException("A table with the name " + name + " does already exist.");
    }

    final List<Column> columns = table.getColumns();
    // Duplicates are counted after escaping; truncation to 63 characters can make long, distinct
    // names collide.
    final long numberOfDistinctColumnNames =
        columns.stream().map(c -> escapeIdentifier(c.getName())).distinct().count();
    if (columns.size() != numberOfDistinctColumnNames) {
      throw new IllegalArgumentException(
          "The given schema has column name collisions after applying MySQL identifier escaping.");
    }
    // Both collections are updated only after every check passes, so a rejected table leaves no
    // trace.
    tables.put(table.getName(), table);
    tableNames.add(name);
  }

  protected TableSchema getTable(String tableName) {
    Preconditions.checkNotNull(tableName);
    TableSchema table = tables.get(tableName);
    if (table == null) {
      throw new IllegalArgumentException("Table with name " + escapeIdentifier(tableName)
          + " was not registered with this pipeline.");
    }
    return table;
  }

  /**
   * Drops the last character of an escaped name cut to its length limit when it is a quote
   * character whose doubling partner the cut removed.
   */
  protected static String dropUnpairedQuote(String name, char quote) {
    int quotes = 0;
    while (quotes < name.length() && name.charAt(name.length() - 1 - quotes) == quote) {
      quotes++;
    }
    return quotes % 2 != 0 ? name.substring(0, name.length() - 1) : name;
  }

}
