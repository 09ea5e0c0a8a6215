/*
 * Hosts a SQL editor above a folder of result tabs for one connection and database, and also acts
 * as a script host that opens and saves the editor text as files. Running a statement parses the
 * query at the caret into currentQuery. It then refreshes the SQL Query and Query Code tabs at
 * once, but runs the Result or Explain query only for whichever of those two tabs is selected. The
 * other one runs later, when its tab is selected, guarded by the resultsExecuted and
 * explainExecuted flags. File state is kept in scriptPath, scriptSaved and textChanged, and the
 * editor's modify listener marks the tab dirty.
 */
package t3.eldanex.sqltab;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.io.File;
import java.nio.file.Paths;
import java.util.Collections;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.pmw.tinylog.Logger;

import t3.eldanex.actions.AppWindow;
import t3.eldanex.language.LanguageBar;
import t3.utils.codec.QueryDetails;
import t3.utils.editor.CodeEditor;
import t3.utils.executable.AppSettings;
import t3.utils.export2.ExportScope;
import t3.utils.gui.preferences.Dialogs;
import t3.utils.o.k.query.SqlQuery;
import t3.utils.o.k.query.SqlQueryFinder;
import t3.utils.telemetry.Telemetry;
import app.utils.DatabaseHolder;
import app.utils.Platform;
import app.utils.QueryParams;
import app.utils.Refreshable;
import app.utils.ScriptHost;
import app.utils.ShellTextUtils;
import app.utils.Tab;
import app.utils.TextUtils;
import app.utils.connman.Connection3;
import app.utils.docsview.AbstractDocsView;
import app.utils.docsview.DocsView;
import app.utils.docsview.DocumentListView;
import app.utils.docsview.DocumentsView;
import app.utils.docsview.DocumentsViewListener;
import app.utils.gui.AcceleratorMenuItem;
import app.utils.gui.ImageLoader;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;
import t3.utils.swt.SashPanel;
import t3.utils.swt.SwtUtils;

/**
 * A tab which contains a SQL editor and the results of queries executed from
 * the editor.
 */
public class QueryTab extends Composite implements Tab, Refreshable, ScriptHost, DocumentsViewListener, DatabaseHolder {

    /**
     * Fixed for the life of the tab; every result, explain and export request runs against this
     * connection and this database name.
     */
    private final Connection3 connection;
    private final String database;
    /**
     * Collection to preselect in the editor; the same value is returned as the tab label, so it is
     * null or blank for a tab that started empty.
     */
    private String initialSql;


    /**
     * Factory for the private constructor. The connection, database and appWindow must be
     * non-null, or the precondition checks throw a NullPointerException.
     */
    public static QueryTab create(Composite parent, int style, Connection3 connection, String database,
                                  String initialSql, AppWindow appWindow) {
        return new QueryTab(parent, style, connection, database, initialSql, appWindow);
    }


    /**
     * Locates the statement that contains a given caret offset within the full editor text.
     */
    private SqlQueryFinder queryParser = new SqlQueryFinder();
    /**
     * Package-visible so the focus listener can ask the window to apply its menus to this tab's
     * shell.
     */
    AppWindow appWindow;
    private CTabItem queryCodeTab;
    private LanguageBar queryCodeView;
    private CodeEditor sqlEditor;
    private CTabFolder tabFolder;
    /**
     * resultTab and explainTab are package-visible so the tab selection listener can tell which
     * tab was chosen.
     */
    CTabItem resultTab;
    private DocumentsView resultView;
    private CodeEditor sqlTextEditor;
    CTabItem explainTab;
    private DocumentListView explainView;
    /**
     * Statement last found at the caret. It is null before the first run and after a run that
     * found no statement; a parse failure leaves it unchanged.
     */
    private SqlQuery currentQuery;
    /**
     * Each flag becomes true once its view has run the current query; executeQuery resets both, so
     * each tab runs at most once per execution.
     */
    private boolean resultsExecuted;
    private boolean explainExecuted;
    /**
     * scriptPath is the file the script was opened from or saved to, scriptSaved says whether such
     * a path is assigned, and textChanged is the dirty flag.
     */
    private String scriptPath = null;
    private boolean scriptSaved = false;
    private boolean textChanged = false;

    /**
     * Constructor.
     *
     * @param parent     The parent.
     * @param style      The style.
     * @param connection The connection.
     * @param database   The database name.
     * @param initialSql The collection to select from initially, or null or blank for an empty editor.
     */
    private QueryTab(Composite parent, int style, Connection3 connection, String database,
                    String initialSql, AppWindow appWindow) {
        super(parent, style);

        Preconditions.checkNotNull(connection, "connection");
        Preconditions.checkNotNull(database, "database");
        Preconditions.checkNotNull(appWindow, "app window");

        this.connection = connection;
        this.database = database;
        this.initialSql = initialSql;
        this.appWindow = appWindow;

        setLayout(GridLayoutBuilder.fillDefaults().
                margins(0, 0).create());

        // The grid stacks the children top to bottom in the order they are built: the connection
        // header, then the tool bar, then the sash with the editor and results, which grabs the
        // remaining space.
        buildConnectionInfo(this);
        buildToolBar(this);

        final Composite query = new Composite(this, SWT.NONE);
        query.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, true).
                create());
        query.setLayout(GridLayoutBuilder.fillDefaults().
                margins(0, 0).
                create());

        SashPanel sashPanel = new SashPanel(query, SWT.VERTICAL | SWT.SMOOTH);
        sashPanel.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, true).
                create());
        sashPanel.setLayout(GridLayoutBuilder.fillDefaults().
                margins(0, 0).
                create());
        sashPanel.setBackground(getDisplay().getSystemColor(1));

        // Text editor for query
        sqlEditor = new CodeEditor(sashPanel, SWT.BORDER, 28);
        sqlEditor.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, true).
                create());

        StyledText vt = sqlEditor.getViewer().getTextWidget();
        // Any change to the editor text marks the tab dirty, including the initial select
        // statement set below.
        vt.addModifyListener((ModifyEvent event) -> {

            // the script was modified (text only save option)
            setDirty(true);
        });

        // A verify-key listener sees a key before the widget inserts it, which lets handleKeyPress
        // cancel Ctrl+Enter.
        vt.addVerifyKeyListener(this::handleKeyPress);

        if (!StringUtils.isBlank(initialSql)) {

            String collection = initialSql;
            // A name that is not plain is quoted before it goes after "from", so a collection with
            // special characters still forms a statement the parser can read.
            if (!ShellTextUtils.isPlainName(initialSql)) {
                collection = ShellTextUtils.quoteName(initialSql);
            }

            // For a collection named orders, the editor reads "select *", a newline, "from
            // orders;" and a newline. The caret goes to offset 8, just after the asterisk, so
            // executing straight away finds this statement.
            String query2 = "select *\nfrom " + collection + ";\n";
            vt.setText(query2);
            vt.setCaretOffset("select *".length());
        }

        // Hook the context menu
        Menu contextMenu = sqlEditor.getContextMenu();
        contextMenu.addMenuListener(new EditorMenuListener(this, contextMenu));

        tabFolder = createResultTabs(sashPanel);

        // The editor and the results share the sash two to three, which gives the editor 40
        // percent of the height.
        sashPanel.setWeights(new int[]{2, 3});

        // Focus is deferred through the display queue rather than set while the widget tree is
        // still being built.
        getDisplay().asyncExec(sqlEditor::setFocus);

        // Clears the dirty flag that the initial select text set through the modify listener, so a
        // fresh tab does not ask to be saved.
        setDirty(false);
    }

    private void buildConnectionInfo(Composite parent) {
        Composite header = new Composite(parent, SWT.NONE);
        header.setLayout(GridLayoutBuilder.swtDefaults().
                numColumns(8).
                margins(2, 5).create());
        header.setLayoutData(LayoutDataBuilder.fillDefaults().
                grab(true, false).create());

        // The user icon and name start excluded from the grid. They are included only when the
        // server monitor supplies a non-empty name, so a tab without one shows no empty slot.
        final Label userIcon = new Label(header, SWT.NONE);
        userIcon.setImage(ImageLoader.getImage("/t3/utils/fc/connection/16x16/user.png"));
        userIcon.setLayoutData(LayoutDataBuilder.fillDefaults().
                indent(0, 2).
                exclude(true).create());

        final Label userInfo = new Label(header, SWT.NONE);
        userInfo.setLayoutData(LayoutDataBuilder.fillDefaults().
                indent(0, 2).
                exclude(true).create());
        final String userName = getUserName();
        if (!Strings.isNullOrEmpty(userName)) {
            userInfo.setText(userName);
            ((GridData) userIcon.getLayoutData()).exclude = false;
            ((GridData) userInfo.getLayoutData()).exclude = false;
        }
        SwtUtils.fitLabel(userInfo);

        final Label serverIcon = new Label(header, SWT.NONE);
        serverIcon.setLayoutData(LayoutDataBuilder.fillDefaults().
                indent(0, 2).create());
        serverIcon.setImage(ImageLoader.getImage("/t3/utils/fc/connection/16x16/database_server.png"));

        // The server and database texts are cut to 128 characters on their labels, while the
        // tooltips keep the full text.
        final int MAX_INFO_LEN = 128;
        final Label serverInfo = new Label(header, SWT.NONE);
        serverInfo.setLayoutData(LayoutDataBuilder.fillDefaults().
                indent(0, 2).create());
        String server = connection.describe();
        serverInfo.setToolTipText(server);
        serverInfo.setText(TextUtils.truncate(server, MAX_INFO_LEN));
        SwtUtils.fitLabel(serverInfo);

        final Label databaseIcon = new Label(header, SWT.NONE);
        databaseIcon.setLayoutData(LayoutDataBuilder.fillDefaults().
                indent(0, 2).create());
        databaseIcon.setImage(ImageLoader.getImage("/t3/utils/fc/connection/16x16/database.png"));

        final Label databaseInfo = new Label(header, SWT.NONE);
        databaseInfo.setLayoutData(LayoutDataBuilder.fillDefaults().
                indent(0, 2).create());
        databaseInfo.setToolTipText(database);
        databaseInfo.setText(TextUtils.truncate(database, MAX_INFO_LEN));
        SwtUtils.fitLabel(databaseInfo);
    }

    private void buildToolBar(Composite parent) {

        Composite toolBarComp = new Composite(parent, SWT.NONE);
        toolBarComp.setLayoutData(LayoutDataBuilder.fillDefaults().
                grab(true, false).create());
        toolBarComp.setLayout(GridLayoutBuilder.fillDefaults().
                numColumns(5).
                margins(0, 0).
                extendedMargins(0, 0, 0, 3).create());

        // Widgets within the tool bar
        final int toolItemSpace = SwtUtils.scalePixels(16);

        // Open, save
        final ToolBar toolBar = new ToolBar(toolBarComp, SWT.FLAT | SWT.HORIZONTAL | SWT.RIGHT);
        toolBar.setLayoutData(LayoutDataBuilder.fillDefaults().
                align(SWT.BEGINNING, SWT.CENTER).
                indent(0, 2).create());

        // Open
        final ToolItem openItem = new ToolItem(toolBar, SWT.PUSH);
        openItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/open.png"));
        openItem.setToolTipText("&Open an SQL script");
        openItem.addSelectionListener(new OpenToolAction(this));

        // The pop-up menu offers save and save as; it is handed to the save item's drop-down
        // listener rather than attached to a control.
        final Menu saveMenu = new Menu(getShell(), SWT.POP_UP);
        final AcceleratorMenuItem saveTextItem = new AcceleratorMenuItem(saveMenu, SWT.PUSH);
        saveTextItem.setText("Save the current SQL script");
        saveTextItem.addSelectionListener(new SaveToolAction(this));

        final AcceleratorMenuItem saveTextAsItem = new AcceleratorMenuItem(saveMenu, SWT.PUSH);
        saveTextAsItem.setText("Save the current SQL script as...");
        saveTextAsItem.addSelectionListener(new SaveAsToolAction(this));

        // Save
        final ToolItem saveItem = new ToolItem(toolBar, SWT.DROP_DOWN);
        saveItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/save.png"));
        saveItem.setToolTipText("Save the current SQL script");
        saveItem.addSelectionListener(new DropdownMenuListener(this, saveItem, toolBar, saveMenu));

        // Spacer
        final ToolItem spacer3 = new ToolItem(toolBar, SWT.SEPARATOR);
        // Each spacer is a separator item 16 scaled pixels wide whose control is a disabled,
        // zero-size label, which leaves a blank gap between button groups.
        spacer3.setWidth(toolItemSpace);
        final Label spacerLabel3 = new Label(toolBar, SWT.NONE);
        spacerLabel3.setEnabled(false);
        spacerLabel3.setSize(0, 0);
        spacer3.setControl(spacerLabel3);

        // Execute the selected statement
        final ToolItem executeQueryItem = new ToolItem(toolBar, SWT.PUSH);
        executeQueryItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/execute_cursor.png"));
        executeQueryItem.setToolTipText("&Execute SQL statement at cursor (F5)");
        executeQueryItem.addSelectionListener(new ExecuteToolAction(this));

        // Spacer
        final ToolItem spacer2 = new ToolItem(toolBar, SWT.SEPARATOR);
        spacer2.setWidth(toolItemSpace);
        final Label spacerLabel2 = new Label(toolBar, SWT.NONE);
        spacerLabel2.setEnabled(false);
        spacerLabel2.setSize(0, 0);
        spacer2.setControl(spacerLabel2);

        final Link tutorialLink = new Link(toolBarComp, SWT.NONE);
        tutorialLink.setLayoutData(LayoutDataBuilder.fillDefaults().
                align(SWT.BEGINNING, SWT.CENTER).
                indent(Platform.isMac() ? 0 : 6, Platform.isMac() ? 4 : 2).create());
        tutorialLink.setText("<a>3T SQL Tutorial</a>");
        tutorialLink.addSelectionListener(new SqlTutorialListener(this));
    }

    private CTabFolder createResultTabs(Composite parent) {
        // Builds four tabs in this order: Result, SQL Query, Query Code and Explain; Result is
        // selected first.
        final CTabFolder tabFolder = new CTabFolder(parent, SWT.BORDER);
        resultTab = SwtUtils.createTabItem(tabFolder, SWT.NONE);
        resultTab.setText("Result");
        resultView =
                new SqlDocsView(this, tabFolder, appWindow.controller,
                        AppSettings.getInstance().getDisplayMode());
        resultView.setExportEnabled(true);
        // Result starts with an empty new document and Explain with an empty list, so both views
        // are blank until a query runs.
        resultView.addNewDocument();
        resultTab.setControl(resultView);

        final CTabItem queryTextTab = SwtUtils.createTabItem(tabFolder, SWT.NONE);
        queryTextTab.setText("SQL Query");
        queryTextTab.setToolTipText("The SQL query that was executed.");
        sqlTextEditor = new CodeEditor(tabFolder, SWT.NONE, 41);
        queryTextTab.setControl(sqlTextEditor);

        queryCodeTab = new CTabItem(tabFolder, SWT.NONE);
        queryCodeView = new LanguageBar(tabFolder, SWT.NONE);
        queryCodeView.setLayout(GridLayoutBuilder.swtDefaults().
                numColumns(1).equalWidth(false).
                margins(0, 0).spacing(0, 0).
                extendedMargins(0, 0, 0, 0).create());
        queryCodeView.setLayoutData(LayoutDataBuilder.swtDefaults().
                align(SWT.FILL, SWT.FILL).span(1, 1).grab(true, true).create());
        queryCodeView.applyGridData(LayoutDataBuilder.swtDefaults().
                align(SWT.FILL, SWT.FILL).span(1, 1).grab(true, true).create());
        queryCodeTab.setControl(queryCodeView);
        queryCodeTab.setText("Query Code");
        queryCodeTab.setToolTipText("The equivalent query code in the selected language.");

        explainTab = SwtUtils.createTabItem(tabFolder, SWT.NONE);
        explainTab.setText("Explain");
        explainView =
                new ExpandableDocsView(this,
                        tabFolder, appWindow.controller, AppSettings.getInstance().getDisplayMode(), true);
        explainView.setExportEnabled(true);
        explainView.showDocuments(Collections.emptyList());
        explainTab.setControl(explainView);

        // Default to the first tab
        tabFolder.setSelection(resultTab);


        SwtUtils.styleTabFolder(tabFolder);

        // Update the application menus on focus and run the selected tab's query
        tabFolder.addFocusListener(new EditorFocusListener(this));
        // Selecting Result or Explain runs that tab's pending query through runResultQuery or
        // runExplainQuery.
        tabFolder.addSelectionListener(new TabSelectionListener(this));
        return tabFolder;
    }

    /**
     * Executes the statement at the cursor on Ctrl+Enter or F5.
     */
    private void handleKeyPress(KeyEvent event) {
        // MOD1 is Ctrl, or Command on macOS. Ctrl+Enter counts only without Shift, MOD3 and MOD4,
        // and F5 counts only with none of MOD1, Shift, MOD3 and MOD4. Combinations such as
        // Ctrl+Shift+Enter or Ctrl+F5 therefore pass through to the editor.
        if ((event.keyCode == SWT.CR && ((event.stateMask & SWT.MOD1) > 0) &&
                ((event.stateMask & SWT.SHIFT) == 0) && ((event.stateMask & SWT.MOD3) == 0)
                && (((event.stateMask & SWT.MOD4) == 0)))
                || (event.keyCode == SWT.F5 && ((event.stateMask & SWT.MOD1) == 0) &&
                ((event.stateMask & SWT.SHIFT) == 0) && ((event.stateMask & SWT.MOD3) == 0)
                && (((event.stateMask & SWT.MOD4) == 0)))) {

            // Cancels the key so that Ctrl+Enter does not also insert a line break.
            event.doit = false;

            executeQuery();
        }
    }

    /**
     * Executes the current query.
     */
    final void executeQuery() {
        // The parser receives the whole editor text and the caret offset and returns the statement
        // at that offset.
        StyledText vt = sqlEditor.getViewer().getTextWidget();
        int caret = vt.getCaretOffset();
        String doc = vt.getText();
        // A parse failure is logged and shown, and currentQuery and the views are left as they
        // were.
        try {
            currentQuery = queryParser.findQueryAt(caret, doc);
        } catch (Throwable e) {
            Logger.warn(e);
            Dialogs.showError(getShell(),
                    "Unable to execute SQL statement",
                    "Unable to execute SQL statement at cursor",
                    e);
            return;
        }
        if (currentQuery == null) {
            Dialogs.openInformation(getShell(), "Execute SQL query",
                    "No SQL statement found at cursor");
            return;
        }
        Logger.debug("Running Query: {0}", currentQuery);
        Telemetry.INSTANCE.logExecutedQueryInSqlTab(tabFolder.getSelection().getText(),
                AppSettings.getInstance().getDisplayMode().toString());

        // Resetting both flags makes the next visit to Result or Explain run the new statement.
        this.resultsExecuted = false;
        this.explainExecuted = false;

        // Only the selected result-type tab runs now. Otherwise the Result view is reset to a
        // fresh document, so it does not keep showing the previous query's output until it is
        // selected.
        if (tabFolder.getSelection().equals(resultTab)) {
            runResultQuery();
        } else {
            resultView.addNewDocument();
        }

        updateQueryViews();

        if (tabFolder.getSelection().equals(explainTab)) {
            runExplainQuery();
        }

        // Focus goes back to the editor so typing can continue after F5 or the tool bar button.
        sqlEditor.setFocus();
    }


    private void updateQueryViews() {

        // Builds QueryDetails from the query's collection, filter, projection, sort, skip and
        // limit plus this tab's database, and hands it to the Query Code view before restoring
        // that view's language.
        QueryParams mongoQuery = this.currentQuery.getMongoDBQueryText();
        QueryDetails queryDetails = new QueryDetails(
                database,
                mongoQuery.getCollection(),
                mongoQuery.getQuery(),
                mongoQuery.getProjection(),
                mongoQuery.getSort(),
                mongoQuery.getSkip(),
                mongoQuery.getLimit());

        // The SQL Query tab shows only the statement that was run, not the whole editor.
        sqlTextEditor.setText(this.currentQuery.getSqlQueryText());

        queryCodeView.setContext(queryDetails);
        queryCodeView.restoreLanguage();
    }

    /**
     * Runs the active query in the result view.
     */
    final void runResultQuery() {
        // The flag is set only after loadPipeline returns, so a failed load runs again on the next
        // selection of the tab or the next export.
        if (resultsExecuted) return;
        if (currentQuery != null && resultView != null) {
            try {
                resultView.setFocusTarget(sqlEditor);
                resultView.loadPipeline(connection, database, currentQuery.getCollection(),
                        currentQuery.getMethodCallChain());
                resultsExecuted = true;
            } catch (Throwable e) {
                Logger.warn(e);
                Dialogs.showError(getShell(),
                        "Unable to execute query",
                        "Unable to execute query",
                        e);
            }
        }
    }

    /**
     * Runs the active query in the explain view.
     */
    final void runExplainQuery() {
        // Queues an explain task in the Explain view instead of running it inline, and marks
        // explain as done as soon as the task is queued.
        if (explainExecuted) return;
        if (currentQuery != null && resultView != null) {
            explainView.setPendingFocusControl(sqlEditor);
            final DocsView tr = explainView.getOperations().runExplain(
                    connection,
                    database,
                    currentQuery.getCollection(),
                    currentQuery.getMethodCallChain(),
                    explainView);
            explainView.addTask(tr);
            explainExecuted = true;
        }
    }

    @Override
    public Connection3 getConnection() {
        return connection;
    }

    @Override
    public String getDatabase() {
        return database;
    }

    @Override
    public String getLabel() {
        return initialSql;
    }

    /**
     * Runs the result query first if it is still pending, so an export sees the current
     * statement's data.
     */
    private AbstractDocsView getResultView() {
        runResultQuery();
        return resultView;
    }

    @Override
    public boolean exportResults() {
        // With no query, or a view that cannot export, a warning is shown and false is returned.
        if (currentQuery != null && resultView != null) {
            AbstractDocsView v = getResultView();
            if (v instanceof DocumentsViewListener) {
                return ((DocumentsViewListener) v).startExport();
            }
        }
        Dialogs.openWarning(getShell(), "Export", "No exportable results");
        return false;
    }

    @Override
    public void applyExportOptions(ExportScope scope) {
        // Runs any pending result query before configuring the export scope, then refreshes the
        // window menus.
        AbstractDocsView v = getResultView();
        if (v instanceof DocumentsViewListener) {
            ((DocumentsViewListener) v).configure(scope);
        }
        appWindow.updateMenus();
    }

    /** Starts the result export of this tab. */
    @Override
    public boolean startExport() {
        return exportResults();
    }


    public void updateTitleFromPath(String path) {
        // Uses only the last path element; for example, a path ending in /scripts/daily.sql titles
        // the tab daily.sql.
        setTabTitle(new File(path).getName());
    }


    private void setTabTitle(String title) {
        // The tab item is looked up each time and may be missing or disposed while the tab closes;
        // in that case the title is left alone.
        CTabItem tab = SwtUtils.findTabItem(this);
        if (tab != null && !tab.isDisposed()) {
            tab.setText(title);
        }
    }


    private String getTabTitle() {
        CTabItem tab = SwtUtils.findTabItem(this);
        if (tab == null) {
            return null;
        }
        return tab.getText();
    }

    private String getUserName() {
        // Empty when there is no server monitor, which keeps the header's user fields hidden.
        String username = "";
        if (connection != null && connection.getServerMonitor() != null) {
            username = connection.getServerMonitor().getName();
        }
        return username;
    }

    @Override
    public void refresh() {
        // Refreshing runs the statement now at the caret, which may differ from the one run last.
        executeQuery();
    }

    @Override
    public boolean hasUnsavedChanges() {
        return confirmDiscard();
    }


    @Override
    public String getScriptPath() {
        return scriptPath;
    }

    @Override
    public void setScriptPath(String path) {
        scriptPath = path;
    }

    /**
     * hasScriptPath and setSaved share the scriptSaved field, so hasScriptPath reports a path only
     * after setSaved(true).
     */
    @Override
    public boolean hasScriptPath() {
        // scriptSaved field holds whether the tab has an assigned path
        return scriptSaved;
    }

    @Override
    public void setSaved(boolean saved) {
        // scriptSaved field holds whether the tab has an assigned path
        scriptSaved = saved;
    }

    @Override
    public boolean isPromptEnabled() {
        // Asks to prompt when the text has changed since the tab was last marked clean, or when a
        // path is assigned but the file no longer exists there.
        boolean prompt = textChanged;

        // also prompt when the assigned script file no longer exists
        if (!prompt && scriptSaved) {
            File file = new File(scriptPath);
            if (!file.exists()) {
                prompt = true;
            }
        }
        return prompt;
    }

    @Override
    public void setDirty(boolean dirty) {
        this.textChanged = dirty;
    }

    @Override
    public String getDefaultScriptPath() {
        // Returns null when the tab is disposed, when the dialog is cancelled, or when the dialog
        // fails; failures are shown and logged.
        if (isDisposed()) return null;

        String path = null;
        try {
            final FileDialog dialog = new FileDialog(getShell(), SWT.OPEN);
            dialog.setText("Open SQL Query Script");
            // Extensions and names pair up by index: SQL files, then text files, then all files.
            dialog.setFilterExtensions(new String[] { "*.sql", "*.txt", "*" });
            dialog.setFilterNames(new String[] { "SQL File (*.sql)", "Text File (*.txt)", "All Files (*.*)" });
            path = dialog.open();
            Telemetry.INSTANCE.logOpenedFileInSqlTab(path);

        } catch (final Throwable ex) {
            Dialogs.showError(getShell(), "Execution Error",
                    "Could not execute the operation. Please try again.",  ex );
            Logger.error(ex, "Could not execute the operation. Please try again.");
        }
        return path;
    }

    @Override
    public String getNewScriptPath() {
        if (isDisposed()) return null;

        String path = null;
        try {
            final FileDialog dialog = new FileDialog(getShell(), SWT.SAVE);
            dialog.setText("Save SQL Query Script");
            // With overwrite set, the dialog asks for confirmation before an existing file is
            // returned.
            dialog.setOverwrite(true);
            dialog.setFilterExtensions(new String[] { "*.sql", "*.txt", "*" });
            dialog.setFilterNames(new String[] { "SQL File (*.sql)", "Text File (*.txt)", "All Files (*.*)" });
            // Prefills the dialog with the current script path when there is one.
            SwtUtils.setFileName(dialog, this.scriptPath);

            path = dialog.open();

        } catch (final Throwable ex) {
            Dialogs.showError(getShell(), "Execution Error",
                    "Could not execute the operation. Please try again.",  ex);
            Logger.error(ex, "Could not execute the operation. Please try again.");
        }
        return path;
    }

    @Override
    public Boolean getPromptAnswer() {

        // A disposed tab answers false without asking.
        Boolean prompt = false;
        if (isDisposed()) return prompt;

        // The tab is brought to the front first, so the user can see which script the question is
        // about.
        SwtUtils.selectTab(this);

        String label = "SQL Query Script";

        // A tab titled daily.sql gives "The script 'daily.sql' contains unsaved changes"; a blank
        // title falls back to wording about the current script.
        String tabTitle = getTabTitle();
        if (TextUtils.isBlank(tabTitle)) {
            tabTitle = "current script ";
        } else {

            tabTitle = "script '" + tabTitle + "'";
        }

        String msg = "The " + tabTitle + " contains unsaved changes.\n\nWould you like to save the changes now?";

        prompt = Dialogs.askQuestion(getShell(), label, msg);

        return prompt;
    }

    @Override
    public void reportError(String message, Exception throwable) {
        // Logs on the calling thread, then shows the dialog through asyncExec, so a caller off the
        // UI thread is not blocked.
        Logger.error(message, throwable);

        if (isDisposed()) return;

        getDisplay().asyncExec(() -> {
            Dialogs.showError(getShell(), "SQL Query Script Error", message, throwable);
        });
    }


    @Override
    public boolean hasScript() {

        boolean hasScript = false;

        // Every live tab counts as having a script, even when its editor is empty.
        if (isDisposed()) return hasScript;

        hasScript = true;
        return hasScript;
    }

    @Override
    public String readScript(String source) throws Exception {
        String text = null;

        if (isDisposed()) return text;

        // Returns null only when the tab is disposed; read errors propagate to the caller.
        text = TextUtils.readFile(Paths.get(source) );
        return text;
    }

    @Override
    public boolean validateScript(String source, String text) throws Exception {

        boolean valid = false;

        if (isDisposed()) return valid;

        // The text is normalized first, and the editor update runs later on the UI thread, so true
        // is returned before the text appears. The runnable checks disposal again because the tab
        // may close in the meantime.
        String contents = TextUtils.normalizeText(text);
        getDisplay().asyncExec(() -> {
            if (isDisposed()) return;

            sqlEditor.getDocument().set(contents);
            updateTitleFromPath(scriptPath);
        });

        valid = true;
        return valid;
    }

    @Override
    public String serializeScript() throws Exception {
        String text = null;

        if (isDisposed()) return text;

        // Returns the whole editor document, not only the statement at the caret.
        text = sqlEditor.getDocument().get();
        return text;
    }


    @Override
    public boolean writeScript(final String target, final String text) throws Exception {

        boolean saved = false;

        if (isDisposed()) return saved;

        // Write content to the file
        TextUtils.writeFile(target, text);
        // Reached only if writeFile returned; a write failure propagates and leaves the title
        // unchanged. The syncExec that follows waits for the title update, so the new name is
        // shown before this method returns.
        saved = true;

        // Update title
        getDisplay().syncExec(() -> updateTitleFromPath(target));

        return saved;
    }
}
