package t3.eldanex.actions2;

import com.google.common.base.Joiner;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.mongodb.AggregationOptions;
import com.mongodb.AggregationOptions.OutputMode;
import com.mongodb.BasicDBList;
import com.mongodb.BasicDBObject;
import com.mongodb.CommandResult;
import com.mongodb.Cursor;
import com.mongodb.DB;
import com.mongodb.DBCollection;
import com.mongodb.DBObject;
import com.mongodb.MongoClient;
import com.mongodb.MongoCommandException;
import com.mongodb.client.model.Collation;

import java.io.File;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.layout.TreeColumnLayout;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.TreeItem;
import org.pmw.tinylog.Logger;

import t3.eldanex.actions.AppWindow;
import t3.eldanex.actions.CollationPanel;
import app.utils.ConnectionAware;
import app.utils.DatabaseHolder;
import app.utils.DbRefInfo;
import app.utils.FieldNameMode;
import app.utils.NamedThread;
import app.utils.Platform;
import app.utils.Refreshable;
import app.utils.ScriptHost;
import app.utils.ShellTextUtils;
import app.utils.TextUtils;
import app.utils.TreeItemUtils;
import app.utils.WebLink;
import t3.utils.codec.DocumentConverter;
import t3.utils.json.bson.JsonParser;
import t3.utils.bson.text.SerializerFactory;
import app.utils.connman.Connection3;
import app.utils.connman.ViewInfo;
import app.utils.docsview.AbstractDocsView;
import app.utils.docsview.DocumentListView;
import app.utils.docsview.DocumentsView;
import app.utils.docsview.DocumentsViewListener;
import t3.utils.docsview.livecursor.LiveCursorView;
import app.utils.document.Document2;
import t3.utils.editor.CodeEditor;
import t3.utils.export2.ExportScope;
import app.utils.gui.AcceleratorMenuItem;
import app.utils.gui.ImageLoader;
import t3.utils.gui.ResultFolderProvider;
import t3.utils.gui.preferences.Dialogs;
import t3.utils.json.JsonParseException;
import t3.utils.executable.AppSettings;
import t3.utils.converters.call.ShellMethodCall;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;
import t3.utils.swt.SashPanel;
import t3.utils.swt.SwtUtils;
import t3.utils.swt.shell.ShellContext;
import t3.utils.telemetry.Telemetry;

/**
 * A tab for building an aggregation pipeline.
 */
public class AggregationComposite extends Composite implements ConnectionAware, Refreshable, ScriptHost,
                                                      DocumentsViewListener, ResultFolderProvider, DatabaseHolder
{
    /**
     * The map of defined operators to their templates.
     */
    private final Map<String, StageParameter> operatorTemplates = new LinkedHashMap<>();

    /**
     * List of {@link PipelineStage} objects that represent the current aggregation pipeline.
     */
    List<PipelineStage> stages = new ArrayList<>();

    private final Connection3 connection;
    private final String database;
    private String collection;
    private String viewName;
    AppWindow host;
    private CTabItem tabItem;

    /**
     * Collation options editor.
     */
    private Optional<CollationPanel> collationEditor = Optional.empty();

    /**
     * Tab folder that contains all the tabs for this aggregation.
     */
    final CTabFolder tabFolder;

    /**
     * The tab that holds the pipeline building UI.
     */
    private CTabItem pipelineTab;

    /**
     * Main toolbar button to add new stage.
     */
    ToolItem addStageItem;

    /**
     * Main toolbar button for moving the selected pipeline stage upwards.
     */
    private ToolItem moveUpItem;

    /**
     * Main toolbar button for moving the selected pipeline stage downwards.
     */
    private ToolItem moveDownItem;

    /**
     * Main toolbar button for deleting the selected pipeline stage.
     */
    private ToolItem deleteStageItem;

    /**
     * Main toolbar button for editing the selected pipeline stage.
     */
    private ToolItem editStageItem;

    /**
     * To keep track of stage tab toggle buttons
     */
    private final IdentityHashMap<PipelineStage, Button> stageButtons = new IdentityHashMap<>();

    /**
     * Is this a read-only view?
     */
    private final boolean forView;

    /**
     * A flag that is set when the aggregation pipeline UI is populated and a view is being created.
     */
    private boolean creatingView;

    /**
     * Control for displaying and editing the target collection.
     */
    private Text collectionText;

    /**
     * Tree control to display and edit the stages in the aggregation pipeline.
     */
    TreeViewer stageTree;

    /**
     * Checkbox for cursor operation.
     */
    Button cursorButton;

    /**
     * Checkbox for disk usage option.
     */
    Button allowDiskUseButton;

    /**
     * Checkbox for explain option.
     */
    Button explainButton;

    /**
     * A tab for previewing the current script.
     */
    private CTabItem previewTab;

    /**
     * Preview editor for viewing the query.
     */
    private CodeEditor previewEditor;

    /**
     * View for current results.
     */
    AbstractDocsView resultView;

    /**
     * Toolbar button for saving the view.
     */
    private ToolItem saveViewItem;

    /**
     * Tab folder for results.
     */
    final CTabFolder resultFolder;

    /**
     * State of script preview.
     */
    boolean previewShown;

    /**
     * Should "explain" option be added on next execution.
     */
    boolean explainEnabled;

    /**
     * Should "allowDiskUse" option be added on next execution.
     */
    boolean allowDiskUseEnabled;

    /**
     * State of the cursor option.
     */
    boolean useCursor;

    /**
     * Cursor batch size
     */
    private String batchSize = "50";

    /**
     * Whether previous result tabs are retained.
     */
    boolean retainPreviousTabs = AppSettings.getInstance().isRetainPreviousTabs();

    /**
     * File system path to aggregate query script.
     * Is {@code null} if the aggregate query is not file based (an unsaved tab or a view tab).
     */
    private String filePath = null;

    /**
     * True if current script is file based.
     */
    private boolean fileBacked = false;

    /**
     * True if current script has unsaved changes.
     */
    private boolean modified = false;

    /**
     * True if current run is in progress.
     */
    private final AtomicBoolean executing = new AtomicBoolean();

    /**
     * Toolbar button that executes the full pipeline.
     */
    private ToolItem executeItem;

    /**
     * Toolbar button that shows the input to the selected stage.
     */
    private ToolItem showInputItem;

    /**
     * Toolbar button that shows the output from the selected stage.
     */
    private ToolItem showOutputItem;

    /**
     * The run being executed.
     */
    private volatile int runCounter = -1;

    /**
     * Listener that executes the full pipeline.
     */
    final SelectionAdapter executeListener = new RunPipelineListener(this);

    /**
     * Creates a new Aggregation Composite.
     *
     * @param parent      The parent for the aggregation composite
     * @param style       The style bits defining look and feel
     * @param connection  The connection to use
     * @param database    The database to run against
     * @param collection  The collection to run against
     * @param host        The app window that hosts this composite
     */
    public static AggregationComposite create(Composite parent,
                                              int style,
                                              Connection3 connection,
                                              String database,
                                              String collection,
                                              AppWindow host) {
        return new AggregationComposite(parent, style, false, connection, database, collection, false, host);
    }

    /**
     * Creates a new Aggregation Composite for creating a view.
     *
     * @param parent      The parent for the aggregation composite
     * @param style       The style bits defining look and feel
     * @param connection  The connection to use
     * @param database    The database to run against
     * @param collection  The collection to run against
     * @param host        The app window that hosts this composite
     */
    public static AggregationComposite createView(Composite parent,
                                                  int style,
                                                  Connection3 connection,
                                                  String database,
                                                  String collection,
                                                  AppWindow host) {
        return new AggregationComposite(parent, style, true, connection, database, collection, true, host);
    }

    /**
     * Creates a new Aggregation Composite.
     *
     * @param parent      The parent for the aggregation composite
     * @param style       The style bits defining look and feel
     * @param connection  The connection to use
     * @param database    The database to run against
     * @param viewInfo    The view information
     * @param host        The app window that hosts this composite
     */
    public static AggregationComposite openView(Composite parent,
                                                int style,
                                                Connection3 connection,
                                                String database,
                                                ViewInfo viewInfo,
                                                AppWindow host) {
        return new AggregationComposite(parent, style, connection, database, viewInfo, host);
    }

    /**
     * Creates a new Aggregation Composite.
     *
     * @param parent      The parent for the aggregation composite
     * @param style       The style bits defining look and feel
     * @param connection  The connection to use
     * @param database    The database to run against
     * @param viewInfo    The view information
     * @param host        The app window that hosts this composite
     */
    private AggregationComposite(Composite parent,
                                 int style,
                                 Connection3 connection,
                                 String database,
                                 ViewInfo viewInfo,
                                 AppWindow host) {
        // View tabs are read-only and bound to the view's source collection.
        this(parent, style, true, connection, database, viewInfo.viewOn, false, host);
        this.viewName = viewInfo.name;
        StringBuilder pipelineJson = new StringBuilder();
        SerializerFactory.getInstance().write(viewInfo.pipeline, pipelineJson, FieldNameMode.FIELD_VALUE_ONLY);
        // A view is turned back into a script and parsed, so the same parser builds the stages as
        // for files; the tab then starts out clean.
        String script = toDbReference(viewInfo.viewOn) + ".aggregate(" + pipelineJson.toString() + ");";
        parseScript(script);
        setDirty(false);
    }

    /**
     * Creates a new Aggregation Composite.
     *
     * @param parent        The parent for the aggregation composite
     * @param style         The style bits defining look and feel
     * @param forView       Whether this is a read-only view or not
     * @param connection    The connection to use
     * @param database      The database to run against
     * @param collection    The collection to run against
     * @param creatingView  Whether we creating a view or not
     * @param host          The app window that hosts this composite
     */
    private AggregationComposite(Composite parent,
                                 int style,
                                 boolean forView,
                                 Connection3 connection,
                                 String database,
                                 String collection,
                                 boolean creatingView,
                                 AppWindow host) {
        super(parent, style);
        this.forView = forView;
        this.creatingView = creatingView;
        this.connection = connection;
        this.database = database;
        this.collection = collection;
        this.host = host;

        // Cursor is always on in read-only view
        useCursor = forView;

        // Templates must exist before any stage tab is created, since stage tabs fill their
        // operator list from them.
        registerStageParameters();

        setLayout(GridLayoutBuilder.fillDefaults()
                       .spacing(0, 0)
                       .create());

        createHeader(this);
        createToolbar(this);

        Composite body = new Composite(this, SWT.NONE);
        body.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, true).create());
        body.setLayout(GridLayoutBuilder.fillDefaults()
                            .spacing(0, 0)
                            .create());

        SashPanel sashPanel = new SashPanel(body, SWT.SMOOTH | SWT.VERTICAL);
        sashPanel.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, true).create());
        sashPanel.setLayout(GridLayoutBuilder.fillDefaults()
                            .spacing(0, 0)
                            .create());

        sashPanel.setBackground(getDisplay().getSystemColor(SWT.COLOR_WHITE));

        tabFolder = new CTabFolder(sashPanel, SWT.BORDER);
        tabFolder.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, true).create());
        tabFolder.setLayout(GridLayoutBuilder.fillDefaults()
                                .spacing(0, 0)
                                .create());

        pipelineTab = createPipelineTab(tabFolder);
        // The Options tab and its checkboxes exist only from server 2.6; updateOptionButtons
        // checks the same version so it never touches null buttons.
        if (connection.isMajorMinorOrLater(2, 6))
            createOptionsTab(tabFolder);

        createCollationTab(tabFolder);

        tabFolder.setSelection(pipelineTab);

        // The result folder has to exist before the toolbar listeners can run the pipeline.
        resultFolder = createResultFolder(sashPanel);

        sashPanel.setWeights(new int[] {3, 3});

        updateQueryPreview();

        // Give focus to the pipeline tree viewer on Mac and Windows.
        if (Platform.isWindows() || Platform.isMac()) {
            stageTree.getTree().setFocus();
        }

        // Update toolbar state whenever the selected tab changes
        tabFolder.addSelectionListener(new TabSelectionListener(this));
    }

    @Override
    public boolean setFocus() {
        // try to retain focus on the stages tree viewer
        return stageTree.getTree().setFocus();
    }

    /**
     * Updates the toolbar state for the newly selected tab.
     *
     * @param item  The newly selected tab item
     */
    void updateToolbarState(CTabItem item) {
        // We need to disable/enable stuff if there are no stages and we're not on the Stages tab
        PipelineStage stage = toStage(item.getData());
        // A non-null stage means the tab belongs to a stage; only then is its editor focused.
        boolean stagesExist = stage != null;
        if (stagesExist)
            focusEditor(tabFolder.getSelection());

        boolean isStagesTab = item == pipelineTab;

        // Stage actions stay enabled on the Pipeline tab and on stage tabs, and are disabled on
        // Options, Collation and Preview.
        boolean showToolbar = stagesExist || isStagesTab;
        addStageItem.setEnabled(showToolbar);
        moveUpItem.setEnabled(showToolbar);
        moveDownItem.setEnabled(showToolbar);
        deleteStageItem.setEnabled(showToolbar);
        showInputItem.setEnabled(showToolbar);
        showOutputItem.setEnabled(showToolbar);
        editStageItem.setEnabled(showToolbar);
    }

    /**
     * Initializes the map of defined operators to their templates.
     */
    private void registerStageParameters() {
        // Operator "$addFields" (3.4)
        StageParameter operatorTemplate = new StageParameter("$addFields", "{\n"
                + "    \"newField\": <expression>\n"
                + "}", 3, 4);

        operatorTemplates.put(operatorTemplate.name, operatorTemplate);

        // Operator "$bucket" (3.4)
        operatorTemplate = new StageParameter("$bucket", "{\n"
                + "    groupBy: <expression>, // usually \"$path.to.field\"\n"
                + "    boundaries: [ <lowerbound1>, <lowerbound2>, ... ],\n"
                + "    default: \"Unknown\", // optional\n"
                + "    output: { count: { $sum: 1 } } // optional\n"
                + "}", 3, 4);

        operatorTemplates.put(operatorTemplate.name, operatorTemplate);

        // Operator "$bucketAuto" (3.4)
        operatorTemplate = new StageParameter("$bucketAuto", "{\n"
                + "    groupBy: <expression>, // usually \"$path.to.field\"\n"
                + "    buckets: 5, // number of buckets\n"
                + "    output: { count: { $sum: 1 } }, // optional\n"
                + "    granularity: \"\" // optional, supported: \"R5\", \"R10\", \"R20\", \"R40\", \"R80\", "
                + "\"1-2-5\", \"E6\", \"E12\", \"E24\", \"E48\", \"E96\", \"E192\", \"POWERSOF2\" \n}",
                3, 4);

        operatorTemplates.put(operatorTemplate.name, operatorTemplate);

        // Operator "$count" (3.4)
        operatorTemplate = new StageParameter("$count", "\"count\"", 3, 4);

        operatorTemplates.put(operatorTemplate.name, operatorTemplate);

        // Operator "$facet" (3.4)
        operatorTemplate = new StageParameter("$facet", "{\n"
                + "    facetName1: [ /* add stages */ ],\n"
                + "    facetName2: [ /* add stages */ ],\n"
                + "    // add more facets\n}", 3, 4);

        operatorTemplates.put(operatorTemplate.name, operatorTemplate);

        // Operator "$geoNear"
        operatorTemplate = new StageParameter("$geoNear", "{\n"
                + "    // geoNear options\n}");

        operatorTemplates.put(operatorTemplate.name, operatorTemplate);

        // Operator "$graphLookup" (3.4)
        operatorTemplate = new StageParameter("$graphLookup", "{\n"
                + "    from: \"" + collection + "\",\n"
                + "    startWith: \"\", // connectToField value(s) that recursive search starts with\n"
                + "    connectFromField: \"field in document from 'from'\",\n"
                + "    connectToField: \"field in document from 'from'\",\n"
                + "    as: \"name of field in output document\",\n"
                + "    maxDepth: 10, // optional\n"
                + "    depthField: \"depthField\" // optional - name of field in output documents\n}", 3, 4);

        operatorTemplates.put(operatorTemplate.name, operatorTemplate);

        // Operator "$group"
        operatorTemplate = new StageParameter("$group", "{\n\n}");

        operatorTemplates.put(operatorTemplate.name, operatorTemplate);

        // Operator "$indexStats" (3.2)
        operatorTemplate = new StageParameter("$indexStats", "{\n    // should remain empty\n}", 3, 2);

        operatorTemplates.put(operatorTemplate.name, operatorTemplate);

        // Operator "$limit"
        operatorTemplate = new StageParameter("$limit", " // positive integer");

        operatorTemplates.put(operatorTemplate.name, operatorTemplate);

        // Operator "$lookup" (3.2)
        operatorTemplate = new StageParameter("$lookup", "{\n"
                + "    \"from\" : \"\",\n"
                + "    \"localField\" : \"\",\n"
                + "    \"foreignField\" : \"\",\n"
                + "    \"as\" : \"\"\n}", 3, 2);

        operatorTemplates.put(operatorTemplate.name, operatorTemplate);

        // Operator "$match"
        operatorTemplate = new StageParameter("$match", "{\n    // enter query here\n}");

        operatorTemplates.put(operatorTemplate.name, operatorTemplate);

        // Operator "$out"
        operatorTemplate = new StageParameter("$out", "\"<output-collection>\"");

        operatorTemplates.put(operatorTemplate.name, operatorTemplate);

        // Operator "$project"
        operatorTemplate = new StageParameter("$project", "{\n    // specifications\n}");

        operatorTemplates.put(operatorTemplate.name, operatorTemplate);

        // Operator "$redact" (2.6)
        operatorTemplate = new StageParameter("$redact", "{\n    // expression\n}", 2, 6);

        operatorTemplates.put(operatorTemplate.name, operatorTemplate);

        // Operator "$replaceRoot" (3.4)
        operatorTemplate = new StageParameter("$replaceRoot", "{\n    newRoot: <replacementDocument>\n}", 3, 4);

        operatorTemplates.put(operatorTemplate.name, operatorTemplate);

        // Operator "$sample" (3.2)
        operatorTemplate = new StageParameter("$sample", "{\n    size: 1\n}", 3, 2);

        operatorTemplates.put(operatorTemplate.name, operatorTemplate);

        // Operator "$skip"
        operatorTemplate = new StageParameter("$skip", "// positive integer");

        operatorTemplates.put(operatorTemplate.name, operatorTemplate);

        // Operator "$sort"
        operatorTemplate = new StageParameter("$sort", "{\n\n}");

        operatorTemplates.put(operatorTemplate.name, operatorTemplate);

        // Operator "$sortByCount" (3.4)
        operatorTemplate = new StageParameter("$sortByCount", "\"$path_to_field\"", 3, 4);

        operatorTemplates.put(operatorTemplate.name, operatorTemplate);

        // Operator "$unwind"
        if (connection.isMajorMinorOrLater(3, 2))
            operatorTemplate = new StageParameter("$unwind", "{\n"
                    + "    path : \"$path_to_an_array_field\",\n"
                    + "    includeArrayIndex : \"arrayIndex\", // optional\n"
                    + "    preserveNullAndEmptyArrays : false // optional\n}", 3, 2);
        else
            operatorTemplate = new StageParameter("$unwind", "\"$path_to_an_array_field\"");

        operatorTemplates.put(operatorTemplate.name, operatorTemplate);
    }

    /**
     * @return {@code true} if this is a read-only view
     */
    public boolean isForView() {
        return forView;
    }

    /**
     * Sets the title of the aggregation tab to the name of the file for this script.
     *
     * @param scriptPath  File path of the script
     */
    public void setFileTitle(String scriptPath) {
        setTabTitle(new File(scriptPath).getName());
    }

    /**
     * Sets the title of the aggregation tab.
     *
     * @param title  Text of the title
     */
    private void setTabTitle(String title) {
        CTabItem tabItem = SwtUtils.getParentTabItem(this);

        if (tabItem == null)
            return;

        tabItem.setText(title);
    }

    /**
     * Returns the title of the aggregation tab.
     *
     * @return Title text of the tab
     */
    private String getTabTitle() {
        CTabItem tabItem = SwtUtils.getParentTabItem(this);

        if (tabItem == null)
            return null;

        return tabItem.getText();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Connection3 getConnection() {
        return connection;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDatabase() {
        return database;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getLabel() {
        return collection;
    }

    /**
     * Sets the name of the collection to run the aggregation against.
     *
     * @param collection  The new collection name
     */
    public void setCollection(String collection) {
        this.collection = collection;
        collectionText.setText(collection);
    }

    /**
     * @return The viewName
     */
    public String getViewName() {
        return viewName;
    }

    /**
     * Set the viewName value
     *
     * @param viewName The viewName to set
     */
    public void setViewName(String viewName) {
        this.viewName = viewName;
    }

    /**
     * Sets the focus to the editor of the given tab item
     *
     * @param tabItem  The tab item
     */
    void focusEditor(CTabItem tabItem) {
        CodeEditor editor = SwtUtils.findControl(tabItem.getControl(), CodeEditor.class);

        if (editor != null) {
            editor.setFocus();
        }
    }

    /**
     * Sets the tab item that contains this composite.
     *
     * @param tabItem  The tab item
     */
    public void setTabItem(CTabItem tabItem) {
        this.tabItem = tabItem;
    }

    /**
     * Returns the {@link AbstractDocsView} that is currently used to display the pipeline results.
     *
     * @return The {@link AbstractDocsView}
     */
    public AbstractDocsView getResultView() {
        return resultView;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean exportResults() {
        AbstractDocsView docsView = getResultView();

        if (docsView instanceof DocumentsViewListener)
            return ((DocumentsViewListener) docsView).startExport();

        Dialogs.openMessage(getShell(), "Export", "No exportable results");

        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void applySettings(ExportScope scope) {
        AbstractDocsView docsView = getResultView();

        if (docsView instanceof DocumentsViewListener)
            ((DocumentsViewListener) docsView).configure(scope);

        host.refreshActions();
    }

    /** Starts the result export of this tab. */
    @Override
    public boolean startExport() {
        return exportResults();
    }

    /**
     * Creates and configures the main aggregation pipeline tab.
     *
     * @param tabFolder  The parent tab folder
     * @return The created pipeline tab item
     */
    private CTabItem createPipelineTab(CTabFolder tabFolder) {
        //--- Build the composite

        CTabItem tabItem = SwtUtils.createTabItem(tabFolder, SWT.NONE);
        tabItem.setText("Pipeline");
        tabItem.setShowClose(false);

        Composite composite = new Composite(tabFolder, SWT.NONE);
        composite.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, true).create());

        // create tree explorer for the pipeline
        stageTree = new TreeViewer(composite, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION);
        stageTree.getTree().setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, true).create());
        stageTree.getTree().setHeaderVisible(true);
        stageTree.getTree().setLinesVisible(!Platform.isWindows());
        stageTree.getTree().addMouseListener(new StageDoubleClickListener(this, tabFolder));

        // Create a menu for right-clicking on a stage item
        Menu menu = new Menu(stageTree.getTree());
        stageTree.getTree().setMenu(menu);

        // Create the stage number column
        TreeViewerColumn indexColumn = new TreeViewerColumn(stageTree, SWT.NONE);
        indexColumn.getColumn().setText("Stage #");
        indexColumn.getColumn().setResizable(true);
        indexColumn.setLabelProvider(new StageLabelProvider(this));

        // Create the operator column
        TreeViewerColumn nameColumn = new TreeViewerColumn(stageTree, SWT.NONE);
        nameColumn.getColumn().setText("Operator");
        nameColumn.getColumn().setResizable(true);
        nameColumn.setLabelProvider(new StageNameProvider(this));

        // Create the specification column
        TreeViewerColumn descriptionColumn = new TreeViewerColumn(stageTree, SWT.NONE);
        descriptionColumn.getColumn().setText("Specification");
        descriptionColumn.getColumn().setResizable(true);
        descriptionColumn.setLabelProvider(new StageDescriptionProvider(this));

        // Create the last, untitled column
        TreeViewerColumn statusColumn = new TreeViewerColumn(stageTree, SWT.NONE);
        statusColumn.getColumn().setResizable(true);
        statusColumn.setLabelProvider(new StageStatusProvider(this));

        TreeColumnLayout layout = new TreeColumnLayout();
        layout.setColumnData(indexColumn.getColumn(), new ColumnWeightData(1, true));
        layout.setColumnData(nameColumn.getColumn(), new ColumnWeightData(2, true));
        layout.setColumnData(descriptionColumn.getColumn(), new ColumnWeightData(9, true));
        layout.setColumnData(statusColumn.getColumn(), new ColumnWeightData(4, true));

        composite.setLayout(layout);

        stageTree.setContentProvider(new StageTreeContentProvider());
        stageTree.setInput(stages);

        menu.addMenuListener(new StageMenuManager(this, menu, tabFolder));

        // Add key shortcuts
        stageTree.getTree().addKeyListener(new StageKeyShortcutListener(this));

        // React when the pipeline tab gets selected
        tabFolder.addSelectionListener(new ResultTabFocusListener(this, tabItem));

        //--- Configure the tab item

        tabItem.setControl(composite);

        return tabItem;
    }

    /**
     * Creates and configures the result folder that is to be used for displaying aggregation pipeline results.
     *
     * @param parent  The parent of the result folder
     *
     * @return The created result folder
     */
    private CTabFolder createResultFolder(Composite parent) {
        CTabFolder resultFolder = SwtUtils.createTabFolder(parent);
        resultFolder.addSelectionListener(new ResultTabSelectionListener(this));
        resultFolder.addFocusListener(new HostFocusListener(this));

        return resultFolder;
    }

    /**
     * Creates and configures the header area containing the connection labels and the collection field.
     *
     * @param parent  The parent of the header
     */
    private void createHeader(Composite parent) {
        Composite pane = new Composite(parent, SWT.NONE);
        pane.setLayout(GridLayoutBuilder.swtDefaults().numColumns(8).spacing(2, 5).create());
        pane.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).create());

        Label usernameIcon = new Label(pane, SWT.NONE);
        usernameIcon.setImage(ImageLoader.getImage("/t3/utils/fc/connection/16x16/user.png"));
        usernameIcon.setLayoutData(LayoutDataBuilder.fillDefaults().exclude(true).create());

        final Label usernameLabel = new Label(pane, SWT.NONE);
        usernameLabel.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL,
                SWT.CENTER).span(1, 1).grab(false, false).exclude(true).create());

        String userName = getUserName();
        // The user icon and label stay excluded from the layout unless a user name exists.
        if (!Strings.isNullOrEmpty(userName)) {
            usernameLabel.setText(userName);
            ((GridData) usernameIcon.getLayoutData()).exclude = false;
            ((GridData) usernameLabel.getLayoutData()).exclude = false;
        }

        SwtUtils.addCopySupport(usernameLabel);

        Label serverIcon = new Label(pane, SWT.NONE);
        serverIcon.setImage(ImageLoader.getImage("/t3/utils/fc/connection/16x16/database_server.png"));

        final Label serverLabel = new Label(pane, SWT.NONE);
        serverLabel.setLayoutData(LayoutDataBuilder.fillDefaults().indent(0, 2).create());
        String description = connection.describe();
        serverLabel.setToolTipText(description);
        description = TextUtils.abbreviate(description, 22);
        serverLabel.setText(description);
        SwtUtils.addCopySupport(serverLabel);

        Label databaseIcon = new Label(pane, SWT.NONE);
        databaseIcon.setImage(ImageLoader.getImage("/t3/utils/fc/connection/16x16/database.png"));

        final Label databaseLabel = new Label(pane, SWT.NONE);
        databaseLabel.setLayoutData(LayoutDataBuilder.fillDefaults().indent(0, 2).create());
        databaseLabel.setToolTipText(database);
        description = TextUtils.abbreviate(database, 22);
        databaseLabel.setText(description);
        SwtUtils.addCopySupport(databaseLabel);

        Label collectionIcon = new Label(pane, SWT.NONE);
        collectionIcon.setImage(ImageLoader.getImage("/t3/utils/fc/connection/16x16/collection.png"));

        collectionText = new Text(pane, SWT.BORDER);
        collectionText.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).indent(4, -1).create());
        collectionText.setText(collection);
        collectionText.addModifyListener(e -> {
            collection = collectionText.getText();
            // The automatic title is applied only to unsaved, editable tabs; file-named and view
            // tabs keep their titles.
            if (!hasScriptPath() && tabItem != null && !forView)
                tabItem.setText("Aggregation: " + collection);

            setDirty(true);
            updateQueryPreview();
        });
    }

    /**
     * Creates and configures the toolbar.
     *
     * @param parent  The parent of the toolbar
     */
    private void createToolbar(Composite parent) {
        Composite pane = new Composite(parent, SWT.NONE);
        pane.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).create());
        pane.setLayout(GridLayoutBuilder.fillDefaults().numColumns(5).spacing(0, 0).extendedMargins(0,0,0,3).create());

        int size = SwtUtils.scaleSize(16);

        ToolBar toolbar = new ToolBar(pane, SWT.FLAT | SWT.RIGHT | SWT.HORIZONTAL);
        toolbar.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.BEGINNING, SWT.CENTER).indent(0, Platform.isMac() ? 4 :  2).create());

        if (!forView) {
            ToolItem openItem = new ToolItem(toolbar, SWT.PUSH);
            openItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/open.png"));
            openItem.setToolTipText("&Open an aggregate query");
            openItem.addSelectionListener(new OpenScriptListener(this));

            Menu menu = new Menu(getShell(), SWT.POP_UP);

            AcceleratorMenuItem saveItem = new AcceleratorMenuItem(menu, SWT.PUSH);
            saveItem.setText("Save the current aggregate query");
            saveItem.addSelectionListener(new SaveScriptListener(this));

            AcceleratorMenuItem saveAsItem = new AcceleratorMenuItem(menu, SWT.PUSH);
            saveAsItem.setText("Save the current aggregate query as...");
            saveAsItem.addSelectionListener(new SaveScriptAsListener(this));

            ToolItem saveItem2 = new ToolItem(toolbar, SWT.DROP_DOWN);
            saveItem2.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/save.png"));
            saveItem2.setToolTipText("Save the current aggregate query");
            saveItem2.addSelectionListener(new SaveDropdownListener(this, saveItem2, toolbar, menu));

            ToolItem saveSpacerItem = new ToolItem(toolbar, SWT.SEPARATOR);
            saveSpacerItem.setWidth(size);
            Label saveSpacerLabel = new Label(toolbar, SWT.NONE);
            saveSpacerLabel.setEnabled(false);
            saveSpacerLabel.setSize(0, 0);
            saveSpacerItem.setControl(saveSpacerLabel);
        } else {
            saveViewItem = new ToolItem(toolbar, SWT.PUSH);
            saveViewItem.setImage(ImageLoader.getImage("/t3/utils/fc/connection/16x16/add_view_tz.png"));

            if (creatingView) {
                saveViewItem.setText("Create View");
                saveViewItem.setToolTipText("Creates a read-only view based on the current aggregate query");
                saveViewItem.setImage(ImageLoader.getImage("/t3/utils/fc/connection/16x16/add_view_tz.png"));
            } else {
                updateViewButton();
                saveViewItem.setImage(ImageLoader.getImage("/t3/utils/fc/connection/16x16/edit_view_tz.png"));
            }

            saveViewItem.addSelectionListener(new SaveAsViewListener(this));

            ToolItem saveSpacerItem = new ToolItem(toolbar, SWT.SEPARATOR);
            saveSpacerItem.setWidth(size);
            Label saveSpacerLabel = new Label(toolbar, SWT.NONE);
            saveSpacerLabel.setEnabled(false);
            saveSpacerLabel.setSize(0, 0);
            saveSpacerItem.setControl(saveSpacerLabel);
        }

        executeItem = new ToolItem(toolbar, SWT.PUSH);
        executeItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/execute.png"));
        executeItem.setToolTipText("Execute full pipeline (F5)");
        executeItem.addSelectionListener(executeListener);

        showInputItem = new ToolItem(toolbar, SWT.PUSH);
        showInputItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/show_input_tn.png"));
        showInputItem.setToolTipText("Show the input to the selected stage (F6)");
        showInputItem.addSelectionListener(new ExecuteInputListener(this));

        showOutputItem = new ToolItem(toolbar, SWT.PUSH);
        showOutputItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/show_output_tn.png"));
        showOutputItem.setToolTipText("Show the output from the selected stage (F7)");
        showOutputItem.addSelectionListener(new ShowSelectedStageOutputListener(this));

        ToolItem refreshItem = new ToolItem(toolbar, SWT.PUSH);
        refreshItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/clear_result_tabs_gt.png"));
        refreshItem.setToolTipText("Clear the result tabs");
        refreshItem.addSelectionListener(new RefreshSelectionListener(this));

        ToolItem retainPreviousItem = new ToolItem(toolbar, SWT.CHECK);
        retainPreviousItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/retain_previous_tabs_gt.png"));
        retainPreviousItem.setToolTipText("Retain previous result tabs (" +
                SwtUtils.formatAccelerator(SWT.MOD3 | SWT.MOD2 | 'P') + ")");
        retainPreviousItem.addSelectionListener(new RetainTabsListener(this));
        retainPreviousItem.setSelection(retainPreviousTabs);

        ToolItem controlSpacerItem = new ToolItem(toolbar, SWT.SEPARATOR);
        controlSpacerItem.setWidth(size);
        Label controlSpacerLabel = new Label(toolbar, SWT.NONE);
        controlSpacerLabel.setEnabled(false);
        controlSpacerLabel.setSize(0, 0);
        controlSpacerItem.setControl(controlSpacerLabel);

        Menu menu = new Menu(getShell(), SWT.POP_UP);

        AcceleratorMenuItem insertFirstItem = new AcceleratorMenuItem(menu, SWT.PUSH);
        insertFirstItem.setText("&Add New Stage");
        insertFirstItem.addSelectionListener(new GoToIndexListener(this));

        AcceleratorMenuItem insertBeforeItem = new AcceleratorMenuItem(menu, SWT.PUSH);
        insertBeforeItem.setText("Add New Stage &Before Selected Stage");
        insertBeforeItem.addSelectionListener(new AddStageBeforeSelectedListener(this));

        AcceleratorMenuItem insertAfterItem = new AcceleratorMenuItem(menu, SWT.PUSH);
        insertAfterItem.setText("Add New Stage A&fter Selected Stage");
        insertAfterItem.addSelectionListener(new AddStageAfterSelectedListener(this));

        addStageItem = new ToolItem(toolbar, SWT.DROP_DOWN);
        addStageItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/add_gt.png"));
        addStageItem.setToolTipText("Add a new stage to the pipeline");
        addStageItem.addSelectionListener(new DropDownSelectionListener(this, toolbar, menu));

        editStageItem = new ToolItem(toolbar, SWT.PUSH);
        editStageItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/edit_gt.png"));
        editStageItem.setToolTipText("Edit the selected stage");
        editStageItem.addSelectionListener(new SelectCurrentItemListener(this));

        moveUpItem = new ToolItem(toolbar, SWT.PUSH);
        moveUpItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/arrow_up.png"));
        moveUpItem.setToolTipText("Move the selected stage up to earlier in the pipeline");
        moveUpItem.addSelectionListener(new MoveSelectedStageUpListener(this));

        moveDownItem = new ToolItem(toolbar, SWT.PUSH);
        moveDownItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/arrow_down.png"));
        moveDownItem.setToolTipText("Move the selected stage down to later in the pipeline");
        moveDownItem.addSelectionListener(new MoveSelectedStageDownListener(this));

        deleteStageItem = new ToolItem(toolbar, SWT.PUSH);
        deleteStageItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/delete_gt.png"));
        deleteStageItem.setToolTipText("Delete the selected stage from the pipeline");
        deleteStageItem.addSelectionListener(new SelectStageListener(this));

        ToolItem spacerItem3 = new ToolItem(toolbar, SWT.SEPARATOR);
        spacerItem3.setWidth(size);
        Label spacerLabel3 = new Label(toolbar, SWT.NONE);
        spacerLabel3.setEnabled(false);
        spacerLabel3.setSize(0, 0);
        spacerItem3.setControl(spacerLabel3);

        ToolItem copyItem = new ToolItem(toolbar, SWT.PUSH);
        copyItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/copy.png"));
        copyItem.setToolTipText("Copies the current aggregate query to the clipboard");
        copyItem.addSelectionListener(new CopyScriptListener(this));

        ToolItem pasteItem = new ToolItem(toolbar, SWT.PUSH);
        pasteItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/paste.png"));
        pasteItem.setToolTipText("Pastes an aggregate query from the clipboard");
        pasteItem.addSelectionListener(new PasteScriptListener(this));

        Link quickReferenceLink = new Link(pane, SWT.NONE);
        quickReferenceLink.setLayoutData(LayoutDataBuilder.fillDefaults()
                .align(SWT.BEGINNING, SWT.CENTER).indent(1 + size, Platform.isMac() ? 4 :  2).create());
        quickReferenceLink.setText("<a>Operator Quick Reference</a>");
        quickReferenceLink.addSelectionListener(new QuickReferenceListener(this));

        Link tutorialLink = new Link(pane, SWT.NONE);
        tutorialLink.setLayoutData(LayoutDataBuilder.fillDefaults()
                .align(SWT.BEGINNING, SWT.CENTER)
                .indent(Platform.isMac() ? 0 : 6, Platform.isMac() ? 4 :  2).create());
        tutorialLink.setText("<a>Aggregation Tutorial</a>");
        // The run counter is only read by saveAsView, so starting a view save leaves any
        // pipeline run in flight untouched.
        tutorialLink.addSelectionListener(new TutorialListener(this));
    }

    /**
     * Updates the state of the Create View toolbar button.
     */
    private void updateViewButton() {
        if (SwtUtils.isDisposed(saveViewItem))
            return;

        saveViewItem.setText("Update View");
        saveViewItem.setToolTipText("Updates the read-only view to use the current aggregate query");
    }

    /**
     * Causes the given stage in the tree to be selected.
     *
     * @param stageNumber  The stage number.
     */
    void selectStage(int stageNumber) {
        // stageNumber is one-based; anything outside 1..size is ignored.
        if (stageNumber < 1 || stageNumber > stages.size())
            return;

        PipelineStage stage = (PipelineStage) stages.get(stageNumber - 1);
        if (stage == null)
            return;

        TreeItem treeItem = TreeItemUtils.findItemByData(stageTree.getTree().getItems(), stage);

        if (treeItem == null)
            return;

        stageTree.getTree().setSelection(treeItem);
    }

    public void togglePreview() {
        if (previewShown) {
            hidePreview();
        } else {
            showPreview();
        }
    }

    /**
     * Shows the preview tab.
     */
    private void showPreview() {
        if (previewTab == null)
            createPreviewTab(tabFolder);

        tabFolder.setSelection(previewTab);

        updateToolbarState(previewTab);

        previewShown = true;
    }

    /**
     * Hides the preview tab.
     */
    private void hidePreview() {
        // Read before disposing, since disposing changes the folder's selection.
        boolean current = tabFolder.getSelection() == previewTab;

        if (previewTab != null && !previewTab.isDisposed())
            previewTab.dispose();

        previewTab = null;
        previewEditor = null;
        previewShown = false;

        if (current) {
            // Index 0 is always the Pipeline tab.
            tabFolder.setSelection(0);

            updateToolbarState(tabFolder.getItem(0));

            stageTree.getTree().setFocus();
        }
    }

    /**
     * @return {@code true} if the pipeline stage tab is selected
     */
    final boolean isPipelineTabSelected() {
        return tabFolder.getSelectionIndex() == 0;
    }

    /**
     * @return {@code true} if one of the stage detail tabs is selected
     */
    final boolean isStageTabSelected() {
        int index = tabFolder.getSelectionIndex();
        // Indexes 1..size are stage tabs; beyond them come Options, Collation and Preview tabs.
        return index > 0 && index <= stages.size();
    }

    /**
     * Fetches the current selected stage from among the stages.
     *
     * @return the selected stage, or <tt>null</tt> if there none selected
     */
    final PipelineStage getSelectedStage() {
        if (isPipelineTabSelected()) {
            PipelineStage selectedStage = null;

            ISelection selection = stageTree.getSelection();

            if (selection instanceof TreeSelection) {
                TreePath[] paths = ((TreeSelection) selection).getPaths();

                if (paths != null && paths.length > 0) {
                    Object o = paths[0].getFirstSegment();
                    if (o instanceof PipelineStage) {
                        selectedStage = (PipelineStage) o;
                    }
                }
            }

            return selectedStage;
        } else if (isStageTabSelected()) {
            int selectedTab = tabFolder.getSelectionIndex();
            // Tab index N maps to list index N-1 because tab 0 is the Pipeline tab.
            return (PipelineStage) stages.get(selectedTab - 1);
        }

        return null;
    }

    /**
     * Moves the given stage down one position in the pipeline.
     *
     * @param stage  The stage to move down
     */
    void moveStageDown(PipelineStage stage) {
        // stage.number is one-based, so stages.get(stage.number) is the next stage; the last stage
        // cannot move down.
        if (stage.number < stages.size()) {
            swapStages(stage, (PipelineStage) stages.get(stage.number));
            setDirty(true);
        }
    }

    /**
     * Moves the given stage up one position in the pipeline.
     *
     * @param stage  The stage to move upwards
     */
    void moveStageUp(PipelineStage stage) {
        if (stage.number > 1) {
            // number - 2 is the list index of the previous stage; stage 1 cannot move up.
            swapStages(stage, (PipelineStage) stages.get(stage.number - 2));
            setDirty(true);
        }
    }

    /**
     * Resets the tabs of the result folder.
     */
    final void focusResults() {
        SwtUtils.resetTabs(resultFolder);
    }

    /**
     * Executes the full pipeline.
     */
    final void executePipeline() {
        Telemetry.INSTANCE.logExecutedFullPipelineInAggregationScreen(
                stages.size(),
                retainPreviousTabs,
                AppSettings.getInstance().getViewMode().toString(),
                forView || creatingView);

        runAggregation(stages.size(), false,

                // empty pipeline: shows the whole collection
                results -> {
                    CTabItem tabItem = SwtUtils.createTabItem(resultFolder, SWT.CLOSE);
                    tabItem.setText("Full pipeline");

                    DocumentsView docsView = new DocsViewListener(AggregationComposite.this,
                            resultFolder, host.controller, AppSettings.getInstance().getViewMode());
                    docsView.setExportEnabled(true);
                    docsView.loadPipeline(connection, database, collection, results);
                    tabItem.setControl(docsView);
                    resultView = docsView;

                    resultFolder.setSelection(tabItem);
                    SwtUtils.updateTabs(resultFolder);
                },

                // returns the cursor
                (cursor, elapsed) -> {
                    CTabItem tabItem = SwtUtils.createTabItem(resultFolder, SWT.CLOSE);
                    tabItem.setText("Full pipeline");

                    LiveCursorView cursorView = new CursorDocsViewListener(AggregationComposite.this,
                            resultFolder, cursor, host.controller, AppSettings.getInstance().getViewMode());
                    cursorView.setExportable(true);
                    cursorView.setSourceName("Aggregation Output");
                    cursorView.setElapsed(elapsed);

                    tabItem.setControl(cursorView);
                    resultView = cursorView;
                    resultFolder.setSelection(tabItem);
                    SwtUtils.updateTabs(resultFolder);
                },

                // returns an explanation
                (values, elapsed) -> {
                    CTabItem tabItem = SwtUtils.createTabItem(resultFolder, SWT.CLOSE);
                    tabItem.setText("Full pipeline, " + values.size() +
                            " " + TextUtils.pluralize("result", values.size()));

                    DocumentListView docsView = new DocumentDocsViewListener(AggregationComposite.this,
                            resultFolder, host.controller, AppSettings.getInstance().getViewMode(), values.size() > 1);
                    docsView.setExportEnabled(true);
                    docsView.setElapsed(elapsed);
                    docsView.showDocuments(values);

                    tabItem.setControl(docsView);
                    resultView = docsView;
                    resultFolder.setSelection(tabItem);
                    SwtUtils.updateTabs(resultFolder);
                });
    }

    /**
     * Parses the given script and creates a BSON parse tree.
     *
     * @param script  The aggregation pipeline script
     *
     * @return true if parsing was successful; false otherwise
     */
    public boolean parseScript(String script) {
        // For the parser
        List list = new ArrayList<>(); // aggregate queries
        List<AggregationQueryException> list2 = new ArrayList<>(); // exceptions

        AggregationParser parser = new StageParserCollector(this, script, forView, list2, list);

        try {
            parser.parse();

            Logger.debug("Aggregate script parsing finished:\nSyntax errors: {0}\nAggr errors: {1}\nAggrs: {2}",
                    parser.getStages(), list2, list);

            // getStages here returns the syntax error messages; any of them aborts before the
            // query itself is checked.
            if (parser.getStages().size() > 0)
                throw new Exception("Syntax errors on script:\n"
                        + String.join("\n", parser.getStages()));

            if (list2.size() > 0) {
                if (list2.size() == 1)
                    throw (AggregationQueryException) list2.get(0);
                else {
                    String message = String.join("\n",
                            list2.stream()
                                    .map(Throwable::getMessage)
                                    .collect(Collectors.toList()));

                    throw new Exception("Multiple errors:\n" + message, (Throwable) list2.get(0));
                }
            }

            if (list.size() < 1)
                throw new IllegalStateException("Script does not contain a valid aggregation query");

            if (list.size() > 1)
                throw new IllegalStateException("Script should contain only one aggregation query");

            // retrieving the collection, aggregation pipeline and options of the aggregation
            boolean useCursor = false;
            boolean allowDiskUse = false;
            boolean explain = false;
            // The parser's result holds the collection, the stage list and the options map, in
            // that order.
            String collection = (String) ((DbRefInfo) list.get(0)).first;
            List criteria = (List) ((DbRefInfo) list.get(0)).second;
            Map options = (Map) ((DbRefInfo) list.get(0)).third;

            // use a cursor if a batch size was specified in the options
            if (options.containsKey("cursor")) {
                Object cursor = options.get("cursor");

                // Cursor mode is on only when the cursor option is a map that has a batchSize key;
                // the value itself is not used.
                if (cursor instanceof Map && ((Map) cursor).containsKey("batchSize"))
                    useCursor = true;
            }

            if (options.containsKey("allowDiskUse")) {
                String diskOption = TextUtils.asString(options.get("allowDiskUse"));
                // Options are compared as text, so both true and "true" turn them on.
                if (Boolean.parseBoolean(diskOption))
                    allowDiskUse = true;
            }

            if (options.containsKey("explain")) {
                String explainOption = TextUtils.asString(options.get("explain"));
                if (Boolean.parseBoolean(explainOption))
                    explain = true;
            }

            collationEditor.ifPresent(collationPanel -> {
                if (options.containsKey("collation")) {
                    BasicDBObject collation = BasicDBObject.parse(new Gson().toJson(options.get("collation")));
                    collationPanel.setCollation(collation);
                } else
                    collationPanel.setCollation(null); // reset previous collation options
            });

            setStages(criteria);
            this.collection = collection;
            collectionText.setText(this.collection);
            // A read-only view keeps cursor mode even if the script does not ask for it.
            this.useCursor = forView || useCursor;
            this.allowDiskUseEnabled = allowDiskUse;
            this.explainEnabled = explain;
            updateOptionButtons();
            return true;
        } catch (Exception e) {
            Logger.debug(e, "Unable to parse script.");
            Dialogs.showError(getShell(), "Aggregate Query Parse Error",
                    "Unable to parse the aggregate query script", e);
            return false;
        }
    }

    /**
     * Saves this aggregation as a view.
     *
     * @param overwriteView Whether to overwrite the view (if applicable) or not
     */
    final void saveAsView(boolean overwriteView) {
        String collection = collectionText.getText().trim();

        String viewName;

        // Editable tabs and new-view tabs ask for a name; a tab opened on an existing view reuses
        // its stored name.
        if (!forView || creatingView) {
            // Prompt user for view name
            InputDialog dlg = new InputDialog(host.getShell(), "Create View", "Enter view name:",
                    collection + "_view", null);

            if (dlg.open() != InputDialog.OK) {
                return;
            }

            viewName = dlg.getValue();
        } else {
            // We are updating an existing view - the name is stored in the aggregate composite
            viewName = getViewName();
        }

        Display display = getDisplay();
        Shell shell = getShell();
        // Reading the current run id lets a stale failure report be dropped if another run starts
        // before this one ends.
        int runId = runCounter;

        // Convert pipeline to JSON
        List list = collectStages(stages.size(), false, null);
        if (list == null)
            return;

        BasicDBList pipeline = new BasicDBList();
        pipeline.addAll(list);

        ViewInfo viewInfo = new ViewInfo();
        viewInfo.name = viewName;
        viewInfo.viewOn = collection;
        Document2 doc = DocumentConverter.parseDocument(new BasicDBObject("pipeline", pipeline), "");
        viewInfo.pipeline = doc.getField("pipeline");

        Runnable r = () -> {
            try {
                if (!connection.isEffectiveMajorMinorOrLater(3, 4)) {
                }

                DB mongoDB = ((MongoClient) connection.getClient()).getDB(database);

                // When updating an existing view, drop current, then recreate
                if (!creatingView)
                    mongoDB.getCollection(viewName).drop();

                DBObject cmd = new BasicDBObject();
                cmd.put("create", viewName);
                cmd.put("viewOn", collection);
                cmd.put("pipeline", pipeline);

                // check if the collation option is not null or empty from collation tab
                collationEditor.ifPresent(collationPanel -> collationPanel.getValidatedCollation().ifPresent(collation -> cmd.put("collation", collation)));

                CommandResult result = mongoDB.command(cmd);
                if (!result.ok()) {
                    throw new Exception(result.getErrorMessage());
                }
            } catch (Exception e) {
                if (display.isDisposed())
                    return;

                display.asyncExec(() -> {
                    if (isDisposed())
                        return;

                    if (shell.isDisposed())
                        return;

                    if (runId != runCounter) {
                        // Ignore out-of-date runs
                        return;
                    }

                    // Report the failure to the user
                    Dialogs.openInformation(shell, forView ? "Update View" : "Create View",
                            "Could not " + (forView ? "update" : "create") + " view:\n\n" + e.getMessage());
                });

                return;
            }

            if (display.isDisposed())
                return;

            display.asyncExec(() -> {
                // State is updated in the GUI thread here
                if (creatingView) {
                    // The host is updated before the disposed check, so it learns of the new view
                    // even if this tab was closed meanwhile.
                    host.addView(ShellContext.of(shell), connection, database, viewInfo);
                } else {
                    host.updateView(ShellContext.of(shell), connection, database, viewInfo, overwriteView);
                }

                if (isDisposed())
                    return;

                setViewName(viewName);
                updateViewButton();

                CTabItem tabItem = SwtUtils.getParentTabItem(this);
                if (tabItem != null)
                    tabItem.setText("View: " + viewName);

                // After the first save, later saves from this tab drop and recreate the view
                // rather than create a new one.
                creatingView = false;
            });
        };

        NamedThread t = new NamedThread(r, "AggregationComposite:executePipelineWorker");
        t.start();
    }

    /**
     * Inserts a new stage at the end of the pipeline.
     *
     * @return The index of the newly created stage
     */
    public int addStage() {
        int stageIndex = stages.size() + 1;
        insertStage(stageIndex);

        return stageIndex;
    }

    /**
     * Inserts a new pipeline stage at the given position in the pipeline.
     *
     * @param index  The index of the new stage
     */
    public void insertStage(int index) {
        // The one-based index is clamped into 1..size+1, so 0 or negatives insert first and
        // too-large values append. For 3 stages, index 9 gives insertIndex 3, the new stage number
        // 4.
        int insertIndex = Math.min(Math.max(index - 1, 0), stages.size());

        PipelineStage pipelineStage = new PipelineStage(insertIndex + 1, "$match", "{\n\n}");
        stages.add(insertIndex, pipelineStage);

        // update stage indices that come after this new stage
        for (int j = insertIndex + 1, size = stages.size(); j < size; j++) {
            PipelineStage ps = (PipelineStage) stages.get(j);
            ps.number++;
            refreshStageTab(ps);
        }

        stageTree.setInput(stages.toArray());
        addStageTab(pipelineStage);
        setDirty(true);
        updateQueryPreview();
    }

    /**
     * Sets the aggregation pipeline to the given list of stages.
     *
     * @param stages The list of <tt>PipelineStage</tt> objects
     */
    public void setStages(List stages) {
        clearStages();

        for (PipelineStage stage : (List<PipelineStage>) stages) {
            this.stages.add(stage);
            addStageTab(stage);
        }

        stageTree.setInput(this.stages.toArray());
        updateQueryPreview();
    }

    /**
     * Swaps the position of the two given pipeline stages.
     *
     * @param stage1  The first stage to swap
     * @param stage2  The second stage to swap
     */
    public void swapStages(PipelineStage stage1, PipelineStage stage2) {
        // swap the positions of the stages in the pipeline
        stages.set(stage1.number - 1, stage2);
        stages.set(stage2.number - 1, stage1);

        // swap the indices
        int index = stage1.number;
        stage1.number = stage2.number;
        stage2.number = index;

        // replace the old tabs
        removeStageTab(stage1);
        addStageTab(stage1);

        removeStageTab(stage2);
        addStageTab(stage2);

        // refresh the stage list
        stageTree.setInput(stages.toArray());

        updateQueryPreview();
    }

    /**
     * Adds the toggle menu item that enables a deactivated stage or disables an active one.
     *
     * @param stage The pipeline stage to toggle, if <tt>null</tt> the menu item is disabled
     * @param menu  The menu to add this menu item to
     */
    private void addToggleMenuItem(PipelineStage stage, Menu menu) {
        AcceleratorMenuItem toggleItem = new AcceleratorMenuItem(menu, SWT.NONE);
        toggleItem.setImage(ImageLoader.getImage(
                stage != null && !stage.enabled
                        ? "/t3/utils/fc/16x16/light_circle_green.png"
                        : "/t3/utils/fc/16x16/light_circle_gray.png"
        ));
        toggleItem.setText(stage != null && !stage.enabled ? "Enable Stage" : "Disable Stage");
        toggleItem.setEnabled(stage != null);
        toggleItem.addSelectionListener(new StageSelectListener(this, stage));
    }

    /**
     * Toggles the given pipeline stage on/off based upon its current state.
     *
     * @param stage  The stage to toggle
     */
    void toggleStage(PipelineStage stage) {
        setStageEnabled(stage, !stage.enabled);
    }

    /**
     * Sets a stage to enabled/disabled, and enables/disables the UI correspondingly.
     * @param stage  The stage to update
     * @param enabled Whether enabled or not
     */
    void setStageEnabled(PipelineStage stage, boolean enabled) {
        if (stage.enabled != enabled) {
            stage.enabled = enabled;

            Button toggle = (Button) stageButtons.get(stage);
            if (toggle != null)
                toggle.setSelection(enabled);

            refreshStageTab(stage);

            // The stage and each of its lines are rows in the tree, so all must be refreshed to
            // show the changed state.
            List list = Lists.newArrayList(stage.getLines());
            list.add(stage);
            stageTree.update(list.toArray(), null);

            setDirty(true);
            updateQueryPreview();
        }
    }

    /**
     * Prompts the user to confirm delete of the given stage.
     *
     * @param stage  The stage to delete
     */
    public void confirmDeleteStage(PipelineStage stage) {
        if (Dialogs.openQuestion(getShell(), "Delete Stage " + stage.number + "?", "This will delete Stage " +
                    stage.number + ".\n\nDo you wish to proceed?"))
            removeStage(stage);
    }

    /**
     * Removes the given stage from the pipeline.
     *
     * @param stage  The stage to remove
     */
    private void removeStage(PipelineStage stage) {
        // Easy to just remove the stage from the list at this stage, since the index is one less than the position
        stages.remove(stage.number - 1);
        removeStageTab(stage);

        // update stage indices that come after this stage
        for (int i = stage.number - 1, size =  stages.size(); i < size; i++) {
            PipelineStage s = (PipelineStage) stages.get(i);
            s.number--;
            refreshStageTab(s);
        }

        stageTree.setInput(stages.toArray());
        setDirty(true);
        updateQueryPreview();
    }

    /**
     * Removes all stages from the pipeline.
     */
    private void clearStages() {
        stages.forEach(this::removeStageTab);
        stages.clear();
        stageTree.setInput(stages.toArray());
        updateQueryPreview();
    }

    /**
     * Removes the tab for the given stage.
     *
     * @param stage  The stage whose tab is to be removed
     */
    public void removeStageTab(PipelineStage stage) {
        CTabItem tab;

        for (CTabItem item : tabFolder.getItems()) {
            tab = item;
            if (stage == tab.getData()) {
                tab.dispose();
                break;
            }
        }
    }

    /**
     * Refreshes the tab for the given stage.
     *
     * @param stage  The stage whose tab is to be refreshed
     */
    public void refreshStageTab(PipelineStage stage) {
        CTabItem tab;

        for (CTabItem item : tabFolder.getItems()) {
            tab = item;
            if (stage == tab.getData()) {
                tab.setText(stage.describe(true));
                break;
            }
        }
    }

    /**
     * Adds a new tab for the given stage.
     *
     * @param stage  The stage to create a tab for
     *
     * @return The added tab item.
     */
    public CTabItem addStageTab(PipelineStage stage) {
        // Tab index 0 is the Pipeline tab, so stage N sits at tab index N; isStageTabSelected,
        // getSelectedStage and goToError all rely on this.
        CTabItem currentTab = SwtUtils.insertTabItem(tabFolder, SWT.NONE, stage.number);
        currentTab.setData(stage);
        currentTab.setText(stage.describe(true));
        currentTab.setShowClose(false);

        Composite detailsPane = new Composite(tabFolder, SWT.NONE);
        detailsPane.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, true).create());
        detailsPane.setLayout(GridLayoutBuilder.fillDefaults()
                                .spacing(0, 0)
                                .create());

        Composite detailsHeader = new Composite(detailsPane, SWT.NONE);
        detailsHeader.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).create());
        detailsHeader.setLayout(GridLayoutBuilder.fillDefaults()
                               .extendedMargins(0, 0, 0, Platform.isMac() ? 1 : 3)
                               .spacing(0, 0)
                               .numColumns(3).create());

        final Combo operatorCombo = new Combo(detailsHeader, SWT.DROP_DOWN);
        operatorCombo.setLayoutData(LayoutDataBuilder.fillDefaults()
                .indent(Platform.isMac() ? 4 : 5, 3).create());

        // List only the operators supported by the server version
        for (StageParameter operatorTemplate : (Collection<StageParameter>) operatorTemplates.values()) {
            // Only operators the server version supports are listed, though any text can still be
            // typed into the combo.
            if (connection.isMajorMinorOrLater(operatorTemplate.minArgs, operatorTemplate.maxArgs))
                operatorCombo.add(operatorTemplate.name);
        }

        operatorCombo.setText(stage.operator);
        operatorCombo.setData("specificationHasBeenModified", false);

        Label spacer1 = new Label(detailsHeader, SWT.NONE);
        spacer1.setText("  ");

        Button detailsToggle = new Button(detailsHeader, SWT.CHECK);
        detailsToggle.setText("Include in pipeline");
        detailsToggle.setSelection(stage.enabled);
        detailsToggle.addSelectionListener(new StageToggleListener(this, stage, detailsToggle));
        stageButtons.put(stage, detailsToggle);
        detailsToggle.addDisposeListener(e -> {
            Button dtb = (Button) stageButtons.remove(stage);
        });
        final CodeEditor stageSpecEditor = new CodeEditor(detailsPane,
                SWT.NONE, 25, null);
        stageSpecEditor.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, true).create());
        stageSpecEditor.getViewer().getTextWidget().setText(stage.getSpecification());

        stageSpecEditor.getViewer().addTextListener(event -> {
            operatorCombo.setData("specificationHasBeenModified", true);

            stage.setSpecification(stageSpecEditor.getViewer().getTextWidget().getText());

            // notify the shell that a change has occurred
            setDirty(true);
            updateStage(stage);
        });

        operatorCombo.addModifyListener(e -> {
            if (e.getSource() instanceof Combo) {
                stage.operator = ((Combo) e.getSource()).getText();

                setDirty(true);

                // The template replaces the spec only while the user has not typed in it. Setting
                // the text fires the text listener, which sets the flag to true, so it is reset to
                // false right after.
                if (!(Boolean) operatorCombo.getData("specificationHasBeenModified")) {
                    // replace the default specification with that for the chosen stage
                    stage.setSpecification(getOperatorDefault(stage.operator));
                    stageSpecEditor.getViewer().getTextWidget().setText(stage.getSpecification());
                    operatorCombo.setData("specificationHasBeenModified", false);
                }

                // update stage description
                updateStage(stage);
            }
        });

        currentTab.setControl(detailsPane);

        Menu contextMenu = stageSpecEditor.getContextMenu();
        contextMenu.addMenuListener(new StageContextMenuListener(this, contextMenu, stage));

        // Add key shortcuts
        stageSpecEditor.getViewer().getTextWidget().addKeyListener(new StageKeyListener(this, stage, stageSpecEditor));

        // Add toolbar button states for execution
        updateToolbarState(currentTab);

        return currentTab;
    }

    /**
     * Returns the template specification for an operator name.
     *
     * @param operatorName  The name of the operator
     *
     * @return The operator specification
     */
    private String getOperatorDefault(String operatorName) {
        StageParameter operatorTemplate = (StageParameter) operatorTemplates.get(operatorName);

        if (operatorTemplate == null)
            return "";

        return operatorTemplate.defaultValue;
    }

    /**
     * Handles the given key event. Any key shortcut actions are executed if applicable.
     *
     * @param keyEvent The key event to handle
     * @param stage    For Stage navigation shortcuts, the active stage
     */
    void handleKeyShortcut(KeyEvent keyEvent, PipelineStage stage) {
        // Handle CMD+ENTER / CTRL+ENTER
        if ((keyEvent.keyCode == SWT.CR && (keyEvent.stateMask & SWT.MOD1) > 0
                    && (keyEvent.stateMask & SWT.MOD2) == 0 && (keyEvent.stateMask & SWT.MOD3) == 0
                    && (keyEvent.stateMask & SWT.MOD4) == 0)) {
            keyEvent.doit = false;
            executePipeline();
        }

        // Handle F5
        else if (keyEvent.keyCode == SWT.F5 && (keyEvent.stateMask & SWT.MOD1) == 0
                    && (keyEvent.stateMask & SWT.MOD2) == 0 && (keyEvent.stateMask & SWT.MOD3) == 0
                    && (keyEvent.stateMask & SWT.MOD4) == 0) {
            keyEvent.doit = false;
            executePipeline();
        }

        // Handle F6
        else if (keyEvent.keyCode == SWT.F6 && (keyEvent.stateMask & SWT.MOD1) == 0
                    && (keyEvent.stateMask & SWT.MOD2) == 0 && (keyEvent.stateMask & SWT.MOD3) == 0
                    && (keyEvent.stateMask & SWT.MOD4) == 0) {
            keyEvent.doit = false;

            if (stage != null) {
                executeInputToStage(stage);
            }
        }

        // Handle F7
        else if (keyEvent.keyCode == SWT.F7 && (keyEvent.stateMask & SWT.MOD1) == 0
                    && (keyEvent.stateMask & SWT.MOD2) == 0 && (keyEvent.stateMask & SWT.MOD3) == 0
                    && (keyEvent.stateMask & SWT.MOD4) == 0) {
            keyEvent.doit = false;

            if (stage != null) {
                executeOutputFromStage(stage);
            }
        }
    }

    /**
     * Executes the pipeline from beginning up to, but not including the output of the given stage.
     *
     * @param uptoStage The stage whose input is to be executed.
     */
    final void executeInputToStage(PipelineStage uptoStage) {
        Telemetry.INSTANCE.logExecutedInputToStageInAggregationScreen(
                uptoStage.number,
                stages.size(),
                retainPreviousTabs,
                AppSettings.getInstance().getViewMode().toString(),
                forView || creatingView);

        runAggregation(uptoStage.number - 1, false,

                // empty pipeline: shows the whole collection
                results -> {
                    CTabItem tabItem = SwtUtils.createTabItem(resultFolder, SWT.CLOSE);
                    tabItem.setText("Stage " + uptoStage.number + " input, full collection");

                    DocumentsView docsView = new DocsViewListener(AggregationComposite.this,
                            resultFolder, host.controller, AppSettings.getInstance().getViewMode());
                    docsView.loadPipeline(connection, database, collection, results);
                    docsView.setExportEnabled(true);
                    docsView.setSourceLabel("Stage " + uptoStage.number + " input, full collection");

                    tabItem.setControl(docsView);
                    resultView = docsView;
                    resultFolder.setSelection(tabItem);
                    SwtUtils.updateTabs(resultFolder);
                },

                // returns the cursor
                (cursor, elapsed) -> {
                    CTabItem tabItem = SwtUtils.createTabItem(resultFolder, SWT.CLOSE);
                    tabItem.setText("Stage " + uptoStage.number + " input");

                    LiveCursorView cursorView = new CursorDocsViewListener(AggregationComposite.this,
                            resultFolder, cursor, host.controller, AppSettings.getInstance().getViewMode());
                    cursorView.setExportable(true);
                    cursorView.setSourceName("Stage " + uptoStage.number + " input");
                    cursorView.setElapsed(elapsed);

                    tabItem.setControl(cursorView);
                    resultView = cursorView;
                    resultFolder.setSelection(tabItem);
                    SwtUtils.updateTabs(resultFolder);
                },

                // returns an explanation
                (values, elapsed) -> {
                    CTabItem tabItem = SwtUtils.createTabItem(resultFolder, SWT.CLOSE);
                    tabItem.setText("Stage " + uptoStage.number + " input, " + values.size() +
                            " " + TextUtils.pluralize("result", values.size()));

                    DocumentListView docsView = new DocumentDocsViewListener(AggregationComposite.this,
                            resultFolder, host.controller, AppSettings.getInstance().getViewMode(), values.size() > 1);
                    docsView.setExportEnabled(true);
                    docsView.setSourceName("Stage " + uptoStage.number + " input");
                    docsView.setElapsed(elapsed);
                    docsView.showDocuments(values);

                    tabItem.setControl(docsView);
                    resultView = docsView;
                    resultFolder.setSelection(tabItem);
                    SwtUtils.updateTabs(resultFolder);
                });
    }

    /**
     * Executes the pipeline up to and including the given stage.
     *
     * @param uptoStage The last stage to be included in the aggregation subquery
     */
    final void executeOutputFromStage(PipelineStage uptoStage) {
        Telemetry.INSTANCE.logExecutedOutputFromStageInAggregationScreen(
                uptoStage.number,
                stages.size(),
                retainPreviousTabs,
                AppSettings.getInstance().getViewMode().toString(),
                forView || creatingView);

        runAggregation(uptoStage.number, true,

                // empty pipeline: nothing is shown
                results -> {
                },

                // returns the cursor
                (cursor, elapsed) -> {
                    CTabItem tabItem = SwtUtils.createTabItem(resultFolder, SWT.CLOSE);
                    tabItem.setText("Stage " + uptoStage.number + " output");

                    LiveCursorView cursorView = new CursorDocsViewListener(AggregationComposite.this,
                            resultFolder, cursor, host.controller, AppSettings.getInstance().getViewMode());
                    cursorView.setExportable(true);
                    cursorView.setSourceName("Stage " + uptoStage.number + " output");
                    cursorView.setElapsed(elapsed);

                    tabItem.setControl(cursorView);
                    resultView = cursorView;
                    resultFolder.setSelection(tabItem);
                    SwtUtils.updateTabs(resultFolder);
                },

                // returns an explanation
                (values, elapsed) -> {
                    CTabItem tabItem = SwtUtils.createTabItem(resultFolder, SWT.CLOSE);
                    tabItem.setText("Stage " + uptoStage.number + " output, " +
                            values.size() + " " + TextUtils.pluralize("result", values.size()));

                    DocumentListView docsView = new DocumentDocsViewListener(AggregationComposite.this,
                            resultFolder, host.controller, AppSettings.getInstance().getViewMode(), values.size() > 1);
                    docsView.setExportEnabled(true);
                    docsView.setSourceName("Stage " + uptoStage.number + " output");
                    docsView.setElapsed(elapsed);
                    docsView.showDocuments(values);

                    tabItem.setControl(docsView);
                    resultView = docsView;
                    resultFolder.setSelection(tabItem);
                    SwtUtils.updateTabs(resultFolder);
                });
    }

    /**
     * Refreshes the details of the given stage.
     *
     * @param stage The stage.
     */
    public void updateStage(PipelineStage stage) {
        refreshStageTree(stage);
        updateQueryPreview();
    }

    /**
     * Refreshes the details of the given stage within the tree.
     *
     * @param stage  The stage.
     */
    public void refreshStageTree(PipelineStage stage) {
        // The stage row and its child line rows are refreshed together.
        stageTree.refresh(stage, true);
    }

    /**
     * Updates the selection state of the option checkbuttons.
     */
    public void updateOptionButtons() {
        if (connection.isMajorMinorOrLater(2, 6)) {
            cursorButton.setSelection(useCursor);
            allowDiskUseButton.setSelection(allowDiskUseEnabled);
            explainButton.setSelection(explainEnabled);
        }
    }

    /**
     * Updates the contents of the query preview tab.
     */
    public void updateQueryPreview() {
        // The preview is rebuilt from the current stages whenever it is shown again.
        if (previewTab == null)
            return;

        // Nothing is built while the preview tab is hidden.
        String script = buildScript();

        previewEditor.getViewer().getTextWidget().setText(script);
    }

    /**
     * Assembles the stage information
     *
     * @return The aggregation pipeline script
     */
    public String buildScript() {
        StringBuilder builder = new StringBuilder();

        // collect the stages that are not active
        List<PipelineStage> list = stages.stream()
                .filter(stage -> !stage.enabled)
                .collect(Collectors.toList());

        if (!list.isEmpty()) {
            builder.append("// Stages that have been excluded from the aggregation pipeline query\n");
            // This variable name is what marks excluded stages in saved scripts; the parser
            // presumably relies on it to restore them, so changing it would break reading older
            // scripts.
            builder.append("__3tsoftwarelabs_disabled_aggregation_stages");

            builder.append(" = [");

            list.forEach(stage -> {
                builder.append("\n\n\t{\n\t\t// Stage " + stage.number + " - excluded").append("\n\t\t");
                builder.append("stage").append(": ").append(stage.number).append(", ").append(" ")
                        .append("source").append(": {\n\t\t\t");

                builder.append(stage.operator).append(": ");
                appendStages(builder, stage);

                builder.append("\t\t}\n\t},");
            });

            builder.append("\n]\n\n");
        }

        // The disabled stages, if any, are now kept separate, irrespective of their position
        list = stages.stream()
                .filter(stage -> stage.enabled)
                .collect(Collectors.toList());

        // Whether the pipeline has no enabled stages
        boolean appendJs = list.isEmpty();

        // Enabled stages are written in their original order; disabled ones were pulled out above
        // into a separate array variable, so their positions survive only in the "stage" numbers
        // written there.
        builder.append(toDbReference(collection));

        builder.append(".aggregate(\n\n").append(appendJs ? "" : "\t// Pipeline\n\t[");

        list.forEach(stage -> {
            builder.append("\n\t\t// Stage ").append(stage.number).append("\n");
            builder.append("\t\t{\n\t\t\t").append(stage.operator).append(": ");
            appendStages(builder, stage);
            builder.append("\t\t},\n");
        });

        String commentSuffix = "// Created with Query Workbench, the IDE for MongoDB - "
                + WebLink.STUDIO_3T_OVERVIEW;

        // The options block is written only when some option is set on a server of 2.6 or later,
        // or when a collation exists; otherwise the pipeline array is closed and only the trailing
        // comment follows.
        if ((!useCursor && !allowDiskUseEnabled && !explainEnabled || !connection.isMajorMinorOrLater(2, 6))
                && !collationEditor.map(collationPanel -> (BasicDBObject) collationPanel.getValidatedCollation().orElse(null))
                .isPresent()) {

            if (!list.isEmpty())
                builder.append("\n\t");
            builder.append(appendJs ? "\t" : "]\n\n\t").append(commentSuffix);
        } else {
            if (!list.isEmpty())
                builder.append("\t");
            builder.append("],\n\n\t// Options\n\t{\n");

            List<String> options = new ArrayList<>();

            if (useCursor)
                options.add("\t\tcursor: {\n\t\t\tbatchSize: 50\n\t\t}");

            if (allowDiskUseEnabled)
                options.add("\t\tallowDiskUse: true");

            if (explainEnabled)
                options.add("\t\texplain: true");

            collationEditor.ifPresent(collationPanel -> collationPanel.getValidatedCollation().ifPresent(collationObject -> {
                Collation collation = CollationPanel.toCollation((BasicDBObject) collationObject);
                StringBuilder collationBuilder = new StringBuilder();
                Optional.ofNullable(collation.getLocale())
                        .ifPresent(locale -> collationBuilder.append("\n\t\t\tlocale: \"" + locale + "\","));
                Optional.ofNullable(collation.getStrength())
                        .ifPresent(strength -> collationBuilder.append("\n\t\t\tstrength: "
                                + strength.getIntRepresentation() + ","));
                Optional.ofNullable(collation.getCaseLevel())
                        .ifPresent(caseLevel -> collationBuilder.append("\n\t\t\tcaseLevel: " + caseLevel + ","));
                Optional.ofNullable(collation.getCaseFirst())
                        .ifPresent(caseFirst -> collationBuilder.append("\n\t\t\tcaseFirst: \""
                                + caseFirst.getValue() + "\","));
                Optional.ofNullable(collation.getNumericOrdering())
                        .ifPresent(numericOrdering -> collationBuilder.append("\n\t\t\tnumericOrdering: "
                                + numericOrdering + ","));
                Optional.ofNullable(collation.getAlternate())
                        .ifPresent(alternate -> collationBuilder.append("\n\t\t\talternate: \""
                                + alternate.getValue() + "\","));
                Optional.ofNullable(collation.getMaxVariable())
                        .ifPresent(maxVariable -> collationBuilder.append("\n\t\t\tmaxVariable: \""
                                + maxVariable.getValue() + "\","));
                Optional.ofNullable(collation.getBackwards())
                        .ifPresent(backwards -> collationBuilder.append("\n\t\t\tbackwards: " + backwards + ","));
                Optional.ofNullable(collation.getNormalization())
                        .ifPresent(normalization -> collationBuilder.append("\n\t\t\tnormalization: "
                                + normalization + ","));
                // Each collation entry carries a trailing comma, including the last one.
                options.add("\t\tcollation: {\n\t\t\t" + collationBuilder + "\n\t\t}");
            }));

            builder.append(Joiner.on(",\n\n").join(options));
            builder.append("\n\t}\n\n\t").append(commentSuffix);
        }

        builder.append("\n\n);\n");

        return builder.toString();
    }

    private void appendStages(StringBuilder builder, PipelineStage stage) {
        // Lines after the first get three tabs of indent; each stage line ends with a newline.
        builder.append(String.join("\t\t\t", ((List<StageRecord>) stage.getLines())
                .stream()
                .map(stageRecord -> stageRecord.text + "\n")
                .collect(Collectors.toList())));
    }

    /**
     * Assembles the top-level db reference used in aggregation scripts.
     * @param collectionName The collection name
     * @return The database reference string
     */
    private static String toDbReference(String collectionName) {
        StringBuilder collectionBuilder = new StringBuilder();
        collectionBuilder.append("db");

        if (ShellTextUtils.isValidIdentifier(collectionName))
            collectionBuilder.append('.').append(collectionName);
        else {
            // A name that is not a valid identifier is written in bracket form. Single quotes are
            // used unless the name itself contains one, in which case double quotes are used; a
            // name with both kinds of quote is written without escaping.
            int quote = (collectionName.contains("'") ? '"' : '\'');
            collectionBuilder.append('[').append((char) quote)
                    .append(collectionName).append((char) quote).append(']');
        }

        return collectionBuilder.toString();
    }

    /**
     * Enable aggregate pipeline execution.
     */
    private void enableExecution() {
        executeItem.setEnabled(true);
        showInputItem.setEnabled(true);
        showOutputItem.setEnabled(true);
    }

    /**
     * Disable aggregate pipeline execution.
     */
    private void disableExecution() {
        executeItem.setEnabled(false);
        showInputItem.setEnabled(false);
        showOutputItem.setEnabled(false);
    }

    /**
     * Collects the specifications of the first stage-number stages of the pipeline.
     *
     * @param stageCount The number of stages used
     * @param verbose Whether to include the last of these stages even if it is disabled
     * @param onError Optional action on error
     *
     * @return The stage documents
     */
    private List collectStages(int stageCount, boolean verbose, Runnable onError) {
        // Create a JSON parser for converting the JSON stage files into BSON objects
        JsonParser parser = new JsonParser();
        List results = new ArrayList(stages.size());

        for (int i = 0; i < stageCount; i++) {
            PipelineStage stage = (PipelineStage) stages.get(i);

            // Skip stages that are disabled.
            // However, if verbose is true, then include the last stage even if it is disabled.
            if (!stage.enabled && !(verbose && (i >= stageCount - 1))) {
                continue;
            }

            DBObject dbObj;

            try {
                // The spec is wrapped as the value of a "spec" key so that scalar specs such as a
                // $limit number or a $out string parse as JSON too; this wrapper adds one line,
                // which is why reported error lines are shifted by one.
                dbObj = parser.parse("{spec:\n" + stage.getSpecification() + "\n}");
            } catch (JsonParseException jpe) {
                // Parsing runs on the worker thread, so the dialog and the onError cleanup are
                // posted to the UI thread.
                getDisplay().asyncExec(() -> {
                    if (onError != null)
                        onError.run();

                    // Show a modal dialog that informs user which field is invalid and offer to jump to that field
                    int code = Dialogs.openChoice(getShell(), "Stage " + stage.number
                                    + " specification contains errors",
                            "The specification of Stage " + stage.number +
                                    " contains invalid JSON:\n" + jpe.getMessage() + " at line " +
                                    (jpe.getLine() - 1) + ", col " + jpe.getColumn(),
                            SWT.ICON_ERROR, "Go To &Error", "&Cancel", true);

                    if (code == 0) {
                        goToError(stage.number, jpe.getLine() - 1, jpe.getColumn());
                    }
                });

                return null;
            }

            // Each stage becomes a one-key document of operator to spec, in pipeline order.
            results.add(new BasicDBObject(stage.operator, dbObj.get("spec")));
        }
        return results;
    }

    /**
     * Executes the aggregation pipeline.
     *
     * @param stageCount  The number of stages used
     * @param verbose Whether to include the last of these stages even if it is disabled
     * @param resultCallback  The callback to invoke when the pipeline is empty
     * @param cursorCallback  The callback to invoke with the cursor
     * @param explainCallback  The callback to invoke with the explain result
     */
    private void runAggregation(int stageCount,
                                boolean verbose,
                                Consumer<List> resultCallback,
                                BiConsumer<Cursor, Duration> cursorCallback,
                                BiConsumer<List, Duration> explainCallback) {
        // Only one aggregation may run at a time; the flag is cleared on every exit path that
        // reaches the UI thread (success, parse error, server error, or cancel).
        if (!executing.compareAndSet(false, true)) {
            // already executing something
            Logger.debug("Aggregate query is currently executing, this call is ignored.");
            return;
        }

        // Disable run buttons and reset the results area unless previous tabs are retained
        disableExecution();

        if (!retainPreviousTabs)
            focusResults();

        // Show a temporary placeholder tab during execution
        final CTabItem tabItem = SwtUtils.createProgressTabItem(resultFolder, true, true, () -> {
            if (!SwtUtils.isAvailable(getShell())) {
                return;
            }
            // Bumping runCounter here makes any result still in flight from the worker thread look
            // out of date, so closing the progress tab cancels its display even though the server
            // call keeps running.
            runCounter++;

            enableExecution();
            executing.set(false);
        });

        resultFolder.setSelection(tabItem);

        // Each run takes a fresh id; the UI callbacks below compare it with runCounter and drop
        // their result if a later run or a cancel has bumped the counter since.
        final int runId = ++runCounter;

        Runnable r = () -> {
            // Collect the pipeline stages
            List list = collectStages(stageCount, verbose, () -> {
                tabItem.dispose();
                enableExecution();
                executing.set(false);
            });

            // A null list means a stage held invalid JSON; the cleanup has already been queued by
            // collectStages, so the worker just stops.
            if (list == null)
                return;

            try {
                // With no enabled stages, nothing is sent to the server; the result callback gets
                // a single "find" call so the view loads the whole collection instead.
                if (list.isEmpty()) {
                    // If pipeline is empty, execute a normal find on the entire collection.
                    if (resultCallback != null) {
                        // When resultCallback is null nothing here clears the executing flag or
                        // disposes the progress tab.
                        getDisplay().asyncExec(() -> {
                            tabItem.dispose();
                            resultCallback.accept(Lists.newArrayList(new ShellMethodCall("find")));
                            enableExecution();
                            executing.set(false);
                        });
                    }
                } else {
                    // Set up the options for the pipeline
                    AggregationOptions.Builder optionsBuilder = AggregationOptions.builder();
                    optionsBuilder.outputMode(useCursor ? OutputMode.CURSOR : OutputMode.INLINE);

                    // Apply the collation, if any
                    collationEditor.ifPresent(collationPanel -> collationPanel.getValidatedCollation().ifPresent(collation ->
                            optionsBuilder.collation(CollationPanel.toCollation((BasicDBObject) collation))));

                    // Specify the batch size
                    if (useCursor) {
                        int batchValue;

                        try {
                            // batchSize is text; any parse failure falls back to 50, the same
                            // value the preview script writes.
                            batchValue = TextUtils.parseNumber(batchSize).intValue();
                        } catch (Exception e) {
                            batchValue = 50;
                        }

                        optionsBuilder.batchSize(batchValue);
                    }

                    // Specify whether disk use is allowed or not
                    if (connection.isMajorMinorOrLater(2, 6)) {
                        optionsBuilder.allowDiskUse(allowDiskUseEnabled);
                    }

                    // Create a DBCollection object to execute the query
                    MongoClient client = (MongoClient) connection.getClient();
                    DBCollection coll = client.getDB(database).getCollection(collection);

                    // Execute the pipeline
                    if (explainEnabled) {
                        if (explainCallback != null) {
                            // Execute explain, while recording the start time and end time
                            Instant start = Instant.now();
                            CommandResult results = coll.explainAggregate(list, optionsBuilder.build());
                            Instant end = Instant.now();
                            getDisplay().asyncExec(() -> {
                                if (isDisposed()) {
                                    return;
                                }

                                if (runId != runCounter) {
                                    // Ignore out-of-date runs
                                    return;
                                }

                                tabItem.dispose();
                                explainCallback.accept(Lists.newArrayList(DocumentConverter.parseDocument(results, "")),
                                                Duration.between(start, end));

                                enableExecution();
                                executing.set(false);
                            });
                        }
                    } else {
                        if (cursorCallback != null) {
                            Instant start = Instant.now();
                            Cursor cursor = coll.aggregate(list, optionsBuilder.build());
                            Instant end = Instant.now();
                            getDisplay().asyncExec(() -> {
                                if (isDisposed()) {
                                    return;
                                }

                                if (runId != runCounter) {
                                    // Ignore out-of-date runs
                                    return;
                                }

                                tabItem.dispose();
                                cursorCallback.accept(cursor, Duration.between(start, end));

                                enableExecution();
                                executing.set(false);
                            });
                        }
                    }
                }
            } catch (Exception e) {
                getDisplay().asyncExec(() -> {
                    if (isDisposed()) {
                        return;
                    }

                    if (runId != runCounter) {
                        // Ignore out-of-date runs
                        return;
                    }

                    tabItem.dispose();
                    enableExecution();
                    executing.set(false);

                    boolean errorHandled = false;

                    // Offer users likely solution rather than a cryptic error message.
                    if (e instanceof MongoCommandException && ((MongoCommandException) e).getErrorCode() == 16389) {
                        errorHandled = true;

                        int selectedButton = Dialogs.openChoice(getShell(), "Results exceed maximum document size",
                                "The results of this aggregation query are too large to be returned in a single " +
                                        "document, and require the use of a cursor to be displayed.\n\n" +
                                        "Please press 'Re-Run Using Cursor' to automatically select the cursor option " +
                                        "and re-run this query, or 'Cancel' to abort execution of the query.\n\n" +
                                        "The following error was returned from the database:\n\n" + e.getMessage(),
                                5, "Re-Run Using Cursor", "Cancel", true);

                        if (selectedButton == 0) {
                            useCursor = true;
                            updateOptionButtons();
                            updateQueryPreview();

                            // Recursively call this method to re-run the query.
                            runAggregation(stageCount, false, resultCallback, cursorCallback, explainCallback);
                        }
                    }

                    if (!errorHandled)
                        // Unknown error message; just show in a dialog
                        Dialogs.showError(getShell(), "Unable to execute aggregate",
                                "The following error occurred while attempting to execute the aggregate query", e);
                });
            }
        };

        NamedThread t = new NamedThread(r, "AggregationComposite:executePipelineWorker");
        t.start();
    }

    /**
     * Highlights the given error location in the indicated stage tab.
     *
     * @param stageNum  The one-based stage number of the error
     * @param row       The row number of the error
     * @param col       The column number of the error
     */
    public void goToError(int stageNum, int row, int col) {
        tabFolder.setSelection(stageNum);

        CodeEditor editor = SwtUtils.findControl(tabFolder.getSelection().getControl(), CodeEditor.class);

        if (editor != null) {
            editor.setFocus();
            SwtUtils.selectPosition(row, col, editor.getViewer().getTextWidget());
        }
    }

    /**
     * Creates and configures the collation options tab.
     *
     * @param tabFolder  The parent tab folder
     */
    private void createCollationTab(CTabFolder tabFolder) {
        // The Collation tab exists only when the effective server version is 3.4 or later;
        // elsewhere collationEditor stays empty and no collation is sent.
        if (!connection.isEffectiveMajorMinorOrLater(3, 4))
            return;

        CTabItem collationTab = SwtUtils.createTabItem(tabFolder, SWT.NONE);
        collationTab.setText("Collation");
        collationTab.setShowClose(false);


        // create scrolled composite for the collation panel
        ScrolledComposite scrolledComposite = new ScrolledComposite(tabFolder, SWT.V_SCROLL);
        scrolledComposite.setLayoutData(LayoutDataBuilder.swtDefaults()
                .align(SWT.FILL, SWT.FILL)
                .span(1, 1)
                .grab(true, true)
                .create());

        collationEditor = Optional.of(new CollationPanel(scrolledComposite, SWT.NONE));

        CollationPanel collationPanel = collationEditor.get();
        collationPanel.setLayoutData(LayoutDataBuilder.swtDefaults()
                .align(SWT.FILL, SWT.FILL)
                .grab(true, true)
                .create());
        scrolledComposite.setContent(collationPanel);
        scrolledComposite.setExpandHorizontal(true);
        scrolledComposite.setExpandVertical(true);
        Point minSize = collationPanel.computeSize(SWT.DEFAULT, SWT.DEFAULT);
        scrolledComposite.setMinSize(minSize);

        collationTab.setControl(scrolledComposite);
    }

    /**
     * Creates and configures the aggregation options tab.
     *
     * @param tabFolder  The parent tab folder
     *
     * @return The created options tab item
     */
    public CTabItem createOptionsTab(CTabFolder tabFolder) {
        CTabItem optionsTab = SwtUtils.createTabItem(tabFolder, SWT.NONE);
        optionsTab.setText("Options");
        optionsTab.setShowClose(false);

        Composite composite = new Composite(tabFolder, SWT.NONE);
        composite.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, true).create());

        composite.setLayout(GridLayoutBuilder.fillDefaults()
                            .margins(10, 10)
                            .spacing(10, 5)
                            .create());

        optionsTab.setControl(composite);

        // This button is disabled when querying a view
        cursorButton = new Button(composite, SWT.CHECK);
        cursorButton.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).create());
        cursorButton.setText("Cursor");

        // A read-only view forces the cursor option on and locks the checkbox.
        if (forView) {
            useCursor = true;
            cursorButton.setSelection(true);
            cursorButton.setEnabled(false);
        } else
            cursorButton.addSelectionListener(new CursorOptionListener(this));

        Label cursorLabel = new Label(composite, SWT.WRAP);
        cursorLabel.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).create());
        cursorLabel.setText("Results will be returned as a cursor. Select this option if MongoDB complains that "
                + "the aggregate results exceed the document size limit.");

        if (forView)
            cursorLabel.setEnabled(false);

        allowDiskUseButton = new Button(composite, SWT.CHECK);
        allowDiskUseButton.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).indent(0, 7).create());
        allowDiskUseButton.setText("Allow disk use");
        allowDiskUseButton.addSelectionListener(new AllowDiskUseOptionListener(this));

        Label diskUseLabel = new Label(composite, SWT.WRAP);
        diskUseLabel.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).create());
        diskUseLabel.setText("Enables writing to temporary files. When selected, aggregation operations can write "
                + "data to the _tmp subdirectory in the dbPath directory. ");

        explainButton = new Button(composite, SWT.CHECK);
        explainButton.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).indent(0, 7).create());
        explainButton.setText("Explain");
        explainButton.addSelectionListener(new ExplainOptionListener(this));

        Label explainLabel = new Label(composite, SWT.WRAP);
        explainLabel.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).create());
        explainLabel.setText("Select this option to return the information on the processing of the pipeline.");
        return optionsTab;
    }

    /**
     * Creates and configures the script-preview tab.
     *
     * @param tabFolder  The parent's tab folder
     */
    public void createPreviewTab(CTabFolder tabFolder) {
        // --- Build the composite

        previewTab = SwtUtils.createTabItem(tabFolder, SWT.NONE);
        previewTab.setText("Query Preview");
        previewTab.setShowClose(false);

        Composite composite = new Composite(tabFolder, SWT.NONE);
        composite.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, true).create());
        composite.setLayout(GridLayoutBuilder.fillDefaults()
                            .spacing(0, 0)
                            .create());

        previewEditor = new CodeEditor(composite, SWT.NONE, 41, null);
        previewEditor.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, true).create());

        Menu menu = previewEditor.getContextMenu();

        // Add a menu listener
        menu.addMenuListener(new QueryMenuManager(this, menu));

        // --- Configure the tab item

        previewTab.setControl(composite);

        // Fill the query preview
        updateQueryPreview();
    }

    /**
     * @return The name of the login entity (real name, user name, etc.)
     */
    private String getUserName() {
        String loginEntity = "";
        if (connection != null && connection.getServerMonitor() != null) {
            loginEntity = connection.getServerMonitor().getName();
        }
        return loginEntity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void refresh() {
        executePipeline();
    }

    /**
     * Returns the pipeline stage stored in the given object. The object may contain a stage or a stage in a
     * stage record.
     *
     * @param obj An object containing a stage
     * @return The pipeline stage
     */
    PipelineStage toStage(Object obj) {
        if (obj instanceof PipelineStage)
            return (PipelineStage) obj;

        if (obj instanceof StageRecord)
            return ((StageRecord) obj).stage;

        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isDirty() {
        return modified;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getScriptPath() {
        return filePath;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setScriptPath(String scriptPath) {
        this.filePath = scriptPath;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean hasScriptPath() {
        return fileBacked;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setSaved(boolean saved) {
        this.fileBacked = saved;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isPromptEnabled() {
        // User should get a prompt if there are unsaved changes in memory, or if the file is expected to
        // exist but it is missing from file system. We leave it to user to decide in the latter case.
        return modified || (fileBacked && !new File(filePath).exists());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setDirty(boolean dirty) {
        this.modified = dirty;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultScriptPath() {
        if (isDisposed())
            return null;

        try {
            FileDialog dialog = new FileDialog(getShell(), SWT.OPEN);
            dialog.setText("Open Aggregate Query Script");
            dialog.setFilterExtensions(new String[]{"*.js", "*.txt", "*"});
            dialog.setFilterNames(new String[]{"JavaScript File (*.js)", "Text File (*.txt)", "All Files (*.*)"});

            String path = dialog.open();

            setFocus();

            Telemetry.INSTANCE.logOpenedFileInAggregationScreen(path);

            return path;
        } catch (Throwable e) {
            Dialogs.showError(getShell(),
                    "Execution Error",
                    "Could not execute the operation. Please try again.", e);

            Logger.error(e, "Could not execute the operation. Please try again.");
        }

        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getNewScriptPath() {
        if (isDisposed())
            return null;

        try {
            FileDialog dialog = new FileDialog(getShell(), SWT.SAVE);
            dialog.setText("Save Aggregate Query Script");
            dialog.setOverwrite(true);
            dialog.setFilterExtensions(new String[]{"*.js", "*.txt", "*"});
            dialog.setFilterNames(new String[]{"JavaScript File (*.js)", "Text File (*.txt)", "All Files (*.*)"});
            SwtUtils.setDialogPath(dialog, filePath);

            return dialog.open();
        } catch (Throwable e) {
            Dialogs.showError(getShell(),
                    "Execution Error",
                    "Could not execute the operation. Please try again.", e);

            Logger.error(e, "Could not execute the operation. Please try again.");
        }

        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Boolean getPromptAnswer() {
        // A disposed tab answers no; a tab with no parent tab answers yes.
        if (isDisposed())
            return false;

        CTabItem tabItem = SwtUtils.getParentTabItem(this);

        if (tabItem == null)
            return true;

        SwtUtils.showParentTab(this);

        String currentTabTitle = tabItem.getText();

        String desc;

        if (TextUtils.isBlank(currentTabTitle))
            desc = "current aggregate query";
        else
            desc = "aggregate query '" + currentTabTitle + "'";

        return Dialogs.askYesNoCancel(getShell(), "Aggregate Query Script",
                "The " + desc + " contains unsaved changes.\n\nWould you like to save the changes now?");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void reportError(String message, Exception e) {
        Logger.error(message, e);

        if (isDisposed())
            return;

        getDisplay().asyncExec(() -> Dialogs.showError(getShell(),
                "Aggregate Query Script Error", message, e));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean hasScript() {
        // The executing flag is cleared here as well, because save validation can run while the UI
        // is waiting for an aborted run.
        if (isDisposed())
            return false;

        JsonParser parser = new JsonParser();

        for (PipelineStage stage : (List<PipelineStage>) stages) {
            try {
                parser.parse("{spec:\n" + stage.getSpecification() + "\n}");
            } catch (JsonParseException jpe) {
                getDisplay().asyncExec(() -> {
                    if (isDisposed())
                        return;

                    enableExecution();
                    executing.set(false);

                    // Show a modal dialog that informs user which field is invalid and offer to jump to that field
                    int code = Dialogs.openChoice(getShell(), "Stage " + stage.number
                            + " specification contains errors",
                            "The aggregation query cannot be saved as the specification of Stage " +
                                    stage.number +
                                    " contains invalid JSON:\n" + jpe.getMessage() + " at line " +
                                    (jpe.getLine() - 1) + ", col " + jpe.getColumn() +
                            "\n\nPlease correct any errors and then try saving again.",
                            SWT.ICON_ERROR, "Go To &Error", "&Cancel", true);

                    if (code == 0) {
                        goToError(stage.number, jpe.getLine() - 1, jpe.getColumn());
                    }
                });

                return false;
            }
        }

        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String readScript(String scriptPath) throws Exception {
        if (isDisposed())
            return null;

        return TextUtils.readFile(Paths.get(scriptPath));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean validateScript(String scriptPath, String scriptContents) throws Exception {
        if (isDisposed())
            return false;

        String transformedContent = TextUtils.normalizeScript(scriptContents);

        CountDownLatch latch = new CountDownLatch(1);

        getDisplay().syncExec(() -> {
            if (parseScript(transformedContent)) {
                // on success, update the title
                if (scriptPath != null) {
                    setFileTitle(scriptPath);
                } else
                    setTabTitle("Aggregation: " + Strings.nullToEmpty(collection));
                latch.countDown();
            }
        });

        // The latch is counted down inside syncExec, which has finished by the time this runs, so
        // a zero-second await only reads whether parsing succeeded; it never blocks. True means
        // parseScript returned true on the UI thread.
        return latch.await(0, TimeUnit.SECONDS);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String serializeScript() throws Exception {
        if (isDisposed())
            return null;

        return buildScript();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean writeScript(String scriptPath, String scriptContents) throws Exception {
        if (isDisposed())
            return false;

        TextUtils.writeFile(scriptPath, scriptContents);

        getDisplay().syncExec(() -> {
            setFileTitle(scriptPath);
        });

        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CTabFolder getResultFolder() {
        return resultFolder;
    }
}
