/*
 * Accumulates SQL text and remembers the offset of every placeholder so that values can later be
 * spliced in by position. Generators call append and addParameter in text order. buildWithParams
 * then copies the text between placeholders and replaces each one with the literal that the
 * converter makes for the matching SqlValue.
 */
package t3.veltavio.dialect;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

import app.veltavio.Query;
import app.veltavio.SqlBuilder;
import app.veltavio.SqlText;
import t3.veltavio.schema.Column;
import t3.veltavio.schema.SqlValue;

abstract class ParameterizedStatementBuilder implements Query {
  private final StringBuilder sqlBuffer = new StringBuilder();
  private final SqlBuilder converter;
  private final String placeholderText;
  private final List placeholders = new ArrayList<>();

  public ParameterizedStatementBuilder(SqlBuilder converter, String placeholderText) {
    Preconditions.checkNotNull(converter);
    Preconditions.checkNotNull(placeholderText);
    this.converter = converter;
    this.placeholderText = placeholderText;
  }

  public final void append(String text) {
    Preconditions.checkNotNull(text);
    sqlBuffer.append(text);
  }

  /**
   * Because only recorded offsets are replaced, a "?" written through append stays plain text.
   */
  public final void addParameter(Column column) {
    placeholders.add(new ParameterPlaceholder(sqlBuffer.length(), column));
    append(placeholderText);
  }

  @Override
  public final String toSqlString() {
    return sqlBuffer.toString();
  }

  @Override
  public final SqlText buildWithParams(List params) {
    Preconditions.checkNotNull(params);

    // Values bind positionally: the i-th SqlValue replaces the i-th placeholder added.
    if (placeholders.size() != params.size()) {
      throw new IllegalArgumentException("You need to provide values for all " + placeholders.size() + " parameters to instantiate the query: "+toSqlString());
    }

    StringBuilder output = new StringBuilder();
    int pos = 0;

    for (int i = 0; i < params.size(); i++) {
      Object param = params.get(i);
      ParameterPlaceholder placeHolder = (ParameterPlaceholder) placeholders.get(i);
      SqlValue val = (SqlValue) param;

      // Example: the text a = ? AND b = ? with placeholders at 4 and 14 and values 1 and 2 copies
      // "a = ", writes 1, copies " AND b = ", then writes 2.
      output.append(sqlBuffer.subSequence(pos, placeHolder.index));
      pos = placeHolder.index + placeholderText.length();

      // For a column that is not nullable, a null value is replaced by the value's default before
      // conversion.
      if (!placeHolder.column.isNullable()) {
        if (val.getValue() == null) {
          val = new SqlValue(val.getSqlType(), val.getDefaultValue());
        }
      }

      output.append(converter.toSqlValue(val));
    }

    // Copies any text after the last placeholder, which is the whole buffer when there are no
    // placeholders.
    if (pos < sqlBuffer.length()) {
      output.append(sqlBuffer.subSequence(pos, sqlBuffer.length()));
    }

    return new BoundStatement(this, output);
  }
}
