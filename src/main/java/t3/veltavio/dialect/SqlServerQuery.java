/*
 * Prepared SELECT built by SqlServerDialect.createPreparedQuery; its TOP, SELECT and WHERE text
 * goes through the inherited builder, and it keeps the table schema and result columns.
 */
package t3.veltavio.dialect;

import java.util.List;

import app.veltavio.PreparedQuery;
import t3.veltavio.schema.Column;
import t3.veltavio.schema.TableSchema;

class SqlServerQuery extends SqlServerSqlBuilder implements PreparedQuery {

  private final TableSchema table;
  private final List<Column> columns;
  final SqlServerDialect dialect;

  public SqlServerQuery(SqlServerDialect dialect, TableSchema table, List<Column> columns) {
    super(dialect);
    this.dialect = dialect;
    this.table = table;
    this.columns = columns;
  }

  @Override
  public TableSchema getColumns() {
    return table;
  }

  /**
   * n counts from 0 over the result columns in SELECT order.
   */
  @Override
  public Column getParameter(int n) {
    return columns.get(n);
  }

}
