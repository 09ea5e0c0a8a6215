/*
 * A parameterized builder for the Oracle dialect that marks every parameter slot with "?".
 */
package t3.veltavio.dialect;

class OracleStatementBuilder extends ParameterizedStatementBuilder {
  final OracleDialect dialect;

  public OracleStatementBuilder(OracleDialect dialect) {
    super(dialect, "?");
    this.dialect = dialect;
  }
}
