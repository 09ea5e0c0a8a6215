/*
 * Turns each kind of SqlValue into an Oracle literal string, with each from method called by the
 * schema conversion delegating to one format method. Text and pattern values are quoted by the
 * dialect, and booleans become 1 or 0. Plain binary becomes a quoted hex literal while blobs are
 * wrapped in HEXTORAW. Dates become TO_TIMESTAMP calls in UTC.
 */
package t3.veltavio.dialect;

import java.util.Date;

import t3.veltavio.schema.ValueFactory;

class OracleValueWriter implements ValueFactory {
  final OracleDialect dialect;

  OracleValueWriter(OracleDialect dialect) {
    this.dialect = dialect;
  }

  public String formatText(String str) {
    return dialect.quote(str);
  }

  public String formatBoolean(Boolean val) {
    if (val.booleanValue()) {
      return "1";
    }
    else {
      return "0";
    }
  }

  /**
   * Example: bytes 0x01, 0x02 give HEXTORAW('0102').
   */
  public String formatHexBytes(byte[] data) {
    return String.format("HEXTORAW(%s)", dialect.toHexLiteral(data));
  }

  public String formatBytes(byte[] data) {
    return dialect.toHexLiteral(data);
  }

  public String formatDate(Date value) {
    return OracleDialect.formatTimestamp(value);
  }

  /**
   * The double is passed as Java's decimal text, so 1.5 becomes TO_BINARY_DOUBLE('1.5').
   */
  public String formatDouble(Double value) {
    return "TO_BINARY_DOUBLE('" + value + "')";
  }

  public String formatInteger(Integer value) {
    return "" + value;
  }

  public String formatString(String value) {
    return dialect.quote(value);
  }
  
  public String formatLong(Long value) {
    return "" + value;
  }

  @Override
  public Object fromLong(Long value) {
    return formatLong(value);
  }

  @Override
  public Object fromPattern(String value) {
    return formatString(value);
  }

  @Override
  public Object fromInteger(Integer value) {
    return formatInteger(value);
  }

  @Override
  public Object fromDouble(Double value) {
    return formatDouble(value);
  }

  @Override
  public Object fromDate(Date value) {
    return formatDate(value);
  }

  @Override
  public Object fromBinary(byte[] value) {
    return formatBytes(value);
  }

  @Override
  public Object fromBlob(byte[] value) {
    return formatHexBytes(value);
  }

  @Override
  public Object fromBoolean(Boolean value) {
    return formatBoolean(value);
  }

  @Override
  public Object fromString(String value) {
    return formatText(value);
  }
}
