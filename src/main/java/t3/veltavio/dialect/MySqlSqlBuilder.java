/*
 * Parameterized builder for every MySqlDialect statement, holding a typed dialect reference.
 */
package t3.veltavio.dialect;

class MySqlSqlBuilder extends ParameterizedStatementBuilder {

  final MySqlDialect dialect;

  public MySqlSqlBuilder(MySqlDialect dialect) {
    super(dialect, "?");
    this.dialect = dialect;
  }

}
