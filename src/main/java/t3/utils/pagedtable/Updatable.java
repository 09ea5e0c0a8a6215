/*
 * Callback that PagedTable runs on each registered object after every left or right scroll.
 */
package t3.utils.pagedtable;

public interface Updatable {
  void update();
}
