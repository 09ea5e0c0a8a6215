/*
 * Turns raw JDBC column values into SqlValue objects: a null flag gives a NullValue of the column
 * type. Otherwise the column type visits a JdbcValueConverter, and subclasses supply the Instant
 * conversion used for timestamps.
 */
package t3.veltavio.jdbc;

import java.time.Instant;
import java.util.Optional;

import org.apache.commons.lang3.NotImplementedException;

import t3.veltavio.schema.ColumnType;
import t3.veltavio.schema.JdbcType;
import t3.veltavio.schema.NullValue;
import t3.veltavio.schema.SqlValue;

public abstract class AbstractJdbcConverter implements ValueBridge {

  @Override
  public SqlValue createValue(final ColumnType type, final JdbcType jdbcType, final Object value, boolean isNull) {
    if (isNull) {
      return new NullValue(type);
    }
    SqlValue result = (SqlValue) type.visit(new JdbcValueConverter(this, value));
    // When the visitor cannot read the raw object, an empty SqlValue of the column type is
    // returned instead of null.
    if (result == null) {
      return new SqlValue(type);
    }
    return result;
  }

  @Override
  public Object extractValue(SqlValue value) {
    throw new NotImplementedException("Not yet implemented!");
  }

  protected abstract Optional<Instant> toInstant(Object value);

}
