package t3.utils.pagedtable;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

/**
 * A representation of a table model, which contains row data and an optional
 * column.
 */
public class RowSet {

  /** Row data. */
  private final ImmutableList rows;

  /** Column data. */
  private final Column column;

  /**
   * Creates a new RowSet based on row and column data.
   * 
   * @param rows
   *          Data to render to table.
   * @param column
   *          Column data.
   */
  public RowSet(Collection rows, Column column) {
    // Null rows become an empty list; the rows are copied so later changes to the caller's
    // collection have no effect.
    this.rows = (rows != null) ? ImmutableList.copyOf(rows) : ImmutableList.of();
    this.column = column;
  }

  /**
   * Empty when the set has no column.
   */
  public Optional<Column> findColumn() {
    return Optional.ofNullable(column);
  }

  public List getRows() {
    // Returns a new mutable copy on every call, so callers may change it freely.
    return Lists.newArrayList(this.rows);
  }

  /**
   * Returns a new set with the same rows; this instance is never modified.
   */
  public RowSet withColumn(Column column) {
    return new RowSet(rows, column);
  }

  public static RowSet empty() {
    return new RowSet(Lists.newArrayList(), null);
  }

  /**
   * ImmutableList.copyOf rejects null elements, so null rows throw here.
   */
  public static RowSet of(Object... rows) {
    return fromRows(Arrays.asList(rows));
  }

  public static RowSet fromRows(Collection newRows) {
    return new RowSet(newRows, null);
  }

  /**
   * Keeps the current column and replaces only the rows.
   */
  public RowSet withRows(List newRows) {
    return new RowSet(newRows, column);
  }
}
