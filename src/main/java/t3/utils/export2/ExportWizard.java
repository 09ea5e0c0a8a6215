/*
 * Drives a JFace export wizard whose source is a server, one or more databases, collections, a
 * query result, selected documents or static content. A constructor fixes the export scope, the
 * sorted name lists and the window title, then keys a settings node by those names.
 * createPageControls fills the source, format and mongodump option lists before handing over to
 * the base class, and addPages registers the pages. While the user moves through the pages,
 * getSource and getFormat read the current choices, falling back to the scope fixed at
 * construction. On finish, performFinish may ask for confirmation, then expandExportItems and
 * createExporter turn the choices into per-database or per-collection ExportOptions units and a
 * writer, and startExport runs each unit as a task.
 */
package t3.utils.export2;

import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.apache.commons.math3.util.Pair;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.widgets.Composite;
import org.pmw.tinylog.Logger;

import app.utils.Artifact;
import app.utils.SortablePair;
import app.utils.connman.Connection3;
import app.utils.connman.ConnectionManager2;
import app.utils.docsview.DocsViewOperations;
import t3.utils.doctree.Database;
import t3.utils.executable.ManagedPropertyStore;
import app.utils.gui.ExportFormatItem;
import app.utils.gui.OptionButton;
import t3.utils.gui.preferences.Dialogs;
import t3.utils.gui.wizard.BaseWizard;
import t3.utils.progress.OperationsView;
import t3.utils.progress.ProgressTask;

public class ExportWizard extends BaseWizard
{
    /**
     * Settings node built by initWizardSettings from the sorted databases or namespaces, so each
     * distinct selection keeps its own stored options; getSettings returns it and BsonOptionButton
     * binds its state beneath it.
     */
    private ManagedPropertyStore wizardSettings;

    // format
    final List<ExportFormatItem> jsonPages = new ArrayList<>(), bsonPages = new ArrayList<>(), otherPages = new ArrayList<>();

    // source and format
    protected ExportFormatPage formatPage;

    /**
     * Sub-page that refines a JSON choice on the format page; getFormat reads it whenever that
     * choice is a JSON format, and bsonPage plays the same role for BSON.
     */
    protected JsonOptionsPage jsonPage;

    protected MongodumpOptionsPage bsonPage;

    // JSON pages

    protected JsonTargetPage jsonTargetPage;

    // BSON pages

    protected FolderTargetPage folderTargetPage;

    protected ArchiveTargetPage archiveTargetPage;

    // misc

    protected ExportSummaryPage completionPage;

    // scope pages

    protected ExportSourcePage sourcePage = null;

    /**
     * Scope fixed by the constructor; getSource returns it when there is no source page or that
     * page has no selection.
     */
    final ExportScope sourceKind;
    /**
     * Source choices for the source page, filled by addSourceOptions during createPageControls.
     */
    final List<ExportFormatItem> sourceItems = new ArrayList<>();

    // common data source info

    final Database database;
    final Supplier mongodumpSupplier;

    // export source: databases
    final boolean singleTarget;
    /**
     * Database names, sorted, filled only for a database scope; every other scope leaves it empty.
     */
    final List<String> databases;
    /**
     * Database/collection pairs, sorted, used by collection scopes; the single-collection
     * constructor stores exactly one, and database, server and static exports keep it empty.
     */
    final List<SortablePair<String, String>> namespaces;
    boolean perDatabase = false;

    // extra fields for query export
    final String queryText;

    /**
     * True only from the static-content constructor; it turns off the entire-collection source
     * item and makes buildExportItems produce a single unit.
     */
    boolean staticContent = false;
    protected CsvOptionsPage csvPage;

    protected SchemaScanPage schemaScanPage;

    protected CsvTargetPage csvTargetPage;
    protected CollectionTablePage sqlPage;

    protected SqlOptionsPage sqlOptionsPage;
    protected SqlFilePage sqlFilePage;

    private boolean sourceSelectable = false;

    // current collection selection
    Collection sampleDocuments = null;
    /**
     * Set by setSelectionSuppliers and read when addSourceOptions builds the selected-documents
     * item, so the suppliers must be set before page controls are created.
     */
    private boolean hasSelectedDocuments = false;
    /**
     * Starts as an empty-list supplier, so a missing selection reads as zero documents rather than
     * as null.
     */
    Supplier documentsSupplier = Collections::emptyList;
    boolean multipleSelected = false;

    // extra fields for current collection
    final Set<DataFormat> extraFormats = new HashSet<>();
    /**
     * Read by addSourceOptions, so setHasFilter must be called before createPageControls to affect
     * the entire-collection item.
     */
    boolean hasFilter = false;

    Supplier queryResultSupplier;
    boolean showQueryOptions = true;


    // target
    protected TargetCollectionPage connectionPage = null;

    // misc
    final Connection3 connection;
    DataSource exportContext;
    final ConnectionManager2 connectionManager;

    int skip = 0;
    int limit = 0;

    /**
     * Keyed by each button's widget name; the LinkedHashMap keeps the order of addOptionButtons,
     * and a button whose name is already present replaces the earlier one in its old position.
     */
    final HashMap<String, BsonOptionButton> optionButtons = new LinkedHashMap<>();
    /**
     * While this is null, BsonOptionButton.isSupported returns false for every option button.
     */
    Artifact mongodump;
    boolean noCursorTimeout = true;

    public ExportWizard(Connection3 connection, Supplier mongodumpSupplier, Database database, ConnectionManager2 connectionManager, Collection<String> databaseNames, Collection<Pair<String, String>> collectionNames)
    {
        this.connection = Objects.requireNonNull(connection);
        this.mongodumpSupplier = mongodumpSupplier;

        this.database = database;
        this.queryText = "";
        this.connectionManager = connectionManager;

        // Passing both lists is rejected; passing neither means a whole-server export.
        if(databaseNames!=null && collectionNames!=null)
            throw new IllegalArgumentException("Cannot export both database(s) and collection(s) at the same time.");

        if(collectionNames!=null)
        {
            if(collectionNames.isEmpty())
                throw new IllegalArgumentException("No collections or views are selected.");

            // Two or more distinct database names give the cross-database scope: [(a,x),(a,y)]
            // gives MULTIPLE_COLLECTIONS_FROM_ONE_DATABASE, [(a,x),(b,y)] gives
            // COLLECTIONS_FROM_DIFFERENT_DATABASES, and [(a,x)] gives SINGLE_COLLECTION.
            if(collectionNames.stream().map(Pair::getFirst).distinct().count()>1)
                this.sourceKind = ExportScope.COLLECTIONS_FROM_DIFFERENT_DATABASES;
            else
                this.sourceKind = collectionNames.size()==1 ? ExportScope.SINGLE_COLLECTION : ExportScope.MULTIPLE_COLLECTIONS_FROM_ONE_DATABASE;
        }
        else if(databaseNames!=null)
        {
            if(databaseNames.isEmpty())
                throw new IllegalArgumentException("No databases are selected.");

            this.sourceKind = ExportScope.DATABASES;
        }
        else
        {
            this.sourceKind = ExportScope.SERVER;
        }

        // Each branch assigns singleTarget, databases and namespaces; initWizardSettings, called
        // last, reads both lists, so it must stay after this switch.
        switch(this.sourceKind)
        {
            case DATABASES:
                this.singleTarget = databaseNames.size()==1;
                // Sorting here fixes the order of the per-database export units that
                // buildExportItems creates from this list.
                this.databases = databaseNames.stream().sorted().collect(Collectors.toList());
                this.namespaces = Collections.emptyList();
                if(this.singleTarget)
                    setWindowTitle("Export database '" + databaseNames.iterator().next() + "' from " + connection.getConnectionInfo().getName());
                else
                    setWindowTitle("Export multiple databases from " + connection.getConnectionInfo().getName());
                break;
            case SELECTED_DOCUMENTS:
            case CURRENT_QUERY_RESULT:
            case COLLECTIONS_FROM_DIFFERENT_DATABASES:
            case MULTIPLE_COLLECTIONS_FROM_ONE_DATABASE:
            case SINGLE_COLLECTION:
                this.singleTarget = sourceKind.isSingleCollection;
                this.databases = Collections.emptyList();
                // Pairs are wrapped as SortablePair and sorted, which orders the export units; the
                // title names the first pair only when singleTarget holds.
                this.namespaces = collectionNames.stream().map(SortablePair::new).sorted().collect(Collectors.toList());
                if(this.singleTarget)
                {
                    final Pair<String, String> pair = collectionNames.iterator().next();
                    setWindowTitle("Export '" + pair.getFirst() + "." + pair.getSecond() + "' from " + connection.getConnectionInfo().getName());
                }
                else
                    setWindowTitle("Export multiple collections/views from " + connection.getConnectionInfo().getName());
                break;
            default:
                // Whole-server export with no names: buildExportItems yields one unit, which
                // expandExportItems resolves into databases for JSON.
                this.singleTarget = true;
                this.databases = Collections.emptyList();
                this.namespaces = Collections.emptyList();
                setWindowTitle("Export " + connection.getConnectionInfo().getName());
        }

        setNeedsProgressMonitor(true);
        initWizardSettings();
    }

    // single collection or view, optionally with a query
    public ExportWizard(Connection3 connection, Supplier mongodumpSupplier, Database database, ConnectionManager2 connectionManager, String databaseName, String collectionName, boolean sourceSelectable, String queryText)
    {
        this.connection = Objects.requireNonNull(connection);
        this.mongodumpSupplier = mongodumpSupplier;

        this.database = database;
        this.connectionManager = connectionManager;
        this.databases = Collections.emptyList();
        // Both names are required, and either being null throws NullPointerException here.
        this.namespaces = Collections.singletonList(new SortablePair<>(Objects.requireNonNull(databaseName), Objects.requireNonNull(collectionName)));
        this.sourceKind = ExportScope.SINGLE_COLLECTION;
        this.singleTarget = true;

        // This flag alone decides whether addPages adds the source-choice page.
        this.sourceSelectable = sourceSelectable;
        // Null becomes empty and surrounding whitespace is dropped; this text is shown in the
        // current-query source description.
        this.queryText = Strings.nullToEmpty(queryText).trim();

        setWindowTitle("Export '" + databaseName + "." + collectionName + "' from " + connection.getConnectionInfo().getName());

        initWizardSettings();
    }

    // static content without a connection
    public ExportWizard(Database database, ConnectionManager2 connectionManager, String queryText)
    {
        // Static content has no connection; sourceSelectable makes addPages add the source page,
        // and CURRENT_QUERY_RESULT is the fallback when that page has no selection.
        this.staticContent = true;
        this.singleTarget = true;
        this.sourceSelectable = true;
        this.queryText = Strings.nullToEmpty(queryText).trim();

        this.connection = null;

        // no database or collection selection
        this.databases = Collections.emptyList();
        this.namespaces = Collections.emptyList();

        this.database = database;
        this.connectionManager = connectionManager;

        this.sourceKind = ExportScope.CURRENT_QUERY_RESULT;
        // No mongodump supplier is kept; extraFormats gains both BSON formats, while the other
        // constructors fill it only through addExtraFormats.
        this.mongodumpSupplier = null;

        // add extra formats
        extraFormats.add(DataFormat.BSON_ARCHIVE);
        extraFormats.add(DataFormat.BSON_FOLDER);

        setWindowTitle("Export static content");
        initWizardSettings();
    }

    // the settings node is keyed by the exported namespaces
    private void initWizardSettings()
    {
        // Builds the node name by joining {first.second} for each sorted pair, with each database
        // turned into (name, "*"); databases [b, a] give "{a.*}{b.*}" and namespace (shop, orders)
        // gives "{shop.orders}", while server and static exports share the node built from an
        // empty list.
        StringBuilder node = new StringBuilder();
        final Collection sorted;
        if(!databases.isEmpty())
            sorted = databases.stream().map(e -> new SortablePair<>(e, "*")).sorted().collect(Collectors.toList());
        else if(!namespaces.isEmpty())
            sorted = namespaces.stream().sorted().collect(Collectors.toList());
        else
            sorted = Collections.emptyList();
        sorted.forEach((Consumer<Pair<?,?>>)e -> node.append("{").append((String) e.getFirst()).append(".").append((String) e.getSecond()).append("}"));
        // Calls super.getSettings() because the override below returns wizardSettings, which is
        // not yet assigned at this point.
        wizardSettings = super.getSettings().subNode("ExportWizard").subNode(node.toString());
    }

    @Override
    public void createPageControls(Composite parent)
    {
        // The three lists are filled before delegating to the base class; addSourceOptions reads
        // hasFilter and hasSelectedDocuments, so their setters must run before this method.
        addSourceOptions();
        addOptionButtons();
        addFormatOptions();

        super.createPageControls(parent);
    }

    protected void addSourceOptions()
    {
        // The final argument is true for the entire-collection item only when no filter is set and
        // the content is not static, and for the selected-documents item only when
        // setSelectionSuppliers counted at least one document.
        sourceItems.add(new ExportFormatItem(ExportScope.SINGLE_COLLECTION, "Entire Collection/View", "Exports the entire collection/view", !hasFilter && !staticContent));
        sourceItems.add(new ExportFormatItem(ExportScope.CURRENT_QUERY_RESULT, "Current Query Result", "Exports the current query:\n\n" + queryText));
        sourceItems.add(new ExportFormatItem(ExportScope.SELECTED_DOCUMENTS, "Selected Document(s)", "Exports the currently selected document(s)", hasSelectedDocuments));
    }

    protected void addFormatOptions()
    {
        // Each JSON description is a supplier that calls getSource() when it is read, so the text
        // follows the source chosen on the source page; DATABASES, SERVER and cross-database
        // scopes take the database/collection.json wording.
        Function<String, Supplier<String>> extra2 = extra -> () -> {
            switch (getSource())
            {
                case SELECTED_DOCUMENTS:
                    return "The selected documents will be exported to a collection.json file." + extra;
                case CURRENT_QUERY_RESULT:
                    return "The documents of the current query will be exported to a collection.json file." + extra;
                case MULTIPLE_COLLECTIONS_FROM_ONE_DATABASE:
                    return "Each collection/view will be exported to a collection.json file in the target folder." + extra;
                case SINGLE_COLLECTION:
                    return "The collection/view will be exported to a collection.json file." + extra;
                default:
                    return "Each collection/view will be exported to a database/collection.json file in the target folder." + extra;
            }
        };

        jsonPages.add(new ExportFormatItem(DataFormat.JSON_MONGO_SHELL, "JSON - mongo shell / DataLens", extra2.apply("\n\nThis produces the rich, type-conserving JSON format that the MongoDB shell uses. You can paste this format directly into the shell.\n\nNote: the shell currently cannot insert code-with-scope values. Until this changes, we mark such values with a place-holder CodeWScope() function.\n\nThis format is lossless for imports into DataLens.")));
        jsonPages.add(new ExportFormatItem(DataFormat.JSON_MONGOEXPORT, "JSON - mongoexport", extra2.apply("\n\nThis produces the JSON format that the mongoexport tool generates.\n\nNote that this format is not completely type-preserving e.g. complex types like code or symbols will be converted to simple string values.")));

        otherPages.add(new ExportFormatItem(DataFormat.JSON_MONGO_SHELL, "JSON", extra2.apply("\n\nYou can configure the specifics of the JSON format in the next page.")));

        // CSV and SQL are offered only when a Database is present, and the
        // collection-to-collection target further down only when there is a connection manager.
        if(database!=null)
        {
            otherPages.add(new ExportFormatItem(DataFormat.CSV, "CSV", "Export a single collection/view into a CSV file.\n\nComma Separated Values: It is a general and simple human-readable file format used to store tabular data. It does not store any type information.\n\nSelect this if you want to export your data to MS Excel or other spreadsheet applications."));
            otherPages.add(new ExportFormatItem(DataFormat.SQL, "SQL", "Export a single collection/view into a SQL file.\n\nGenerates a file that can be imported with common SQL tools, for instance, via a SQL command line shell.\n\nSelect this if you want to export your data into a SQL database."));
        }

        otherPages.add(new ExportFormatItem(DataFormat.BSON_FOLDER, "mongodump", "This is a binary format what will perform a full export, including indexes and other collection metadata. It is lossless and supports full restoration of a server, database or collection.\n\nThe export is performed using MongoDB's 'mongodump' and can be restored by both DataLens and MongoDB's 'mongorestore' command line tool.\n\nNote: In case of a view (MongoDB 3.4), only the view's definition is exported (unless data is explicitly included in the export)."));

        bsonPages.add(new ExportFormatItem(DataFormat.BSON_FOLDER, "BSON - mongodump folder", "Each collection will be exported to a database/collection.bson file in the target folder.\n\nThis is a binary format what will perform a full export, including indexes and other collection metadata. It is lossless and supports full restoration of a server, database or collection.\n\nThe export is performed using MongoDB's 'mongodump' and can be restored by both DataLens and MongoDB's 'mongorestore' command line tool.\n\nNote: In case of a view (MongoDB 3.4), only the view's definition is exported (unless data is explicitly included in the export)."));
        bsonPages.add(new ExportFormatItem(DataFormat.BSON_ARCHIVE, "BSON - mongodump archive", "Produces a single file containing all databases && collections.\n\nThis is a binary format what will perform a full export, including indexes and other collection metadata. It is lossless and supports full restoration of a server, database or collection.\n\nThe export is performed using MongoDB's 'mongodump --archive' and can be restored by both DataLens and MongoDB's 'mongorestore' command line tool.\n\nNote #1: This format *only* supports exporting either a whole server, a single database or a single collection.\n\nNote #2: In case of a view (MongoDB 3.4), only the view's definition is exported (unless data is explicitly included in the export)."));

        if(connectionManager!=null)
            otherPages.add(new ExportFormatItem(DataFormat.COLLECTION, "To Another Collection", "Exports documents from a single collection/view to another collection, possibly on another server."));
    }

    protected void addOptionButtons()
    {
        // Of the five switches, only --gzip starts switched on.
        addOptionButton(new BsonOptionButton(this, "--gzip", "Enable Compression (--gzip)", "New in version 3.2.\n\nCompresses the output. If mongodump outputs to the dump directory, the new feature compresses the individual files. The files have the suffix .gz.\n\nIf mongodump outputs to an archive file or the standard out stream, the new feature compresses the archive file.", true));
        addOptionButton(new BsonOptionButton(this, "--repair", "Try to recover documents from damaged data files (--repair)", "Runs a repair option in addition to dumping the database. The repair option changes the behavior of mongodump to only write valid data and exclude data that may be in an invalid state as a result of an improper shutdown or mongod crash.\n\nThe --repair option uses aggressive data-recovery algorithms that may produce a large amount of duplication.\n\n--repair is only available for use with mongod instances using the mmapv1 storage engine. You cannot run --repair with mongos or with mongod instances that use the wiredTiger storage engine. To repair data in a mongod instance using wiredTiger use mongod --repair.\n\n", false));
        addOptionButton(new DumpUsersRolesOptionButton(this, "--dumpDbUsersAndRoles", "Dump user and role definitions for fully selected databases (--dumpDbUsersAndRoles)", "Includes user and role definitions in the database\u2019s dump directory when performing mongodump on a specific database. This option applies only when dumping entire databases.\n\nWhen creating an archive, --dumpUsersAndRoles can only be used when exporting a single database.\n\n--dumpUsersAndRoles is incompatible with --oplog", false));
        addOptionButton(new OplogOptionButton(this, "--oplog", "Use oplog for taking a point-in-time snapshot (--oplog)", "Creates a file named oplog.bson as part of the mongodump output. The oplog.bson file, located in the top level of the output directory, contains oplog entries that occur during the mongodump operation. This file provides an effective point-in-time snapshot of the state of a mongod instance. To restore to a specific point-in-time backup, use the output created with this option in conjunction with mongorestore --oplogReplay.\n\nWithout --oplog, if there are write operations during the dump operation, the dump will not reflect a single moment in time. Changes made to the database during the update process can affect the output of the backup.\n\n--oplog has no effect when running mongodump against a mongos instance to dump the entire contents of a sharded cluster. However, you can use --oplog to dump individual shards.\n\n--oplog only works against nodes that maintain an oplog. This includes all members of a replica set, as well as master nodes in master/slave replication deployments.\n\n--oplog does not dump the oplog collection.\n\n--oplog is incompatible with --dumpUsersAndRoles", false));
        addOptionButton(new BsonOptionButton(this, "--forceTableScan", "Force a table scan (--forceTableScan)", "Forces mongodump to scan the data store directly: typically, mongodump saves entries as they appear in the index of the _id field. If you specify a query, mongodump will use the most appropriate index to support that query.\n\nUse --forceTableScan to skip the index and scan the data directly. Typically there are two cases where this behavior is preferable to the default:\n\nIf you have key sizes over 800 bytes that would not be present in the _id index.\nYour database uses a custom _id field.\nWhen you run with --forceTableScan, mongodump does not use $snapshot. As a result, the dump produced by mongodump can reflect the state of the database at many different points in time.", false));
    }

    public boolean performFinish()
    {
        // When the pages allow finishing, a BSON export from a password-protected connection or of
        // the current query result first asks for confirmation; any answer other than result 0
        // returns false, which keeps the wizard open.
        boolean canFinish = canFinish();

        final boolean passwordWarning = connection!=null && connection.getConnectionInfo().hasPassword();
        final boolean queryFileWarning = getSource()==ExportScope.CURRENT_QUERY_RESULT;
        final boolean showWarning = getFormat().isBson &&
                (passwordWarning || queryFileWarning);

        if(canFinish && showWarning)
        {
            final StringBuilder sb = new StringBuilder();

            if(passwordWarning)
            {
                sb.append("The source connection is password-protected.\n\n");
                sb.append("Using 'mongodump' for this export will make this password visible in the 'Task Manager' for the duration of the export.");

                if(queryFileWarning)
                    sb.append("\n\n... and also...\n\n");
            }

            if(queryFileWarning)
            {
                sb.append("A temporary file will be created which will contain the current query. It will be used with the --queryFile option of mongodump.");
            }

            sb.append("\n\nAre you sure you want to continue?");

            // The id differs for each of the three flag combinations that can reach here; a
            // password-only warning gives mongodump_privacy=password:true_queryFile:false.
            final String privacyId = String.format("mongodump_privacy=password:%s_queryFile:%s",
                passwordWarning, queryFileWarning);
            final int result = Dialogs.open(getShell(), "Export", sb.toString(), 3,
                privacyId, "Yes",
                "No", true, 1);

            canFinish = result==0;
        }

        return canFinish;
    }

    public boolean canFinish()
    {
        // completionPage is assigned only in addPages, so this must not be called before the pages
        // exist.
        return completionPage.isPageComplete();
    }

    @Override
    public void addPages()
    {
        super.addPages();

        // sourcePage is only created when the source is selectable. Otherwise getSource() always
        // returns sourceKind.
        if(sourceSelectable)
            addSubPage(sourcePage = new ExportSourcePage(this));

        // The target-collection page exists only with a connection manager; createExporter's
        // COLLECTION branch and disconnectConnection rely on it.
        if(connectionManager!=null)
            addSubPage(connectionPage = new TargetCollectionPage(this));

        // pages that everyone uses
        addSubPage(formatPage = new ExportFormatPage(this));
        addSubPage(jsonPage = new JsonOptionsPage(this));
        addSubPage(bsonPage = new MongodumpOptionsPage(this));

        addSubPage(archiveTargetPage = new ArchiveTargetPage(this));

        addSubPage(jsonTargetPage = new JsonTargetPage(this));
        addSubPage(folderTargetPage = new FolderTargetPage(this));

        addSubPage(completionPage = new ExportSummaryPage(this));

        addSubPage(csvPage = new CsvOptionsPage(this));
        addSubPage(schemaScanPage = new SchemaScanPage(this));
        addSubPage(csvTargetPage = new CsvTargetPage(this));

        addSubPage(sqlPage = new CollectionTablePage(this));
        addSubPage(sqlFilePage = new SqlFilePage(this));
        addSubPage(sqlOptionsPage = new SqlOptionsPage(this));
    }

    @Override
    public IWizardPage getStartingPage()
    {
        // Wizards whose source is selectable open on the source page; all others open on the
        // format page.
        if(sourcePage != null)
           return sourcePage;
        else
            return formatPage;
    }

    @Override
    protected String getFinishLabel()
    {
        return "Start Export";
    }

    public void disconnectConnection()
    {
        try
        {
            // Failures while closing are only logged, so this method does not throw on cleanup.
            if (connectionPage!=null)
                connectionPage.closeConnections();
        }
        catch(Throwable t)
        {
            Logger.warn(t);
        }
    }

    public void setSkip(int skip)
    {
        this.skip = skip;
    }

    public void setLimit(int limit)
    {
        this.limit = limit;
    }

    public void setSampleDocuments(Collection sampleDocuments)
    {
        this.sampleDocuments = sampleDocuments;
    }

    public void setQueryResultSupplier(Supplier queryResultSupplier)
    {
        this.queryResultSupplier = queryResultSupplier;
    }

    public void setHasFilter(boolean hasFilter)
    {
        this.hasFilter = hasFilter;
    }

    public void addExtraFormats(Collection<DataFormat> extraFormats)
    {
        this.extraFormats.addAll(extraFormats);
    }

    public void setShowQueryOptions(boolean showQueryOptions)
    {
        this.showQueryOptions = showQueryOptions;
    }

    public void setPerDatabase(boolean perDatabase)
    {
        this.perDatabase = perDatabase;
    }

    public void setSelectionSuppliers(Supplier documentsSupplier, Supplier countSupplier)
    {
        // A null documents supplier is replaced by an empty-list supplier. Without a count
        // supplier, the count is the size of the documents list; otherwise it is the count
        // supplier's value unboxed as an Integer. A count of 1 sets hasSelectedDocuments but not
        // multipleSelected, and 0 clears both.
        this.documentsSupplier = documentsSupplier != null ? documentsSupplier : Collections::emptyList;

        final int count = countSupplier != null ? (int)countSupplier.get() : ((List<?>)this.documentsSupplier.get()).size();
        this.multipleSelected = count>1;
        this.hasSelectedDocuments = count>0;
    }

    private List<ExportOptions> buildExportItems()
    {
        // Static content yields one unit with neither a database nor a collection.
        if(staticContent)
            return Collections.singletonList(new ExportOptions(this, null, null));

        // Databases give one unit each, collection scopes give one per sorted namespace, and any
        // other scope (the server) gives a single unit with no names.
        switch(getSource())
        {
            case DATABASES:
                return databases.stream().map(d -> new ExportOptions(this, d)).collect(Collectors.toList());
            case SELECTED_DOCUMENTS:
            case CURRENT_QUERY_RESULT:
            case COLLECTIONS_FROM_DIFFERENT_DATABASES:
            case MULTIPLE_COLLECTIONS_FROM_ONE_DATABASE:
            case SINGLE_COLLECTION:
                return namespaces.stream().map(c -> new ExportOptions(this, c.getFirst(), c.getSecond())).collect(Collectors.toList());
            default:
                return Collections.singletonList(new ExportOptions(this));
        }
    }

    public SqlFormatWriter createExporter()
    {
        // BSON is tested before JSON, then CSV, SQL and collection-to-collection, and any other
        // format throws IllegalStateException; each branch reads its own page, so addPages must
        // have run.
        final DataFormat format = getFormat();

        if(format.isBson)
            return bsonPage.getSelectedOptions();

        if(format.isJson)
            return jsonPage.getJsonOptions();

        if(format==DataFormat.CSV)
            return csvPage.getOptions();

        if(format==DataFormat.SQL)
            return sqlPage.getOptions();

        if(format==DataFormat.COLLECTION)
            return connectionPage.getConflictHandler();

        throw new IllegalStateException("unexpected export format: " + format);
    }

    public List<ExportOptions> expandExportItems()
    {
        final ExportScope source = getSource();

        List<ExportOptions> exportItems = buildExportItems();

        // collection export
        if(getFormat().isBson ||
                source==ExportScope.COLLECTIONS_FROM_DIFFERENT_DATABASES ||
                source==ExportScope.MULTIPLE_COLLECTIONS_FROM_ONE_DATABASE ||
                source==ExportScope.SINGLE_COLLECTION ||
                source==ExportScope.CURRENT_QUERY_RESULT ||
                source==ExportScope.SELECTED_DOCUMENTS)
            return exportItems;

        // server or database export in JSON format
        assert connection!=null;
        assert getFormat().isJson;

        // resolve servers into database names
        if(source.equals(ExportScope.SERVER))
        {
            // A server export was built as one unit with no database; it is replaced by one unit
            // for each database name the connection reports.
            assert exportItems.size() == 1;

            final List<String> databaseNames = connection.getDatabaseNames();
            exportItems = databaseNames.stream().map(d -> new ExportOptions(this, d)).collect(Collectors.toList());
        }

        // expand the source databases into their collections
        return exportItems.parallelStream().flatMap(e -> {
            final List<String> ds = connection.getCollectionNamesSync(e.getDatabase(), true, true);
            return ds.stream().map(c -> new ExportOptions(this, e.getDatabase(), c));
        }).collect(Collectors.toList());
    }

    /**
     * Runs every unit of a finished server, database or collections export as a task of the
     * operations view: mongodump for BSON, else one JSON file per collection.
     */
    public void startExport(DocsViewOperations operations, OperationsView tasks) throws Exception
    {
        // All units are expanded before the first task starts, so for a JSON server export the
        // database and collection names are read from the connection up front.
        for(ExportOptions unit : expandExportItems())
        {
            final ProgressTask task = tasks.createTask(null, null, null, "Export Collection", ProgressTask.FLAG_ADD_BLANK_ITEM,
                    String.format("Source: %s.%s @ %s", unit.getDatabase(), unit.getCollection(), connection.getConnectionInfo().toShortString()),
                    "Target: " + ((PathSource) unit.getTarget()).getPath());
            // BSON units run through executeSimple; all others run a file query that writes the
            // unit's collection to the unit's target path with its format and exporter.
            task.setDocsView(getFormat().isBson ? operations.executeSimple(connection, unit, task)
                    : operations.runFileQuery(connection, unit.getDatabase(), unit.getCollection(), unit.isNoCursorTimeout(), task,
                            ((PathSource) unit.getTarget()).getPath().toString(), unit.getExportFormat(), unit.getExporter(), "", "", "", 0, 0));
        }
    }

    public DataSource getExportContext()
    {
        return exportContext;
    }

    final DataFormat getFormat()
    {
        // The format page holds a general choice that the JSON or BSON sub-page refines. If the
        // format page's value is a JSON format and the JSON page shows mongoexport,
        // JSON_MONGOEXPORT is returned; CSV, SQL and COLLECTION pass through unchanged.
        final DataFormat format = (DataFormat) formatPage.getSelectedValue();

        // resolve JSON pages
        if(format.isJson)
            return (DataFormat) jsonPage.getSelectedValue();

        // resolve MONGODUMP pages
        if(format.isBson)
            return (DataFormat) bsonPage.getSelectedValue();

        // everything else is the same
        return format;
    }

    final ExportScope getSource()
    {
        if(sourcePage!=null)
        {
            final ExportScope value = (ExportScope) sourcePage.getSelectedValue();
            // A source page with no selection falls back to the scope from the constructor.
            return value != null ? value : sourceKind;
        }

        return sourceKind;
    }

    protected void addOptionButton(BsonOptionButton button)
    {
        optionButtons.put(button.widgetName, button);
    }

    @Override
    protected ManagedPropertyStore getSettings()
    {
        // Replaces the base settings with the per-namespace node, so everything that reads
        // getSettings, including the option buttons, stores its values under it.
        return wizardSettings;
    }
}
