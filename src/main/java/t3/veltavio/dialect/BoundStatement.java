/*
 * Holds the finished SQL text produced by binding parameters, along with the builder it came from.
 * toString shows the same text inside square brackets.
 */
package t3.veltavio.dialect;

import app.veltavio.SqlText;

class BoundStatement implements SqlText {
  final StringBuilder sqlBuffer;
  final ParameterizedStatementBuilder statement;

  BoundStatement(ParameterizedStatementBuilder statement, StringBuilder sqlBuffer) {
    this.statement = statement;
    this.sqlBuffer = sqlBuffer;
  }

  @Override
  public String toSqlString() {
    return sqlBuffer.toString();
  }

  @Override
  public String toString() {
    return "["+toSqlString()+"]";
  }
}
