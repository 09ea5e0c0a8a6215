package t3.utils.telemetry;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.hash.Hashing;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.Timer;

import javax.net.ssl.HttpsURLConnection;

import org.bson.Document;
import org.bson.json.JsonWriterSettings;
import org.bson.types.ObjectId;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;
import org.pmw.tinylog.Logger;

import app.utils.Platform;
import app.utils.StudioApp;
import app.utils.TextUtils;
import app.utils.connman.ConnectionInfo;
import app.utils.connman.ConnectionManager2;
import app.utils.connman.ConnectionMode;
import app.utils.connman.ConnectionAction;
import app.comparison.ComparisonSet;
import t3.config.ComparisonConfig;
import t3.utils.navigator.ConnectionNode;
import t3.utils.navigator.DatabaseNode;
import t3.utils.executable.AppSettings;
import t3.utils.executable.Executable;
import t3.utils.executable.ExecutableSource;
import t3.utils.ssl.SslConfigurator;
import t3.utils.swt.SwtUtils;
import eldanex.mongodb.app.AppController;

/**
 * Service that gathers usage telemetry and periodically sends it to the telemetry server.
 * <p>
 * File paths and connection identifiers are hashed before they are recorded.
 */
public enum Telemetry {

	/**
	 * Single enum constant, so every caller shares one event queue, one timer and one lastSend.
	 * The setters below must be called before the first general details are built, because that
	 * step reads connectionManager and appController directly.
	 */
	INSTANCE;

	private static final String TELEMETRY_SERVER_URL              = "https://telemetry.example";
    private static final int    HTTP_OK                     = 200;
    /**
     * 1000 * 60 * 30 = 1,800,000 ms, used both as the first delay and as the period between
     * scheduled sends.
     */
    private static final int    INTER_SEND_SLEEP_TIME       = 1000 * 60 * 30;  // 30 minutes.
    /**
     * Used instead of the 30-minute interval whenever the 3t.useDebugInterSendSleepTime system
     * property is present. Only its presence is checked, never its value.
     */
    private static final int    DEBUG_INTER_SEND_SLEEP_TIME = 5000;
    private       String          appVersion;
    private       String          licenseType;
    private       AppController   appController;
    private       ConnectionManager2 connectionManager;
    /**
     * Guarded by this instance's monitor. Every read and write goes through a synchronized method
     * or the synchronized block in doSend.
     */
    private       List<Document>  events          = new ArrayList<>();
    /**
     * Starts when the enum is first loaded and is reset after every send attempt, whether it
     * succeeded or not. timeSpanMs in the general details is measured from here.
     */
    private volatile long          lastSend        = System.currentTimeMillis();
    private       Timer           timer           = new Timer(true);  // Is a daemon so won't stop application exit;
    /**
     * DPI values read on the UI thread by the send thread before it takes this instance's monitor.
     */
    private volatile int           cachedDpiX      = -1;
    private volatile int           cachedDpiY      = -1;

    /**
     * Set the version of the application, for inclusion in telemetry data.
     *
     * @param theVersion The version
     */
    public void setAppVersion(final String theVersion) {
        appVersion = theVersion;
    }

    /**
     * Set the users license type, for inclusion in telemetry data.
     *
     * @param theLicenseType The license type
     */
    public void setLicenseType(final String theLicenseType) {
        licenseType = theLicenseType;
    }

    /**
     * Set the AppController object.
     *
     * @param theAppController the controller
     */
    public void setAppController(final AppController theAppController) {
        appController = theAppController;
    }

    /**
     * Set the ConnectionManager object.
     *
     * @param theConnectionManager the connection manager
     */
    public void setConnectionManager(final ConnectionManager2 theConnectionManager) {
        connectionManager = theConnectionManager;
    }

    /**
     * Log an event.
     *
     * @param theEvent The event to log
     */
    private synchronized void log(final EventType theEvent) {
        // A null event type is silently dropped rather than queued.
        if (theEvent == null) {
            return;
        }

        // Each event gets its own ObjectId, so events are never duplicated by value even when the
        // same type is logged twice.
        events.add(new Document("_id", new ObjectId())
                .append("app", AppSettings.getInstance().getAppName())
                .append("event", theEvent.toString()));
        Logger.debug("Logged event '" + theEvent + "'.");
    }

    /**
     * Log an event.
     *
     * @param theEvent   The event to log
     * @param theDetails Any details associated with the event
     */
    private synchronized void log(final EventType theEvent, final Document theDetails) {
        // The null check covers only the event type. theDetails must be non-null, because putAll
        // and toJson below dereference it. Every caller in this class builds a fresh Document.
        if (theEvent == null) {
            return;
        }

        final Document event = new Document("_id", new ObjectId())
                .append("app", AppSettings.getInstance().getAppName())
                .append("event", theEvent.toString());
        // Details are merged after _id, app and event. A detail key with one of those names would
        // overwrite the standard field.
        event.putAll(theDetails);
        events.add(event);
        Logger.debug("Logged event '" + theEvent + "' with details: " + theDetails.toJson());
    }

    /**
     * Create a details document for a connection event.
     *
     * @param theConnection the connection
     * @param theMode       the mode
     *
     * @return the document
     */
    private Document createConnectionDetails(final ConnectionInfo theConnection,
                                             final ConnectionAction theMode) {
        // Local is tested before network, so a connection matching both rules is counted as local.
        // Anything matching neither rule is "other".
        String type = "other";
        if (isLocalConnection(theConnection)) {
            type = "local";
        } else if (isNetworkConnection(theConnection)) {
            type = "network";
        }

        final Document result = new Document();

        // Mode is omitted, not stored as null, when no action is given, as for disconnects.
        if (theMode != null) {
            result.append("mode", theMode.toString());
        }

        result.append("type", type);
        return result;
    }

    /**
     * Log connection event.
     *
     * @param theConnection Connection information to record
     * @param theMode       How the user created the connection
     */
    public void logConnected(final ConnectionInfo theConnection,
                             final ConnectionAction theMode) {
        final Document details = createConnectionDetails(theConnection, theMode);
        log(EventType.CONNECTED, details);
    }

    /**
     * Log disconnected event.
     *
     * @param theConnection Connection information to record
     */
    public void logDisconnected(final ConnectionInfo theConnection) {
        // Disconnects carry no action, so the details hold only the connection type.
        final Document details = createConnectionDetails(theConnection, null);
        log(EventType.DISCONNECTED, details);
    }

    /**
     * Log the opening of a connection from the connection manager list.
     */
    public void logOpenedConnectionFromConnectionManagerList() {
        log(EventType.OPENED_CONNECTION_FROM_CONNECTION_MANAGER_LIST);
    }

    /**
     * Log the opening of a connection from the drop down from the connect toolbar button.
     */
    public void logOpenedConnectionFromToolbarDropDown() {
        log(EventType.OPENED_CONNECTION_FROM_TOOLBAR_DROP_DOWN);
    }

    /**
     * Log the opening of a connection from the welcome page.
     */
    public void logOpenedConnectionFromWelcomePage() {
        log(EventType.OPENED_CONNECTION_FROM_WELCOME_PAGE);
    }

    /**
     * Log the opening of a collection view.
     */
    public void logOpenedCollectionView() {
        log(EventType.OPENED_COLLECTION_VIEW);
    }

    /**
     * Log the opening of a collection view with a custom page size.
     */
    public void logOpenedCollectionViewCustomPageSize() {
        log(EventType.OPENED_COLLECTION_VIEW_CUSTOM_PAGE_SIZE);
    }

    /**
     * Log the opening of a view view (gah!)
     */
    public void logOpenedViewView() {
        log(EventType.OPENED_VIEW_VIEW);
    }

    /**
     * Log the opening of a reference view.
     */
    public void logOpenedReferenceView() {
        log(EventType.OPENED_REFERENCE_VIEW);
    }

	/**
	 * Log the execution of a find query in the collection view
	 *
	 * @param isQuery        is there a query
	 * @param isProjection   is there a projection
	 * @param isSort         is there a sort
	 * @param isSkip         is there a skip
	 * @param isLimit        is there a limit
	 * @param isQueryBuilder built from query builder
	 * @param viewType       what view type
	 * @param isView         is this a view (readonly)
	 */
    public void logExecutedFindQueryInCollectionView(boolean isQuery,
                                                     boolean isProjection,
                                                     boolean isSort,
                                                     boolean isSkip,
                                                     boolean isLimit,
                                                     boolean isQueryBuilder,
                                                     String viewType,
                                                     boolean isView) {
	    // The field names here are the keys the server receives. Renaming one changes the recorded
	    // data.
	    final Document details = new Document()
                .append("isQuery", isQuery)
                .append("isProjection", isProjection)
                .append("isSort", isSort)
                .append("isSkip", isSkip)
                .append("isLimit", isLimit)
                .append("isQueryBuilder", isQueryBuilder)
                .append("viewType", viewType)
                .append("isView", isView)
                ;
        log(EventType.EXECUTED_FIND_QUERY_IN_COLLECTION_VIEW, details);
    }

    /**
     * Log the opening of the index tab.
     */
    public void logOpenedIndexTab() {
        log(EventType.OPENED_INDEX_TAB);
    }

    /**
     * Log the opening of an IntelliShell.
     */
    public void logOpenedIntelliShell() {
        log(EventType.OPENED_INTELLISHELL);
    }

    /**
     * Log the opening of an IntelliShell with a file.
     * <p>
     * The filePath is hashed so as to protect any sensitive information contained within the path (i.e. if it contains
     * the users name as a directory name, or something similar).
     *
     * @param filePath The filePath to log
     */
    public void logOpenedFileInIntelliShell(final String filePath) {
        // A null path records no event at all, rather than an event without a hash.
        if (filePath == null) {
            return;
        }

        // Only the int hash of the path is sent, never the path itself. The same path always
        // yields the same value, so repeat opens can still be correlated.
        final Document details = new Document("hash", hash(filePath));
        log(EventType.OPENED_FILE_IN_INTELLISHELL, details);
    }

    /**
     * Log the execution of a query in the IntelliShell.
     *
     * @param intelliShellExecutionStyle How it was executed
     * @param isRawShell                 Was it executed in a raw shell
     * @param isRetainResults            Was it executed with the 'retain results' option
     * @param viewType                   What view type did the user have
     */
    public void logExecutedQueryInIntelliShell(final String intelliShellExecutionStyle,
                                               final boolean isRawShell,
                                               final boolean isRetainResults,
                                               final String viewType) {
        final Document details = new Document()
                .append("executionStyle", intelliShellExecutionStyle)
                .append("isRawShell", isRawShell)
                .append("isRetainResults", isRetainResults)
                .append("viewType", viewType);
        log(EventType.EXECUTED_QUERY_IN_INTELLISHELL, details);
    }

    /**
     * Log opening of a SQL tab
     */
    public void logOpenedSqlTab() {
        log(EventType.OPENED_SQL_TAB);
    }

    /**
     * Log opening of a SQL tab with a file.
     * <p>
     * The filePath is hashed so as to protect any sensitive information contained within the path (i.e. if it contains
     * the users name as a directory name, or something similar).
     *
     * @param filePath The filePath to log.
     */
    public void logOpenedFileInSqlTab(final String filePath) {
        if (filePath == null) {
            return;
        }

        final Document details = new Document("hash", hash(filePath));
        log(EventType.OPENED_FILE_IN_SQL_TAB, details);
    }

    /**
     * Log executing a query in a SQL tab
     *
     * @param whichTab What tab the user was on
     * @param viewType What view the user has
     */
    public void logExecutedQueryInSqlTab(final String whichTab, final String viewType) {
        final Document details = new Document()
                .append("activeTab", whichTab)
                .append("viewType", viewType);
        log(EventType.EXECUTED_QUERY_IN_SQL_TAB, details);
    }

    /**
     * Log opening the Aggregation screen, duh!
     */
    public void logOpenedAggregationScreen() {
        log(EventType.OPENED_AGGREGATION_SCREEN);
    }

    /**
     * Log opening of the Aggregation screen with a file.
     * <p>
     * The filePath is hashed so as to protect any sensitive information contained within the path (i.e. if it contains
     * the users name as a directory name, or something similar).
     *
     * @param filePath The filePath to log.
     */
    public void logOpenedFileInAggregationScreen(final String filePath) {
        if (filePath == null) {
            return;
        }

        final Document details = new Document("hash", hash(filePath));
        log(EventType.OPENED_FILE_IN_AGGREGATION_SCREEN, details);
    }

    /**
     * Log an execution of the full pipeline in the Aggregation screen
     *
     * @param numberOfStages  the number of stages in the aggregation pipeline
     * @param isRetainResults Was it executed with the 'Retain Results' button active
     * @param viewType        what view the user has
     * @param isView          is this a view (readonly)
     */
    public void logExecutedFullPipelineInAggregationScreen(final int numberOfStages,
                                                           final boolean isRetainResults,
                                                           final String viewType,
                                                           final boolean isView) {
        final Document details = new Document()
                .append("numStages", numberOfStages)
                .append("isRetainResults", isRetainResults)
                .append("viewType", viewType)
                .append("isView", isView)
                ;
        log(EventType.EXECUTED_FULL_PIPELINE_IN_AGGREGATION_SCREEN, details);
    }

    /**
     * Log the execution of data input to a stage in the Aggregation screen
     *
     * @param stageNumber     Which stage was the input made to
     * @param numberOfStages  The total number of stages in the aggregation
     * @param isRetainResults is the user using the retain results option.
     * @param viewType        what view the user has
     * @param isView          is this a view (readonly)
     */
    public void logExecutedInputToStageInAggregationScreen(final int stageNumber,
                                                           final int numberOfStages,
                                                           final boolean isRetainResults,
                                                           final String viewType,
                                                           final boolean isView) {
        final Document details = new Document()
                .append("stageNum", stageNumber)
                .append("numStages", numberOfStages)
                .append("isRetainResults", isRetainResults)
                .append("viewType", viewType)
                .append("isView", isView)
                ;
        log(EventType.EXECUTED_INPUT_TO_STAGE_IN_AGGREGATION_SCREEN, details);
    }

    /**
     * Log the execution of data outputted by a stage in the Aggregation screen
     *
     * @param stageNumber     Which stage was the data outputted from
     * @param numberOfStages  The total number of stages in the aggregation
     * @param isRetainResults is the user using the retain results option.
     * @param viewType        what view the user has
     * @param isView          is this a view (readonly)
     */
    public void logExecutedOutputFromStageInAggregationScreen(final int stageNumber,
                                                              final int numberOfStages,
                                                              final boolean isRetainResults,
                                                              final String viewType,
                                                              final boolean isView) {
        final Document details = new Document()
                .append("stageNum", stageNumber)
                .append("numStages", numberOfStages)
                .append("isRetainResults", isRetainResults)
                .append("viewType", viewType)
                .append("isView", isView)
                ;
        log(EventType.EXECUTED_OUTPUT_FROM_STAGE_IN_AGGREGATION_SCREEN, details);
    }

    /**
     * Log opening of a create view dialog
     */
    public void logOpenedCreateView() {
        log(EventType.OPENED_CREATE_VIEW);
    }

    /**
     * Log opening of an edit view screen.
     */
    public void logOpenedEditView() {
        log(EventType.OPENED_EDIT_VIEW);
    }

    /**
     * Log opening of the Map-Reduce screen
     */
    public void logOpenedMapReduceScreen() {
        log(EventType.OPENED_MAP_REDUCE_SCREEN);
    }

    /**
     * Log the opening of a file in a map-reduce screen.
     * <p>
     * The filePath is hashed so as to protect any sensitive information contained within the path (i.e. if it contains
     * the users name as a directory name, or something similar).
     *
     * @param filePath The filePath to log.
     */
    public void logOpenedFileInMapReduceScreen(final String filePath) {
        if (filePath == null) {
            return;
        }

        final Document details = new Document("hash", hash(filePath));
        log(EventType.OPENED_FILE_IN_MAP_REDUCE_SCREEN, details);
    }

    /**
     * Log execution of a full map reduce query in a Map-Reduce screen
     *
     * @param isRetainResults Does the user have retain results active
     * @param viewType        what view the user has
     */
    public void logExecutedFullJobInMapReduceScreen(final boolean isRetainResults, final String viewType) {
        final Document details = new Document()
                .append("isRetainResults", isRetainResults)
                .append("viewType", viewType);
        log(EventType.EXECUTED_FULL_JOB_IN_MAP_REDUCE_SCREEN, details);
    }

    /**
     * Log the execution of data inputted to a map reduce stage
     *
     * @param stage           Which stage did we run it in
     * @param isRetainResults Does the user have retain results active
     * @param viewType        what view the user has
     */
    public void logExecutedInputToStageInMapReduceScreen(final String stage,
                                                         final boolean isRetainResults,
                                                         final String viewType) {
        final Document details = new Document()
                .append("stage", stage)
                .append("isRetainResults", isRetainResults)
                .append("viewType", viewType);
        log(EventType.EXECUTED_INPUT_TO_STAGE_IN_MAP_REDUCE_SCREEN, details);
    }

    /**
     * Log execution of data outputted from a stage in a map reduce screen
     *
     * @param stage           Which stage did we run it in
     * @param isRetainResults Does the user have retain results active
     * @param viewType        what view the user has
     */
    public void logExecutedOutputFromStageInMapReduceScreen(final String stage,
                                                            final boolean isRetainResults,
                                                            final String viewType) {
        final Document details = new Document()
                .append("stage", stage)
                .append("isRetainResults", isRetainResults)
                .append("viewType", viewType)
                ;
        log(EventType.EXECUTED_OUTPUT_TO_STAGE_IN_MAP_REDUCE_SCREEN, details);
    }

    /**
     * Log opening of the stored JS displayer/editor eklement thing.
     */
    public void logOpenedStoredJsManager() {
        log(EventType.OPENED_STORED_JS_MANAGER);
    }

    /**
     * Log opening of the Users tab
     */
    public void logOpenedUsersTab() {
        log(EventType.OPENED_USERS_TAB);
    }

    /**
     * Log opening of the roles tab
     */
    public void logOpenedRolesTab() {
        log(EventType.OPENED_ROLES_TAB);
    }

    /**
     * Log opening of the GridFS tab
     */
    public void logOpenedGridFsTab() {
        log(EventType.OPENED_GRIDFS_TAB);
    }

    /**
     * Log opening of the Data Compare and Sync screen
     */
    public void logOpenedDataCompareAndSync() {
        log(EventType.OPENED_DATA_COMPARE_AND_SYNC);
    }

    /**
     * Log running a comparison in the Data Compare and Sync screen
     *
     * @param theComparisonSet the comparison that was run
     */
    public void logRanComparisonInDataCompareAndSync(final ComparisonSet theComparisonSet) {
        final List<Document> comparisons = new ArrayList<>();
        for (final ComparisonConfig comparison : theComparisonSet.getComparisons()) {
            // Only counts, flags and modes are recorded per comparison. Field names and filter
            // text are never sent.
            final String matchOn                = comparison.isMatchOnId() ? "ID" : "SELECTED_FIELDS";
            final int    numSelectedFields      = comparison.getEffectiveMatchFields().size();
            final String compare                = comparison.getCompareMode().toString();
            final int    numSpecifiedFields     = comparison.getComparisonFields().size();
            final int    numIgnoredFields       = comparison.getIgnoredFields().size();
            final int    batchSize              = comparison.getBatchSize();
            // An empty filter counts as no filter, the same as null.
            final boolean isSourceFilter        = !TextUtils.isNullOrEmpty(comparison.getSource().getFilterQuery());
            final boolean isTargetFilter        = !TextUtils.isNullOrEmpty(comparison.getTarget().getFilterQuery());
            // Compares the raw filter strings. Two null filters, or two identical non-empty ones,
            // both give true.
            final boolean isSameFilter          = Objects.equals(comparison.getSource().getFilterQuery(), comparison.getTarget().getFilterQuery());
            comparisons.add(
                    new Document()
                            .append("matchOn", matchOn)
                            .append("numSelectedFields", numSelectedFields)
                            .append("compare", compare)
                            .append("numSpecifiedFields", numSpecifiedFields)
                            .append("numIgnoredFields", numIgnoredFields)
                            .append("batchSize", batchSize)
                            .append("isSourceFilter", isSourceFilter)
                            .append("isTargetFilter", isTargetFilter)
                            .append("isSameFilter", isSameFilter)
                            .append("treatNumbersEqually", comparison.isNumbersEqual())

            );
        }
        // One event is logged per run, holding one sub-document per comparison in the set. An
        // empty set gives an empty list.
        final Document details = new Document("comparisons", comparisons);
        log(EventType.RAN_COMPARISON_IN_DATA_COMPARE_AND_SYNC, details);
    }

    /**
     * Log opening of the Schema Explorer
     */
    public void logOpenedSchemaExplorer() {
        log(EventType.OPENED_SCHEMA_EXPLORER);
    }

    /**
     * Log running an anaylsis in the schema explorer
     *
     * @param theAnalyze          the analyze option selected
     * @param theAnalyzeN         the analyze N count
     * @param isImportComments    is the import comments option used
     * @param isOmitArrayElements is the omit array elements option used
     * @param isQuery             is there a query
     * @param isSort              is there a sort
     */
    public void logRanAnalysisInSchemaExplorer(final String theAnalyze,
                                               final int theAnalyzeN,
                                               final boolean isImportComments,
                                               final boolean isOmitArrayElements,
                                               final boolean isQuery,
                                               final boolean isSort) {

        final Document details = new Document()
                .append("analyze", theAnalyze)
                .append("analyzeN", theAnalyzeN)
                .append("isImportComments", isImportComments)
                .append("isOmitArrayElements", isOmitArrayElements)
                .append("isQuery", isQuery)
                .append("isSort", isSort);
        log(EventType.RAN_ANALYSIS_IN_SCHEMA_EXPLORER, details);
    }

    /**
     * Log the execution of an import
     *
     * @param theSourceFormat  the format being imported
     * @param isFromClipboard  is it importing the clipboard
     * @param theSqlDialect    The SQL dialect exported (if a source of a SQL variant)
     */
    public void logExecutedImport(final String theSourceFormat,
                                  final boolean isFromClipboard,
                                  final String theSqlDialect) {
        final Document details = new Document()
                .append("sourceFormat", theSourceFormat)
                .append("isFromClipboard", isFromClipboard)
                .append("sqlFormat", theSqlDialect);
        log(EventType.EXECUTED_IMPORT, details);

    }

    /**
     * Log the execution of an export
     *
     * @param theSourceFormat the type of data being exported
     * @param theTargetFormat what type data is being exported to
     * @param theSqlDialect   The SQL dialect exported (if a target of a SQL variant)
     */
    public void logExecutedExport(final String theSourceFormat, final String theTargetFormat,
                                  final String theSqlDialect) {
        final Document details = new Document()
                .append("sourceFormat", theSourceFormat)
                .append("targetFormat", theTargetFormat)
                .append("sqlFormat", theSqlDialect);
        log(EventType.EXECUTED_EXPORT, details);
    }

    /**
     * Create a well formatted Document for the details
     *
     * @param theParent parent to count for
     * @param theCount  The number of items to log for
     *
     * @return the document.
     */
    private Document createDatabaseCountDetails(final ConnectionNode theParent, final int theCount) {
        // The connection id is hashed, so counts can be grouped per connection without revealing
        // the id.
        return new Document()
                .append("hash", hash(theParent.getConnection().getConnectionInfo().getId().toString()))
                .append("count", theCount);
    }

    /**
     * Log the number of databases for a specific connection.
     *
     * @param theParent   the parent to count for.
     * @param count the number of items to log
     */
    public void logDatabaseCount(final ConnectionNode theParent, final int count) {
        final Document details = createDatabaseCountDetails(theParent, count);
        log(EventType.DATABASE_COUNT, details);
    }

    /**
     * Create a well formatted Document for the details
     *
     * @param theParent parent to count for
     * @param theCount  The number of items to log for
     *
     * @return the document.
     */
    private Document createCollectionCountDetails(final DatabaseNode theParent, final int theCount) {
        // Hashes "<connection id>.<database name>", so the same database name under different
        // connections gives different hashes.
        return new Document()
                .append("hash", hash(theParent.getConnection().getConnectionInfo().getId() + "." + theParent.getName()))
                .append("count", theCount);
    }

    /**
     * Log the number of collections for a specific database.
     *
     * @param theParent   the parent to count for.
     * @param count the number of items to log
     */
    public void logCollectionCount(final DatabaseNode theParent, final int count) {
        final Document details = createCollectionCountDetails(theParent, count);
        log(EventType.COLLECTION_COUNT, details);
    }

    /**
     * Log starting an inline edit in a collection tab
     */
    public void logInlineEditStarted() {
        log(EventType.INLINE_EDIT_STARTED);
    }

    /**
     * Log the generation of query code from the collection tab
     *
     * @param language The language selected
     */
    public void logGeneratedQueryCodeCollectionTab(final String language) {
        final Document details = new Document()
                .append("language", language)
                ;
        log(EventType.GENERATED_QUERY_CODE_COLLECTION_TAB, details);
    }

    /**
     * Log the generation of query code in the dialog showing the popup.
     *
     * @param language The language selected
     */
    public void logGeneratedQueryCodePopupDialog(final String language) {
        final Document details = new Document()
                .append("language", language)
                ;
        log(EventType.GENERATED_QUERY_CODE_POPUP_DIALOG, details);
    }

    /**
     * Get the Linux distro info as a block of text.
     *
     * @return the text
     */
    private String getLinuxDistroInfo() {
        // Returns an empty string if the command cannot be run or produces no output. Failures are
        // logged only at debug level.
        final StringBuilder builder = new StringBuilder();
        BufferedReader br = null;
        try {
            // Uses the array form of exec, so no shell is involved in running the command.
            final String[] cmd ={"lsb_release", "-a"};
            final Process process = Runtime.getRuntime().exec(cmd);
            br = new BufferedReader(new InputStreamReader((process.getInputStream())));

            // Each output line keeps a trailing newline. For example, two lines of output give
            // "a\nb\n".
            br.lines().forEach(l -> builder.append(l).append('\n'));
        } catch (final Throwable theThrowable) {
            Logger.debug(theThrowable, "Error whilst attempting to read distro info.");
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (final Throwable t) {
                    Logger.debug(t);
                }
            }
        }
        return builder.toString();
    }

    /**
     * Create the details object for general telemetry
     *
     * @return the details to log
     */
    public Document createGeneralDetails() {
        // Generate some stats on the connections
        int     totalConnections       = 0;
        int     localConnections       = 0;
        int     networkConnections     = 0;
        int     otherConnections       = 0;
        int     directConnections      = 0;
        int     rsOrClusterConnections = 0;
        int     colouredConnections    = 0;
        final Set<Color> coloursInUse  = new HashSet<>();
        for (final ConnectionInfo connection : (List<ConnectionInfo>) connectionManager.getConnectionList().loadConnections()) {
            totalConnections++;
            if (isLocalConnection(connection)) {
                localConnections++;
            } else if (isNetworkConnection(connection)) {
                networkConnections++;
            } else {
                otherConnections++;
            }
            if (ConnectionMode.DIRECT.equals(connection.getConnectionMode())) {
                directConnections++;
            } else {
                rsOrClusterConnections++;
            }
            final Color connectionColor = connection.getColorStore().getColor();

            // A connection counts as coloured only when it has a colour of its own. The
            // set collapses identical colours, so 3 connections sharing one colour give
            // numColouredConnections 3 and totalNumColours 1.
            if (connectionColor != null) {
                colouredConnections++;
                coloursInUse.add(connectionColor);
            }
        }
        final int numColours = coloursInUse.size();

        final boolean showConnectionManagerAtStartUp = AppSettings.getInstance().isShowConnectionManagerAtStartUp();
        // Each flag is true only when the tool's source is exactly BUNDLED.
        final boolean usingBundledShell              = ExecutableSource.BUNDLED.equals(Executable.getShell().getSource());
        final boolean usingBundledDump               = ExecutableSource.BUNDLED.equals(Executable.getDump().getSource());
        final boolean usingBundledRestore            = ExecutableSource.BUNDLED.equals(Executable.getRestore().getSource());

        final int numOpenConnections = countNumOpenConnections();

        final Document result = new Document("_id", new ObjectId())
                .append("event", EventType.GENERAL.toString())
                .append("app", AppSettings.getInstance().getAppName())
                .append("edition", StudioApp.getEffectiveLicense().getEdition().getFullAppName())
                .append("version", appVersion)
                .append("licenseType", licenseType)
                .append("firstInstalledVersion", AppSettings.getInstance().getFirstInstalledVersion())
                .append("os", Platform.get().toString())
                .append("osName", System.getProperty("os.name", "unknown"))
                .append("osArch", System.getProperty("os.arch", "unknown"))
                .append("osVersion", System.getProperty("os.version", "unknown"))
                .append("checkForUpdates", AppSettings.getInstance().isCheckForUpdates())
                .append("notifyAboutUpdates", AppSettings.getInstance().isNotifyAboutUpdates())
                .append("timeSpanMs", System.currentTimeMillis() - lastSend)
                .append("totalNumConnections", totalConnections)
                .append("numLocalConnections", localConnections)
                .append("numNetworkConnections", networkConnections)
                .append("numOtherConnections", otherConnections)
                .append("numDirectConnections", directConnections)
                .append("numRsOrClusterConnections", rsOrClusterConnections)
                .append("numColouredConnections", colouredConnections)
                .append("totalNumColours", numColours)
                .append("showConnectionManagerAtStartUp", showConnectionManagerAtStartUp)
                .append("usingBundledShell", usingBundledShell)
                .append("usingBundledDump", usingBundledDump)
                .append("usingBundledRestore", usingBundledRestore)
                .append("numOpenConnections", numOpenConnections);
        try {
            // The send thread reads the DPI on the UI thread before it takes this instance's
            // monitor, since the UI thread may be waiting for that monitor. If that read failed,
            // the whole dpi sub-document is left out, not recorded as -1.
            if (cachedDpiX < 0 || cachedDpiY < 0) {
                throw new IllegalStateException("DPI not read.");
            }

            result.append("dpi", new Document()
                    .append("x", cachedDpiX)
                    .append("y", cachedDpiY));
        } catch (final Throwable t) {
            Logger.debug(t, "Unable to determine DPI.");
        }
        // Distro info is added only on Linux. There it may be an empty string if the command
        // failed.
        if (Platform.isLinux()) {
            result.append("distroInfo", getLinuxDistroInfo());
        }

        return result;
    }

    /**
     * Determine if this is a local connection based on the server details.
     *
     * @param connection the connection theInfo
     *
     * @return true if we believe it is local
     */
    private boolean isLocalConnection(final ConnectionInfo connection) {
        // A tunnelled connection is never local, even if its server is localhost, because the real
        // target lies beyond the tunnel.
        if (connection.isUseSSH()) {
            return false;
        }

        final String server = Strings.nullToEmpty(connection.getServer());
        return server.contains("localhost") || server.contains("127.0.0.1") || server.equals("::1");
    }

    /**
     * Determine if this is a network (i.e. remote) connection based on the server details.
     *
     * @param connection the connection theInfo
     *
     * @return true if we believe it is on a network (remote)
     */
    private boolean isNetworkConnection(final ConnectionInfo connection) {
        // These are substring matches against both the primary and the alternate server.
        // "mongodb.com" has no leading dot, so it also matches hosts that merely end in that text.
        final List<String> knownServers = Lists.newArrayList(
                "mongodb.com",
                ".mongodb.net",
                ".mlab.com",
                ".dblayer.com",
                ".objectrocket.com",
                ".objectrocket.net",
                ".scalegrid.io",
                ".scalegrid.net",
                ".digitalocean.com",
                ".amazonaws.com"
        );

        final String server = Strings.nullToEmpty(connection.getServer());
        final String alternateServer = connection.getServerDescriptions().size() > 1 ? Strings.nullToEmpty(connection.getServerDescriptions().get(1).getHost()) : "";

        // The connection is network if either server field contains any listed suffix. Null fields
        // are treated as "" and never match.
        for (final String knownServer : knownServers) {
            if (server.contains(knownServer) || alternateServer.contains(knownServer)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Get the number of open connections.
     *
     * @return The number of open connections.
     */
    private int countNumOpenConnections() {
        return appController.getNumOpenConnections();
    }

    /**
     * Hash a string to anonymise it.
     *
     * @param input What to hash
     *
     * @return the hash value
     */
    @SuppressWarnings("UnstableApiUsage")
    private int hash(final String input) {
        // asInt keeps only the first four bytes of the 512-bit digest, so distinct inputs can
        // collide. Throws on a null input, which is why the file-path loggers check for null
        // first.
        return Hashing.sha512().hashBytes(input.getBytes()).asInt();
    }

    /**
     * Is the telemetry queue empty?
     *
     * @return true if the queue is empty.
     */
    public synchronized boolean isEmpty() {
        return events.isEmpty();
    }

    /**
     * Clear all the queued data
     */
    public synchronized void clear() {
        events.clear();
    }

    /**
     * Convert the telemetry queue into a MongoDB document for storage or sending to server.
     *
     * @return the document
     */
    public synchronized Optional<Document> toDocument() {
        // Any failure while building the payload, including in createGeneralDetails, yields an
        // empty Optional rather than an exception. No event is sent in that case.
        try {
            final Document result = new Document();

            final Document general = createGeneralDetails();
            // This adds the general record to the live queue itself. That is why callers must
            // clear the queue after every attempt, or the next call would add a second general
            // record.
            events.add(general);

            // The queue list itself is placed in the payload, not a copy, so it must not change
            // until the JSON has been written. doSend holds the monitor throughout.
            result.append("events", events);

            return Optional.of(result);
        } catch (final Throwable t) {
            Logger.error(t, "Failed to create telemetry document.");
            return Optional.empty();
        }
    }

    /**
     * Send the data on to the server if NOT empty and is enabled.
     */
    public synchronized void send() {
        // When telemetry is off, queued events are discarded instead of kept for later. Nothing is
        // sent even once telemetry is re-enabled.
        if (!AppSettings.getInstance().isTelemetryEnabled()) {
            //
            // Telemetry disabled so discard any recorded events.
            //
            clear();
            return;
        }
        // An empty queue skips the send entirely, so no general record goes out for a period with
        // no events.
        if (isEmpty()) {
            return;

        }
        doSend();
    }

    /**
     * Send data when telemetry enabled, regardless of last enabled/disabled status.
     */
    public synchronized void sendTelemetryEnabled() {
        // These bypass the enabled check so that the change of setting itself is always reported,
        // together with anything already queued.
        log(EventType.TELEMETRY_ENABLED);
        doSend();
    }

    /**
     * Send data when telemetry disabled, regardless of last enabled/disabled status.
     */
    public synchronized void sendTelemetryDisabled() {
        log(EventType.TELEMETRY_DISABLED);
        doSend();
    }

    /**
     * Send the data to the telemetry server in a background thread.
     */
    private void doSend() {
        // The network call runs off the caller's thread. The new thread blocks on this instance's
        // monitor, so while a synchronized caller such as send() is still running it cannot start.
        // Events logged meanwhile still go into this payload.
        final Thread sendThread = new Thread(() -> {
            // The DPI is read before the monitor is taken, since the UI thread may be waiting for it.
            try {
                Display.getDefault().syncExec(() -> {
                    cachedDpiX = SwtUtils.getDpiX();
                    cachedDpiY = SwtUtils.getDpiY();
                });
            } catch (final Throwable t) {
                Logger.debug(t, "Unable to determine DPI.");
            }
            String document = null;
            // Holding the monitor while the payload is built blocks log, clear and other sends
            // only until the queue has been serialized and cleared. This keeps the list stable
            // while it is being serialized.
            synchronized (Telemetry.this) {
                try {
                    // Pump out the values
                    final Optional<Document> documentOpt = toDocument();
                    if (documentOpt.isPresent()) {
                        // The JSON is built with indentation enabled, so it is readable in the
                        // debug log line below.
                        document = documentOpt.get().toJson(new JsonWriterSettings(true));
                    }
                } catch (final Throwable t) {
                    Logger.error(t, "Failed to send telemetry data");
                } finally {
                    //
                    // Clear down events regardless of success so we don't end up sending the same thing again.
                    //
                    clear();
                    // The timestamp is reset even after a failure, so the next timeSpanMs covers
                    // only the time since this attempt.
                    lastSend = System.currentTimeMillis();

                }
            }
            try {
                if (document != null) {
                    Logger.debug("Sending: " + document);

                    // The JSON is sent as a single form field named td, URL-encoded as UTF-8
                    // to match the form content type set below.
                    final String postBody = "td=" + URLEncoder.encode(document, "UTF-8");
                    final HttpURLConnection con = (HttpURLConnection) new URL(TELEMETRY_SERVER_URL).openConnection();
                    // A custom socket factory is installed only for HTTPS connections. A plain
                    // HTTP URL would skip it.
                    if (con instanceof HttpsURLConnection) {
                        final String sslKey = "3t.io.ssl.crt";
                        ((HttpsURLConnection)con).setSSLSocketFactory(SslConfigurator.getInstance().withCertificate(sslKey).createSocketFactory());
                    }
                    con.setRequestMethod("POST");

                    con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    con.setRequestProperty("Content-Length", String.valueOf(postBody.length()));
                    // Output must be enabled before getOutputStream is called. Otherwise the
                    // connection refuses to write a body.
                    con.setDoOutput(true);
                    con.setDoInput(true);

                    DataOutputStream poster = null;
                    try {
                        poster = new DataOutputStream(con.getOutputStream());
                        poster.writeBytes(postBody);
                    } finally {
                        if (poster != null) {
                            // Closing the stream completes the request body before the
                            // response code is read.
                            poster.close();
                        }
                    }

                    // Reading the response code is what waits for the server's reply. Any
                    // status other than 200 is only logged; the events are still cleared.
                    final int responseCode = con.getResponseCode();
                    if (responseCode != HTTP_OK) {
                        Logger.error("Response not OK: " + responseCode + " " + con.getResponseMessage());
                    }
                }
            } catch (final Throwable t) {
                Logger.error(t, "Failed to send telemetry data");
            }
        });
        sendThread.start();
    }

    /**
     * Start a background task to send at regular intervals.
     */
    public void run() {
        // Uses fixed-delay scheduling on a daemon timer, and the timer does not keep the
        // application alive. Calling run() twice schedules two independent send tasks.
        timer.schedule(new SendTask(this),
                System.getProperties().containsKey("3t.useDebugInterSendSleepTime") ? DEBUG_INTER_SEND_SLEEP_TIME : INTER_SEND_SLEEP_TIME,
                System.getProperties().containsKey("3t.useDebugInterSendSleepTime") ? DEBUG_INTER_SEND_SLEEP_TIME : INTER_SEND_SLEEP_TIME);
    }
}
