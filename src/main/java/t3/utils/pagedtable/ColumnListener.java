/*
 * Column callbacks with no-op defaults; DefaultColumn.setWidth fires onWidthChanged.
 */
package t3.utils.pagedtable;

public interface ColumnListener {
  default void onActivate() {}
  
  default void onWidthChanged() {}
}
