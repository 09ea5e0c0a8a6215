/*
 * Turns one non-null SqlValue into T-SQL literal text for SqlServerDialect.toSqlValue, which
 * builds a fresh visitor per call and passes it to SqlValue.convert. Each from method forwards to
 * a literal helper, and quoting and hex encoding go back to the dialect.
 */
package t3.veltavio.dialect;

import java.util.Date;

import t3.veltavio.schema.ValueFactory;

/**
 * Builds literals for TSQL based on values passed to a {@link ValueFactory}.
 */
class SqlServerLiteralVisitor implements ValueFactory {

  final SqlServerDialect dialect;

  SqlServerLiteralVisitor(SqlServerDialect dialect) {
    this.dialect = dialect;
  }

  /**
   * Plain and pattern strings both get an N prefix before the quoted text, so it's becomes
   * N'it''s'.
   */
  public String quoteStringLiteral(String value) {
    return "N" + dialect.quote(value);
  }

  /**
   * true gives 1 and false gives 0, with no TRUE or FALSE keyword.
   */
  public String booleanLiteral(Boolean value) {
    return value ? "1" : "0";
  }

  /**
   * Bytes become 0x followed by uppercase hex, so {10, 255} gives 0x0AFF and an empty array gives
   * just 0x.
   */
  public String binaryLiteral(byte[] value) {
    return dialect.hexLiteral(value);
  }

  public String hexBinaryLiteral(byte[] value) {
    return dialect.hexLiteral(value);
  }

  /**
   * Uses the yyyy-MM-dd'T'HH:mm:ss.SSS pattern in UTC, wrapped in single quotes.
   */
  public String timestampLiteral(Date value) {
    return "'" + SqlServerDialect.formatTimestamp(value) + "'";
  }

  public String doubleLiteral(Double value) {
    return value + "";
  }

  public String integerLiteral(Integer value) {
    return value + "";
  }

  public String nationalStringLiteral(String value) {
    return "N" + dialect.quote(value);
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
