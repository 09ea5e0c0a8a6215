/*
 * Shows the paged results of an aggregation pipeline and lets the user step through them, count
 * them, edit them and export them. The constructor builds the navigation items, the toolbar, the
 * results composite and the status bar. loadPipeline then stores the target and runs the first
 * page. List queries, counts and cursor reads each go through operations as tasks. Each one is
 * blocked while busy is set, and each sets refreshPending and documentPending once started.
 * requestRange chooses between the cached page, a full re-run and a read through the open cursor.
 * The count appears in a status-bar item, and documentCount is shared with CopyCountListener.
 */
package app.utils.docsview;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import org.apache.commons.math3.util.Pair;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.pmw.tinylog.Logger;

import app.utils.ExportRunner;
import app.utils.Platform;
import app.utils.QueryResult;
import app.utils.TextUtils;
import app.utils.connman.Connection3;
import app.utils.connman.ConnectionManager2;
import app.utils.document.DocumentCollection;
import app.utils.query.ActionHost;
import t3.utils.editor.JsonFormattingStrategy;
import t3.utils.executable.AppSettings;
import t3.utils.executable.ViewType;
import app.utils.gui.AcceleratorMenuItem;
import t3.utils.gui.preferences.Dialogs;
import app.utils.gui.ImageLoader;
import app.utils.gui.LayoutHelper;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;
import t3.utils.swt.SwtUtils;

public class DocumentsView extends AbstractDocsView implements DocumentsViewListener {

  /**
   * Stays null until loadPipeline sets it. Every list query, count, cursor read and export is
   * given this value.
   */
  private List pipeline = null;
  /**
   * Returned as the default filter. Each non-null query result replaces it with its formatted
   * query.
   */
  private String sourceText = "{}";

  /**
   * One-shot target. onResult gives it focus after the next result and then clears it.
   */
  private Control focusTarget = null;

  /**
   * Read by populateMenu, so it must be set before the context menu is built for the export item
   * to appear.
   */
  private boolean exportEnabled = false;

  /** the label of the source shown when exporting the displayed documents */
  private String sourceLabel = "";
  protected ConnectionManager2 connectionManager;
  private ToolItem lastPageItem;
  private ToolItem countItem;
  /**
   * Null means no count is known. showCount sets it, resetCount clears it, and CopyCountListener
   * reads it.
   */
  Long documentCount = null;
  private MenuItem copyItem;


  /**
   * Step order matters. The navigation and toolbar rows are added first, then the results
   * composite, which takes the remaining space, and finally the status bar, so the children stack
   * top to bottom in the single column.
   */
  public DocumentsView(Composite parent, ActionHost host, ViewType listener) {
    super(parent, SWT.NONE, host);
    // The cache executor is handed to the ExportRunner in startExport.
    executor = host.getCache();

    connectionManager = host.getConnection();

    // One column with zero spacing and margins, so each child row spans the full width with no
    // gaps.
    this.setLayout(GridLayoutBuilder.gridLayout()
          .numColumns(1).makeColumnsEqual(false).spacing(0, 0).margins(0, 0).padding(0, 0, 0, 0)
          .create());

    addNavigationItems(this);
    createToolbar();

    resultsController = new DocsViewComposite(this, this, formatter, host.getViewState());
    resultsController.setLayoutData(LayoutDataBuilder.gridData().alignment(GridData.FILL, GridData.FILL).span(1, 1).grab(true, true).create());
    resultsController.initializeWith(true, listener, AppSettings.getInstance().isDefaultView(), AppSettings.getInstance().getDefaultJsonFormat());

    resultsController.setFocusListener(focusListener);
    selectViewType(listener);
    registerResultListeners();

    createStatusBar(this);
  }

  @Override
  protected void addNavigationItems(final Composite parent) {
    super.addNavigationItems(parent);

    // Added after the inherited navigation items, so it appears last in the navigation toolbar.
    // Its enabled state tracks isEOF.
    lastPageItem = new ToolItem(navToolBar, SWT.PUSH);
    lastPageItem.setImage(ImageLoader.getImage("/t3/utils/fc/docsview/16x16/ff_tz.png"));
    lastPageItem.setToolTipText("Show last page of results");
    lastPageItem.addSelectionListener(new LastPageListener(this));
  }


  protected void createToolbar() {
    // Two columns: the vertical separator, then the action toolbar.
    viewComposite.setLayout(LayoutHelper.createColumns(2));
    new Label(viewComposite, SWT.SEPARATOR | SWT.VERTICAL).setLayoutData(LayoutDataBuilder.labelData().sizeHint(8, 16).alignment(SWT.FILL, SWT.CENTER).grab(false, false).create());

    final ToolBar toolbar = new ToolBar(viewComposite, SWT.FLAT);
    toolbar.setLayoutData(LayoutDataBuilder.gridData().alignment(SWT.FILL, SWT.CENTER).grab(false, false).create());

    addReadOnlyToggle(toolbar);

    final ToolItem addTool = new ToolItem(toolbar, SWT.PUSH);
    addTool.setImage(ImageLoader.getImage("/t3/utils/fc/docsview/16x16/page_white_add.png"));
    // The tooltip shows the platform's shortcut, using the Command-key glyph on a Mac and Ctrl
    // elsewhere.
    addTool.setToolTipText("Add Document (" + (Platform.isMac() ? "\u2318D" : "Ctrl+D") + ")");
    addTool.addSelectionListener(new AddDocumentListener(this));

    final ToolItem viewTool = new ToolItem(toolbar, SWT.PUSH);
    viewTool.setImage(ImageLoader.getImage("/t3/utils/fc/docsview/16x16/json-view_tz.png"));
    viewTool.setToolTipText("View Document (F3)");
    viewTool.addSelectionListener(new ViewDocumentListener(this));

    final ToolItem editTool = new ToolItem(toolbar, SWT.PUSH);
    editTool.setImage(ImageLoader.getImage("/t3/utils/fc/docsview/16x16/page_white_edit.png"));
    editTool.setToolTipText("Edit Document (" + (Platform.isMac() ? "\u2318J" : "Ctrl+J") + ")");
    editTool.addSelectionListener(new EditDocumentListener(this));

    final ToolItem updateTool = new ToolItem(toolbar, SWT.PUSH);
    updateTool.setImage(ImageLoader.getImage("/t3/utils/fc/docsview/16x16/update_tz.png"));
    updateTool.setToolTipText("Show update dialog (" + (Platform.isMac() ? "\u2318U" : "Ctrl+U") + ")");
    updateTool.addSelectionListener(new UpdateDialogListener(this));

    final ToolItem removeTool = new ToolItem(toolbar, SWT.PUSH);
    removeTool.setImage(ImageLoader.getImage("/t3/utils/fc/docsview/16x16/remove_tz.png"));
    removeTool.setToolTipText("Show remove dialog");
    removeTool.addSelectionListener(new RemoveDialogListener(this));

    // Add, remove, edit and update are registered as read-only controls. The view item is not
    // registered.
    addReadOnlyControls(addTool, removeTool, editTool, updateTool);
  }

  @Override
  protected void createExtraControls() {
    ((GridLayout) statusComposite.getLayout()).numColumns += 3;

    new Label(statusComposite, SWT.SEPARATOR | SWT.VERTICAL).setLayoutData(LayoutDataBuilder.labelData().sizeHint(8, 16).alignment(GridData.CENTER, GridData.CENTER).grab(false, false).create());

    final Composite countComposite = new Composite(statusComposite, SWT.NONE);
    countComposite.setLayoutData(LayoutDataBuilder.labelData().alignment(SWT.FILL, GridData.CENTER).grab(false, false).create());
    countComposite.setLayout(LayoutHelper.createColumns(2));

    final ToolBar countToolBar = new ToolBar(countComposite, SWT.RIGHT | SWT.FLAT);
    countToolBar.setLayoutData(LayoutDataBuilder.gridData().alignment(GridData.CENTER, GridData.CENTER).grab(false, false).create());

    countItem = new ToolItem(countToolBar, SWT.PUSH);
    countItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/docs_count_was_page_number.png"));
    // The default text is kept as widget data so resetCount can restore it after a count has
    // replaced the label.
    countItem.setData("default_text", "Count Documents");
    countItem.setText(countItem.getData("default_text").toString());
    countItem.setToolTipText("Count documents matching current query");
    countItem.addSelectionListener(new CountDocumentsListener(this));

    // The menu is attached to the count toolbar, so the copy action is reached through that
    // toolbar's context menu.
    final Menu moreMenu = new Menu(countToolBar);
    countToolBar.setMenu(moreMenu);
    createCopyMenu(moreMenu);

    new Label(statusComposite, SWT.SEPARATOR | SWT.VERTICAL).setLayoutData(LayoutDataBuilder.labelData().sizeHint(8, 16).alignment(GridData.CENTER, GridData.CENTER).grab(false, false).create());

  }

  private void createCopyMenu(final Menu parent) {
    copyItem = new AcceleratorMenuItem(parent, SWT.NONE);
    copyItem.setText("Copy Value To Clipboard");
    // Enabled only once a count exists, because CopyCountListener dereferences documentCount.
    copyItem.setEnabled(documentCount != null);
    copyItem.addSelectionListener(new CopyCountListener(this));
  }


  /**
   * Stores the connection, database, collection and pipeline, then loads the first page with a
   * limit of pageSize and a skip of 0.
   */
  public void loadPipeline(Connection3 conn, final String db, final String coll, final List pipeline) {
    this.pipeline = pipeline;
    connection = conn;
    database = db;
    collection = coll;
    runQuery(pageSize, 0);
  }

  @Override
  protected int loadPage(int from, int to) {
    // After the inherited page load, the last-page item is disabled once the end of the results
    // has been reached. The dispose check guards calls that arrive after the widget is gone.
    int size = super.loadPage(from, to);
    if (!SwtUtils.isDisposed(lastPageItem)) {
      lastPageItem.setEnabled(!isEOF());
    }
    return size;
  }


  @Override
  public void setNavigationEnabled(final boolean enabled) {
    super.setNavigationEnabled(enabled);

    if (!SwtUtils.isDisposed(lastPageItem)) {
      // Even when navigation is re-enabled, last page stays off at the end of the results.
      lastPageItem.setEnabled(enabled && !isEOF());
    }

    if (!SwtUtils.isDisposed(countItem))
      countItem.setEnabled(enabled);
  }

  @Override
  public void runQuery(final int limit, final int skip) {
    if (busy) {
      Dialogs.openInformation(getShell(), "Busy", "Previous operation still running!");
      return;
    }
    resetCount();
    try {
      addTask(operations.runListQuery(connection, database, collection, pipeline, limit, skip, this));
      clearResults();
      setNavigationEnabled(false);
    } catch (Exception e) {
      Dialogs.showError(getShell(), "Retrieve Documents", "Couldn't retrieve documents", e);
      return;
    }
    startStatus("Reading documents", false, false);
    refreshPending = true;
    documentPending = true;
  }

  /**
   * Submits a batch count task over the same pipeline. The callback handles the result itself:
   * success updates the status item, and failure shows an error and clears the count. Both paths
   * end in onUpdate.
   */
  protected void countDocuments(final boolean reportProgress){
    if (busy) {
      Dialogs.openInformation(getShell(), "Busy", "Previous operation still running!");
      return;
    }
    try {
      addTask(operations.runBatchQuery(connection, database, collection, this, pipeline,
        (task, numDocs, t) -> {
        // The result may arrive after the view is closed, so it is dropped without touching any
        // widgets.
        if (isDisposed()) return;

        // A count whose task is no longer the current task view has been superseded, so its result
        // is only logged.
        if (!task.equals(getTaskView())) {
          Logger.debug("Discarding cancelled count result for " + task);
          return;
        }
        if (t == null) {
          showCount(numDocs);
          // Only when the caller asked for progress is the count also passed to onProgress.
          // CountDocumentsListener passes false.
          if (reportProgress) {
            onProgress(numDocs.longValue());
          }
        } else {
          showError("Document Count", "Couldn't determine document count", t);
          resetCount();
        }
        onUpdate();
      }));
    } catch (Exception e) {
      handleException(e);
      return;
    }
    startStatus("Counting documents", true, false);
    refreshPending = true;
    documentPending = true;
  }

  protected void resetCount() {
    // Restores the "Count Documents" text stored in the item data and disables copying. countItem
    // and copyItem must already exist, so this relies on createExtraControls having run.
    countItem.setText(countItem.getData("default_text").toString());
    statusComposite.layout(true, true);
    documentCount = null;
    copyItem.setEnabled(false);
  }

  protected void showCount(final long num) {
    documentCount = num;
    // Locale.US fixes the grouping, so 1234567 formats as "1,234,567" whatever the default locale,
    // followed by TextUtils.pluralize("document", num).
    countItem.setText(String.format("%s %s", NumberFormat.getNumberInstance(Locale.US).format(num), TextUtils.pluralize("document", num)));
    copyItem.setEnabled(true);
    // The label width changes with the number, so the status area is laid out again.
    statusComposite.layout(true, true);
  }

  /**
   * When no query is running, it shows the final cached page. With a last index of 249 and a
   * pageSize of 50, the start is 249 - 50 + 1 = 200. With a last index of 30, max clamps the start
   * to 0. While a query is running, it calls runQuery with a skip of -1 instead.
   */
  final void goToLastPage() {
    if (!isQueryRunning()) {
      changePage(Math.max(0, pageCache.getLastIndex() - pageSize + 1), pageSize);
    } else {
      runQuery(pageSize, -1);
    }
  }


  /**
   * Checks run in a fixed order: the cache hit first, then re-runs, then reading on through the
   * open cursor. In each runQuery call here, to is passed as the limit and from as the skip.
   */
  @Override
  public void requestRange(int from, int to) {
    if (busy) {
      Dialogs.openInformation(getShell(), "Busy", "Previous operation still running!");
      return;
    }

    if (pageCache.covers(from, to)) {
      loadPage(from, to);
      return;
    }
    // outside the cached range
    if (pageCache.getFirstIndex() > from) {
      // moving backwards, re-run the complete query
      runQuery(to, from);
    } else if (pageCache.getLastIndex() + 1 < queryRunningCount()) {
      runQuery(to, from);
    } else if (isExhausted()) {
      loadPage(from, to);
    } else if (isQueryRunning() == false) {
      runQuery(to, from);
    } else {
      // read the missing part through the open cursor
      final int overlap = pageCache.getOverlap(from, to);
      // Only the part not already cached is read. For example, with from 100, to 50 and an overlap
      // of 10, the end passed is 100 + 50 - 10 = 140.
      setNavigationEnabled(false);
      DocsView task = operations.runCursorQuery(connection, database, collection,
        queryCursor.getCursor(), from, from + to - overlap, overlap, this);
      // If no task was created, navigation is re-enabled and no status or pending flags are set.
      if (task == null) {
        setNavigationEnabled(true);
        return;
      }
      addTask(task);
      startStatus("Reading documents", false, false);
      refreshPending = true;
      documentPending = true;
    }
  }

  @Override
  protected void onViewCreated() {
    // A pending operation's task view takes priority over the current one.
    if (pendingOperation != null) {
      host.setDocView(pendingOperation.getTaskView());
    } else {
      if (getTaskView() != null) {
        // While a document is still pending and the shell is not active, showing the view is
        // deferred.
        if(documentPending && !SwtUtils.isShellActive(getShell())) {
          return;
        }
        host.setDocView(getTaskView());
        onUpdate();
      }
    }
  }


  public void setFocusTarget(final Control focusTarget) {
    this.focusTarget = focusTarget;
  }

  /**
   * Keeps the formatted query of the result as default filter and moves the focus
   * to the focus target, if one is set.
   */
  @Override
  public void onResult(final QueryResult queryResult, final boolean success) {
    super.onResult(queryResult, success);
    // A null result keeps the previous default filter.
    if (queryResult != null) {
      sourceText = JsonFormattingStrategy.formatJson(queryResult.getQuery().toString());
    }
    if (focusTarget != null && !focusTarget.isDisposed()) {
      focusTarget.setFocus();
      focusTarget = null;
    }
  }

  public void showDocument(final DocumentCollection doc) {
    resultsController.setDocument(doc);
  }

  public void addNewDocument() {
    // Shows an empty document and resets the page info to 0.
    showDocument(DocumentCollection.createEmpty());
    updatePageInfo(0);
  }

  @Override
  public String getDefaultFilter() {
    return sourceText;
  }

  @Override
  protected void populateMenu(final Menu parent, final ColumnOptions options) {
    super.populateMenu(parent, options);

    if (exportEnabled) {
      new MenuItem(parent, SWT.SEPARATOR);

      MenuItem exportDocsItem = new AcceleratorMenuItem(parent, SWT.PUSH);
      exportDocsItem.setText("Export Documents");
      exportDocsItem.setImage(blankImage);
      exportDocsItem.addSelectionListener(new ExportDocumentsListener(this));
    }
  }

  public void setExportEnabled(final boolean exportEnabled) {
    this.exportEnabled = exportEnabled;
  }

  public void setSourceLabel(final String label) {
    sourceLabel = label;
  }

  @Override
  public boolean startExport() {

    // The pagination stages are split out of the pipeline and passed to the export runner as its
    // skip and limit pair.
    Pair split = DocsViewOperations.extractPagination(pipeline);

    // The fallback label is written into the field, so later exports reuse it.
    if (sourceLabel.isEmpty()) sourceLabel = "Aggregation pipeline results";
    // The live source lambda reads the pipeline field when it is called, so it sees any later
    // loadPipeline. The title method reference builds its string now, so the label is fixed at
    // this call.
    ExportRunner runner = new ExportRunner(this, operations, executor)
      .setLiveSource(() -> pipeline)
      .setUnitSupplier(() -> queryCursor)
      .setSkipAndLimitPair(split)
      .setSourceChangeListener(this::configure)
      .setDocumentSuppliers(resultsController::getSelectedRows, resultsController::getSelectionCount)
      .setTitleSupplier(String.format("Source: %s", sourceLabel)::toString)
      .setErrorHandler(e -> Dialogs.openInformation(getShell(), "Export Documents",
        "Could not export documents:\n\n" + e.getMessage()))
      .setWithNames(true)
      .setDestinationSupplier(host::getTaskRunner)
      .setConnectionSupplier(host::getConnection)
      .setClientSupplier(host.createMongoDump(getShell()))
      ;

    return runner.runExport();
  }
}
