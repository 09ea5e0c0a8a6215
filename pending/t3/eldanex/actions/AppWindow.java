package t3.eldanex.actions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Timer;

import org.apache.commons.math3.util.Pair;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabItem;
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

import app.utils.StudioApp;
import app.utils.connman.Connection3;
import app.utils.connman.ViewInfo;
import app.utils.connman.ProgressReporter;
import app.utils.connman.ProgressTrackerDialog;
import eldanex.mongodb.app.AppController;
import t3.eldanex.notification.NotificationBar;
import t3.eldanex.notification.Notifier;
import t3.schema.api.SchemaController;
import t3.utils.export2.ExportWizard;
import t3.utils.export2.ImportWizard;
import t3.utils.navigator.CollectionNode;
import t3.utils.navigator.ConnectionNode;
import t3.utils.navigator.DatabaseNode;
import t3.utils.navigator.ViewNode;
import t3.utils.swt.SashPanel;
import t3.utils.ui.widgets.TabPane;
import t3.utils.ui.widgets.TabPaneItem;
import t3.utils.views.main.MainView;
import t3.eldanex.mapreduce.MapReduceTab;
import t3.eldanex.sqltab.QueryTab;
import t3.eldanex.currentops.CurrentOpsPanel;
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
    private static AppWindow instance;

    Shell shell;
    AppController controller;
    ToolBar toolBar;
    ToolItem connectItem;
    final List<Image> icons = new ArrayList<>();
    SashPanel mainSash;
    Composite operationsPane;
    MainView tabFolder;
    DocsViewCallback docsContext;
    NotificationBar startView;
    private ConnectionTreeView navigator;
    private MainMenu mainMenu;
    private SchemaController schemaController;
    private final Timer notificationTimer = new Timer("Notification updates", true);

    private AppWindow() {
    }

    /**
     * Builds the window on the given display; it is shown by {@link #open()}.
     */
    public static AppWindow create(Display display) {
        AppWindow window = new AppWindow();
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
        StudioApp.addAppIcons(icons);
        shell.setImages(icons.toArray(new Image[0]));
        shell.addDisposeListener(new ImageDisposeListener(this));
        shell.addDisposeListener(e -> notificationTimer.cancel());
        shell.setLayout(new GridLayout(1, false));

        toolBar = new ToolBar(shell, SWT.FLAT | SWT.RIGHT);
        toolBar.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
        startView = new NotificationBar(shell, SWT.NONE);
        startView.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));

        Composite body = new Composite(shell, SWT.NONE);
        body.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        GridLayout bodyLayout = new GridLayout(1, false);
        bodyLayout.marginWidth = 0;
        bodyLayout.marginHeight = 0;
        body.setLayout(bodyLayout);

        mainSash = new SashPanel(body, SWT.HORIZONTAL);
        mainSash.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        navigator = new ConnectionTreeView(mainSash, this);
        tabFolder = new MainView(mainSash, () -> controller != null && !controller.getConnections().isEmpty());
        mainSash.setWeights(getSashWeights());
        shell.addListener(SWT.Resize, new WeightsChangedListener(this));

        operationsPane = new Composite(body, SWT.NONE);
        operationsPane.setLayoutData(new GridData(SWT.FILL, SWT.BOTTOM, true, false));
        operationsPane.setLayout(new GridLayout(1, false));

        mainMenu = new MainMenu(this, tabFolder);
        mainMenu.create();
        createToolBarItems();

        shell.setSize(1200, 800);
        notificationTimer.schedule(new NotificationUpdateTask(this), 1000L, 60L * 60L * 1000L);
    }

    /**
     * The toolbar buttons run the same handlers as the menu items.
     */
    private void createToolBarItems() {
        connectItem = new ToolItem(toolBar, SWT.DROP_DOWN);
        connectItem.setText("Connect");
        connectItem.addSelectionListener(new ToolBarDropdownListener(this, toolBar));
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
        shell.open();
        navigator.getControl().setFocus();
    }

    public Shell getShell() {
        return shell;
    }

    public void setController(AppController controller) {
        this.controller = controller;
        this.docsContext = controller.getViewState();
        controller.attachShell(shell);
    }

    public void setSchemaController(SchemaController schemaController) {
        this.schemaController = schemaController;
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
            items[i].setEnabled(i - 1 < options.length ? options[i - 1] : flags.defaultValue);
        }
    }

    // ---- tree updates reported by the controller's tasks

    public void databaseAdded(ConnectionNode server, String databaseName) {
        new DatabaseNode(databaseName, server).initChildren();
        navigator.refreshTree();
    }

    public void databasesDropped(List databases) {
        controller.reloadData();
    }

    public void collectionAdded(DatabaseNode database, String collectionName) {
        database.getCollectionsNode().loadChildren();
        navigator.refreshTree();
    }

    public void gridFsBucketAdded(DatabaseNode database, String bucketName) {
        database.getGridFsNode().loadChildren();
        navigator.refreshTree();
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
        for (Object collection : collections) {
            ((CollectionNode) collection).remove();
        }
        navigator.refreshTree();
    }

    public void refreshPanel() {
        navigator.refreshTree();
    }

    public void closeConnectionTabs(Connection3 connection) {
        for (CTabItem item : tabFolder.getTabPane().getItems()) {
            if (item.getData("connection") == connection) {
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
    public void dropConnection() {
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
        Logger.error(error, title + " operation failed.");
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
        item.setData("connection", connection);
        item.setControl(control);
        tabFolder.showItem(item);
        return item;
    }

    /**
     * The control of the selected tab when it is of the given type, else null.
     */
    private <T> T selectedTab(MainView view, Class<T> type) {
        Control control = view == null ? null : view.getSelectedControl();
        return type.isInstance(control) ? type.cast(control) : null;
    }

    public QueryResultPanel getCollectionTab(MainView view) {
        return selectedTab(view, QueryResultPanel.class);
    }

    public MapReduceTab getMapReduceTab(MainView view) {
        return selectedTab(view, MapReduceTab.class);
    }

    public AggregationComposite getAggregationTab(MainView view) {
        return selectedTab(view, AggregationComposite.class);
    }

    public void openIntelliShell(MainView view, Connection3 connection, String database, String collection,
            OutputSupplier memberSupplier, ColorSource colorSource) {
        String initialText = collection == null ? "" : "db.getCollection(\"" + collection + "\").find({})";
        try {
            TabPane pane = view.getTabPane();
            addTab("IntelliShell: " + database, connection, new IntelliShellPanel(pane, SWT.NONE, connection,
                    database, initialText, this, memberSupplier, colorSource));
        } catch (Exception e) {
            showError("IntelliShell", e);
        }
    }

    public void openSqlTabFor(MainView view, Connection3 connection, String database, String collection) {
        String initialSql = collection == null ? "" : "select * from " + collection;
        addTab("SQL: " + database, connection, QueryTab.create(view.getTabPane(), SWT.NONE, connection, database,
                initialSql, this));
    }

    public void openMapReduceTab(MainView view, Connection3 connection, String database, String collection,
            String query, String sort, String limit) {
        addTab("Map-Reduce: " + collection, connection, new MapReduceTab(view.getTabPane(), this, connection,
                database, collection, query, sort, limit));
    }

    public void openAggregationScreen(MainView view, Connection3 connection, String database, String collection) {
        addTab("Aggregation: " + collection, connection, AggregationComposite.create3(view.getTabPane(), SWT.NONE,
                connection, database, collection, this));
    }

    public void openCurrentOperations(MainView view, Connection3 connection, String database, String collection) {
        addTab("Current Operations", connection, new CurrentOpsPanel(view.getTabPane(), this, connection,
                database, collection));
    }

    /**
     * Opens the collection (or view) in a new tab; the panel puts itself into the tab.
     */
    public QueryResultPanel openCollectionView(Connection3 connection, String database, String collection) {
        TabPaneItem item = tabFolder.createItem(tabFolder.getTabPane(), SWT.NONE);
        item.setText(collection);
        item.setData("connection", connection);
        QueryResultPanel panel = new QueryResultPanel(tabFolder.getTabPane(), this, connection, item, database,
                collection);
        tabFolder.showItem(item);
        return panel;
    }

    public void openCollectionWithPageSize(Connection3 connection, String database, String collection) {
        Integer pageSize = askPageSize(new LoadCountValidator(this));
        if (pageSize != null) {
            openCollectionView(connection, database, collection).onRangeChanged(pageSize, 0);
        }
    }

    public void openViewForTab(Connection3 connection, String database, ViewInfo view) {
        openCollectionView(connection, database, view.name);
    }

    public void openViewWithPageSize(Connection3 connection, String database, ViewInfo view) {
        Integer pageSize = askPageSize(new PositiveIntegerValidator(this));
        if (pageSize != null) {
            openCollectionView(connection, database, view.name).onRangeChanged(pageSize, 0);
        }
    }

    private Integer askPageSize(IInputValidator validator) {
        InputDialog dialog = new InputDialog(shell, "Custom Page Size", "Number of documents per page:", "50",
                validator);
        return dialog.open() == Window.OK ? Integer.valueOf(dialog.getValue()) : null;
    }

    /**
     * Moves the tab selection by the given offset, wrapping around at both ends.
     */
    public void selectTab(MainView view, int offset) {
        TabPane pane = view.getTabPane();
        int count = pane.getItemCount();
        if (count > 0) {
            pane.setSelection(Math.floorMod(pane.getSelectionIndex() + offset, count));
        }
    }

    /**
     * Closes the selected tab, after the user confirms when asked to.
     */
    public void closeTab(MainView view, boolean prompt) {
        CTabItem item = view.getTabPane().getSelection();
        if (item != null && (!prompt
                || MessageDialog.openQuestion(shell, "Close Tab", "Close the tab '" + item.getText() + "'?"))) {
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
        openWizard(new ImportWizard(connection, this::getShell, controller.getConnManager(),
                controller.getConnection(), controller.getSettings(), database, collection));
    }

    public void runExport(Connection3 connection, String database, String collection) {
        openWizard(new ExportWizard(connection, () -> null, controller.getTaskRunner(),
                controller.getConnection(), database, collection, false, null));
    }

    public void runMultiExport(Connection3 connection, Collection<String> databases,
            List<Pair<String, String>> collections) {
        openWizard(new ExportWizard(connection, () -> null, controller.getTaskRunner(),
                controller.getConnection(), databases, collections));
    }

    private void openWizard(IWizard wizard) {
        new WizardDialog(shell, wizard).open();
    }

    /**
     * Enables or disables the menu bar of the shell, e.g. while a script runs.
     */
    public void setShellMenuEnabled(boolean enabled, Shell target) {
        setWindowMenuEnabled(getShellMenu(target), enabled);
    }

    public void setWindowMenuEnabled(Menu menuBar, boolean enabled) {
        if (menuBar != null) {
            for (MenuItem item : menuBar.getItems()) {
                item.setEnabled(enabled);
            }
        }
    }

    /**
     * Brings the menu and toolbar state in line with the current selection.
     */
    public void updateMenus() {
        navigator.refreshAll();
    }

    public void refreshWorkspace() {
        updateMenus();
    }

    public void refreshActions() {
        updateMenus();
    }

    public Menu getShellMenu(Shell target) {
        return target == null ? null : target.getMenuBar();
    }

    // The tree's drop and rename actions name the selected node type in their callers:

    /** Drops the selected collections. */
    public void dropDatabaseObjects() {
        controller.dropCollections(navigator.getSelectedCollections());
    }

    /** Drops the selected views. */
    public void dropUsers() {
        controller.dropCollections(navigator.getSelectedViews());
    }

    /** Drops the selected databases. */
    public void dropCollections() {
        controller.dropDatabases(navigator.getSelectedDatabases());
    }

    /** Drops the selected indexes. */
    public void dropStoredFunctions() {
        controller.dropIndexes(navigator.getSelectedIndices());
    }

    /** Renames the selected collection. */
    public void dropDatabases() {
        CollectionNode collection = navigator.getSelectedCollections().get(0);
        controller.renameCollection(collection);
    }

    /** Drops whatever is selected in the tree. */
    public void dropDatabase() {
        navigator.performDrop();
    }

    /** Opens the selected view for editing in the aggregation editor. */
    public void openBucketView(ViewNode view) {
        addTab("View: " + view.getName(), view.getConnection(), AggregationComposite.openView(
                tabFolder.getTabPane(), SWT.NONE, view.getConnection(), view.getDatabaseName(), view.getView(), this));
    }

    /** Opens the aggregation editor to add a view on the given collection or view. */
    public void openCreateView(Connection3 connection, String database, String source) {
        addTab("New View on " + source, connection, AggregationComposite.createView(tabFolder.getTabPane(),
                SWT.NONE, connection, database, source, this));
    }
}
