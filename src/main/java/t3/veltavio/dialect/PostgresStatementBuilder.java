/*
 * A parameterized builder for the PostgreSQL dialect that marks each parameter slot with "?".
 */
package t3.veltavio.dialect;

class PostgresStatementBuilder extends ParameterizedStatementBuilder {
  final PostgresDialect dialect;

  public PostgresStatementBuilder(PostgresDialect dialect) {
    super(dialect, "?");
    this.dialect = dialect;
  }
}
