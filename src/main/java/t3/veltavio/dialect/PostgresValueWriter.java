/*
 * Turns each kind of SqlValue into a PostgreSQL literal string, with each from method called by
 * the schema conversion delegating to one format method. Text and patterns are quoted by the
 * dialect, and booleans become true or false. Blobs become escape-string hex literals, and dates
 * become quoted UTC timestamps. Plain binary values are read as UUIDs.
 */
package t3.veltavio.dialect;

import java.nio.ByteBuffer;
import java.util.Date;
import java.util.UUID;

import t3.veltavio.schema.ValueFactory;

class PostgresValueWriter implements ValueFactory {
  final PostgresDialect dialect;

  PostgresValueWriter(PostgresDialect dialect) {
    this.dialect = dialect;
  }

  public String formatText(String str) {
    return dialect.quote(str);
  }

  public String formatBoolean(Boolean val) {
    if (val.booleanValue()) {
      return "true";
    }
    else {
      return "false";
    }
  }

  public String formatHexBytes(byte[] data) {
    return dialect.toHexLiteral(data);
  }

  /**
   * Reads only the first 12 bytes and needs at least that many, since System.arraycopy throws on a
   * shorter array.
   */
  public String formatUuid(byte[] data) {
    byte[] data16Bytes = new byte[16];
    
    // The 12 input bytes fill the UUID after 4 leading zero bytes
    System.arraycopy(data, 0, data16Bytes, 4, 12);
    
    // The two longs are the high and low halves; 12 bytes of 0x01 give
    // '00000000-0101-0101-0101-010101010101'.
    ByteBuffer bb = ByteBuffer.wrap(data16Bytes);
    long h = bb.getLong();
    long l = bb.getLong();
    UUID u = new UUID(h, l);
    
    return "'" + u + "'";
  }

  public String formatDate(Date value) {
    return "'" + PostgresDialect.formatTimestamp(value) + "'";
  }

  /**
   * Doubles use Java's decimal text, so 1.5 stays 1.5 and large values use E notation such as
   * 1.0E10.
   */
  public String formatDouble(Double value) {
    return "" + value;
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
    return formatUuid(value);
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
