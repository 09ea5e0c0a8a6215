package t3.eldanex.actions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

import t3.eldanex.language.LanguageBar;
import app.utils.QueryResult;
import app.utils.ValueFormatter;
import app.utils.connman.Connection3;
import app.utils.docsview.ColumnOptions;
import app.utils.docsview.DocsViewComposite;
import app.utils.docsview.DocumentListView;
import t3.utils.docsview.callback.DocsViewCallback;
import app.utils.document.Document2;
import app.utils.document.DocumentField;
import app.utils.document.FieldType;
import t3.utils.export.ExporterRegistry;
import app.utils.gui.AcceleratorMenuItem;
import t3.utils.json.JsonParseException;
import app.utils.query.QueryBookmark;
import app.utils.query.QueryComposite;
import t3.utils.executable.AppSettings;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;
import t3.utils.swt.ListenerBase;
import t3.utils.swt.SashPanel;
import t3.utils.swt.SwtUtils;
import t3.utils.ui.widgets.TabPaneItem;
import t3.utils.editor.CodeEditor;

/**
 * Panel showing a query result with result, query code and explain tabs.
 */
public class QueryResultPanel extends QueryComposite implements PanelCallbacks, ListenerBase {

    /**
     * Stored as the result tab's data and matched on selection to decide whether window menu items
     * are enabled.
     */
    private final static String RESULT_TAB_KEY = "result_tab";
    /**
     * Stored as the explain tab's data; tab selection checks compare controls, not this key.
     */
    private final static String EXPLAIN_TAB_KEY = "explain_tab";

    // Tab folder
    CTabFolder tabFolder;

    private LanguageBar languageBar;
    private DocumentListView explainPanel;

    // the app window
    protected final AppWindow appWindow;

    // Tab item
    private final TabPaneItem contentItem;

    // whether the side panel is visible
    private boolean sidePanelVisible = false;

    // the base panel
    protected final BasePanel basePanel;

    // the sash panel
    protected final SashPanel sashPanel;

    // Hint pending
    protected boolean hintPending = true;

    /**
     * Holds the shell code last sent to explain, so reselecting the tab with an unchanged query
     * does not rerun it.
     */
    private String lastExplainedCode = "";
    protected String currentCode = "";

    /**
     * Constructor
     *
     * @param parent            the parent control
     * @param appWindow         the application window
     * @param connection        the connection
     * @param contentItem       the tab item
     * @param database          the database name
     * @param collection        the collection name
     */
    QueryResultPanel(final Composite parent, final AppWindow appWindow, final Connection3 connection,
                     final TabPaneItem contentItem, final String database, final String collection) {

        // The superclass needs the controller and connection before the layout, database and
        // collection are set.
        super(parent, SWT.NONE, appWindow.controller, connection);
        this.contentItem = contentItem;
        setDatabase(database);
        setCollection(collection);

        // set the layout
        final var layout = GridLayoutBuilder.builder().numColumns(1).equalWidth(false)
                .spacing(0, 0).margins(0, 0).padding(0, 0, 0, 0).create();
        setLayout(layout);

        this.appWindow = appWindow;

        // create the UI
        createControls();
        // The container exists only after createControls, so it has to be set after that call.
        setContainer(container);
        applyColors(this, true);

        // apply the header style
        applyHeaderStyle(AppSettings.instance().getHeaderStyle());

        // create the sash panel to hold the tabs and the base panel
        sashPanel = new SashPanel(this, SWT.HORIZONTAL);
        sashPanel.setLayoutData(LayoutDataBuilder.builder().indent(4, 4)
                .span(1, 1).grab(true, true).create());
        final var sashLayout = GridLayoutBuilder.builder().numColumns(1)
                .spacing(0, 0).margins(0, 0).padding(0, 0, 0, 0).create();
        sashPanel.setLayout(sashLayout);

        // The tab folder is created before the base panel so it takes the first sash slot and the
        // 60 share of the weights.
        createTabFolder(sashPanel);

        // Create base panel for document view
        basePanel = appWindow.controller.createPanel(sashPanel, this);
        basePanel.setVisible(false);
        // In JSON view the base panel starts inactive, matching isJsonMode.
        basePanel.setActive(!isJsonViewActive());
        // Gives the tabs 60 parts and the base panel 40 parts of the sash width.
        sashPanel.setWeights(new int[]{60, 40});

        // register listeners
        registerResultListeners();

        // start collapsed
        sidePanelVisible = !sidePanelVisible;
        // The flag is flipped first so that this toggle flips it back to false and hides the base
        // panel.
        toggleSidePanel();

        // The panel becomes the tab's control only once it is fully built, so the tab never shows
        // a half-made panel.
        contentItem.setControl(this);
        updateTitle();
    }

    private void createTabFolder(Composite parent) {
        this.tabFolder = new CTabFolder(parent, SWT.BORDER);
        GridLayout gl = GridLayoutBuilder.defaultsBuilder().spacing(0, 0).margins(0, 0).padding(0, 0, 0, 0).create();
        tabFolder.setLayout(gl);
        GridData gd = LayoutDataBuilder.defaultsBuilder().indent(4, 4).span(1, 1).grab(true, true).create();
        tabFolder.setLayoutData(gd);

        // Create and add tabs
        CTabItem selectedTab = createResultTab(tabFolder);
        // Only the result tab is kept; the query and explain tabs are found later through their
        // controls or data.
        createQueryTab(tabFolder);
        createExplainTab(tabFolder);

        // Select the first tab
        tabFolder.setSelection(selectedTab);

        // Add a listener to switch menu items base on tab selection
        tabFolder.addSelectionListener(new ResultTabSelectionListener(this));
    }

    private CTabItem createResultTab(CTabFolder parent) {
        CTabItem tab = new CTabItem(parent, SWT.NONE);
        tab.setText("Result");
        tab.setData(RESULT_TAB_KEY);

        // Create the result viewer
        Composite panel = new Composite(parent, SWT.V_SCROLL);
        GridLayout gl = GridLayoutBuilder.builder().numColumns(1).equalWidth(false).spacing(0, 0).margins(0, 0).padding(0, 0, 0, 0).create();
        panel.setLayout(gl);
        GridData gd = LayoutDataBuilder.builder().indent(4, 4).span(1, 1).grab(true, true).create();
        panel.setLayoutData(gd);
        tab.setControl(panel);

        // Hide the vertical scroll bar initially
        panel.getVerticalBar().setVisible(false);

        // Create Toolbar
        createToolbar(panel);

        // Create the docs view
        resultsController = new DocsViewComposite(panel, this, formatter, appWindow.controller.getViewState());
        resultsController.initializeWith(true, AppSettings.instance().getDefaultViewType(), AppSettings.instance().getShowTypes(), AppSettings.instance().getShowSizes());
        resultsController.setFocusListener(focusListener);
        gd = LayoutDataBuilder.builder().indent(4, 4).span(1, 1).grab(true, true).create();
        resultsController.setLayoutData(gd);
        // Keeps the view-type selector in step with the default view passed to initializeWith.
        selectViewType(AppSettings.instance().getDefaultViewType());

        // Create the status bar
        createStatusBar(panel);
        return tab;
    }

    private CTabItem createQueryTab(CTabFolder parent) {
        CTabItem tab = new CTabItem(parent, SWT.NONE);
        languageBar = new LanguageBar(parent, SWT.NONE, new RefreshSelectionListener(this));
        GridLayout gLayout = GridLayoutBuilder.builder().numColumns(1).equalWidth(false).spacing(0, 0).margins(0, 0).padding(0, 0, 0, 0).create();
        languageBar.setLayout(gLayout);
        GridData gd = LayoutDataBuilder.builder().indent(4, 4).span(1, 1).grab(true, true).create();
        languageBar.setLayoutData(gd);
        languageBar.applyGridData(LayoutDataBuilder.builder().indent(4, 4).span(1, 1).grab(true, true).create());
        tab.setControl(languageBar);
        tab.setText("Query Code");

        return tab;
    }

    private CTabItem createExplainTab(CTabFolder parent) {
        CTabItem tab = new CTabItem(parent, SWT.NONE);
        tab.setText("Explain");
        tab.setData(EXPLAIN_TAB_KEY);
        // The explain view is built with the default view type and is paged.
        explainPanel = new ExplainPanel(this, parent, appWindow.controller, AppSettings.instance().getDefaultViewType(), true);
        explainPanel.setExportEnabled(false);
        // Starts empty so nothing is shown until the first explain runs.
        explainPanel.showDocuments(Collections.emptyList());
        explainPanel.isTreeMode();
        explainPanel.setPageSizeEnabled(false);
        tab.setControl(explainPanel);
        // This listener goes on the folder itself, so explain runs whenever the explain tab
        // becomes selected.
        parent.addSelectionListener(new ExplainTabSelectionListener(this));
        return tab;
    }

    final boolean isExplainTabSelected() {
        CTabItem explainTab = tabFolder.getSelection();
        // The tab is matched by its control, so a changed tab data key does not affect this check.
        return explainTab != null && explainTab.getControl() == explainPanel;
    }

    final void runExplain() {
        // Compares references, not contents; a newly exported string with equal text still reruns
        // the explain.
        if (lastExplainedCode == currentCode) {
            return;
        }
        // Recorded before running, so if parsing fails the same code is not tried again until it
        // changes.
        lastExplainedCode = currentCode;
        try {
            explainPanel.getOperations().runExplainQuery(connection, database, collection,
                    getQueryFilterText(), getProjectionText(), getSortText(), getSkip(), getLimit(), explainPanel);
            explainPanel.startStatus("Running explain query", true, false);
            explainPanel.setRefreshPending(true);
        } catch (JsonParseException e) {
            showParseErrors(e);
        }

    }

    /**
     * Reruns the explain query if its tab is active and refreshes the query code
     *
     * @param firstChunk the index of the first chunk (page)
     * @param totalChunks the total number of chunks (pages)
     */
    @Override
    public void onRangeChanged(final int firstChunk, final int totalChunks) {
        // Busy is read before the superclass call, which may change it; explain reruns only if no
        // load was already running.
        boolean wasBusy = busy;
        super.onRangeChanged(firstChunk, totalChunks);

        // Rerun explain if explain tab is active
        if (!wasBusy && isExplainTabSelected()) {
            // Any explain still running is cancelled first so its result cannot overwrite the
            // newer one.
            explainPanel.getOperations().cancelTask(explainPanel.getTaskView());
            runExplain();
        }
        // Runs on every range change, so the query code tab follows paging as well as new queries.
        refreshQueryCode();
    }

    @Override
    protected void onDataLoaded() {
        super.onDataLoaded();
        refreshQueryCode();
    }

    /**
     * Clears the base panel then sets the bookmark
     *
     * @param bo the bookmarked query object
     */
    @Override
    protected void setBookmark(final QueryBookmark bo) {
        // The side panel is cleared before the new bookmark loads so it shows no stale values.
        basePanel.clear(false);
        super.setBookmark(bo);
    }

    /**
     * Sets the database and collection names
     *
     */
    public void setSource(final String db, final String tableName) {
        database = db;
        collection = tableName;
        // The document name is kept in step with the new collection name when a document exists.
        final var coll = resultsController.getDocument();
        if (coll != null) {
            coll.setName(tableName);
        }

        updateTitle();

        databaseLabel.setText(database);
        collectionLabel.setText(collection);
        // Label text changes do not resize on their own, so the whole container is laid out again.
        container.layout(true, true);

        resultsController.applyFilter(tableName);
    }

    /**
     * Activates the base panel, then delegates to the superclass
     */
    @Override
    public boolean isTreeMode() {
        // The base panel is activated before switching view so it is ready to follow the
        // selection.
        basePanel.setActive(true);
        return super.isTreeMode();
    }

    /**
     * Activates the base panel, then delegates to the superclass
     */
    @Override
    public boolean isTableMode() {
        basePanel.setActive(true);
        return super.isTableMode();
    }

    /**
     * Deactivates the base panel, then delegates to the superclass
     */
    @Override
    public boolean isJsonMode() {
        // The side panel has no part in JSON view, so it is deactivated before the switch.
        basePanel.setActive(false);
        return super.isJsonMode();
    }

    @Override
    protected void populateMenu(final Menu parentMenu, final ColumnOptions dp) {

        // While the tab's read-only lock is on, the edit-only menu items are hidden
        dp.setReadOnly(isReadOnly());
        // With a projection the result keys are shaped by the query, so reordering keys is turned
        // off.
        if (queryCursor != null && queryCursor.hasProjection()) {
            dp.setKeyOrderAllowed(false);
        }
        super.populateMenu(parentMenu, dp);
        new MenuItem(parentMenu, SWT.SEPARATOR);

        // Export Data
        MenuItem item = new AcceleratorMenuItem(parentMenu, SWT.PUSH);
        item.setText("E&xport...");
        item.setImage(blankImage);
        item.setEnabled(dp.isExportEnabled());
        item.addSelectionListener(new ExportMenuListener(this));

        // Import
        if (dp.isImportEnabled()) {
            item = new AcceleratorMenuItem(parentMenu, SWT.PUSH);
            item.setText("&Import...");
            item.setImage(blankImage);
            item.addSelectionListener(new ImportMenuListener(this));
        }
    }

    /**
     * Shows the JSON editor find bar in JSON mode, otherwise toggles the side panel.
     */
    public void toggleDetailView() {
        // In JSON view the shortcut opens the editor's find bar instead of the side panel.
        if (isJsonViewActive()) {
            // Focus the json editor find bar
            CodeEditor editor = resultsController.getJsonView().getEditor();
            if (editor != null && !editor.isDisposed()) {
                editor.setFindBarVisible(true, false);
            }
        } else {
            toggleSidePanel();
        }
    }

    /**
     * Returns true if side panel is visible
     */
    @Override
    public boolean isSidePanelVisible() {
        return sidePanelVisible;
    }

    /**
     * The documents selected in the results, each once.
     */
    public List<Document2> getSelectedDocuments() {
        List<Document2> documents = new ArrayList<>();
        for (Object row : resultsController.getSelectedRows()) {
            Document2 document = ((DocumentField) row).getDocument();
            if (document != null && !documents.contains(document)) {
                documents.add(document);
            }
        }
        return documents;
    }

    /**
     * Toggles the side panel visibility
     */
    @Override
    public void toggleSidePanel() {
        sidePanelVisible = !sidePanelVisible;
        basePanel.setVisible(sidePanelVisible);
        sashPanel.layout(true, true);
    }

    /**
     * Handles a query result
     */
    @Override
    public void onResult(final QueryResult result, final boolean explain) {
        if (isDisposed()) return;
        super.onResult(result, explain);
        // The edit hint is shown on the first non-null result only.
        if (result != null && hintPending) {

            // Show the editing hint only once
            hintPending = false;
            statusLabel.setText("Double-click field to edit value");
        }
    }

    /**
     * Opens the document referenced by the specified node
     *
     * @param node the reference node
     */
    @Override
    protected void openReference(final DocumentField node) {
        Object id;
        String db;
        String coll;
        if (node.getFieldType() == FieldType.DBREF) {
            var ref = appWindow.controller.resolveDbRef(node);
            id = ref.first;
            db = (String) ref.second;
            coll = (String) ref.third;
            // A reference without a database resolves against this panel's current database.
            if (db == null || db.trim().isEmpty()) {
                db = database;
            }
        } else {
            // Other fields are treated as plain ids and looked up in the configured object-id
            // database and collection.
            id = node.getValue();
            db = objectIdDatabase;
            coll = objectIdCollection;
        }
        appWindow.openReferenceView(connection, id, db, coll);
    }

    /**
     * The result panel color is the same as its collection
     *
     * @return the result panel color
     */
    @Override
    public Color getColor() {
        if (getConnection() == null) return null;
        // System collections take their colour under a separate key from ordinary collections.
        String iconKey = Connection3.isSystemCollection(getDatabase(), collection) ? "$System" : "$Collections";
        return getConnection().getConnectionSecurity().getColor(getDatabase(), iconKey, collection);
    }

    /**
     * Returns the value formatter
     */
    @Override
    public ValueFormatter getValueFormatter() {
        return formatter;
    }

    /**
     * Returns the docs view
     */
    @Override
    public DocsViewCallback getDocsView() {
        return appWindow.controller.getViewState();
    }

    /** The query builder's query. */
    @Override
    public void onQueryChanged(final String query) {
        setQueryText(query);
    }

    /** The query builder's projection. */
    @Override
    public void onProjectionChanged(String projection) {
        setProjectionText(projection);
    }

    /** The query builder's sort. */
    @Override
    public void onSortChanged(final String sort) {
        setSortText(sort);
    }

    /**
     * Reruns the current query
     */
    @Override
    public void rerunQuery() {
        // The page size is passed as the first-chunk argument and 0 as the chunk count.
        onRangeChanged(pageSize, 0);
    }

    /**
     * Hides the side panel
     */
    @Override
    public void close() {
        // The flag is forced true so the toggle always ends hidden, whatever the current state.
        sidePanelVisible = true;
        toggleSidePanel();
    }

    /**
     * Refreshes the tab title
     */
    public void updateTitle() {
        if (contentItem.isDisposed()) {
            return;
        }

        StringBuilder builder = new StringBuilder();
        // Gives "db.coll" with the prefix setting on, or just "coll" without it.
        if (AppSettings.instance().isShowDatabasePrefix()) {
            builder.append(database).append(".");
        }
        builder.append(collection);
        contentItem.setText(builder.toString());
    }

    private void refreshQueryCode() {
        // The query code is kept as mongo shell text; runExplain compares against this string.
        currentCode = ExporterRegistry.getExporter("mongo shell").exportQuery(getLastTask());
        languageBar.setContext(getLastTask());
        languageBar.applyLanguage();
    }

    @Override
    public void refreshTree() {
        super.refreshTree();
        // Menu enablement is refreshed from the selected tab's data, the same way
        // ResultTabSelectionListener does it.
        if (SwtUtils.isUsable(tabFolder)) {
            CTabItem tab = tabFolder.getSelection();
            if (SwtUtils.isUsable(tab)) {
                boolean enabled = RESULT_TAB_KEY.equals(tab.getData());
                appWindow.setWindowMenuEnabled(appWindow.getShellMenu(getShell()), enabled);
            }
        }
    }
}
