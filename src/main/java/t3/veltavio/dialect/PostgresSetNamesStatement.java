/*
 * Fixed SQL text that emits SET NAMES 'utf8' followed by a blank line, whatever the dialect.
 */
package t3.veltavio.dialect;

import app.veltavio.SqlText;

class PostgresSetNamesStatement implements SqlText {
  final PostgresDialect dialect;

  PostgresSetNamesStatement(PostgresDialect dialect) {
    this.dialect = dialect;
  }

  @Override
  public String toSqlString() {
    return "SET NAMES 'utf8';\n\n";
  }
}
