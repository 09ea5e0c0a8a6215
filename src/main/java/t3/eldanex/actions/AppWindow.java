package t3.eldanex.actions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Timer;

import org.apache.commons.math3.util.Pair;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import app.mongo.tools.MongoDump;
import app.mongo.tools.MongoRestore;
import app.utils.ExportRunner;
import t3.utils.executable.AppSettings;
import t3.utils.executable.Executable;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.MenuAdapter;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.pmw.tinylog.Logger;

import app.utils.ScriptHost;
import app.utils.Feature;
import app.utils.StudioApp;
import app.utils.connman.Connection3;
import t3.utils.swt.shell.ShellContext;
import app.utils.connman.ViewInfo;
import app.utils.importer.CollectionExporter;
import app.utils.importer.CopyViewWorker;
import app.utils.QueryResult;
import t3.utils.export2.InsertionMode;
import t3.utils.retrieve.RetrieverListener;
import app.utils.connman.ProgressReporter;
import app.utils.connman.ProgressTrackerDialog;
import eldanex.mongodb.app.AppController;
import t3.eldanex.notification.NotificationBar;
import t3.eldanex.notification.Notifier;
import t3.eldanex.welcome.WelcomeTab;
import t3.eldanex.welcome.WelcomeTabFactory;
import t3.schema.AnalysisSettings;
import t3.schema.api.SchemaController;
import app.ui.analysis.AnalysisController;
import app.ui.analysis.AnalysisResultsPanel;
import t3.utils.export2.ExportWizard;
import t3.utils.export2.ImportWizard;
import t3.utils.navigator.CollectionNode;
import t3.utils.navigator.ConnectionNode;
import t3.utils.navigator.DatabaseNode;
import t3.utils.navigator.ViewNode;
import t3.utils.navigator.IndexNode;
import t3.utils.navigator.TreeNode;
import t3.utils.navigator.CollectionOrViewNode;
import t3.utils.navigator.DatabaseChildNode;
import t3.utils.navigator.SystemCollectionNode;
import t3.utils.navigator.GridFsNode;
import t3.utils.progress.OperationsView;
import t3.utils.query.QueryOptions;
import t3.utils.task.BackgroundTasks;
import t3.utils.task.UiCallback;
import t3.utils.task.Operation;
import t3.utils.codec.DocumentConverter;
import t3.utils.json.JsonViewerDialog;
import app.comparison.ComparisonTab;
import app.utils.connman.ConnectionRefCounter;
import t3.utils.json.JsonParseException;
import t3.utils.json.bson.JsonParser;
import t3.utils.navigator.ReplicaSetMember;
import t3.utils.gui.preferences.LicenseType;
import t3.utils.gui.preferences.PreferencesDialog;
import t3.utils.gui.preferences.Dialogs;
import t3.utils.gui.preferences.ShellSettings;
import t3.eldanex.actions.collection.CollectionOptions;
import t3.eldanex.actions.collection.CollectionOptionsDialog;
import app.utils.document.ObjectNode;
import t3.eldanex.actions.gridfs.TextEditor;
import t3.eldanex.index.IndexEditorPanel;
import t3.eldanex.stats.CollectionStatsPagedView;
import t3.eldanex.stats.CollectionStatsView;
import t3.eldanex.stats.DatabaseStatsView;
import t3.eldanex.stats.IndexPropertiesView;
import t3.eldanex.stats.ListView;
import t3.eldanex.stats.ServerBuildInfoView;
import com.mongodb.BasicDBObject;
import com.mongodb.DB;
import com.mongodb.gridfs.GridFS;
import com.mongodb.gridfs.GridFSDBFile;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import org.eclipse.swt.widgets.FileDialog;
import app.utils.document.Document2;
import com.mongodb.MongoClient;
import t3.utils.swt.SashPanel;
import t3.utils.ui.widgets.TabPane;
import t3.utils.ui.widgets.TabPaneItem;
import t3.eldanex.privileges.RolesTab;
import t3.utils.users.UsersTab;
import t3.utils.views.main.MainView;
import t3.eldanex.mapreduce.MapReduceTab;
import t3.eldanex.sqltab.QueryTab;
import t3.eldanex.currentops.CurrentOpsPanel;
import t3.eldanex.functionedit.DataManagerActions;
import t3.utils.telemetry.Telemetry;
import t3.eldanex.actions2.AggregationComposite;
import t3.eldanex.actions.intellishell.IntelliShellPanel;
import t3.eldanex.shell.OutputSupplier;
import t3.utils.swt.ColorSource;
import t3.utils.docsview.callback.DocsViewCallback;
import t3.common.lic.dialog.LicenseDialog;
import t3.utils.gui.preferences.AboutDialog;

/**
 * The main window: toolbar, notification bar, connection tree, tab area and operations pane. Menus,
 * toolbar buttons and tree actions go through it to the controller and the tabs.
 */
public class AppWindow {
    /**
     * The window made by the last call to create; getInstance returns null before that.
     */
    private static AppWindow instance;

    Shell shell;
    public AppController controller;
    ToolBar toolBar;
    ToolItem connectItem;
    final List<Image> icons = new ArrayList<>();
    SashPanel mainSash;
    Composite operationsPane;
    MainView tabFolder;
    DocsViewCallback docsContext;
    NotificationBar startView;
    /** The background operations of the window, listed in the operations pane. */
    public OperationsView operationsView;
    private ConnectionTreeView navigator;
    private MainMenu mainMenu;
    private SchemaController schemaController;
    /**
     * A daemon timer never keeps the JVM alive; it is also cancelled when the shell is disposed.
     */
    private final Timer notificationTimer = new Timer("Notification updates", true);

    private AppWindow() {
    }

    /**
     * Builds the window on the given display; it is shown by {@link #open()}.
     */
    public static AppWindow create(Display display) {
        AppWindow window = new AppWindow();
        // Set before createContents, so code run while the window is built can already reach it
        // through getInstance.
        instance = window;
        window.createContents(display);
        return window;
    }

    public static AppWindow getInstance() {
        return instance;
    }

    private void createContents(Display display) {
        shell = new Shell(display, SWT.SHELL_TRIM);
        shell.setText(StudioApp.getName());
        // The list is kept in a field so the shell's dispose listener can reach the images through
        // the window.
        StudioApp.addAppIcons(icons);
        shell.setImages(icons.toArray(new Image[0]));
        shell.addDisposeListener(new ImageDisposeListener(this));
        // Without this, the timer thread would keep posting updates after the window is gone.
        shell.addDisposeListener(e -> notificationTimer.cancel());
        shell.setLayout(new GridLayout(1, false));

        toolBar = new ToolBar(shell, SWT.FLAT | SWT.RIGHT);
        toolBar.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
        startView = new NotificationBar(shell, SWT.NONE);

        Composite body = new Composite(shell, SWT.NONE);
        body.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        GridLayout bodyLayout = new GridLayout(1, false);
        bodyLayout.marginWidth = 0;
        bodyLayout.marginHeight = 0;
        body.setLayout(bodyLayout);

        mainSash = new SashPanel(body, SWT.HORIZONTAL);
        mainSash.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        navigator = new ConnectionTreeView(mainSash, this);
        // Read each time the view asks: false until setController and while no connection is open.
        tabFolder = new MainView(mainSash, () -> controller != null && !controller.getConnections().isEmpty());
        // Closing the window (File > Exit, Ctrl+Q, its close box) asks each tab as the tab's X does, and
        // keeps the window open on Cancel.
        shell.addListener(SWT.Close, e -> e.doit = Arrays.stream(tabFolder.getTabPane().getItems()).allMatch(tabFolder::canDiscard));
        // The shell is not sized yet, so getSashWeights works from its 800 pixel floor here.
        mainSash.setWeights(getSashWeights());
        // Each resize hands the window to the listener, so the tree split can follow the new
        // width.
        shell.addListener(SWT.Resize, new WeightsChangedListener(this));

        operationsPane = new Composite(body, SWT.NONE);
        operationsPane.setLayoutData(new GridData(SWT.FILL, SWT.BOTTOM, true, false));
        operationsPane.setLayout(new GridLayout(1, false));
        operationsView = new OperationsView(operationsPane);
        GridData tasksData = new GridData(SWT.FILL, SWT.FILL, true, false);
        // The pane keeps this 80 pixel height; only the sash area grows with the window.
        tasksData.heightHint = 80;
        operationsView.getControl().setLayoutData(tasksData);
        // The operations' menu, made afresh each time it opens, ends with Clear Log.
        Menu operationsMenu = operationsView.getControl().getMenu();
        operationsMenu.addListener(SWT.Show, e -> {
            MenuItem clearLog = new MenuItem(operationsMenu, SWT.PUSH);
            clearLog.setText("Clear Log");
            clearLog.addSelectionListener(new ClearLogListener(this));
        });

        // The menu must exist before the toolbar, whose listeners are built on it.
        mainMenu = new MainMenu(this, tabFolder);
        mainMenu.create();
        createToolBarItems();
        // The menu items that act on the selected tab follow the tabs, and are set again whenever
        // the View or the Collection menu opens.
        tabFolder.getTabPane().addListener(SWT.Selection, e -> updateTabItems());
        MenuAdapter tabItemsUpdater = new MenuAdapter() {
            @Override
            public void menuShown(MenuEvent e) {
                updateTabItems();
            }
        };
        mainMenu.treeViewItem.getParent().addMenuListener(tabItemsUpdater);
        mainMenu.queryBuilderItem.getParent().addMenuListener(tabItemsUpdater);

        // The sash weights above were taken before this size was set.
        shell.setSize(1200, 800);
        // First update after one second, then every hour: 60 × 60 × 1000 = 3,600,000 ms.
        notificationTimer.schedule(new NotificationUpdateTask(this), 1000L, 60L * 60L * 1000L);
    }

    /**
     * The toolbar buttons run the same handlers as the menu items.
     */
    private void createToolBarItems() {
        // Item 0 of the toolbar; applyToolbarState leaves it enabled.
        connectItem = new ToolItem(toolBar, SWT.DROP_DOWN);
        connectItem.setText("Connect");
        connectItem.addSelectionListener(new ToolBarDropdownListener(this, toolBar));
        // Order matters: items 1 to 11 (Collection to Database Stats) follow option1 to option11;
        // All Stats, Feedback and License follow defaultValue.
        addToolItem("Collection", new SelectedCollectionSelectionListener(mainMenu));
        addToolItem("IntelliShell", new IntelliShellSelectionListener(mainMenu));
        addToolItem("SQL", new SqlSelectionListener(mainMenu));
        addToolItem("Aggregate", new AggregationSelectionListener(mainMenu));
        addToolItem("Map-Reduce", new MapReduceSelectionListener(mainMenu));
        addToolItem("Current Operations", new CurrentOperationsSelectionListener(mainMenu));
        addToolItem("Users", new UsersFromSelectionListener(mainMenu));
        addToolItem("Roles", new RolesFromSelectionListener(mainMenu));
        addToolItem("Stored JS", new SelectedStoredJsSelectionListener(mainMenu));
        addToolItem("Server Info", new ServerInfoSelectionListener(mainMenu));
        addToolItem("Database Stats", new DatabaseStatsSelectionListener(mainMenu));
        addToolItem("All Stats", new AllStatsSelectionListener(mainMenu));
        addToolItem("Feedback", new FeedbackSelectionListener(this));
        addToolItem("License", new LicenseSelectionListener(mainMenu));
    }

    private void addToolItem(String text, org.eclipse.swt.events.SelectionListener listener) {
        ToolItem item = new ToolItem(toolBar, SWT.PUSH);
        item.setText(text);
        item.addSelectionListener(listener);
    }

    public void open() {
        // Focus is set after the shell opens; a control of a hidden shell cannot take it.
        shell.open();
        navigator.getControl().setFocus();
        // The welcome page, or its placeholder when it is turned off or cannot load.
        WelcomeTab welcome = WelcomeTabFactory.create(tabFolder.getTabPane());
        // setController must already have run; the welcome tab and the startup connect both use
        // the controller.
        welcome.setModel(controller);
        addTab("Welcome", null, welcome);
        // The connection manager's "Show on startup" check box.
        if (AppSettings.getInstance().isShowConnectionManagerOnStartup()) {
            // Queued, so the window finishes opening before the connection manager appears.
            shell.getDisplay().asyncExec(controller::connect);
        }
    }

    public Shell getShell() {
        return shell;
    }

    public void setController(AppController controller) {
        // Must run before open, which uses the controller; the tab area's connection check reads
        // this field too.
        this.controller = controller;
        this.docsContext = controller.getViewState();
        // Cancelling an operation in the operations pane goes to the controller's document list.
        operationsView.setCanceller(controller.getDocList()::cancelTask);
        controller.attachShell(shell);
    }

    public void setSchemaController(SchemaController schemaController) {
        this.schemaController = schemaController;
        // The documents behind an analysis result item open in a collection tab, queried for them.
        ((AnalysisController) schemaController).setResultSink((report, query) -> report.getSettings().getConnection()
                .ifPresent(connection -> {
                    // An analysis without a connection opens nothing.
                    QueryResultPanel panel = createCollectionView(connection, report.getDatabase(), report.getCollection());
                    // The query is set before refresh, so the first run already returns only the
                    // analysed documents.
                    panel.setQueryText(query);
                    panel.refresh();
                }));
    }

    public ConnectionTreeView getNavigator() {
        return navigator;
    }

    public Notifier getStartView() {
        return startView;
    }

    /**
     * The tree takes a quarter of the width, at least 200 pixels.
     */
    int[] getSashWeights() {
        // A width under 800 counts as 800: at 1200 the tree gets 300 and the tabs 900; at 600 the
        // tree gets 200 and the tabs 600.
        int width = Math.max(shell.getClientArea().width, 800);
        int tree = Math.max(200, width / 4);
        return new int[] {tree, width - tree};
    }

    public void setTreeInput(List<ConnectionNode> connectionNodes) {
        navigator.getTreeViewer().setInput(connectionNodes);
    }

    public void refreshNavigator() {
        navigator.refreshTree();
    }

    public void revealServer(ConnectionNode node) {
        navigator.select(node, true);
    }

    public void onNodeColorsChanged() {
        navigator.refreshTree();
    }

    public void applyToolbarState(FlagSet flags) {
        ToolItem[] items = toolBar.getItems();
        // The connect button stays enabled; the others follow the options in toolbar order.
        boolean[] options = {flags.option1, flags.option2, flags.option3, flags.option4, flags.option5,
                flags.option6, flags.option7, flags.option8, flags.option9, flags.option10, flags.option11};
        for (int i = 1; i < items.length; i++) {
            // Items past the eleventh option follow defaultValue, so a newly added button does too
            // unless an option is added for it.
            items[i].setEnabled(i - 1 < options.length ? options[i - 1] : flags.defaultValue);
        }
    }

    // ---- tree updates reported by the controller's tasks

    public void databaseAdded(ConnectionNode server, String databaseName) {
        new DatabaseNode(databaseName, server).initChildren();
        navigator.refreshTree();
    }

    public void databasesDropped(List databases) {
        // The list is raw; an element that is not a DatabaseNode throws ClassCastException.
        for (Object database : databases) {
            ((DatabaseNode) database).getServer().removeDatabase((DatabaseNode) database);
        }
        navigator.refreshTree();
    }

    public void collectionAdded(DatabaseNode database, String collectionName) {
        // The whole database is reloaded, so the new collection is listed with the rest.
        navigator.loadNode(database);
    }

    public void gridFsBucketAdded(DatabaseNode database, String bucketName) {
        navigator.loadNode(database);
    }

    public void collectionChanged(CollectionNode collection, String newName) {
        collection.setName(newName);
        navigator.refreshTree();
    }

    public void viewChanged(ViewNode view, String newName) {
        view.setName(newName);
        navigator.refreshTree();
    }

    public void collectionCleared(CollectionNode collection) {
        navigator.refreshTree();
    }

    public void collectionsDropped(List collections) {
        // The list is raw; an element that is not a CollectionOrViewNode throws
        // ClassCastException.
        for (Object collection : collections) {
            ((CollectionOrViewNode) collection).remove();
        }
        navigator.refreshTree();
    }

    public void refreshPanel() {
        navigator.refreshTree();
    }

    /** A view was created from an aggregation: the views of its database are listed again. */
    public void addView(ShellContext context, Connection3 connection, String database, ViewInfo view) {
        reloadViews(connection, database);
    }

    /** A view was recreated from an aggregation: the views of its database are listed again. */
    public void updateView(ShellContext context, Connection3 connection, String database, ViewInfo view,
            boolean overwrite) {
        reloadViews(connection, database);
    }

    private void reloadViews(Connection3 connection, String database) {
        // Connections are compared by identity: only the very Connection3 object matches, not an
        // equal one to the same server.
        for (Object server : (List) navigator.getTreeViewer().getInput()) {
            if (((ConnectionNode) server).getConnection() == connection) {
                for (DatabaseNode node : ((ConnectionNode) server).getDatabases()) {
                    // Exact, case-sensitive name match; every matching database node is reloaded.
                    if (node.getName().equals(database)) {
                        navigator.loadNode(node);
                    }
                }
            }
        }
        navigator.refreshTree();
    }

    public void closeConnectionTabs(Connection3 connection) {
        for (CTabItem item : tabFolder.getTabPane().getItems()) {
            // Identity match on the value addTab stored; tabs stored with a null connection, such
            // as the welcome tab, never match.
            if (item.getData("connection") == connection) {
                // getItems returns a copy of the array, so disposing tabs inside the loop skips
                // none.
                item.dispose();
            }
        }
    }

    /**
     * The progress dialog that shows the steps of a (re)connect.
     */
    public ProgressReporter createConnectionDialog() {
        return new ProgressTrackerDialog(shell);
    }

    /** Disconnects the connections selected in the tree. */
    public void disconnectSelected() {
        navigator.disconnect();
    }

    // ---- error reports

    public void showCollectionError(Throwable error) {
        showError("Collection", error);
    }

    public void showDatabaseError(Throwable error) {
        showError("Database", error);
    }

    public void showAddDatabaseError(Exception error) {
        showError("Add Database", error);
    }

    public void showDropDatabasesError(Throwable error) {
        showError("Drop Database", error);
    }

    private void showError(String title, Throwable error) {
        // The log keeps the stack trace; the dialog shows only the message.
        Logger.error(error, title + " operation failed.");
        // String.valueOf shows "null" for an error without a message instead of failing.
        MessageDialog.openError(shell, title, String.valueOf(error.getMessage()));
    }

    // ---- tabs

    /**
     * Shows the control in a new closable tab of the tab area and selects it.
     */
    TabPaneItem addTab(String title, Connection3 connection, Control control) {
        TabPaneItem item = tabFolder.createItem(tabFolder.getTabPane(), SWT.NONE);
        item.setShowClose(true);
        item.setText(title);
        // closeConnectionTabs finds a connection's tabs by this key.
        item.setData("connection", connection);
        item.setControl(control);
        tabFolder.showItem(item);
        followTab(item);
        return item;
    }

    /**
     * The menu items that act on the selected tab follow it as tabs close; showing a tab already
     * updates them through the pane's selection event.
     */
    private void followTab(TabPaneItem item) {
        // Deferred so the update sees the pane once the closing tab is gone.
        item.addDisposeListener(e -> shell.getDisplay().asyncExec(this::updateTabItems));
    }

    /**
     * The control of the selected tab when it is of the given type, else null.
     */
    private <T> T selectedTab(MainView view, Class<T> type) {
        // A null view or no selected tab gives null.
        Control control = view == null ? null : view.getSelectedControl();
        // isInstance is false for null, so an empty tab area also gives null.
        return type.isInstance(control) ? type.cast(control) : null;
    }

    public QueryResultPanel getCollectionTab(MainView view) {
        return selectedTab(view, QueryResultPanel.class);
    }

    public ScriptHost getScriptTab(MainView view) {
        return selectedTab(view, ScriptHost.class);
    }

    public MapReduceTab getMapReduceTab(MainView view) {
        return selectedTab(view, MapReduceTab.class);
    }

    public AggregationComposite getAggregationTab(MainView view) {
        return selectedTab(view, AggregationComposite.class);
    }

    public void openIntelliShell(MainView view, Connection3 connection, String database, String collection,
            OutputSupplier memberSupplier, ColorSource colorSource) {
        // A null collection starts the shell with empty text.
        String initialText = collection == null ? "" : collection;
        // A panel that fails to build shows an error dialog; no tab is added for it.
        try {
            TabPane pane = view.getTabPane();
            addTab("IntelliShell: " + database, connection, new IntelliShellPanel(pane, SWT.NONE, connection,
                    database, initialText, this, memberSupplier, colorSource));
        } catch (Exception e) {
            showError("IntelliShell", e);
        }
    }

    public void openSqlTabFor(MainView view, Connection3 connection, String database, String collection) {
        String initialSql = collection == null ? "" : collection;
        addTab("SQL: " + database, connection, QueryTab.create(view.getTabPane(), SWT.NONE, connection, database,
                initialSql, this));
    }

    public void openMapReduceTab(MainView view, Connection3 connection, String database, String collection,
            String query, String sort, String limit) {
        addTab("Map-Reduce: " + collection, connection, new MapReduceTab(view.getTabPane(), this, connection,
                database, collection, query, sort, limit));
    }

    public void openAggregationScreen(MainView view, Connection3 connection, String database, String collection) {
        addTab("Aggregation: " + collection, connection, AggregationComposite.create(view.getTabPane(), SWT.NONE,
                connection, database, collection, this));
    }

    public void openCurrentOperations(MainView view, Connection3 connection, String database, String collection) {
        CurrentOpsPanel panel = new CurrentOpsPanel(view.getTabPane(), this, connection, database, collection);
        addTab("Current Operations", connection, panel);
        // The panel loads after it is in its tab.
        panel.refresh();
    }

    /**
     * Opens the collection (or view) in a new tab and runs its query.
     */
    public QueryResultPanel openCollectionView(Connection3 connection, String database, String collection) {
        QueryResultPanel panel = createCollectionView(connection, database, collection);
        panel.refresh();
        return panel;
    }

    /**
     * Opens the collection (or view) in a new tab; the panel puts itself into the tab.
     */
    private QueryResultPanel createCollectionView(Connection3 connection, String database, String collection) {
        TabPaneItem item = tabFolder.createItem(tabFolder.getTabPane(), SWT.NONE);
        item.setText(collection);
        item.setData("connection", connection);
        QueryResultPanel panel = new QueryResultPanel(tabFolder.getTabPane(), this, connection, item, database,
                collection);
        // Shown only once the panel exists in the tab.
        tabFolder.showItem(item);
        followTab(item);
        return panel;
    }

    /** Opens the referenced document: a tab on its collection, queried by its _id. */
    public void openReferenceView(Connection3 connection, Object id, String database, String collection) {
        QueryResultPanel panel = createCollectionView(connection, database, collection);
        // The referenced document is found by a JSON query on its _id.
        panel.setQueryText(DocumentConverter.toJsonString(new BasicDBObject("_id", id)));
        panel.refresh();
    }

    public void openCollectionWithPageSize(Connection3 connection, String database, String collection) {
        // Null when the user cancels; then no tab is opened.
        Integer pageSize = askPageSize(new LoadCountValidator(this));
        if (pageSize != null) {
            QueryResultPanel panel = createCollectionView(connection, database, collection);
            panel.setPageSize(pageSize);
            // Loads the first page at the chosen size in place of refresh.
            panel.onRangeChanged(pageSize, 0);
        }
    }

    /**
     * Opens the MongoDB view in a new, read-only tab; the panel puts itself into the tab.
     */
    public EmptyView openViewForTab(Connection3 connection, String database, ViewInfo view) {
        TabPaneItem item = tabFolder.createItem(tabFolder.getTabPane(), SWT.NONE);
        item.setText(view.name);
        item.setData("connection", connection);
        EmptyView panel = new EmptyView(tabFolder.getTabPane(), this, connection, item, database, view.name);
        tabFolder.showItem(item);
        followTab(item);
        return panel;
    }

    public void openViewWithPageSize(Connection3 connection, String database, ViewInfo view) {
        // A different validator than for collections; the entered value must pass it before OK is
        // accepted.
        Integer pageSize = askPageSize(new PositiveIntegerValidator(this));
        if (pageSize != null) {
            // The view tab runs its query as it opens; the page size applies to its result.
            openViewForTab(connection, database, view).setPageSize(pageSize);
        }
    }

    /** The selected tab when it shows the text of a GridFS file. */
    public TextEditor getGridFsTab(MainView view) {
        return selectedTab(view, TextEditor.class);
    }

    /** The selected tab when it shows statistics, server build info or index properties. */
    public ListView getStatsTab(MainView view) {
        return selectedTab(view, ListView.class);
    }

    /** The selected tab when it shows a MongoDB view. */
    public EmptyView getViewTab(MainView view) {
        return selectedTab(view, EmptyView.class);
    }

    private Integer askPageSize(IInputValidator validator) {
        InputDialog dialog = new InputDialog(shell, "Custom Page Size", "Number of documents per page:", "50",
                validator);
        // The validator has accepted the text, so Integer.valueOf parses it; the default is 50.
        return dialog.open() == Window.OK ? Integer.valueOf(dialog.getValue()) : null;
    }

    /**
     * Moves the tab selection by the given offset, wrapping around at both ends.
     */
    public void selectTab(MainView view, int offset) {
        TabPane pane = view.getTabPane();
        int count = pane.getItemCount();
        if (count > 0) {
            // floorMod keeps the index in range: with 5 tabs, 0 and offset -1 give 4; no selection
            // (-1) and offset 1 give 0.
            pane.setSelection(Math.floorMod(pane.getSelectionIndex() + offset, count));
        }
    }

    /**
     * Closes the selected tab, after the user confirms and the tab's unsaved changes are saved or
     * dropped when asked to.
     */
    public void closeTab(MainView view, boolean prompt) {
        CTabItem item = view.getTabPane().getSelection();
        // Order matters: no selection does nothing, the question comes only when prompt is true,
        // and the tab's own unsaved changes are asked about last.
        if (item != null && (!prompt || MessageDialog.openQuestion(shell, "Close Tab",
                "Close the tab '" + item.getText() + "'?")) && view.canDiscard(item)) {
            item.dispose();
        }
    }

    public void openIntelliShellForTab(MainView view) {
        navigator.openIntelliShell();
    }

    public void openSqlTab(MainView view) {
        navigator.openSqlTab();
    }

    public void openMapReduce(MainView view) {
        navigator.openMapReduceTab();
    }

    public void openAggregationForSelection(MainView view) {
        navigator.openAggregationTab();
    }

    public void openSelectedCollection() {
        navigator.openCollection();
    }

    public void showAboutDialog(Shell parent) {
        new AboutDialog(parent, StudioApp.getLicenseMetadata().getVersion()).open();
    }

    /**
     * Opens the license manager, after the given message when there is one.
     */
    public void showLicenseInfo(Shell parent, String message) {
        if (message != null) {
            MessageDialog.openInformation(parent, "License", message);
        }
        LicenseDialog.show(parent);
    }

    public void runImport(Connection3 connection, String database, String collection) {
        ImportWizard wizard = new ImportWizard(connection,
                controller.createSupplier(shell, MongoRestore::forDefaultExecutable, Executable.RESTORE, ShellSettings.MONGORESTORE),
                controller.getConnManager(), controller.getConnection(), controller.getSettings(), database, collection);
        // A started import still reads from the source connections the pages opened.
        if (wizard.openDialog(shell) == Window.OK) {
            wizard.startImport(controller.getDocList(), operationsView);
        } else {
            // Only a cancelled wizard disposes its pages; a started import keeps using them.
            wizard.disposePages();
        }
    }

    public void runExport(Connection3 connection, String database, String collection) {
        // The export stays on the given collection; the user cannot pick another.
        new ExportRunner(connection, database, collection, controller.getDocList(), operationsView)
                .setShellSupplier(() -> shell).setAllowCollectionChange(false)
                .setDestinationSupplier(controller::getTaskRunner).setConnectionSupplier(controller::getConnection)
                .setClientSupplier(controller.createSupplier(shell, MongoDump::forDefaultExecutable, Executable.DUMP, ShellSettings.MONGODUMP))
                .runExport();
    }

    public void runMultiExport(Connection3 connection, Collection<String> databases,
            List<Pair<String, String>> collections) {
        ExportWizard wizard = new ExportWizard(connection,
                controller.createSupplier(shell, MongoDump::forDefaultExecutable, Executable.DUMP, ShellSettings.MONGODUMP),
                controller.getTaskRunner(), controller.getConnection(), databases, collections);
        // Errors from opening the wizard or starting the export show as a dialog instead of
        // reaching the event loop.
        try {
            if (wizard.openDialog(shell) == Window.OK) {
                wizard.startExport(controller.getDocList(), operationsView);
            }
        } catch (Exception e) {
            Dialogs.showError(shell, "Export", "An unexpected error has occurred", e);
        }
    }

    /**
     * Enables or disables the Document menu of the shell as its result view shows documents or text.
     */
    public void setShellMenuEnabled(boolean enabled, Shell target) {
        setWindowMenuEnabled(getShellMenu(target), enabled);
    }

    /**
     * The Document menu (the sixth) acts on the documents of a result view: it follows whether the
     * tab shows one, as in setResultViewActive. The other menus stay as they are.
     */
    public void setWindowMenuEnabled(Menu menuBar, boolean enabled) {
        if (menuBar != null && !menuBar.isDisposed()) {
            // The sixth item has index 5; a bar with fewer than six menus throws
            // IllegalArgumentException.
            menuBar.getItem(5).setEnabled(enabled);
        }
    }

    /**
     * Brings the menu and toolbar state in line with the current selection.
     */
    public void updateMenus() {
        navigator.refreshAll();
        updateTabItems();
    }

    /**
     * The View menu's items and the Query Builder act on the selected tab: they are enabled by
     * what it is, and the result view items show the view of a collection tab.
     */
    private void updateTabItems() {
        // Runs deferred after a tab closes, so it can arrive after the window itself is disposed.
        if (shell.isDisposed()) {
            return;
        }
        QueryResultPanel panel = getCollectionTab(tabFolder);
        for (MenuItem item : new MenuItem[] {mainMenu.refreshViewItem, mainMenu.treeViewItem, mainMenu.tableViewItem,
                mainMenu.jsonViewItem, mainMenu.splitVerticallyItem, mainMenu.splitHorizontallyItem,
                mainMenu.searchQueryHistoryItem, mainMenu.queryBuilderItem}) {
            // These items are enabled only while a collection tab is selected.
            item.setEnabled(panel != null);
        }
        mainMenu.treeViewItem.setSelection(panel != null && panel.isTreeViewActive());
        mainMenu.tableViewItem.setSelection(panel != null && panel.isTableViewActive());
        mainMenu.jsonViewItem.setSelection(panel != null && panel.isJsonViewActive());
        int tabs = tabFolder.getTabPane().getItemCount();
        // Next and Previous need at least two tabs; Close needs one.
        mainMenu.nextTabItem.setEnabled(tabs > 1);
        mainMenu.previousTabItem.setEnabled(tabs > 1);
        mainMenu.closeTabItem.setEnabled(tabs > 0);
        mainMenu.closeTabNoPromptItem.setEnabled(tabs > 0);
    }

    public void refreshWorkspace() {
        updateMenus();
    }

    public void refreshActions() {
        updateMenus();
    }

    public Menu getShellMenu(Shell target) {
        // A null shell gives null instead of failing.
        return target == null ? null : target.getMenuBar();
    }

    // The tree's drop and rename actions name the selected node type in their callers:

    /** Drops the selected collections. */
    public void dropSelectedCollections() {
        controller.dropCollections(navigator.getSelectedCollections());
    }

    /** Drops the selected views. */
    public void dropSelectedViews() {
        controller.dropCollections(navigator.getSelectedViews());
    }

    /** Drops the selected databases. */
    public void dropSelectedDatabases() {
        controller.dropDatabases(navigator.getSelectedDatabases());
    }

    /** Drops the selected indexes. */
    public void dropSelectedIndexes() {
        controller.dropIndexes(navigator.getSelectedIndices());
    }

    /** Renames the selected collection. */
    public void renameSelectedCollection() {
        // At least one collection must be selected; an empty list throws
        // IndexOutOfBoundsException. With several, only the first is renamed.
        CollectionNode collection = navigator.getSelectedCollections().get(0);
        controller.renameCollection(collection);
    }

    /** Drops whatever is selected in the tree. */
    public void dropSelection() {
        navigator.performDrop();
    }

    /** Opens the selected view for editing in the aggregation editor. */
    public void openViewEditor(ViewNode view) {
        addTab("View: " + view.getName(), view.getConnection(), AggregationComposite.openView(
                tabFolder.getTabPane(), SWT.NONE, view.getConnection(), view.getDatabaseName(), view.getView(), this));
    }

    /** Opens the aggregation editor to add a view on the given collection or view. */
    public void openCreateView(Connection3 connection, String database, String source) {
        addTab("New View on " + source, connection, AggregationComposite.createView(tabFolder.getTabPane(),
                SWT.NONE, connection, database, source, this));
    }

    // ---- menu state of the main and the detached shells

    /** The menu bar of the active shell, else the main window's. */
    public Menu getActiveMenu() {
        // getActiveShell is null while no shell of the application is active, which leads to the
        // main menu bar.
        Shell active = shell.getDisplay().getActiveShell();
        Menu menu = getShellMenu(active);
        return menu != null ? menu : shell.getMenuBar();
    }

    /**
     * Enables each top-level menu of the bar by the option of its position; the menus after the
     * tenth stay as they are.
     */
    public void applyMenuState(Menu menuBar, OptionSet options) {
        if (menuBar == null || menuBar.isDisposed()) {
            return;
        }
        boolean[] flags = {options.option1, options.option2, options.option3, options.option4, options.option5,
                options.option6, options.option7, options.option8, options.option9, options.option10};
        MenuItem[] items = menuBar.getItems();
        // Stops at the shorter array: an 8-menu bar uses option1 to option8, while in a 12-menu
        // bar menus 11 and 12 are left as they are.
        for (int i = 0; i < items.length && i < flags.length; i++) {
            items[i].setEnabled(flags[i]);
        }
    }

    /**
     * A tab of the given kind took the focus in the shell: its menus are brought up to date.
     */
    private void applyShellMenu(Shell target) {
        // A shell without a menu bar, or a null shell, updates the main window's menus instead.
        applyMenuState(getShellMenu(target) != null ? getShellMenu(target) : shell.getMenuBar(),
                new OptionSet().forRefresh());
        navigator.refreshAll();
    }

    /**
     * A script tab shows or hides its result view: the Document menu (the sixth) follows it.
     */
    public void setResultViewActive(boolean active, Shell target) {
        OptionSet options = new OptionSet().forRefresh();
        // option6 goes to the sixth menu, index 5, the Document menu.
        options.option6 = active;
        applyMenuState(getShellMenu(target) != null ? getShellMenu(target) : shell.getMenuBar(), options);
    }

    public void updateActions(Shell target) {
        applyShellMenu(target);
    }

    public void notifyRefresh(Shell target) {
        applyShellMenu(target);
    }

    public void notifyChanged() {
        updateMenus();
    }

    public void applyCollectionMenu(Shell target) {
        applyShellMenu(target);
    }

    public void applyBucketMenu(Shell target) {
        applyShellMenu(target);
    }

    public void applyIndexMenu(Shell target) {
        applyShellMenu(target);
    }

    public void applyRolesMenu(Shell target) {
        applyShellMenu(target);
    }

    public void applySqlMenu(Shell target) {
        applyShellMenu(target);
    }

    public void applyStatsMenu(Shell target) {
        applyShellMenu(target);
    }

    public void applyTreeMenu(Shell target) {
        applyShellMenu(target);
    }

    /** Takes the given tree nodes (indexes) off their collections. */
    public void removeIndexNodes(List nodes) {
        for (Object node : nodes) {
            IndexNode index = (IndexNode) node;
            index.getCollection().removeChild(index);
        }
        navigator.refreshTree();
    }

    // ---- views on the selected tree node

    public void openIndexTab(Object node) {
        IndexNode index = (IndexNode) node;
        IndexEditorPanel panel = new IndexEditorPanel(tabFolder.getTabPane(), this, false, index.getConnection());
        panel.setConnectionInfo(index.getDatabase().getName(), index.getCollectionName(), "Edit Index");
        addTab("Index: " + index.getName(), index.getConnection(), panel);
        // The tab opens at once; the index model fills in when the controller delivers it.
        controller.createIndexPlaceholder(index.getConnection(), index.getDatabase().getName(),
                index.getCollectionName(), index.getName(), model -> {
                    panel.setIndexModel((QueryOptions) model);
                    return null;
                });
    }

    /** Opens the index editor for a new index on the selected collection. */
    public void addIndex() {
        Object node = navigator.getSelectedData();
        if (node instanceof CollectionOrViewNode) {
            CollectionOrViewNode collection = (CollectionOrViewNode) node;
            IndexEditorPanel panel = new IndexEditorPanel(tabFolder.getTabPane(), this, true,
                    collection.getConnection());
            panel.setConnectionInfo(collection.getDatabaseName(), collection.getName(), "Add Index");
            addTab("Add Index: " + collection.getName(), collection.getConnection(), panel);
        }
    }

    public void modifyIndex() {
        Object node = navigator.getSelectedData();
        if (node instanceof IndexNode) {
            openIndexTab(node);
        }
    }

    public void openIndexProperties(Object node) {
        IndexNode index = (IndexNode) node;
        IndexPropertiesView view = new IndexPropertiesView(tabFolder.getTabPane(), this, index.getConnection(),
                index.getName());
        view.setSource(index.getDatabase().getName(), index.getCollectionName());
        addTab("Index Properties: " + index.getName(), index.getConnection(), view);
        view.refresh();
    }

    public void showIndexProperties() {
        Object node = navigator.getSelectedData();
        if (node instanceof IndexNode) {
            openIndexProperties(node);
        }
    }

    /**
     * Opens a schema analysis tab on the selected collection or view; the analysis runs from the
     * tab's options.
     */
    public void analyzeSchema() {
        Object node = navigator.getSelectedData();
        if (node instanceof CollectionOrViewNode) {
            CollectionOrViewNode source = (CollectionOrViewNode) node;
            // The last argument tells the analysis whether the source is a view.
            AnalysisSettings settings = new AnalysisSettings(source.getConnection(), null, source.getDatabaseName(),
                    source.getName(), node instanceof ViewNode);
            AnalysisResultsPanel panel = new AnalysisResultsPanel(tabFolder.getTabPane(),
                    (AnalysisController) schemaController, settings);
            // The panel gets its own tab item from addTab.
            panel.setTabItem(addTab("Schema: " + source.getName(), source.getConnection(), panel));
        }
    }

    /** Statistics of the selected collection, or of all collections of the selected database. */
    public void openCollectionStats() {
        Object node = navigator.getSelectedData();
        if (node instanceof CollectionOrViewNode) {
            CollectionOrViewNode collection = (CollectionOrViewNode) node;
            CollectionStatsView view = new CollectionStatsView(tabFolder.getTabPane(), this,
                    collection.getConnection());
            view.setSource(collection.getDatabaseName(), collection.getName());
            addTab("Statistics: " + collection.getName(), collection.getConnection(), view);
            view.refresh();
        } else if (node instanceof DatabaseNode) {
            DatabaseNode database = (DatabaseNode) node;
            CollectionStatsPagedView view = new CollectionStatsPagedView(tabFolder.getTabPane(), this, database.getConnection());
            // A null collection means all collections of the database.
            view.setSource(database.getName(), null);
            addTab("Collection Statistics: " + database.getName(), database.getConnection(), view);
            view.refresh();
        }
    }

    /** Statistics of the database of the selected node. */
    public void openDatabaseStats() {
        Object node = navigator.getSelectedData();
        DatabaseNode database = node instanceof DatabaseNode ? (DatabaseNode) node
                : node instanceof CollectionOrViewNode ? ((CollectionOrViewNode) node).getDatabase() : null;
        if (database != null) {
            DatabaseStatsView view = new DatabaseStatsView(tabFolder.getTabPane(), this, database.getConnection());
            view.setSource(database.getName(), null);
            addTab("DB Statistics: " + database.getName(), database.getConnection(), view);
            view.refresh();
        }
    }

    /** Statistics of the selected collection, or of all the collections of the selected database. */
    public void openAllStats() {
        openCollectionStats();
    }

    /** Build information of the server of the selected node. */
    public void openServerInfo() {
        Object node = navigator.getSelectedData();
        // Any tree node with a connection works; the info is for that node's server.
        if (node instanceof TreeNode) {
            openServerBuildInfo(((TreeNode) node).getConnection());
        }
    }

    public void openServerBuildInfo(Connection3 connection) {
        ServerBuildInfoView view = new ServerBuildInfoView(tabFolder.getTabPane(), this, connection);
        addTab("Server Build Info", connection, view);
        view.refresh();
    }

    /** Runs serverStatus on the server of the selected node and shows the result. */
    public void openServerStatus() {
        Object node = navigator.getSelectedData();
        if (!(node instanceof TreeNode)) {
            return;
        }
        Connection3 connection = ((TreeNode) node).getConnection();
        // The one-element array carries the result from the background thread to the follow-up,
        // which runs only when no error occurred.
        String[] status = new String[1];
        // serverStatus runs against the admin database.
        runInBackground("Server Status", () -> status[0] = DocumentConverter.toJsonString(
                database(connection, "admin").command("serverStatus")), () -> {
                    JsonViewerDialog dialog = new JsonViewerDialog(shell);
                    dialog.setTitle("Server Status");
                    dialog.setContent(status[0]);
                    dialog.open();
                });
    }

    /** Opens the data compare with the selected collection as its source; results open as tabs. */
    public void compareTo() {
        Object node = navigator.getSelectedData();
        // The feature check runs only for a collection, view or database node.
        if ((node instanceof CollectionOrViewNode || node instanceof DatabaseNode) && StudioApp.checkFeature(shell, Feature.COMPARE_AND_SYNC)) {
            // A database opens with the database selected and no collection
            CollectionOrViewNode source = node instanceof CollectionOrViewNode ? (CollectionOrViewNode) node : null;
            DatabaseNode database = node instanceof DatabaseNode ? (DatabaseNode) node : null;
            TabPaneItem item = tabFolder.createItem(tabFolder.getTabPane(), SWT.NONE);
            item.setShowClose(true);
            Connection3 connection = ((TreeNode) node).getConnection();
            // When source is null the node is a database, so database is not null here.
            item.setText("Compare: " + (source != null ? source.getName() : database.getName()));
            item.setData("connection", connection);
            // the tree keeps using its connection: counted once for the tree, no Compare tab closes it
            ConnectionRefCounter connections = new ConnectionRefCounter();
            // One retain for the tree's use of the connection, made before the tab gets the
            // counter.
            connections.retain(connection);
            item.setControl(new ComparisonTab(tabFolder.getTabPane(), item, connection,
                    source != null ? source.getDatabaseName() : database.getName(), source != null ? source.getName() : null,
                    new ComparisonTabsHost(this, connections)));
            tabFolder.showItem(item);
        }
    }

    /** The files collection of a GridFS bucket, as a collection tab. */
    public void openGridFs(Connection3 connection, String database, String bucket) {
        // A bucket named fs opens the collection fs.files.
        openCollectionView(connection, database, bucket + ".files");
    }

    /** Opens the GridFS view of the selected bucket, or of the selected .files/.chunks collection. */
    public void openGridFsView() {
        navigator.openSelectedGridFs();
    }

    /** The users tab of the database. */
    public void openUsersTab(Connection3 connection, String database) {
        addTab("Users: " + database, connection, new UsersTab(tabFolder.getTabPane(), database(connection, database)));
    }

    /** The roles tab of the database. */
    public void openRolesTab(Connection3 connection, String database) {
        addTab("Roles: " + database, connection, new RolesTab(tabFolder.getTabPane(), database(connection, database),
                connection.getServerVersion()));
    }

    /** The stored functions of the database of the system.js node, in the function editor. */
    public void openStoredJs(Object node) {
        SystemCollectionNode js = (SystemCollectionNode) node;
        openStoredFunctions(js.getConnection(), js.getDatabaseName());
    }

    private void openStoredFunctions(Connection3 connection, String database) {
        Telemetry.INSTANCE.logOpenedStoredJsManager();
        addTab("Stored Functions: " + database, connection,
                new DataManagerActions(tabFolder.getTabPane(), connection, database));
    }

    /** The selected database, or the database of the selected folder, collection or view. */
    private DatabaseNode selectedDatabase() {
        Object node = navigator.getSelectedData();
        // A database is checked first; any child node gives its database; anything else gives
        // null.
        return node instanceof DatabaseNode ? (DatabaseNode) node
                : node instanceof DatabaseChildNode ? ((DatabaseChildNode) node).getDatabase() : null;
    }

    public void openUsersFromSelection() {
        DatabaseNode database = selectedDatabase();
        if (database != null) {
            openUsersTab(database.getConnection(), database.getName());
        }
    }

    public void openRolesFromSelection() {
        DatabaseNode database = selectedDatabase();
        if (database != null) {
            openRolesTab(database.getConnection(), database.getName());
        }
    }

    public void openSelectedStoredJs() {
        DatabaseNode database = selectedDatabase();
        if (database != null) {
            openStoredFunctions(database.getConnection(), database.getName());
        }
    }

    /** Drops the selected GridFS buckets with their files and chunks collections. */
    public void dropBuckets() {
        List<GridFsNode> buckets = navigator.getSelectedBuckets();
        // Nothing selected, or a No answer, drops nothing; two buckets read "Drop the 2 selected
        // bucket(s)".
        if (buckets.isEmpty() || !MessageDialog.openQuestion(shell, "Drop GridFS Buckets",
                "Drop the " + buckets.size() + " selected bucket(s) with all their files?")) {
            return;
        }
        runInBackground("Drop GridFS Buckets", () -> {
            for (GridFsNode bucket : buckets) {
                DB db = database(bucket.getConnection(), bucket.getDatabaseName());
                // A failure stops the loop: buckets already dropped stay dropped and the error is
                // shown.
                db.getCollection(bucket.getName() + ".files").drop();
                db.getCollection(bucket.getName() + ".chunks").drop();
            }
        }, () -> {
            // Each database is reloaded once, even when several dropped buckets are in it.
            buckets.stream().map(GridFsNode::getDatabase).distinct().forEach(this::reloadDatabase);
            // Runs only after every drop succeeded.
            buckets.forEach(GridFsNode::remove);
        });
    }

    // ---- copy and paste of tree nodes

    private static DB database(Connection3 connection, String name) {
        // The cast requires the client to be a MongoClient; getDB gives the legacy DB API used for
        // GridFS and commands.
        return ((MongoClient) connection.getClient()).getDB(name);
    }

    /** Copies a collection with its options, indexes and documents; documents with the same _id are overwritten. */
    private static void copyCollection(Connection3 source, String sourceDb, String sourceName, Connection3 target,
            String targetDb, String targetName) {
        // The array carries an error out of the anonymous listener; a stopped copy leaves it empty
        // and counts as success.
        Throwable[] failure = new Throwable[1];
        new CollectionExporter(source, sourceDb, sourceName, false, target, targetDb, targetName, false, false,
                InsertionMode.OVERWRITE_EXISTING, true, null, new RetrieverListener() {
                    @Override
                    public void onCompleted(QueryResult result) {
                    }

                    @Override
                    public void onStopped(QueryResult result) {
                    }

                    @Override
                    public void onError(QueryResult result, Throwable error, boolean fallback) {
                        failure[0] = error;
                    }
                }).run();
        // Rethrown so runInBackground reports it as the operation's error.
        if (failure[0] != null) {
            throw new IllegalStateException(failure[0].getMessage(), failure[0]);
        }
    }

    /** A copy into the same database is named with a "_copy" suffix. */
    private static String copyName(CollectionOrViewNode source, DatabaseNode target) {
        // Connections are compared by identity: "orders" pasted into its own database becomes
        // "orders_copy", into another keeps "orders".
        boolean sameDatabase = source.getConnection() == target.getConnection()
                && source.getDatabaseName().equals(target.getName());
        return sameDatabase ? source.getName() + "_copy" : source.getName();
    }

    /**
     * Runs the work on a background thread; then runs the follow-up on the UI thread, or shows the
     * error.
     */
    private void runInBackground(String title, Runnable work, Runnable done) {
        BackgroundTasks.execute(new Operation() {
            @Override
            public void execute() {
                work.run();
            }
        }, null, new UiCallback() {
            @Override
            public void run() {
                // Both outcomes are posted to the UI thread, since showError opens a dialog and
                // the follow-up touches widgets.
                shell.getDisplay().asyncExec(() -> {
                    if (hasError()) {
                        showError(title, getException());
                    } else {
                        done.run();
                    }
                });
            }
        });
    }

    /** Copies collections (with their documents) or views into the target database. */
    public void copyCollections(List collections, List views, DatabaseNode target) {
        // The target is reloaded only when everything was copied; on an error the tree is not
        // reloaded, even if some items were copied.
        runInBackground("Paste", () -> {
            // A null list copies nothing of that kind.
            if (collections != null) {
                for (Object item : collections) {
                    CollectionOrViewNode source = (CollectionOrViewNode) item;
                    copyCollection(source.getConnection(), source.getDatabaseName(), source.getName(),
                            target.getConnection(), target.getName(), copyName(source, target));
                }
            }
            if (views != null) {
                for (Object item : views) {
                    ViewNode source = (ViewNode) item;
                    copyView(source.getView(), target.getConnection(), target.getName(), copyName(source, target));
                }
            }
        }, () -> reloadDatabase(target));
    }

    private void reloadDatabase(DatabaseNode database) {
        navigator.loadNode(database);
    }

    /** Creates the view under the name in the target database, with the definition of the given one. */
    private static void copyView(ViewInfo view, Connection3 target, String targetDb, String name) {
        CopyViewWorker worker = new CopyViewWorker(target, view, targetDb, name);
        Exception[] failure = new Exception[1];
        worker.setCallback((error, message) -> {
            if (failure[0] == null) {
                failure[0] = (Exception) error;
            }
        });
        worker.run();
        if (failure[0] != null) {
            throw new IllegalStateException(failure[0].getMessage(), failure[0]);
        }
    }

    /** Copies the documents and indexes of one collection into another. */
    public void copyCollection(CollectionNode source, CollectionNode target) {
        runInBackground("Paste", () -> copyCollection(source.getConnection(), source.getDatabaseName(), source.getName(),
                target.getConnection(), target.getDatabaseName(), target.getName()),
                navigator::refreshTree);
    }

    /** Copies every collection of a database into another. */
    public void copyDatabase(DatabaseNode source, DatabaseNode target) {
        runInBackground("Paste", () -> {
            DB sourceDb = database(source.getConnection(), source.getName());
            List views = source.getConnection().getViews(source.getName());
            List<String> viewNames = new ArrayList<>();
            // A null list of views counts as no views.
            for (Object view : views == null ? List.of() : views) {
                viewNames.add(((ViewInfo) view).name);
            }
            for (String name : sourceDb.getCollectionNames()) {
                // system.* collections are skipped, and views, which MongoDB also lists among
                // collection names, are recreated from their definitions below instead.
                if (!name.startsWith("system.") && !viewNames.contains(name)) {
                    copyCollection(source.getConnection(), source.getName(), name, target.getConnection(), target.getName(), name);
                }
            }
            // Views are created after the collections they may read from.
            for (Object view : views == null ? List.of() : views) {
                copyView((ViewInfo) view, target.getConnection(), target.getName(), ((ViewInfo) view).name);
            }
        }, () -> reloadDatabase(target));
    }

    // ---- creating collections and views, validators, preferences

    /** Asks for a name and creates the collection in the selected database. */
    public void createCollection() {
        DatabaseNode database = selectedDatabase();
        if (database == null) {
            return;
        }
        CollectionOptionsDialog dialog = new CollectionOptionsDialog(shell,
                "Add Collection to '" + database.getName() + "'", true, new CollectionOptions());
        // An empty name creates nothing.
        if (dialog.open() == Window.OK && !dialog.name.isEmpty()) {
            controller.createCollectionWithOptions(database, dialog.name, dialog.capped, dialog.size, dialog.max,
                    dialog.idIndex, dialog.powerOf2Sizes, dialog.noPadding, dialog.storageEngine, dialog.options,
                    dialog.collation);
        }
    }

    /**
     * Opens the view editor on the selected collection or view, or, on a database, on the collection
     * or view the user names.
     */
    public void addView() {
        Object node = navigator.getSelectedData();
        if (node instanceof CollectionOrViewNode) {
            CollectionOrViewNode source = (CollectionOrViewNode) node;
            openCreateView(source.getConnection(), source.getDatabaseName(), source.getName());
            return;
        }
        DatabaseNode database = selectedDatabase();
        if (database != null) {
            // No validator, so any text closes the dialog; blank text opens nothing.
            InputDialog dialog = new InputDialog(shell, "Add View", "Collection or view the new view reads:", "",
                    null);
            if (dialog.open() == Window.OK && !dialog.getValue().trim().isEmpty()) {
                openCreateView(database.getConnection(), database.getName(), dialog.getValue().trim());
            }
        }
    }

    /** Loads the validator of the selected collection, lets the user edit it as JSON, and stores it. */
    public void validate() {
        Object node = navigator.getSelectedData();
        if (!(node instanceof CollectionNode)) {
            return;
        }
        CollectionNode collection = (CollectionNode) node;
        // The callback may come from another thread, so dialogs are posted to the UI thread.
        controller.fetchCollectionInfo(collection.getConnection(), collection.getDatabaseName(),
                collection.getName(), loaded -> {
                    CollectionOptions options = (CollectionOptions) loaded;
                    shell.getDisplay().asyncExec(() -> {
                        if (options.throwable != null) {
                            showError("Validator", options.throwable);
                        } else {
                            editValidator(collection, options);
                        }
                    });
                    return null;
                });
    }

    private void editValidator(CollectionNode collection, CollectionOptions options) {
        if (new CollectionOptionsDialog(shell, "Validator of '" + collection.getName() + "'", false, options)
                .open() != Window.OK) {
            return;
        }
        controller.fetchStats(collection.getConnection(), collection.getDatabaseName(), collection.getName(),
                options, error -> {
                    if (error != null) {
                        // The error is posted to the UI thread; success shows nothing.
                        shell.getDisplay().asyncExec(() -> showError("Validator", (Throwable) error));
                    }
                });
    }

    /** Connects to the selected replica set member alone. */
    public void openDirectConnection() {
        Object node = navigator.getSelectedData();
        if (node instanceof ReplicaSetMember) {
            // The member's own address makes the connection direct, to that member alone.
            ReplicaSetMember member = (ReplicaSetMember) node;
            controller.connectProfile(member.getSession(), createConnectionDialog(), member.getReplicaMember());
        }
    }

    public void showPreferences() {
        LicenseType licenseType = StudioApp.getEffectiveLicense().isCommercial()
                ? LicenseType.CommercialLicenseUser : LicenseType.NonCommercialLicenseUser;
        PreferencesDialog.open(shell, ShellSettings.GENERAL, licenseType, settings -> controller.reloadData());
    }

    // ---- GridFS: the files collection of a bucket, open in a collection tab

    private static GridFS bucketOf(QueryResultPanel panel) {
        // The tab label without its GridFS suffix is the bucket name: "fs.files" gives "fs".
        return new GridFS(database(panel.getConnection(), panel.getDatabase()),
                CollectionNode.stripGridFsSuffix(panel.getLabel()));
    }

    /** The file document selected in the tab, after telling the user when there is none. */
    private Document2 selectedFile(QueryResultPanel panel) {
        List<Document2> files = panel.getSelectedDocuments();
        // An empty bucket name means the tab is not a GridFS view; either case shows the hint and
        // returns null.
        if (files.isEmpty() || CollectionNode.stripGridFsSuffix(panel.getLabel()).isEmpty()) {
            MessageDialog.openInformation(shell, "GridFS", "Select a file in a GridFS view first.");
            return null;
        }
        // With several files selected, the first is used.
        return files.get(0);
    }

    private static Object fieldValue(Document2 document, String name) {
        // A missing field gives null, which String.valueOf shows as "null".
        return document.getField(name) == null ? null : document.getField(name).getValue();
    }

    private static BasicDBObject byId(Document2 document) {
        return new BasicDBObject("_id", document.getIdField().getValue());
    }

    public void addGridFsFiles(QueryResultPanel panel) {
        FileDialog dialog = new FileDialog(shell, SWT.OPEN | SWT.MULTI);
        // Cancelling the dialog, or a tab that is not a GridFS view, adds nothing.
        if (dialog.open() == null || CollectionNode.stripGridFsSuffix(panel.getLabel()).isEmpty()) {
            return;
        }
        // Read on the UI thread before the task starts; the dialog is not touched from the
        // background thread.
        String folder = dialog.getFilterPath();
        String[] names = dialog.getFileNames();
        runInBackground("Add Files", () -> {
            GridFS bucket = bucketOf(panel);
            for (String name : names) {
                try {
                    // A file that cannot be read stops the rest; files already saved stay in the
                    // bucket.
                    bucket.createFile(new File(folder, name)).save();
                } catch (java.io.IOException e) {
                    throw new IllegalStateException("Cannot read " + name, e);
                }
            }
        }, panel::refresh);
    }

    public void removeGridFsFiles(QueryResultPanel panel) {
        List<Document2> files = panel.getSelectedDocuments();
        // selectedFile serves only as the check; every selected file is removed, e.g. 3 selected
        // files ask "Remove the 3 selected file(s)?".
        if (selectedFile(panel) == null || !MessageDialog.openQuestion(shell, "Remove Files",
                "Remove the " + files.size() + " selected file(s)?")) {
            return;
        }
        runInBackground("Remove Files", () -> {
            GridFS bucket = bucketOf(panel);
            files.forEach(file -> bucket.remove(byId(file)));
        }, panel::refresh);
    }

    public void renameGridFsFile(QueryResultPanel panel) {
        Document2 file = selectedFile(panel);
        if (file == null) {
            return;
        }
        InputDialog dialog = new InputDialog(shell, "Rename File", "New file name:",
                String.valueOf(fieldValue(file, "filename")), null);
        if (dialog.open() == Window.OK) {
            // The tab label is the files collection, e.g. fs.files; only its filename field
            // changes.
            runInBackground("Rename File", () -> database(panel.getConnection(), panel.getDatabase()).getCollection(panel.getLabel()).update(byId(file),
                    new BasicDBObject("$set", new BasicDBObject("filename", dialog.getValue()))), panel::refresh);
        }
    }

    public void editGridFsMetadata(QueryResultPanel panel) {
        Document2 file = selectedFile(panel);
        if (file == null) {
            return;
        }
        InputDialog dialog = new InputDialog(shell, "Edit Meta Data", "Meta data (JSON):",
                file.getField("metadata") == null ? "{}" : DocumentConverter.toJsonString(
                        DocumentConverter.toDbObject((ObjectNode) file.getField("metadata"))), null);
        if (dialog.open() != Window.OK) {
            return;
        }
        try {
            // Parsed on the UI thread, so bad JSON shows an error before anything is written.
            BasicDBObject edited = JsonParser.parseQuery(dialog.getValue());
            // $set replaces the whole metadata field with the edited document.
            runInBackground("Edit Meta Data", () -> database(panel.getConnection(), panel.getDatabase()).getCollection(panel.getLabel()).update(byId(file),
                    new BasicDBObject("$set", new BasicDBObject("metadata", edited))), panel::refresh);
        } catch (JsonParseException e) {
            showError("Edit Meta Data", e);
        }
    }

    public void saveGridFsFile(QueryResultPanel panel) {
        Document2 file = selectedFile(panel);
        if (file == null) {
            return;
        }
        FileDialog dialog = new FileDialog(shell, SWT.SAVE);
        dialog.setFileName(String.valueOf(fieldValue(file, "filename")));
        String target = dialog.open();
        if (target != null) {
            runInBackground("Save To Disk", () -> {
                try {
                    bucketOf(panel).findOne(byId(file)).writeTo(target);
                } catch (java.io.IOException e) {
                    throw new IllegalStateException("Cannot write " + target, e);
                }
            }, () -> { });
        }
    }

    public void viewGridFsFile(QueryResultPanel panel) {
        Document2 file = selectedFile(panel);
        if (file == null) {
            return;
        }
        // The one-element array carries the text to the follow-up, which runs only when no error
        // occurred.
        String[] text = new String[1];
        runInBackground("View File", () -> {
            GridFSDBFile content = bucketOf(panel).findOne(byId(file));
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                content.writeTo(bytes);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            // Decoded as UTF-8; bytes that are not valid UTF-8 show as replacement characters.
            text[0] = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        }, () -> addTab(String.valueOf(fieldValue(file, "filename")), panel.getConnection(),
                new TextEditor(tabFolder.getTabPane(), text[0])));
    }
}
