/*
 * Wraps a PageWindow field; the private constructor bars outside instantiation.
 */
package t3.utils.pagedtable;

public class PageStateHolder {
  private PageWindow pageState;

  private PageStateHolder() {
    // Nothing.
  }
}
