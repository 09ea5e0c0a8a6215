/*
 * Records where a parameter's placeholder starts in the SQL buffer and which column it binds.
 */
package t3.veltavio.dialect;

import t3.veltavio.schema.Column;

class ParameterPlaceholder {
  public int index;
  public Column column;

  public ParameterPlaceholder(int index, Column column) {
    this.index = index;
    this.column = column;
  }
}
