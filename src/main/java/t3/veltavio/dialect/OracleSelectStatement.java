/*
 * A SELECT builder that also carries the table and the resolved result columns. getColumns returns
 * the table itself, and getParameter returns the result column at the given index of that list.
 */
package t3.veltavio.dialect;

import java.util.List;

import app.veltavio.PreparedQuery;
import t3.veltavio.schema.Column;
import t3.veltavio.schema.TableSchema;

class OracleSelectStatement extends OracleStatementBuilder implements PreparedQuery {
  private final TableSchema table;
  private final List columns;
  final OracleDialect dialect;

  public OracleSelectStatement(OracleDialect dialect, TableSchema table, List columns) {
    super(dialect);
    this.dialect = dialect;
    this.table = table;
    this.columns = columns;
  }

  @Override
  public TableSchema getColumns() {
    return table;
  }

  @Override
  public Column getParameter(int index) {
    return (Column) columns.get(index);
  }
}
