/*
 * Holds fixed string identifiers for user-interface controls, grouped by area: the connection tree
 * and its toolbar, the background operations panel, the collection view's query fields and result
 * views, the IntelliShell panel, and the connection and CSV import dialogs. The class is final and
 * holds only constants. Most values repeat the constant's own name, so a value seen at runtime
 * points straight back to its constant.
 */
package t3.utils.componentids;

public final class ComponentIds {


  /**
   * Its value differs from every per-control identifier below, so it can never be confused with
   * one of them.
   */
  public static final String ID = "@@_3T_COMPONENT_ID_@@";

  /**
   * Main-window controls: the tree of open connections and the toolbar buttons for new connections
   * and aggregations.
   */
  public static final String OPEN_CONNECTIONS_TREE = "OPEN_CONNECTIONS_TREE";
  public static final String NEW_CONNECTION_BUTTON = "NEW_CONNECTION_BUTTON";
  public static final String OPEN_AGGREGATION_TOOLBAR_BUTTON = "OPEN_AGGREGATION_TOOLBAR_BUTTON";

  /**
   * Paired identifiers for the two buttons that hide and show the background operations panel.
   */
  public static final String BACKGROUND_OPERATIONS_HIDE_BUTTON = "BACKGROUND_OPERATIONS_HIDE_BUTTON";
  public static final String BACKGROUND_OPERATIONS_SHOW_BUTTON = "BACKGROUND_OPERATIONS_SHOW_BUTTON";

  /*Collection View*/
  public static final String COLLECTION_VIEW_QUERY_BOX="COLLECTION_VIEW_QUERY_BOX";
  public static final String COLLECTION_VIEW_PROJECTION_BOX="COLLECTION_VIEW_PROJECTION_BOX";
  public static final String COLLECTION_VIEW_SORT_BOX="COLLECTION_VIEW_SORT_BOX";
  public static final String COLLECTION_VIEW_SKIP_BOX="COLLECTION_VIEW_SKIP_BOX";
  public static final String COLLECTION_VIEW_LIMIT_BOX="COLLECTION_VIEW_LIMIT_BOX";
  public static final String COLLECTION_VIEW_RUN_BUTTON="COLLECTION_VIEW_RUN_BUTTON";
  public static final String COLLECTION_VIEW_RESULTS_VIEW_TYPE_BUTTON="COLLECTION_VIEW_RESULTS_VIEW_TYPE_BUTTON";
  public static final String COLLECTION_VIEW_RESULTS_TREE_VIEW_TREE="COLLECTION_VIEW_RESULTS_TREE_VIEW_TREE";
  public static final String COLLECTION_VIEW_RESULTS_TABLE_VIEW_TABLE="COLLECTION_VIEW_RESULTS_TABLE_VIEW_TABLE";
  public static final String COLLECTION_VIEW_RESULTS_JSON_VIEW_EDITOR="COLLECTION_VIEW_RESULTS_JSON_VIEW_EDITOR";

  /*IntelliShell View*/
  public static final String INTELLISHELL_VIEW_OPEN_BUTTON="INTELLISHELL_VIEW_OPEN_BUTTOIN";
  public static final String RUN_INTELLISHELL_SCRIPT_BUTTON = "RUN_INTELLISHELL_SCRIPT_BUTTON";
  public static final String INTELLISHELL_COMPOSITE = "INTELLISHELL_COMPOSITE";
  public static final String INTELLISHELL_COMPOSITE_TAB_ITEM = "INTELLISHELL_COMPOSITE_TAB_ITEM";
  public static final String INTELLISHELL_INPUT_CANVAS = "INTELLISHELL_INPUT_CANVAS";
  public static final String INTELLISHELL_OUTPUT_EDITOR = "INTELLISHELL_OUTPUT_EDITOR";
  public static final String INTELLISHELL_RAW_OUTPUT_TEXT = "INTELLISHELL_RAW_OUTPUT_TEXT";

  /**
   * Dialog controls: creating a connection from a URI, producing a URI from a connection, and the
   * target database field of the CSV import.
   */
  public static final String NEW_CONNECTION_FROM_URI_BUTTON = "NEW_CONNECTION_FROM_URI_BUTTON";
  public static final String NEW_CONNECTION_TO_URI_BUTTON = "NEW_CONNECTION_TO_URI_BUTTON";
  public static final String IMPORT_CSV_TARGET_DB_TEXT = "IMPORT_CSV_TARGET_DB_TEXT";

}
