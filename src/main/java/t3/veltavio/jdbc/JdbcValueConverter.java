/*
 * Converts one raw JDBC object into an SqlValue of the visited column type, with one visitor
 * method per type. The numeric, boolean, UUID and timestamp methods return null when the runtime
 * class does not fit, so createValue falls back to an empty value. Text, JSON and binary always
 * return a value, which may hold null. Timestamps are delegated to the owning converter's
 * toInstant.
 */
package t3.veltavio.jdbc;

import java.io.InputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.sql.Blob;
import java.sql.Clob;
import java.util.Date;
import java.util.UUID;

import org.apache.commons.io.IOUtils;
import org.pmw.tinylog.Logger;

import t3.veltavio.schema.ColumnType;
import t3.veltavio.schema.SqlTypeVisitor;
import t3.veltavio.schema.SqlValue;

class JdbcValueConverter implements SqlTypeVisitor {
  final Object value;
  final AbstractJdbcConverter converter;

  JdbcValueConverter(AbstractJdbcConverter converter, Object value) {
    this.converter = converter;
    this.value = value;
  }

  @Override
  public SqlValue textType() {
    return new SqlValue(ColumnType.TEXT, getAsString());
  }

  /**
   * Clob contents are read fully into memory and byte arrays are decoded as UTF-8; a null value or
   * any read failure gives null, with the failure logged.
   */
  private String getAsString() {
    if (value == null) {
      return null;
    }
    try {
      if (value instanceof String) {
        return (String) value;
      } else if (value instanceof Clob) {
        final Clob clob = (Clob) value;
        try (Reader reader = clob.getCharacterStream()) {
          StringWriter writer = new StringWriter();
          IOUtils.copy(reader, writer);
          return writer.toString();
        }

      } else if (value.getClass().getSimpleName().equals("PGobject")) {
        return value.toString();
      } else if (value instanceof byte[]) {
        return new String((byte[]) value, "UTF-8");
      } else {
        return value.toString();
      }
    } catch (Exception ex) {
      Logger.error(ex);
      return null;
    }
  }

  @Override
  public SqlValue booleanType() {
    if (value == null) {
      return null;
    }
    if (value instanceof Boolean) {
      return new SqlValue(ColumnType.BOOL, (Boolean) value);
    } else if (value instanceof String) {
      // "true" and "false" are read as the booleans they name; other strings are read as integers,
      // so "0" is false, any other number is true, and other text throws NumberFormatException.
      final String s = (String) value;
      if (s.equalsIgnoreCase("true") || s.equalsIgnoreCase("false")) {
        return new SqlValue(ColumnType.BOOL, Boolean.parseBoolean(s));
      }
      return new SqlValue(ColumnType.BOOL, Integer.parseInt(s) != 0);
    }
    return null;
  }

  @Override
  public SqlValue binaryType() {
    return new SqlValue(ColumnType.BYTES, toBytes());
  }

  /**
   * A UUID becomes 16 bytes, most significant half first in big-endian order (ByteBuffer's
   * default), and a Blob is read fully. Other types or a read failure give null, which binaryType
   * still wraps.
   */
  private byte[] toBytes() {
    try {
      if (value instanceof byte[]) {
        return (byte[]) value;
      } else if (value instanceof UUID) {
        UUID v = (UUID) value;
        ByteBuffer bb = ByteBuffer.wrap(new byte[16]);
        bb.putLong(v.getMostSignificantBits());
        bb.putLong(v.getLeastSignificantBits());
        return bb.array();
      } else if (value instanceof Blob) {
        try (InputStream is = ((Blob) value).getBinaryStream()) {
          return IOUtils.toByteArray(is);
        }
      }

    } catch (Exception ex) {
      Logger.error(ex);
    }
    return null;
  }

  @Override
  public SqlValue uuidType() {
    byte[] bts;
    // Byte arrays pass through unchanged, whatever their length.
    if (value instanceof byte[]) {
      bts = ((byte[]) value);
    } else if (value instanceof UUID) {
      // 12 bytes: low 32 bits of the most significant half, then the whole least significant half
      UUID v = (UUID) value;
      ByteBuffer bb = ByteBuffer.wrap(new byte[12]);
      bb.putInt((int) (v.getMostSignificantBits() & 0xFFFFFFFFL));
      bb.putLong(v.getLeastSignificantBits());
      bts = bb.array();
    } else {
      return null;
    }
    return new SqlValue(ColumnType.OBJECTID, bts);
  }

  @Override
  public SqlValue timestampType() {
    // An empty Optional from toInstant gives null, so createValue substitutes an empty TIMESTAMP
    // value.
    return converter.toInstant(value).map(i -> new SqlValue(ColumnType.TIMESTAMP, Date.from(i))).orElse(null);
  }

  @Override
  public SqlValue doubleType() {
    // Any Number is accepted, e.g. a BigDecimal 1.5 becomes the double 1.5; other types, including
    // numeric strings, give null.
    if (value instanceof Number) {
      final Number number = (Number) value;
      return new SqlValue(ColumnType.DOUBLE, number.doubleValue());
    }
    return null;
  }

  @Override
  public SqlValue int32Type() {
    if (value instanceof Number) {
      final Number number = (Number) value;
      // intValue narrows and truncates, e.g. a long 4294967297 becomes 1 and a double 2.9 becomes
      // 2.
      return new SqlValue(ColumnType.INT32, number.intValue());
    }
    return null;
  }

  @Override
  public SqlValue jsonType() {
    // A null raw value yields a JSON value holding null text rather than a null result.
    if (value != null) {
      return new SqlValue(ColumnType.JSON, getAsString());
    } else {
      return new SqlValue(ColumnType.JSON, getAsString());
    }
  }

  @Override
  public SqlValue int64Type() {
    if (value instanceof Number) {
      final Number number = (Number) value;
      // longValue truncates fractions, e.g. a double 7.9 becomes 7.
      return new SqlValue(ColumnType.INT64, number.longValue());
    }
    return null;
  }

}
