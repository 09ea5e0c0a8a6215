/*
 * Lists the export scopes and flags with isSingleCollection the three that cover one collection:
 * single collection, current query result and selected documents.
 */
package t3.utils.export2;

public enum ExportScope {
   
   SERVER(false), DATABASES(false), COLLECTIONS_FROM_DIFFERENT_DATABASES(false), MULTIPLE_COLLECTIONS_FROM_ONE_DATABASE(false),
   SINGLE_COLLECTION(true), CURRENT_QUERY_RESULT(true), SELECTED_DOCUMENTS(true);

   public final boolean isSingleCollection;

   private ExportScope(boolean isSingleCollection) {
      this.isSingleCollection = isSingleCollection;
   }
}
