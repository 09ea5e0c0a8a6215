/*
 * Drives the import wizard: it holds the chosen import category, the pages for every source kind
 * and three groups of mongorestore options, and turns the finished choices into running tasks. The
 * constructor records the target connection's databases and their collection names (some filled in
 * later by a loading callback), and creates the category list and the option buttons; addPages
 * then creates the pages. At finish, createImportPlan picks a plan from importCategory.
 * startImport then starts one progress task per CSV, collection, SQL or JSON source, or one
 * mongorestore process per work unit on its own thread.
 */
package t3.utils.export2;

import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.math3.util.Pair;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.widgets.Shell;
import org.pmw.tinylog.Logger;

import app.utils.Artifact;
import app.utils.CommandArgument;
import app.utils.NamespaceValidator;
import app.utils.TriState;
import app.utils.ValueFormatter;
import app.mongo.tools.CommandBuilder;
import app.mongo.tools.ShellTool;
import app.utils.LoadingMap;
import app.utils.NamedThread;
import app.utils.connman.Connection3;
import app.utils.connman.ConnectionManager2;
import app.utils.connman.JdbcConnectionManager;
import app.utils.docsview.DocsViewOperations;
import app.utils.importer.ImportProcessTask;
import app.utils.importer.JsonValidationTask;
import app.utils.QueryResult;
import t3.utils.retrieve.RetrieverListener;
import t3.utils.executable.ManagedPropertyStore;
import t3.utils.export.conflict.CsvFormat;
import app.utils.gui.ExportFormatItem;
import app.utils.gui.OptionButton;
import t3.utils.gui.preferences.Dialogs;
import t3.utils.gui.wizard.BaseWizard;
import t3.utils.progress.OperationsView;
import t3.utils.progress.ProgressTask;

public class ImportWizard extends BaseWizard {
    boolean enabled = true;
    public boolean isEnabled() {
        return enabled;
    }
    final Connection3 connection;
    ImportFormatPage startPage;
    ArchiveFilePage archiveSourcePage;
    MongodumpFolderPage folderSourcePage;
    JsonImportPage jsonSourcePage;
    RestoreOptionsPage restoreOptionsPage;
    DatabaseSelectionPage databaseSelectionPage;
    CollectionImportPage collectionPage;
    ImportPreviewPage previewPage;
    CsvFilePage csvPage;
    ImportSummaryPage summaryPage;
    CsvImportOptionsPage csvOptionsPage;
    CsvOptionsDetailPage csvOptionsDetailPage;
    SqlImportPage sqlTablePage;
    SqlColumnsPage sqlColumnsPage;
    final ConnectionManager2 connectionManager;
    final JdbcConnectionManager connectionFactory;
    final Supplier mongorestoreSupplier;
    /**
     * Starts null; every BSON option reports itself unsupported while it is null, and both BSON
     * plans hand it to their work units.
     */
    Artifact mongorestore = null;
    /**
     * Collection names per database of the target connection, in database order; both the
     * constructor and the loading callback write to it, so writes lock on the map itself.
     */
    final Map databaseCollections = new LinkedHashMap();
    final String sourceDatabase;
    final String sourceCollection;
    final ValueFormatter sourceSettings;
    /**
     * Per-source settings node scoped as "<sourceDatabase>.<sourceCollection>", e.g.
     * "shop.orders"; getSettings returns it, so pages and options persist per source.
     */
    private ManagedPropertyStore settings;
    /**
     * Filled by addImportCategories in the order it adds them, with capacity for one entry per
     * DataFormat value.
     */
    List importCategories = new ArrayList(DataFormat.values().length);
    /**
     * Maps each category to its first source page; filled in addPages.
     */
    EnumMap<DataFormat, IWizardPage> categoryPages = new EnumMap<>(DataFormat.class);
    /**
     * Decides which plan createImportPlan builds and which page getBsonSource, getSelectedArgs and
     * the option checks read; defaults to JSON_MONGO_SHELL.
     */
    DataFormat importCategory;
    /**
     * The three option maps are LinkedHashMaps keyed by flag, so arguments come out in insertion
     * order and re-adding a flag replaces the earlier button.
     */
    final HashMap<String, OptionButton> bsonOptions;
    BsonOption stopOnErrorOption;
    final HashMap<String, OptionButton> restoreOptions;
    /**
     * Kept as fields because the replay, limit and users options check each other's selection in
     * isSupported.
     */
    BsonOption restoreUsersOption;
    BsonOption oplogReplayOption;
    final HashMap<String, OptionButton> collectionOptions;

    public ImportWizard(Connection3 connection, Supplier mongorestoreSupplier, JdbcConnectionManager connectionFactory, ConnectionManager2 connectionManager, ValueFormatter sourceSettings, String sourceDatabase, String sourceCollection) {
        this.importCategory = DataFormat.JSON_MONGO_SHELL;
        this.bsonOptions = new LinkedHashMap();
        this.restoreOptions = new LinkedHashMap();
        this.restoreUsersOption = null;
        this.oplogReplayOption = null;
        this.collectionOptions = new LinkedHashMap();
        // Uses super.getSettings() because getSettings is overridden to return this field, which
        // is still null at this point.
        this.settings = super.getSettings().subNode("ImportWizard").subNode(sourceDatabase + "." + sourceCollection);
        this.setWindowTitle("Import to " + connection.getConnectionInfo().getName());
        // A null connection factory or manager fails construction with NullPointerException.
        this.connectionFactory = Objects.requireNonNull(connectionFactory);
        this.connectionManager = Objects.requireNonNull(connectionManager);
        this.sourceSettings = sourceSettings;
        this.connection = connection;
        this.mongorestoreSupplier = mongorestoreSupplier;
        this.sourceDatabase = sourceDatabase;
        this.sourceCollection = sourceCollection;
        ((List<String>) connection.getDatabaseNames()).forEach((databaseName) -> {
            // The empty set is put first so that both the synchronous result and the later
            // callback find a set to merge into.
            this.databaseCollections.put(databaseName, new LinkedHashSet());
            // Collection names may not be available yet; the callback fills them in once loaded
            List collections = connection.getCollectionNames(databaseName, true, (Consumer<Throwable>) (error) -> {
                // On success the names are read again and merged under the map lock; the set drops
                // duplicates already added from the synchronous result.
                if (error == null) {
                    synchronized(this.databaseCollections) {
                        ((Set)this.databaseCollections.get(databaseName)).addAll(connection.getCollectionNames(databaseName, true));
                    }

                    // Without a shell there is no refresh; with one, the refresh runs on the UI
                    // thread and only while the preview page is visible.
                    Shell shell = this.getShell();
                    if (shell != null) {
                        shell.getDisplay().asyncExec(() -> {
                            if (this.previewPage != null && this.previewPage.isVisible()) {
                                this.previewPage.refresh();
                            }

                        });
                    }
                } else {
                    Logger.warn("get collection names, error: {0}", new Object[]{error});
                }

            });
            // A null result only logs, leaving the set empty until the callback fills it.
            if (collections != null) {
                synchronized(this.databaseCollections) {
                    ((Set)this.databaseCollections.get(databaseName)).addAll(collections);
                }
            } else {
                Logger.warn("No collections found for database {0}. Will do asynchronously", new Object[]{databaseName});
            }

        });
        // Categories and options exist before addPages runs, so pages built there can read them.
        this.addImportCategories();
        this.addBsonOptions();

    }

    /**
     * Adds six categories, JSON first, each with the label and the help text shown for it.
     */
    protected void addImportCategories() {
        this.importCategories.add(new ExportFormatItem(DataFormat.JSON_MONGO_SHELL, "JSON - mongo shell / DocuForge / mongoexport", "JSON formatted files\n\nImport collections from JSON formatted files created with DocuForge or 'mongoexport' compatible tools"));
        this.importCategories.add(new ExportFormatItem(DataFormat.CSV, "CSV", "Comma Separated Values\n\nImport a collection from a CSV formatted file created with DocuForge or other applications like MS Excel.\n\nYou will be able to preview the imported data as well as configure the import process."));
        this.importCategories.add(new ExportFormatItem(DataFormat.SQL_LIVE_TABLE, "SQL Database", "Import data from SQL Server\n\nImport data from a live SQL database."));
        this.importCategories.add(new ExportFormatItem(DataFormat.BSON_FOLDER, "BSON - mongodump folder", "mongodump folder\n\nImport databases and collections from a mongodump-type folder created with DocuForge or MongoDB's 'mongodump' command-line tool.\n\nThis import mode will use a 'mongorestore' executable to perform the import. It expects a dump root folder with a subfolder for each database. In each database folder, there should be two files per collection:\n\n  - collection.bson and collection.metadata.json\n        or\n  - collection.bson.gz and collection.metadata.json.gz if compression was used.\n\nAdditionally, there can be an 'oplog.bson' file in the root folder (generated with 'mongodump --oplog')."));
        this.importCategories.add(new ExportFormatItem(DataFormat.BSON_ARCHIVE, "BSON - mongodump archive", "mongodump archive\n\nImport databases and collections from a mongodump archive file created with DocuForge or MongoDB's 'mongodump --archive' command line tool.\n\nThis import mode will use a 'mongorestore' executable to perform the import.\n\nPlease note that this file format is opaque and does not support browsing its contents. You can still, however, select to only restore a single database or collection (if present in the export)."));
        this.importCategories.add(new ExportFormatItem(DataFormat.COLLECTION, "Another Collection", "Import data from another collection\n\nIn addition to the more simple 'Copy Collection' feature in the connection tree, it allows you to specify how duplicates are handled."));
    }

    /**
     * Seven general flags go to bsonOptions, --restoreDbUsersAndRoles to restoreOptions, and
     * --oplogReplay and --oplogLimit to collectionOptions.
     */
    protected void addBsonOptions() {
        this.addBsonOption(new BsonOption(this, "--drop", "Drop collection before import", "Before restoring the collections from the dumped backup, drops the collections from the target database. --drop does not drop collections that are not in the backup.\n\nWhen the restore includes the admin database, mongorestore with --drop removes all user credentials and replaces them with the users defined in the dump file. Therefore, in systems with authorization enabled, mongorestore must be able to authenticate to an existing user and to a user defined in the dump file. If mongorestore can’t authenticate to a user defined in the dump file, the restoration process will fail, leaving an empty database.\n", false));
        this.addBsonOption(new BsonOption(this, "--keepIndexVersion", "Don't update index version", "Prevents mongorestore from upgrading the index to the latest version during the restoration process.", false));
        this.addBsonOption(new BsonOption(this, "--noIndexRestore", "Don't restore indexes", "Prevents mongorestore from restoring and building indexes as specified in the corresponding mongodump output", false));
        this.addBsonOption(new BsonOption(this, "--noOptionsRestore", "Don't restore collection options", "Prevents mongorestore from setting the collection options, such as those specified by the collMod database command, on restored collections.\n", false));
        this.addBsonOption(new BsonOption(this, "--maintainInsertionOrder", "Preserve order of documents during restoration", "If specified, mongorestore inserts the documents in the order of their appearance in the input source, otherwise mongorestore may perform the insertions in an arbitrary order.", false));
        this.addBsonOption(this.stopOnErrorOption = new BsonOption(this, "--stopOnError", "Stop restoring if an error is encountered on insert", "Forces mongorestore to halt the restore when it encounters an error.", false));
        this.addBsonOption(new BsonOption(this, "--bypassDocumentValidation", "Bypass document validation during the operation", "New in mongorestore version 3.2.1.\n\nEnables mongorestore to bypass document validation during the operation. This lets you insert documents that do not meet the validation requirements.", false));
        this.addRestoreOption(this.restoreUsersOption = new RestoreUsersOption(this, "--restoreDbUsersAndRoles", "Restore user and role definitions for selected databases", "Restore user and role definitions for all fully selected databases if the dump was created with the --dumpDbUsersAndRoles flag.\n\nThis option is incompatible with --oplogReplay.", false));
        // Assigned before the limit option is created; OplogLimitOption.isSupported reads this
        // field.
        this.oplogReplayOption = new OplogReplayOption(this, "--oplogReplay", "Replay oplog for point-in-time restore", "After restoring the database dump, replays the oplog entries from the oplog.bson file located in the top level of the dump directory. This will restore the database to the point-in-time backup captured with the mongodump --oplog command.\n\nThis option is incompatible with --restoreDbUsersAndRoles.", false);
        BsonValueOption oplogLimitOption = new OplogLimitOption(this, "--oplogLimit", "Only include oplog entries before the provided Timestamp", "Prevents mongorestore from applying oplog entries with timestamp newer than or equal to <timestamp>. Specify <timestamp> values in the form of <seconds>[:<ordinal>], where <seconds> is the seconds since the UNIX epoch, and <ordinal> represents a counter of operations in the oplog that occurred in the specified second.\n\nYou must use --oplogLimit in conjunction with the --oplogReplay option.", false);
        // Returns "" for a valid value and a message otherwise. Trace: "1700000000:5" gives
        // [1700000000, 5] and ""; "0" gives the seconds message; "12:0" gives the ordinal message;
        // "1:2:3" has three parts and gives the form message.
        oplogLimitOption.setValidator((value) -> {
            String trimmed = value.trim();
            // Needed because split drops trailing empty strings: "12:" would split to ["12"] and
            // pass as a plain seconds value.
            if (!trimmed.endsWith(":")) {
                List<String> parts = Arrays.asList(trimmed.trim().split(":"));

                try {
                    // Non-numeric parts, an empty value (split yields [""]) and numbers beyond int
                    // range throw NumberFormatException and get the form message; "-5" parses and
                    // gets the seconds message.
                    List numbers = (List)parts.stream().map(Integer::valueOf).collect(Collectors.toList());
                    if (numbers.size() > 0 && numbers.size() <= 2) {
                        if ((Integer)numbers.get(0) <= 0) {
                            return "--oplogLimit: <seconds> since UNIX epoch must be greater than 0";
                        } else {
                            return numbers.size() > 1 && (Integer)numbers.get(1) <= 0 ? "--oplogLimit: <ordinal> must be greater than 0" : "";
                        }
                    } else {
                        return "--oplogLimit: must be in the form <seconds> or <seconds>:<ordinal>";
                    }
                } catch (NumberFormatException e) {
                    return "--oplogLimit: must be in the form <seconds> or <seconds>:<ordinal>";
                }
            } else {
                return "--oplogLimit: must be in the form <seconds> or <seconds>:<ordinal>";
            }
        });
        this.addCollectionOption(this.oplogReplayOption);
        this.addCollectionOption(oplogLimitOption);
    }

    /**
     * Returns "" when the category has no BSON source, and throws when the source is not a file
     * path.
     */
    protected String getBsonSourcePath() {
        DataSource source = this.getBsonSource();
        if (source == null) {
            return "";
        } else if (source instanceof PathSource) {
            return ((PathSource)source).getPath().toString();
        } else {
            throw new IllegalStateException("bson source should be a file");
        }
    }

    /**
     * Reads the source from the page of the current category, so the BSON pages must exist; every
     * non-BSON category gets null.
     */
    protected DataSource getBsonSource() {
        switch(this.importCategory) {
            case BSON_ARCHIVE:
                return this.archiveSourcePage.getTargetFile();
            case BSON_FOLDER:
                return this.folderSourcePage.getTargetFile();
            default:
                return null;
        }
    }

    /**
     * Builds a new plan on each call. Any other category whose isJson flag is set becomes a JSON
     * plan, and an unlisted non-JSON category throws.
     */
    public ImportSource createImportPlan() {
        switch(this.importCategory) {
            case BSON_ARCHIVE:
                return new BsonArchivePlan(this);
            case BSON_FOLDER:
                return new BsonFolderPlan(this);
            case CSV:
                return new CsvWorkUnit(this);
            case COLLECTION:
                return this.collectionPage.createImportSource();
            case SQL_LIVE_TABLE:
                return this.sqlColumnsPage.createImportTask();
            default:
                if (this.importCategory.isJson) {
                    return new JsonWorkUnit(this);
                } else {
                    throw new IllegalStateException("unexpected import category: " + this.importCategory);
                }
        }
    }

    /**
     * Starts the import the finished wizard describes: each source (CSV, JSON, collection, SQL
     * table) or mongorestore run is its own task in the task list.
     */
    public void startImport(DocsViewOperations operations, OperationsView tasks) {
        ImportSource plan = createImportPlan();
        // The CSV plan serves both as the work unit and as the CsvFormat handed to the text source
        // query.
        if (plan instanceof CsvWorkUnit) {
            OutputJob job = ((CsvWorkUnit) plan).getCsvFile();
            ProgressTask task = createTask(tasks, job);
            task.setDocsView(operations.runTextSourceQuery(job.getLocation(), (CsvFormat) plan, connection, job.getDatabaseName(),
                    job.getCollectionName(), task, job.getInsertionMode()));
        } else if (plan instanceof CollectionWorkUnit) {
            CollectionWorkUnit unit = (CollectionWorkUnit) plan;
            CollectionTarget source = unit.getSource();
            ProgressTask task = createTask(tasks, unit);
            task.setDocsView(operations.runFinalQuery(connection, unit.getDatabaseName(), unit.getCollectionName(), true, task,
                    source.getConnection(), source.getDatabase(), source.getCollection(), unit.collection, connectionManager));
        } else if (plan instanceof JsonWorkUnit) {
            // The task is created before any validation starts, so a parse failure can be reported
            // on it.
            for (OutputJob job : (List<OutputJob>) plan.asList()) {
                ProgressTask task = createTask(tasks, job);
                Runnable importJob = () -> task.setDocsView(operations.importFromClipboard(connection, job.getDatabaseName(),
                        job.getCollectionName(), task, job.getLocation(), job.getInsertionMode()));
                // "Validate JSON before import" (the job's append mode) reads a file through first, on
                // its own thread; a file that does not parse is not imported, and its task shows the
                // parse error.
                if (job.isAppendMode() && job.getLocation() instanceof PathSource) {
                    JsonValidationTask validation = new JsonValidationTask(((PathSource) job.getLocation()).getPath().toString());
                    validation.setListener(new RetrieverListener() {
                        @Override
                        public void onCompleted(QueryResult result) { task.asyncExecOnUiThread(importJob); }
                        @Override
                        public void onStopped(QueryResult result) {}
                        @Override
                        public void onError(QueryResult result, Throwable throwable, boolean fallback) {
                            task.asyncExecOnUiThread(() -> task.onFailure("Import Documents", throwable));
                        }
                    });
                    new NamedThread(validation, "json-validation").start();
                } else {
                    // Without validation the import starts right away, on the calling thread.
                    importJob.run();
                }
            }
        } else if (plan instanceof AbstractWorkUnitList) {
            // One mongorestore run per work unit; the dump folder is handed over with --dir.
            for (WorkUnit unit : (List<WorkUnit>) plan) {
                // The plan is iterated as a list of work units; each unit's settings are cast to
                // ShellTool to build a command for the target connection, and the unit's arguments
                // are added.
                CommandBuilder builder = ((ShellTool) unit.getSettings()).createCommandBuilder(connection.getConnectionInfo()).addOptions(unit);
                // Only folder restores need --dir; archive units already carry --archive in their
                // arguments.
                if (DataFormat.BSON_FOLDER.equals(this.importCategory)) {
                    builder.addOption(new CommandArgument("--dir", ((PathSource) unit.getSourcePath()).getPath().toString()));
                }
                ProgressTask task = tasks.createTask(null, null, null, "Import Documents (mongorestore)", ProgressTask.FLAG_ADD_BLANK_ITEM,
                        "Target: " + connection.getConnectionInfo().toShortString(), "Source: " + unit.getSourcePath().getName());
                // The restore output of each collection is reported on this task.
                // An archive's collections are known only from the restore's output: each maps to the task.
                Map<String, ProgressTask> collections = DataFormat.BSON_ARCHIVE.equals(this.importCategory) ? new LoadingMap(name -> task) : new HashMap<>();
                // Each mapping registers its target as "db.collection", e.g. "shop.orders",
                // pointing at this run's task.
                unit.visitMappings((sourceDb, sourceCollection, db, collection) -> collections.put(db + "." + collection, task));
                // Each run gets its own thread, and the loop does not wait for one run to end
                // before starting the next.
                new NamedThread(new ImportProcessTask(builder, task, collections), "mongorestore").start();
            }
        } else if (plan instanceof SqlLiveTableImportSource) {
            SqlLiveTableImportSource source = (SqlLiveTableImportSource) plan;
            ProgressTask task = createTask(tasks, source);
            task.setDocsView(operations.executeWithArgs(connection, task, source));
        } else {
            // Reached when the plan matches none of the types above.
            throw new IllegalStateException("no import task for category " + this.importCategory);
        }
    }

    /**
     * Labels the task with the unit's target namespace and the connection, e.g. "Target:
     * shop.orders @ <connection>", and with the source location's name.
     */
    private ProgressTask createTask(OperationsView tasks, ImportSource2 unit) {
        return tasks.createTask(null, null, null, "Import Documents", ProgressTask.FLAG_ADD_BLANK_ITEM,
                String.format("Target: %s.%s @ %s", unit.getDatabaseName(), unit.getCollectionName(),
                        connection.getConnectionInfo().toShortString()),
                "Source: " + unit.getLocation().getName());
    }

    /**
     * Collects the selected general flags in insertion order. It appends --gzip when the current
     * BSON source page reports compression; other categories never get --gzip.
     */
    final List getSelectedArgs() {
        List list = (List)this.bsonOptions.values().stream().filter(OptionButton::getSelected).map(OptionButton::getArgument).collect(Collectors.toCollection(ArrayList::new));
        boolean gzip = false;
        switch(this.importCategory) {
            case BSON_ARCHIVE:
                gzip = this.archiveSourcePage.isCompressed();
                break;
            case BSON_FOLDER:
                gzip = this.folderSourcePage.isCompressed();
        }

        if (gzip) {
            list.add(new CommandArgument("--gzip"));
        }

        return list;
    }

    /**
     * Selected flags from restoreOptions, in insertion order.
     */
    final List getSelectedRestoreArgs() {
        return (List)this.restoreOptions.values().stream().filter(OptionButton::getSelected).map(OptionButton::getArgument).collect(Collectors.toList());
    }

    /**
     * Selected flags from collectionOptions, in insertion order.
     */
    final List getSelectedCollectionArgs() {
        return (List)this.collectionOptions.values().stream().filter(OptionButton::getSelected).map(OptionButton::getArgument).collect(Collectors.toList());
    }

    /**
     * For BSON categories on a password-protected connection, the user must confirm; only the
     * first choice, "Yes", lets the import go ahead.
     */
    public boolean performFinish() {
        boolean canFinish = this.canFinish();
        boolean bsonSourcePassword = (DataFormat.BSON_ARCHIVE.equals(this.importCategory) || DataFormat.BSON_FOLDER.equals(this.importCategory)) && this.connection.getConnectionInfo().hasPassword();
        if (canFinish && bsonSourcePassword) {
            canFinish = Dialogs.showChoice(this.getShell(), "Import", "The source connection is password-protected.\n\nUsing 'mongorestore' for this import will make this password visible in the 'Task Manager' for the duration of the import.\n\nAre you sure you want to continue?", 3, "mongorestore_import_password_in_command_line", "Yes", "No", true, 1) == 0;
        }

        return canFinish;
    }

    /**
     * Finishing depends only on the summary page being complete, whatever page is showing.
     */
    public boolean canFinish() {
        return this.summaryPage.isPageComplete();
    }

    /**
     * categoryPages maps each category to its first source page. The collection page is created
     * only when a connection manager is present.
     */
    @Override
    public void addPages() {
        this.addSubPage(this.startPage = new ImportFormatPage(this));
        this.addSubPage(this.archiveSourcePage = new ArchiveFilePage(this));
        this.addSubPage(this.folderSourcePage = new MongodumpFolderPage(this));
        this.addSubPage(this.jsonSourcePage = new JsonImportPage(this));
        this.addSubPage(this.databaseSelectionPage = new DatabaseSelectionPage(this));
        this.addSubPage(this.previewPage = new ImportPreviewPage(this));
        this.addSubPage(this.restoreOptionsPage = new RestoreOptionsPage(this));
        this.addSubPage(this.summaryPage = new ImportSummaryPage(this));
        this.addSubPage(this.csvPage = new CsvFilePage(this));
        this.addSubPage(this.csvOptionsPage = new CsvImportOptionsPage(this));
        this.addSubPage(this.csvOptionsDetailPage = new CsvOptionsDetailPage(this));
        if (this.connectionManager != null) {
            this.addSubPage(this.collectionPage = new CollectionImportPage(this));
        }

        this.addSubPage(this.sqlTablePage = new SqlImportPage(this));
        this.addSubPage(this.sqlColumnsPage = new SqlColumnsPage(this));
        this.categoryPages.put(DataFormat.BSON_ARCHIVE, this.archiveSourcePage);
        this.categoryPages.put(DataFormat.BSON_FOLDER, this.folderSourcePage);
        this.categoryPages.put(DataFormat.JSON_MONGO_SHELL, this.jsonSourcePage);
        this.categoryPages.put(DataFormat.CSV, this.csvPage);
        this.categoryPages.put(DataFormat.COLLECTION, this.collectionPage);
        this.categoryPages.put(DataFormat.SQL_LIVE_TABLE, this.sqlTablePage);
    }

    public IWizardPage getStartingPage() {
        return this.startPage;
    }

    @Override
    protected String getFinishLabel() {
        return "Start Import";
    }

    /**
     * Runs three checks in order and reports only the first that fails: database names, then
     * collection names, then full namespaces. Each offending target appears on its own
     * tab-indented line, Java-escaped and quoted. An empty list or all-valid names give
     * Optional.empty().
     */
    final Optional validateNames(List list) {
        List invalidDatabases = (List)((List<ImportTarget>) list).stream().filter((target) -> {
            return !NamespaceValidator.isValidDatabaseName(target.getDatabaseName());
        }).collect(Collectors.toList());
        StringBuilder builder;
        if (!invalidDatabases.isEmpty()) {
            builder = new StringBuilder();
            builder.append("The following database names are invalid:\n");

            for (ImportTarget target : (List<ImportTarget>) invalidDatabases) {
                builder.append("\t'" + StringEscapeUtils.escapeJava(target.getDatabaseName()) + "'\n");
            }

            return Optional.of(builder.toString());
        } else {
            List invalid = (List)((List<ImportTarget>) list).stream().filter((target) -> {
                return !NamespaceValidator.isValidCollectionName(target.getCollectionName());
            }).collect(Collectors.toList());
            if (!invalid.isEmpty()) {
                builder = new StringBuilder();
                builder.append("The following collection names are invalid:\n");

                for (ImportTarget target : (List<ImportTarget>) invalid) {
                    builder.append("\t'" + StringEscapeUtils.escapeJava(target.getCollectionName()) + "'\n");
                }

                return Optional.of(builder.toString());
            } else {
                invalid = (List)((List<ImportTarget>) list).stream().filter((target) -> {
                    return !NamespaceValidator.isValidNamespace(target.getDatabaseName(), target.getCollectionName());
                }).collect(Collectors.toList());
                if (!invalid.isEmpty()) {
                    builder = new StringBuilder();
                    builder.append("The following collection namespaces are invalid:\n");

                    for (ImportTarget target : (List<ImportTarget>) invalid) {
                        builder.append("\t'" + StringEscapeUtils.escapeJava(target.getDatabaseName() + "." + target.getCollectionName()) + "'\n");
                    }

                    return Optional.of(builder.toString());
                } else {
                    return Optional.empty();
                }
            }
        }
    }

    /**
     * Returns the first problem with the names, else with duplicate targets, or null when there is
     * none.
     */
    final String validateJobs(List list) {
        Optional message = validateNames(list);
        if (!message.isPresent()) {
            message = duplicateTargetsMessage(list.stream());
        }
        return (String) message.orElse(null);
    }

    /**
     * Only collection targets whose mode is TriState.TRUE are counted, compared by database and
     * collection name. A target is listed once per extra occurrence: shop.orders three times is
     * listed twice.
     */
    protected static Optional duplicateTargetsMessage(Stream stream) {
        HashSet set = new HashSet();
        StringBuilder builder = new StringBuilder();
        ((Stream<ImportTarget>) stream).filter(ImportTarget::isCollection).filter((target) -> {
            return target.getMode() == TriState.TRUE;
        }).forEach((target) -> {
            Pair pair = new Pair(target.getDatabaseName(), target.getCollectionName());
            if (set.contains(pair)) {
                builder.append("\t" + (String)pair.getFirst() + "." + (String)pair.getSecond() + "\n");
            } else {
                set.add(pair);
            }

        });
        if (builder.length() > 0) {
            return Optional.of("Duplicate target(s):\n" + builder.toString());
        } else {
            return Optional.empty();
        }
    }

    /**
     * Used by RestoreUsersOption. For an archive it is true when the target names no collection;
     * for a folder, when at least one whole database is included. Any other category logs an error
     * and gives false.
     */
    protected boolean isArchiveCollectionMissing() {
        switch(this.importCategory) {
            case BSON_ARCHIVE:
                ImportTarget target = this.archiveSourcePage.createImportTask();
                return !target.isCollection();
            case BSON_FOLDER:
                return this.databaseSelectionPage.getIncludedDatabases().count() > 0L;
            default:
                Logger.error("Unexpected import category: {0}", new Object[]{this.importCategory});
                return false;
        }
    }

    /**
     * For an archive, replay is allowed only when neither a database nor a collection narrows the
     * restore. For a folder, it needs some found entry for which isDropped is true and all
     * selections valid. Any other category logs an error and gives false.
     */
    protected boolean canReplayOplog() {
        switch(this.importCategory) {
            case BSON_ARCHIVE:
                ImportTarget target = this.archiveSourcePage.createImportTask();
                return Strings.isNullOrEmpty(target.getDatabaseName()) && Strings.isNullOrEmpty(target.getCollectionName());
            case BSON_FOLDER:
                return this.folderSourcePage.foundEntries.stream().filter(ImportTarget::isDropped).findAny().isPresent() && this.databaseSelectionPage.allSelectedValid();
            default:
                Logger.error("Unexpected import category: {0}", new Object[]{this.importCategory});
                return false;
        }
    }

    protected boolean isRestoreUsersDisabled() {
        // True means the users flag is off and all selections are valid; BsonFolderPlan then
        // builds one run for the whole folder.
        return !this.restoreUsersOption.getSelected() && this.databaseSelectionPage.allSelectedValid();
    }

    protected void addBsonOption(OptionButton bsonOption) {
        // Keyed by the button's flag, so adding the same flag twice keeps only the later button.
        this.bsonOptions.put(bsonOption.widgetName, bsonOption);
    }

    protected void addRestoreOption(OptionButton restoreOption) {
        this.restoreOptions.put(restoreOption.widgetName, restoreOption);
    }

    protected void addCollectionOption(OptionButton collectionOption) {
        this.collectionOptions.put(collectionOption.widgetName, collectionOption);
    }

    /**
     * The SQL page is disposed only when the collection page exists. Any Throwable from either
     * page is logged rather than thrown.
     */
    public void disposePages() {
        try {
            if (this.collectionPage != null) {
                this.collectionPage.disposePages();
                this.sqlTablePage.disposePages();
            }
        } catch (Throwable e) {
            Logger.warn(e);
        }

    }

    @Override
    protected ManagedPropertyStore getSettings() {
        // Returns the per-source node built in the constructor, not the base wizard settings.
        return this.settings;
    }
}
