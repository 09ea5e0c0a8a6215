/*
 * Which way the window just scrolled; NONE for refreshes without a scroll.
 */
package t3.utils.pagedtable;

enum Side {
  LEFT,
  RIGHT,
  NONE;
}
