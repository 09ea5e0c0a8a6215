/*
 * Parameterized builder for every SqlServerDialect statement, holding a typed dialect reference.
 */
package t3.veltavio.dialect;

class SqlServerSqlBuilder extends ParameterizedStatementBuilder {

  final SqlServerDialect dialect;

  public SqlServerSqlBuilder(SqlServerDialect dialect) {
    super(dialect, "?");
    this.dialect = dialect;
  }

}
