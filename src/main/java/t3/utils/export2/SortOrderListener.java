/*
 * Callback told the new sort mode whenever a sort order menu item is chosen.
 */
package t3.utils.export2;

interface SortOrderListener {
   
   void update(SortMode newSortMode);
}
