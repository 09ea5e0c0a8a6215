/*
 * Runs one export of database documents to a file, another collection or the clipboard, driven by
 * a wizard dialog. Callers set suppliers, flags and listeners through chained setters, then call
 * startExport or runExport. runExportUnit builds the wizard from that configuration, takes the
 * single export unit it returns and copies its settings into per-run fields. It then dispatches
 * first on the target kind and then on the export scope to a method that creates a progress task
 * and hands the work to the docs-view operations service. The completion handler ties each task's
 * end back to disconnecting the wizard's connection.
 */
package app.utils;

import com.mongodb.Cursor;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Stream;

import org.apache.commons.math3.util.Pair;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.pmw.tinylog.Logger;

import app.utils.connman.Connection3;
import app.utils.connman.ConnectionManager2;
import app.utils.docsview.AbstractDocsView;
import app.utils.docsview.DocsView;
import app.utils.docsview.DocsViewClient;
import app.utils.docsview.DocsViewOperations;
import app.utils.docsview.DocumentsViewListener;
import t3.utils.export.conflict.SqlFormat;
import t3.utils.export2.ClipboardTarget;
import t3.utils.export2.CollectionTarget;
import t3.utils.export2.DataFormat;
import t3.utils.export2.DataSource;
import t3.utils.export2.ExportOptions;
import t3.utils.export2.ExportScope;
import t3.utils.export2.ExportWizard;
import t3.utils.export2.PathSource;
import t3.utils.export2.SqlFormatWriter;
import t3.utils.gui.preferences.Dialogs;
import t3.utils.doctree.Database;
import t3.utils.progress.OperationsView;
import t3.utils.progress.ProgressTask;
import t3.utils.telemetry.Telemetry;

/**
 * Acts as a documents-view listener, so the view can call startExport and configure on it
 * directly.
 */
public class ExportRunner implements DocumentsViewListener
{
    /**
     * Is required non-null by the constructor; it creates every progress task and receives
     * finishTask after each dispatched export.
     */
    private final OperationsView taskRunner;
    /**
     * Holds the task most recently built by createWriter; runExport marks it with the error and
     * runExportUnit uses it for the result path and finishTask.
     */
    private ProgressTask exportTask = null;
    private final DocsViewOperations exportService;

    private final Connection3 collectionRef;
    private final String database;
    private final String collectionName;
    /**
     * Yields null until a shell supplier is set or the docs-view constructor installs one, so
     * dialogs may open without a parent shell.
     */
    private Supplier shellSupplier = () -> null;

    /**
     * When true, runExportUnit builds the wizard with only destination, connection manager and
     * query description, without the source collection.
     */
    private boolean staticSource = false;
    private boolean withNames = false;
    private boolean includeIndexes = true, allowCollectionChange = true, perDatabase = false;

    /**
     * Stays UNDEFINED when no connection was given and neither setListSources nor setLiveSource
     * ran; runExportUnit then refuses to start.
     */
    private ExportSourceType sourceType = ExportSourceType.UNDEFINED;
    /**
     * Receives each task created through registerTask; it is a no-op by default.
     */
    private Consumer onResult = ProgressTask -> {};
    private Consumer onSourceChanged = ExportScope -> {};
    private Consumer errorHandler = null;

    private Supplier documentsSupplier = Collections::emptyList;
    /**
     * The bound method reference reads the list once, here, so the count comes from that list
     * rather than from later calls of documentsSupplier.
     */
    private Supplier<Integer> documentCountSupplier = ((List) documentsSupplier.get())::size;

    /**
     * Skip and limit default to 0 and are read once, when the wizard is built.
     */
    private Supplier<Integer> limitSupplier = () -> 0;
    private Supplier<Integer> skipSupplier = () -> 0;

    private Supplier unitSupplier = () -> null;
    private Supplier busyCheck = () -> false;

    /**
     * The query description goes to the wizard constructor; the result query and filter feed the
     * query-result exports and their task titles.
     */
    private Supplier queryDescriptionSupplier = () -> "";
    private Supplier resultQuerySupplier = () -> "";
    private Supplier resultFilterSupplier = () -> "";

    private Supplier clientSupplier = () -> null;
    private Supplier connectionSupplier = () -> null;
    private Supplier destinationSupplier = () -> null;
    private Supplier extraItemsSupplier = Collections::emptyList;

    private Supplier listSupplier = Collections::emptyList;
    private Supplier cursorSupplier = () -> null;
    private Supplier liveListSupplier = () -> null;

    private Supplier titleSupplier = () -> "Source";
    private Set<DataFormat> selectedFields = new HashSet<>();
    /**
     * Tested against the scope the user picked; the default accepts every scope.
     */
    private Predicate<ExportScope> filterPredicate = scope -> true;
    /**
     * Called by every task's success and failure handler; runExportUnit replaces this no-op with
     * one that disconnects the wizard's connection.
     */
    private Function completionHandler = (Function<String, Void>) v -> null;

    /**
     * The fields below are overwritten on each run from the single expanded export unit and read
     * by all export methods.
     */
    private ExportOptions exportUnit;
    private ExportScope sourceKind;
    private int skip, limit;
    private boolean indexesFlag;
    /**
     * Holds the exporter from the unit, passed to every service call; its formatter becomes
     * exportFormat.
     */
    private SqlFormatWriter exportMode;
    private DataFormat exportFormat;

    /**
     * Copies connection, database and label from the view and also uses the view as the shell
     * source.
     */
    public ExportRunner(AbstractDocsView docsView, DocsViewOperations exportService, OperationsView taskRunner)
    {
        this(docsView.getConnection(), docsView.getDatabase(), docsView.getLabel(), exportService, taskRunner);
        // Set after the delegated constructor so the view's shell replaces the default null
        // supplier.
        this.shellSupplier = docsView::getShell;
    }

    /**
     * A non-null connection makes this a collection export with a title built on each call; a null
     * one marks the source as static.
     */
    public ExportRunner(Connection3 collectionRef, String database, String collectionName, DocsViewOperations docsViewService, OperationsView taskRunner)
    {
        this.collectionRef = collectionRef;
        this.database = database;
        this.collectionName = collectionName;
        this.exportService = docsViewService;

        if (collectionRef != null)
        {
            this.sourceType = ExportSourceType.COLLECTION;
            // The connection's short string is read each time the title is requested, not at
            // construction.
            this.titleSupplier = () -> String.format("Source: %s.%s @ %s", database, collectionName, collectionRef.getConnectionInfo().toShortString());
        }
        else
        {
            // sourceType is left UNDEFINED here, so setListSources or setLiveSource must follow
            // before running.
            this.staticSource = true;
        }
        // Checked last, so a null task runner throws NullPointerException only after the other
        // fields are assigned.
        this.taskRunner = Objects.requireNonNull(taskRunner);
    }

    /**
     * Casts whatever the supplier yields; may be null.
     */
    protected Shell getShell()
    {
        return (Shell) this.shellSupplier.get();
    }

    /** Starts the export. */
    @Override
    public boolean startExport()
    {
        // Delegates so listener callers get the same error handling as direct calls.
        return runExport();
    }

    /**
     * Wraps runExportUnit so every exception ends as a false result instead of propagating.
     */
    public boolean runExport()
    {
        try
        {
            return runExportUnit();
        }
        catch (Exception e)
        {
            // Logs first; the task, if any, is then marked failed and the user or handler is
            // informed.
            Logger.warn(e);

            // exportTask is null when no writer has been created yet, e.g. for a configuration
            // error before the wizard opens.
            if (this.exportTask != null)
            {
                this.exportTask.setError("Error", e);
            }

            // A custom handler replaces the error dialog entirely; the log entry and task error
            // still happen.
            if (this.errorHandler != null)
            {
                this.errorHandler.accept(e);
            }
            else
            {
                Dialogs.showError(getShell(), "Export", "An unexpected error has occurred", e);
            }
            return false;
        }
    }

    /**
     * Returns true only when a target-specific export reports success; cancel, a busy state, a
     * rejected scope or an unhandled target give false, and inconsistent results throw.
     */
    private boolean runExportUnit() throws Exception
    {
        // Example: built with a null connection and no list or live source, this throws; runExport
        // logs it, shows the dialog and returns false.
        if (this.sourceType == ExportSourceType.UNDEFINED)
        {
            throw new IllegalStateException("missing configuration options (undefined export data format).");
        }

        ExportWizard wizard;
        // The static wizard gets no collection, client or collection-change flag; the other wizard
        // reads the client lazily through a supplier.
        if (this.staticSource)
        {
            wizard = new ExportWizard((Database) this.destinationSupplier.get(),
                    (ConnectionManager2) this.connectionSupplier.get(),
                    (String) this.queryDescriptionSupplier.get());
        }
        else
        {
            wizard = new ExportWizard(this.collectionRef,
                    () -> (Artifact) this.clientSupplier.get(),
                    (Database) this.destinationSupplier.get(),
                    (ConnectionManager2) this.connectionSupplier.get(),
                    this.database,
                    this.collectionName,
                    this.allowCollectionChange,
                    (String) this.queryDescriptionSupplier.get());
        }

        // redirect disconnection
        this.completionHandler = (Function<String, Void>) s -> {
            wizard.disconnectConnection();
            return null;
        };

        // pass configuration options
        wizard.addExtraFormats(this.selectedFields);
        wizard.setShowQueryOptions(this.includeIndexes);
        wizard.setHasFilter(this.withNames);

        // The suppliers themselves are passed, so the wizard can pull the current selection, while
        // limit, skip and sample items are read once here.
        wizard.setSelectionSuppliers(this.documentsSupplier, this.documentCountSupplier);
        wizard.setLimit((Integer) this.limitSupplier.get());
        wizard.setSkip((Integer) this.skipSupplier.get());
        wizard.setQueryResultSupplier(this.unitSupplier);

        wizard.setSampleDocuments((Collection) this.extraItemsSupplier.get());
        wizard.setPerDatabase(this.perDatabase);

        // The dialog is modal; open returns only after the user confirms or cancels.
        if (((WizardDialog)wizard.createDialog(getShell())).open() == org.eclipse.jface.window.Window.OK)
        {
            // Checked after confirmation, so a busy state discards the user's choices and returns
            // false before a unit is expanded or a task created.
            if ((Boolean) this.busyCheck.get())
            {
                Dialogs.openInformation(getShell(), "Busy", "Previous operation still running!");
                return false;
            }

            // Exactly one unit is accepted: zero or several throw and reach runExport's error
            // handling.
            List<ExportOptions> list = wizard.expandExportItems();
            if (list.size() == 0)
            {
                throw new IllegalStateException("nothing to export");
            }
            else if (list.size() > 1)
            {
                throw new IllegalStateException("Unexpected number of export units: Should be one.");
            }
            else
            {
                this.exportUnit = list.get(0);
                this.sourceKind = this.exportUnit.getSourceType();
                this.skip = this.exportUnit.getSkip();
                this.limit = this.exportUnit.getLimit();
                this.exportMode = this.exportUnit.getExporter();
                // The unit's no-cursor-timeout setting is stored in indexesFlag and passed along
                // as the boolean of every query call.
                this.indexesFlag = this.exportUnit.isNoCursorTimeout();
                this.exportFormat = this.exportMode.getFormatter();

                // A rejected scope returns false before telemetry and before the try block, so
                // finishTask is not called for it.
                if (!this.filterPredicate.test(this.sourceKind))
                {
                    return false;
                }

                // The dialect name is reported only for SqlFormat exporters; other exporters
                // report N/A.
                Telemetry.INSTANCE.logExecutedExport(this.sourceKind.name(), this.exportFormat.name(),
                        this.exportMode instanceof SqlFormat
                                ? ((SqlFormat)this.exportMode).getDialect().name()
                                : "N/A");

                try
                {
                    DataSource dataTarget = this.exportUnit.getTarget();
                    if (dataTarget instanceof PathSource)
                    {
                        // exportToFile stores the new task in exportTask through createWriter, so
                        // the result path is set on the task of this run.
                        boolean ok = exportToFile((PathSource) dataTarget);
                        if (ok)
                        {
                            this.exportTask.setResultPath(((PathSource) dataTarget).getPath());
                        }
                        return ok;
                    }
                    else if (dataTarget instanceof CollectionTarget)
                    {
                        return exportToCollection((CollectionTarget) dataTarget);
                    }
                    else if (dataTarget instanceof ClipboardTarget)
                    {
                        return exportToClipboard();
                    }
                    else
                    {
                        // An unknown target kind only logs a warning and falls through to return
                        // false.
                        Logger.warn("Unhandled target: {0}", dataTarget);
                    }
                }
                finally
                {
                    // Runs on every return and exception in the dispatch above, handing over
                    // whatever exportTask holds at that point.
                    this.taskRunner.finishTask(this.exportTask);
                }
            }
        }
        else
        {
            // On cancel the wizard connection is disconnected directly, since no task exists to
            // trigger completionHandler.
            wizard.disconnectConnection();
        }
        return false;
    }

    /**
     * Either query result, collection or documents
     * @param exportTarget target path
     * @throws Exception export exception
     */
    protected boolean exportToFile(PathSource exportTarget) throws Exception
    {
        // export collection
        if (this.sourceKind == ExportScope.SINGLE_COLLECTION)
        {
            return exportCollectionToFile(exportTarget);
        }

        // export query result
        else if (this.sourceKind == ExportScope.CURRENT_QUERY_RESULT)
        {
            return exportQueryResultToFile(exportTarget);
        }

        // export selected documents
        else if (this.sourceKind == ExportScope.SELECTED_DOCUMENTS)
        {
            return exportSelectedToFile(exportTarget);
        }
        return false;
    }

    /**
     * Exports entire collection
     * - direct (bson only)
     * - query based
     * @param exportTarget path to file
     */
    protected boolean exportCollectionToFile(PathSource exportTarget) throws Exception
    {
        // Every caller passes a null client, no handlers and false for binary, so the task's
        // handlers only invoke completionHandler.
        ProgressTask task = createWriter(null, null, null, false,
                "Export Collection", (String) this.titleSupplier.get(),
                String.format("Target: %s", exportTarget.getPath()));

        DocsView docsView;
        // BSON output goes through executeSimple with the whole export unit; other formats run a
        // file query.
        if (this.exportFormat.isBson)
        {
            docsView = this.exportService.executeSimple(this.collectionRef, this.exportUnit, task);
        }
        else
        {
            docsView = this.exportService.runFileQuery(
                    this.collectionRef,
                    this.database,
                    this.collectionName,
                    this.indexesFlag,
                    task,
                    exportTarget.getPath().toString(),
                    this.exportFormat,
                    this.exportMode,
                    "", "", "",
                    0,
                    0
            );
        }

        // Reports success once the service call returns; failures arrive as exceptions handled by
        // runExport.
        task.setDocsView(docsView);
        return true;
    }

    /**
     * Runs a query on a collection or a local list and exports result
     * @param exportTarget target path
     */
    protected boolean exportQueryResultToFile(PathSource exportTarget) throws Exception
    {
        String title = (String) this.titleSupplier.get();
        // Example: title "Source: db.items @ host" with query {x: 1} and result query {} becomes
        // "Source: db.items @ host -> result from: {x: 1}, {}".
        if (this.sourceType == ExportSourceType.COLLECTION)
        {
            title += String.format(" -> result from: %s, %s", this.exportUnit.getQueryString(), this.resultQuerySupplier.get());
        }

        ProgressTask task = createWriter(null, null, null, false,
                "Export Collection", title,
                String.format("Target: %s", exportTarget.getPath()));

        DocsView docsView = null;
        // The switch arrows never fall through; UNDEFINED has no case, but runExportUnit has
        // already rejected it.
        switch (this.sourceType)
        {
            case COLLECTION -> {
                if (this.exportFormat.isBson)
                {
                    docsView = this.exportService.executeSimple(this.collectionRef, this.exportUnit, task);
                }
                else
                {
                    docsView = this.exportService.runFileQuery(
                            this.collectionRef,
                            this.database,
                            this.collectionName,
                            this.indexesFlag,
                            task,
                            exportTarget.getPath().toString(),
                            this.exportFormat,
                            this.exportMode,
                            this.exportUnit.getQueryString(),
                            (String) this.resultQuerySupplier.get(),
                            (String) this.resultFilterSupplier.get(),
                            this.skip,
                            this.limit
                    );
                }
            }
            // LIVE sends the live document list instead of query strings for text formats; BSON
            // still uses executeSimple with the unit.
            case LIVE -> {
                if (this.exportFormat.isBson)
                {
                    docsView = this.exportService.executeSimple(this.collectionRef, this.exportUnit, task);
                }
                else
                {
                    docsView = this.exportService.runFileListQuery(
                            this.collectionRef,
                            this.database,
                            this.collectionName,
                            this.indexesFlag,
                            task,
                            exportTarget.getPath().toString(),
                            this.exportFormat,
                            this.exportMode,
                            (List) this.liveListSupplier.get(),
                            this.skip,
                            this.limit
                    );
                }
            }
            case LIST -> {
                if (this.exportFormat.isBson)
                {
                    // Thrown after the task was created; runExport then marks that task with the
                    // error.
                    throw new UnsupportedOperationException("Exporting a static document or cursor to BSON is not supported");
                }
                // Passes both the static list and the cursor; either may be null when
                // setListSources got null suppliers.
                docsView = this.exportService.runCursorBatch((List) this.listSupplier.get(), task, this.exportFormat, exportTarget.getPath().toString(), (Cursor) this.cursorSupplier.get(), this.exportMode);
            }
        }

        // A null view from the service reports failure without attaching anything to the task.
        if (docsView == null)
        {
            return false;
        }

        task.setDocsView(docsView);
        return true;
    }

    /**
     * Exports the selected documents; does nothing without a selection
     * @param exportTarget target path
     */
    protected boolean exportSelectedToFile(PathSource exportTarget) throws Exception
    {
        // Reads the selection through the unit's supplier, not documentsSupplier, so the wizard's
        // view of the selection is what gets exported.
        List documents = (List) this.exportUnit.getDocumentsSupplier().get();
        // A null or empty selection returns false before a task exists.
        if (documents == null ||
                documents.size() < 1)
        {
            return false;
        }
        else
        {
            ProgressTask task = createWriter(null, null, null, false,
                    "Export Collection", ((String) this.titleSupplier.get()) + " -> selected documents only",
                    String.format("Target: %s", exportTarget.getPath()));
            DocsView docsView = null;

            if (this.exportFormat.isBson)
            {
                docsView = this.exportService.executeSimple(this.collectionRef, this.exportUnit, task);
            }
            else
            {
                // Text formats write the selected list itself; BSON relies on the unit via
                // executeSimple.
                docsView = this.exportService.runStringBatch(documents, task, exportTarget.getPath().toString(), this.exportFormat, this.exportMode);
            }

            if (docsView == null)
            {
                return false;
            }

            task.setDocsView(docsView);
            return true;
        }
    }

    /**
     * Same scope dispatch as for files, but writing into another collection; unmatched scopes
     * return false.
     */
    protected boolean exportToCollection(CollectionTarget target) throws Exception
    {
        if (this.sourceKind == ExportScope.SINGLE_COLLECTION)
        {
            return exportCollectionToCollection(target);
        }
        else if (this.sourceKind == ExportScope.CURRENT_QUERY_RESULT)
        {
            return exportQueryResultToCollection(target);
        }
        else if (this.sourceKind == ExportScope.SELECTED_DOCUMENTS)
        {
            return exportSelectedToCollection(target);
        }
        return false;
    }

    protected boolean exportCollectionToCollection(CollectionTarget target) throws Exception
    {
        // The task description names target database, collection and the short form of the target
        // connection.
        ProgressTask client = createWriter(null, null, null, false,
                "Export Collection", (String) this.titleSupplier.get(),
                String.format("Target: %s.%s @ %s",
                        target.getDatabase(),
                        target.getCollection(),
                        target.getConnection().getConnectionInfo().toShortString()));

        // Uses empty query strings and zero skip and limit as the whole-collection form, plus the
        // target location, exporter and connection manager.
        DocsView docsView = this.exportService.runComplexQuery(this.collectionRef,
                this.database, this.collectionName, this.indexesFlag, client,
                "", "", "", 0, 0,
                target.getConnection(), target.getDatabase(), target.getCollection(), true, this.exportMode, (ConnectionManager2) this.connectionSupplier.get(), false);

        client.setDocsView(docsView);
        return true;
    }

    protected boolean exportQueryResultToCollection(CollectionTarget target) throws Exception
    {
        String title = (String) this.titleSupplier.get();
        // Only collection sources append the query to the title; live and list sources keep the
        // configured title.
        if (this.sourceType == ExportSourceType.COLLECTION)
        {
            title += String.format(" -> result from: %s, %s", this.exportUnit.getQueryString(), this.resultQuerySupplier.get());
        }

        ProgressTask client = createWriter(null, null, null, false,
                "Export Collection", title,
                String.format("Target: %s.%s @ %s",
                        target.getDatabase(),
                        target.getCollection(),
                        target.getConnection().getConnectionInfo().toShortString()));

        DocsView docsView = null;
        switch (this.sourceType)
        {
            case COLLECTION -> {
                docsView = this.exportService.runComplexQuery(this.collectionRef,
                        this.database, this.collectionName, this.indexesFlag, client,
                        this.exportUnit.getQueryString(), (String) this.resultQuerySupplier.get(), (String) this.resultFilterSupplier.get(), this.skip, this.limit,
                        target.getConnection(), target.getDatabase(), target.getCollection(), true, this.exportMode, (ConnectionManager2) this.connectionSupplier.get(), false);
            }
            case LIVE -> {
                // Unlike the COLLECTION case, the final boolean passed here is true.
                docsView = this.exportService.runComplexListQuery(this.collectionRef,
                        this.database,  this.collectionName, this.indexesFlag, client,
                        (List) this.liveListSupplier.get(), this.skip, this.limit,
                        target.getConnection(), target.getDatabase(), target.getCollection(), true, this.exportMode, (ConnectionManager2) this.connectionSupplier.get(), true);
            }
            case LIST -> {
                // List sources are written through the cursor-with-connection call, passing null
                // as the last argument.
                docsView = this.exportService.runCursorWithConnection(client, (List) this.listSupplier.get(), (Cursor) this.cursorSupplier.get(),
                        target.getConnection(), target.getDatabase(), target.getCollection(), this.exportMode, null);
            }
        }

        if (docsView == null)
        {
            return false;
        }

        client.setDocsView(docsView);
        return true;
    }

    protected boolean exportSelectedToCollection(CollectionTarget target) throws Exception
    {
        // An empty or missing selection returns false before any task is created, so nothing is
        // written.
        List documents = (List) this.exportUnit.getDocumentsSupplier().get();
        if (documents == null ||
                documents.size() < 1)
        {
            return false;
        }
        else
        {
            ProgressTask client = createWriter(null, null, null, false,
                    "Export Collection", ((String) this.titleSupplier.get()) + " -> selected documents only",
                    String.format("Target: %s.%s @ %s",
                            target.getDatabase(),
                            target.getCollection(),
                            target.getConnection().getConnectionInfo().toShortString()));

            // The returned view is attached without a null check, and success is reported.
            DocsView docsView = this.exportService.runListJobQuery(documents, client,
                    target.getConnection(), target.getDatabase(), target.getCollection(),
                    this.exportMode, (ConnectionManager2) this.connectionSupplier.get());
            client.setDocsView(docsView);
            return true;
        }
    }

    /**
     * Clipboard exports dispatch on scope like the other targets and pass the shell to the
     * service.
     */
    protected boolean exportToClipboard() throws Exception
    {
        if (this.sourceKind == ExportScope.SINGLE_COLLECTION)
        {
            return exportCollectionToClipboard();
        }
        else if (this.sourceKind == ExportScope.CURRENT_QUERY_RESULT)
        {
            return exportQueryResultToClipboard();
        }
        else if (this.sourceKind == ExportScope.SELECTED_DOCUMENTS)
        {
            return exportSelectedToClipboard();
        }
        return false;
    }

    protected boolean exportCollectionToClipboard() throws Exception
    {
        ProgressTask client = createWriter(null, null, null, false,
                "Export Collection", (String) this.titleSupplier.get(),
                "Target: clipboard");

        // Whole-collection clipboard export uses the same empty query strings and zero skip and
        // limit as the file and collection variants.
        client.setDocsView(this.exportService.runShellQuery(this.collectionRef, this.database, this.collectionName, this.indexesFlag, client,
                this.exportFormat, this.exportMode, "", "", "", 0, 0, getShell()));
        return true;
    }

    protected boolean exportQueryResultToClipboard() throws Exception
    {
        String title = (String) this.titleSupplier.get();
        if (this.sourceType == ExportSourceType.COLLECTION)
        {
            title += String.format(" -> result from: %s, %s", this.exportUnit.getQueryString(), this.resultQuerySupplier.get());
        }

        ProgressTask client = createWriter(null, null, null, false,
                "Export Collection", title,
                "Target: clipboard");

        DocsView docsView = null;
        switch (this.sourceType)
        {
            case COLLECTION -> {
                docsView = this.exportService.runShellQuery(this.collectionRef, this.database, this.collectionName, this.indexesFlag, client,
                        this.exportFormat, this.exportMode,
                        this.exportUnit.getQueryString(), (String) this.resultQuerySupplier.get(), (String) this.resultFilterSupplier.get(),
                        this.skip, this.limit,
                        getShell());
            }
            // Live sources pass the live list and the unit's skip and limit instead of query
            // strings.
            case LIVE -> {
                docsView = this.exportService.runShellListQuery(this.collectionRef, this.database, this.collectionName, this.indexesFlag, client,
                        this.exportFormat, this.exportMode,
                        (List) this.liveListSupplier.get(),
                        this.skip, this.limit,
                        getShell());
            }
            case LIST -> {
                // List sources go through a cursor dialog that receives the static list, the
                // cursor and the shell.
                docsView = this.exportService.openCursorDialog(client, (List) this.listSupplier.get(), (Cursor) this.cursorSupplier.get(), this.exportFormat, this.exportMode, true, getShell());
            }
        }

        if (docsView == null)
        {
            return false;
        }

        client.setDocsView(docsView);
        return true;
    }

    protected boolean exportSelectedToClipboard() throws Exception
    {
        // Without selected documents no task is created and false is returned.
        List documents = (List) this.exportUnit.getDocumentsSupplier().get();
        if (documents == null ||
                documents.size() < 1)
        {
            return false;
        }
        else
        {
            ProgressTask client = createWriter(null, null, null, false,
                    "Export Collection", ((String) this.titleSupplier.get()) + " -> selected documents only",
                    "Target: clipboard");

            // The selected list goes to a query dialog with the current format and exporter.
            DocsView docsView = this.exportService.openQueryDialog(client, documents, this.exportFormat, this.exportMode, true, getShell());
            client.setDocsView(docsView);
            return true;
        }
    }

    /**
     * Forwards a scope change from the view to the source-change listener, which is a no-op unless
     * one was set.
     */
    @Override
    public void configure(ExportScope sourceType)
    {
        this.onSourceChanged.accept(sourceType);
    }

    /**
     * Wraps the caller's optional handlers so that completionHandler always runs after them, then
     * creates, stores and announces the task.
     */
    protected ProgressTask createWriter(DocsViewClient client, Function onSuccess, Consumer onFailure, boolean binary, String title, String... information)
    {
        // The base flag value is combined by bitwise OR with a further bit only when binary is
        // true; every call here passes false.
        int flags = 131072;
        if (binary)
        {
            flags |= 0x100000;
        }
        // Reads completionHandler when the task completes, not when the task is built, so the
        // latest handler runs.
        Function successHandler = (Function<String, Void>) message -> {
            if (onSuccess != null)
            {
                onSuccess.apply(message);
            }
            this.completionHandler.apply(message);
            return null;
        };
        // The failure text passed on comes from ThrowableText.describe with an empty prefix.
        Consumer failureHandler = (Consumer<Throwable>) t -> {
            if (onFailure != null)
            {
                onFailure.accept(t);
            }
            this.completionHandler.apply(ThrowableText.describe("", t));
        };
        // Assigns exportTask before returning, which runExportUnit relies on for setResultPath and
        // finishTask.
        return exportTask = registerTask(taskRunner.createTask(client, successHandler, failureHandler, title, flags, information));
    }

    protected ProgressTask registerTask(ProgressTask task)
    {
        // The result listener sees the task before any service call has been started with it.
        this.onResult.accept(task);
        return task;
    }

    public ExportRunner setSkipAndLimit(Supplier<Integer> skip, Supplier<Integer> limit)
    {
        this.skipSupplier = skip;
        this.limitSupplier = limit;
        return this;
    }

    public ExportRunner setSkipAndLimitPair(Pair<Number, Number> pair)
    {
        // Each component is bound now as a method reference on that Number; a null pair or
        // component gives 0, e.g. a pair (10, 50) yields skip 10 and limit 50.
        this.skipSupplier = pair != null && pair.getFirst() != null ? pair.getFirst()::intValue : () -> 0;
        this.limitSupplier = pair != null && pair.getSecond() != null ? pair.getSecond()::intValue : () -> 0;
        return this;
    }

    /**
     * Handed to the wizard as its query result supplier.
     */
    public ExportRunner setUnitSupplier(Supplier unitSupplier)
    {
        this.unitSupplier = unitSupplier;
        return this;
    }

    /**
     * Consulted only after the user confirms the wizard.
     */
    public ExportRunner setBusyCheck(Supplier<Boolean> busyCheck)
    {
        this.busyCheck = busyCheck;
        return this;
    }

    public ExportRunner setQueryDescriptions(
            Supplier<String> queryDescriptionSupplier,
            Supplier<String> resultQuerySupplier,
            Supplier<String> resultFilterSupplier
    )
    {
        // Null arguments become empty-string suppliers, so later formatting and query calls never
        // get null from these suppliers.
        this.queryDescriptionSupplier = queryDescriptionSupplier != null ? queryDescriptionSupplier : () -> "";
        this.resultQuerySupplier = resultQuerySupplier != null ? resultQuerySupplier : () -> "";
        this.resultFilterSupplier = resultFilterSupplier != null ? resultFilterSupplier : () -> "";
        return this;
    }

    /**
     * Replaces the listener that configure calls.
     */
    public ExportRunner setSourceChangeListener(Consumer<ExportScope> consumer)
    {
        this.onSourceChanged = consumer;
        return this;
    }

    /**
     * Optional error handler
     * @param consumer handler
     */
    public ExportRunner setErrorHandler(Consumer<Exception> consumer)
    {
        this.errorHandler = consumer;
        return this;
    }

    public ExportRunner setDocumentSuppliers(Supplier documentsSupplier, Supplier<Integer> documentCountSupplier)
    {
        // A null documents supplier falls back to an empty list; a null count supplier binds size
        // to the list returned at this call.
        this.documentsSupplier = documentsSupplier != null ? documentsSupplier : Collections::emptyList;
        this.documentCountSupplier = documentCountSupplier != null ? documentCountSupplier : ((List) this.documentsSupplier.get())::size;
        return this;
    }

    /**
     * Receives every task created by later exports.
     */
    public ExportRunner setResultListener(Consumer resultListener)
    {
        this.onResult = resultListener;
        return this;
    }

    /**
     * Switches the source to LIST; a later setLiveSource would switch it to LIVE, so the last call
     * decides.
     */
    public ExportRunner setListSources(Supplier<List> list, Supplier<Cursor> cursor)
    {
        this.listSupplier = list != null ? list : () -> null;
        this.cursorSupplier = cursor != null ? cursor : () -> null;
        this.sourceType = ExportSourceType.LIST;
        return this;
    }

    public ExportRunner setLiveSource(Supplier<List> source)
    {
        this.liveListSupplier = source;
        // Derives the query description from the live list on each request, replacing any earlier
        // description; a later setQueryDescriptions replaces it again.
        this.queryDescriptionSupplier = () -> DocsViewOperations.extractFilter(source.get());
        this.sourceType = ExportSourceType.LIVE;
        return this;
    }

    /**
     * Replaces the constructor's default title, which is read again whenever a task is created.
     */
    public ExportRunner setTitleSupplier(Supplier titleSupplier)
    {
        this.titleSupplier = titleSupplier;
        return this;
    }

    /**
     * The value goes to the wizard's setHasFilter.
     */
    public ExportRunner setWithNames(boolean withNames)
    {
        this.withNames = withNames;
        return this;
    }

    /**
     * Read only by the non-static wizard, lazily through its own supplier.
     */
    public ExportRunner setClientSupplier(Supplier<Artifact> clientSupplier)
    {
        this.clientSupplier = clientSupplier;
        return this;
    }

    /**
     * Read when the wizard is built and again by the collection-target exports.
     */
    public ExportRunner setConnectionSupplier(Supplier<ConnectionManager2> connectionSupplier)
    {
        this.connectionSupplier = connectionSupplier;
        return this;
    }

    /**
     * Read once when the wizard is built, for both wizard variants.
     */
    public ExportRunner setDestinationSupplier(Supplier<Database> destinationSupplier)
    {
        this.destinationSupplier = destinationSupplier;
        return this;
    }

    /**
     * One format is required and more may follow; the set drops duplicates before they go to the
     * wizard as extra formats.
     */
    public ExportRunner addSelectedFields(DataFormat format, DataFormat... values)
    {
        this.selectedFields.add(format);
        Stream.of(values).forEach(v -> this.selectedFields.add(v));
        return this;
    }

    /** Views that export plain document lists have no collection indexes to take along. */
    public ExportRunner setFlagNX(boolean includeIndexes)
    {
        return setIncludeIndexes(includeIndexes);
    }

    /**
     * The value is passed to the wizard's setShowQueryOptions.
     */
    public ExportRunner setIncludeIndexes(boolean includeIndexes)
    {
        this.includeIndexes = includeIndexes;
        return this;
    }

    /**
     * Read once when the wizard is built and passed as sample documents.
     */
    public ExportRunner setExtraItemsSupplier(Supplier<Collection> extraItemsSupplier)
    {
        this.extraItemsSupplier = extraItemsSupplier;
        return this;
    }

    /**
     * Lets the caller veto the chosen scope after the dialog; a veto returns false silently.
     */
    public ExportRunner setFilterPredicate(Predicate<ExportScope> filterPredicate)
    {
        this.filterPredicate = filterPredicate;
        return this;
    }

    /**
     * Overrides the choice the constructor made from the connection, selecting which wizard
     * constructor runExportUnit uses.
     */
    public ExportRunner setStaticSource(boolean staticSource)
    {
        this.staticSource = staticSource;
        return this;
    }

    /**
     * Replaces the shell source used by every dialog and clipboard export.
     */
    public ExportRunner setShellSupplier(Supplier<Shell> shellSupplier)
    {
        this.shellSupplier = shellSupplier;
        return this;
    }

    /**
     * Used only by the non-static wizard constructor.
     */
    public ExportRunner setAllowCollectionChange(boolean allowCollectionChange)
    {
        this.allowCollectionChange = allowCollectionChange;
        return this;
    }

    /**
     * Passed to the wizard before the dialog opens.
     */
    public ExportRunner setPerDatabase(boolean perDatabase)
    {
        this.perDatabase = perDatabase;
        return this;
    }
}
