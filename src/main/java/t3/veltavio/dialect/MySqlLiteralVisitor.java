/*
 * Turns one non-null SqlValue into MySQL literal text. MySqlDialect.toSqlValue returns NULL itself
 * for a null value, otherwise builds a fresh visitor and hands it to SqlValue.convert, which calls
 * a from method; each one forwards to a literal helper, with escaping and hex encoding done by the
 * dialect.
 */
package t3.veltavio.dialect;

import java.util.Date;

import t3.veltavio.schema.ValueFactory;

/**
 * Builds literals for MySQL based on values passed to a {@link ValueFactory}.
 */
class MySqlLiteralVisitor implements ValueFactory {

  final MySqlDialect dialect;

  MySqlLiteralVisitor(MySqlDialect dialect) {
    this.dialect = dialect;
  }

  public String quoteStringLiteral(String value) {
    return dialect.quote(value);
  }

  public String booleanLiteral(Boolean value) {
    return value ? "TRUE" : "FALSE";
  }

  /**
   * Binary and blob values both become x'...' with uppercase hex digits, so an empty array gives
   * x''.
   */
  public String binaryLiteral(byte[] value) {
    return dialect.hexLiteral(value);
  }

  public String hexBinaryLiteral(byte[] value) {
    return dialect.hexLiteral(value);
  }

  /**
   * Formats in UTC and pads the milliseconds with three zeros, so 123 ms becomes .123000, then
   * wraps the text in single quotes.
   */
  public String timestampLiteral(Date value) {
    return "'" + MySqlDialect.formatTimestamp(value) + "'";
  }

  /**
   * Uses Double.toString, so 1e10 becomes 1.0E10.
   */
  public String doubleLiteral(Double value) {
    return value + "";
  }

  public String integerLiteral(Integer value) {
    return value + "";
  }

  public String nationalStringLiteral(String value) {
    return dialect.quote(value);
  }

  public String longLiteral(Long value) {
    return value + "";
  }

  @Override
  public Object fromLong(Long value) {
    return longLiteral(value);
  }

  @Override
  public Object fromPattern(String value) {
    return nationalStringLiteral(value);
  }

  @Override
  public Object fromInteger(Integer value) {
    return integerLiteral(value);
  }

  @Override
  public Object fromDouble(Double value) {
    return doubleLiteral(value);
  }

  @Override
  public Object fromDate(Date value) {
    return timestampLiteral(value);
  }

  @Override
  public Object fromBinary(byte[] value) {
    return hexBinaryLiteral(value);
  }

  @Override
  public Object fromBlob(byte[] value) {
    return binaryLiteral(value);
  }

  @Override
  public Object fromBoolean(Boolean value) {
    return booleanLiteral(value);
  }

  @Override
  public Object fromString(String value) {
    return quoteStringLiteral(value);
  }

}
