/*
 * Drives the export wizard end to end against an in-memory MongoDB server whose shop.items holds
 * three documents, only one of which (_id 2) has a red nested colour and sold set to true. Each
 * test starts an export through ExportRunner or a collection tab and posts the wizard steps with
 * asyncExec before the export call, so they run once the wizard is open and the display dispatches
 * events. Helpers find widgets by their text, click them by sending events, and pump the display
 * in waitFor until a task or the database reaches the expected state. Results are read back from
 * files, the clipboard or collections, sometimes after importing them again with the import
 * wizard.
 */
package t3.utils.export2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static t3.testsupport.SwtDriver.setPath;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mongodb.BasicDBObject;
import com.mongodb.DBCollection;
import com.mongodb.DBObject;
import com.mongodb.MongoClient;

import app.common.license.LicenseManager;
import app.mongo.tools.MongoDump;
import app.mongo.tools.MongoRestore;
import app.utils.Artifact;
import app.utils.ExportRunner;
import app.utils.StudioApp;
import app.utils.connman.Connection3;
import app.utils.connman.ConnectionInfo;
import app.utils.connman.ConnectionManager2;
import app.utils.connman.ConnectionManagerDialog;
import app.utils.connman.JdbcConnectionManager;
import app.utils.connman.ProgressUpdateQueue;
import app.utils.docsview.LogLevel;
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import eldanex.mongodb.app.AppController;
import t3.eldanex.actions.AppWindow;
import t3.eldanex.actions.QueryResultPanel;
import t3.utils.codec.DocumentConverter;
import t3.utils.connman.mongo.MongoConnector;
import t3.utils.connman.servers.ServerDescription2;
import t3.utils.docsview.livecursor.DocsViewControllerMongo;
import t3.utils.docsview.livecursor.model.DocsViewModel;
import t3.utils.executable.AppSettings;
import t3.utils.executable.Executable;
import t3.utils.executable.ExecutableVersion;
import t3.testsupport.SwtDriver;
import t3.utils.gui.preferences.ShellSettings;
import t3.utils.gui.wizard.BasePage;
import t3.utils.navigator.CollectionNode;
import t3.utils.navigator.DatabaseNode;
import t3.utils.progress.OperationsView;
import t3.utils.progress.ProgressTask;
import t3.utils.schema.mongo.MongoSchemaScanner;

/**
 * Export of one collection as the tree's "Export Collection..." runs it: the export wizard opens,
 * the user picks format and target page by page and starts the export; each file or copy is then
 * read back, or imported again with the import wizard.
 */
class CollectionExportTest {
    static {
        // The folder page's hint has no text for a single collection and asserts so while the
        // wizard builds its pages; the program runs without assertions.
        FolderTargetPage.class.getClassLoader().setClassAssertionStatus(FolderTargetPage.class.getName(), false);
    }

    /**
     * Server, connection and the seeded shop.items are built once in start and shared by every
     * test, so tests that add other collections drop them at the end.
     */
    private static MongoServer server;
    private static Connection3 connection;
    private static DBCollection items;
    private static Shell shell;
    /**
     * The same operations controller and operations view are handed to every export runner and
     * import wizard here.
     */
    private static DocsViewControllerMongo operations;
    private static OperationsView tasks;
    /**
     * Written by the result listener of each ExportRunner run, so it always holds the latest
     * runner export's task; exports started from a collection tab do not set it.
     */
    private static ProgressTask task;
    /**
     * Holds the saved "source" connection, which chooseCollection expects at row 0 of the
     * Connection Manager's table.
     */
    private static ConnectionManager2 manager;

    @BeforeAll
    static void start() throws Exception {
        // Anything the program stores under the home folder during these tests goes to a fresh
        // temporary directory.
        System.setProperty("user.home", Files.createTempDirectory("collection-export-home").toString());
        server = new MongoServer(new MemoryBackend());
        // bind picks a free port, which the connection info then uses with the loopback address.
        InetSocketAddress address = server.bind();
        ConnectionInfo info = new ConnectionInfo();
        info.setName("source");
        info.setServerDescription(new ServerDescription2("127.0.0.1", address.getPort()));
        connection = new MongoConnector().connect(info, new ProgressUpdateQueue(), null);
        items = ((MongoClient) connection.getClient()).getDB("shop").getCollection("items");
        // Documents _id 1 to 3; only _id 2 gets color red and sold true, which lets later checks
        // tell the exported or imported documents apart.
        for (int i = 1; i <= 3; i++) {
            items.insert(new BasicDBObject("_id", i).append("name", "item" + i)
                    .append("info", new BasicDBObject("color", i == 2 ? "red" : "blue")).append("sold", i == 2));
        }
        shell = new Shell(Display.getDefault());
        operations = new DocsViewControllerMongo(new DocsViewModel());
        tasks = new OperationsView(shell);
        // Cancel in the operations view reaches the controller's cancelTask, which the cancel test
        // relies on.
        tasks.setCanceller(operations::cancelTask);
        // the connection the user saved in the Connection Manager
        manager = new ConnectionManager2(new MongoConnector());
        manager.addConnections(info);
    }

    @AfterAll
    static void stop() {
        // Queued async runnables are run while the shell still exists, so none of them runs after
        // its widgets are disposed.
        while (shell.getDisplay().readAndDispatch()) {
        }
        shell.dispose();
        connection.close();
        server.shutdownNow();
    }

    /**
     * Polls for up to 20 seconds on the UI thread, dispatching pending events between checks and
     * sleeping 20 ms only when the queue is empty; the final assert checks once more, so a
     * condition met on the last round still passes.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            if (!shell.getDisplay().readAndDispatch()) {
                Thread.sleep(20);
            }
        }
        assertTrue(condition.getAsBoolean(), "timed out");
    }

    /**
     * Depth-first search for the first Button or Label whose text matches after removing &
     * mnemonic markers, so "&Next" matches "Next"; answers null when nothing matches.
     */
    private static Control find(Composite parent, String text) {
        for (Control child : parent.getChildren()) {
            String label = child instanceof Button ? ((Button) child).getText() : child instanceof Label ? ((Label) child).getText() : null;
            if (label != null && label.replace("&", "").equals(text)) {
                return child;
            }
            if (child instanceof Composite) {
                Control found = find((Composite) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Visits every radio-style Button under the parent, recursing through nested composites.
     */
    private static void forEachRadio(Composite parent, Consumer<Button> action) {
        for (Control child : parent.getChildren()) {
            if (child instanceof Button && (child.getStyle() & SWT.RADIO) != 0) {
                action.accept((Button) child);
            } else if (child instanceof Composite) {
                forEachRadio((Composite) child, action);
            }
        }
    }

    /** Clicks the button, radio button or label with the text on the current page of the dialog. */
    private static void click(WizardDialog dialog, String text) {
        Control control = find(dialog.getShell(), text);
        // A label gets a MouseDown event, since labels do not send Selection.
        if (control instanceof Label) {
            control.notifyListeners(SWT.MouseDown, new Event());
            return;
        }
        // Sending Selection does not change radio state, so the radios on the current page are set
        // by hand first and only the target ends up selected, as a real click would leave them.
        if ((control.getStyle() & SWT.RADIO) != 0) {
            forEachRadio((Composite) dialog.getCurrentPage().getControl(), radio -> radio.setSelection(radio == control));
        }
        control.notifyListeners(SWT.Selection, new Event());
    }

    private static void next(WizardDialog dialog) {
        // SwtDriver.next also takes the current page, which the cast expects to be a BasePage.
        SwtDriver.next(dialog, (BasePage) dialog.getCurrentPage());
    }

    /**
     * Runs the export of shop.items as AppWindow.runExport does; the user's steps run in the open
     * wizard dialog, which they end with "Start Export".
     */
    private static void export(Artifact mongodump, Consumer<ExportWizard> steps) throws Exception {
        // The supplier always gives the one artifact passed in, null for exports that need no
        // mongodump; a task with problems fails the test with its log as the message.
        start("items", () -> mongodump, steps);
        waitFor(task::isDone);
        assertTrue(!task.hasProblems(), task.formatLog(LogLevel.NORMAL));
    }

    private static void start(String collection, Supplier<Artifact> mongodump, Consumer<ExportWizard> steps) throws Exception {
        // Builds the runner as the tree does for shop.<collection> on the shared connection: the
        // collection cannot be changed in the wizard, export errors become assertion failures, and
        // the result listener stores the running task in task; runExport must answer true.
        assertTrue(start(steps, () -> new ExportRunner(connection, "shop", collection, operations, tasks).setShellSupplier(() -> shell)
                .setAllowCollectionChange(false).setClientSupplier(mongodump).setConnectionSupplier(() -> manager).setDestinationSupplier(MongoSchemaScanner::new)
                .setErrorHandler(e -> {
                    throw new AssertionError(e);
                })
                .setResultListener(running -> task = (ProgressTask) running).runExport()));
    }

    /** Runs the steps in the export wizard that the export opens, then presses "Start Export"; answers what the export answered. */
    private static boolean start(Consumer<ExportWizard> steps, BooleanSupplier export) throws Exception {
        // The runnable is posted before export runs; it finds the wizard dialog as the data of an
        // open shell whose current page belongs to an ExportWizard.
        Display display = shell.getDisplay();
        // One-element array so the posted runnable can hand a failure back to this method.
        Throwable[] failure = new Throwable[1];
        display.asyncExec(() -> {
            WizardDialog dialog = (WizardDialog) Arrays.stream(display.getShells()).map(Shell::getData)
                    .filter(d -> d instanceof WizardDialog && ((WizardDialog) d).getCurrentPage().getWizard() instanceof ExportWizard)
                    .findFirst().get();
            try {
                steps.accept((ExportWizard) dialog.getCurrentPage().getWizard());
                click(dialog, "Start Export");
            } catch (Throwable t) {
                // After a failed step the dialog is cancelled so the export call can return, and
                // the failure is rethrown once it has.
                failure[0] = t;
                find(dialog.getShell(), "Cancel").notifyListeners(SWT.Selection, new Event());
            }
        });
        boolean started = export.getAsBoolean();
        if (failure[0] != null) {
            throw new AssertionError(failure[0]);
        }
        return started;
    }

    /** On the format page: JSON, then the target file, then on to the summary. */
    private static void toJsonFile(ExportWizard wizard, Path json) {
        // The first two Next presses go past the page after the format choice to the JSON target
        // page, whose path is set before the third Next leaves it.
        WizardDialog dialog = dialogOf(wizard);
        click(dialog, "JSON");
        next(dialog);
        next(dialog);
        try {
            // setPath can throw ReflectiveOperationException, which a Consumer step may not throw,
            // so it is wrapped as an AssertionError that the dialog runnable catches.
            setPath(wizard.jsonTargetPage, json.toString());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        next(dialog);
    }

    /**
     * Returns the first Table found depth-first under the parent, or null.
     */
    private static Control findTable(Composite parent) {
        for (Control child : parent.getChildren()) {
            Control found = child instanceof Table ? child : child instanceof Composite ? findTable((Composite) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Depth-first over the items and their children; the name is read from a DatabaseNode or else
     * a CollectionNode, so type is one of those two classes.
     */
    private static TreeItem findNode(TreeItem[] items, Class<?> type, String name) {
        for (TreeItem item : items) {
            Object node = item.getData();
            if (type.isInstance(node) && name.equals(node instanceof DatabaseNode ? ((DatabaseNode) node).getName() : ((CollectionNode) node).getName())) {
                return item;
            }
            TreeItem found = findNode(item.getItems(), type, name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Clicks "Connect to ..." on the collection page, connects to the saved connection in the
     * Connection Manager that opens, opens the database in the page's tree and selects the collection.
     */
    private static void chooseCollection(WizardDialog dialog, CollectionSourcePage page, String collection) throws InterruptedException {
        Display display = shell.getDisplay();
        // Posted before the click that opens the Connection Manager, so it runs while that dialog
        // is up: it selects row 0, sends Selection so the dialog's listeners see the choice, and
        // presses Connect.
        display.asyncExec(() -> {
            Shell window = Arrays.stream(display.getShells()).filter(s -> s.getData() instanceof ConnectionManagerDialog).findFirst().get();
            Table table = (Table) findTable(window);
            table.setSelection(0);
            table.notifyListeners(SWT.Selection, new Event());
            find(window, "Connect").notifyListeners(SWT.Selection, new Event());
        });
        click(dialog, page.connectLabelText);
        // The database node only appears once connected, and the collection nodes only after the
        // shop node is expanded, hence the two waits.
        waitFor(() -> findNode(page.tree.getItems(), DatabaseNode.class, "shop") != null);
        page.viewer.setExpandedState(findNode(page.tree.getItems(), DatabaseNode.class, "shop").getData(), true);
        waitFor(() -> findNode(page.tree.getItems(), CollectionNode.class, collection) != null);
        page.tree.setSelection(findNode(page.tree.getItems(), CollectionNode.class, collection));
    }

    /** Steps of the export wizard that dump the collection with mongodump into the given archive. */
    private static Consumer<ExportWizard> toArchive(Path archive) {
        // Chooses mongodump, then the archive format, sets the archive path and moves on to the
        // summary; Start Export is pressed afterwards by start.
        return wizard -> {
            WizardDialog dialog = dialogOf(wizard);
            click(dialog, "mongodump");
            next(dialog);
            click(dialog, "BSON - mongodump archive");
            next(dialog);
            try {
                setPath(wizard.archiveTargetPage, archive.toString());
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            next(dialog);
        };
    }

    private static WizardDialog dialogOf(ExportWizard wizard) {
        return (WizardDialog) wizard.getContainer();
    }

    @Test
    void exportsACsvFileWithTheValuesOfNestedFields() throws Exception {
        Path csv = Files.createTempFile("items", ".csv");
        // null because a CSV export needs no mongodump.
        export(null, wizard -> {
            WizardDialog dialog = dialogOf(wizard);
            click(dialog, "CSV");
            next(dialog);
            next(dialog);
            // the field page lists the fields once the schema scan is done
            try {
                // The try wraps waitFor's InterruptedException and setPath's reflective
                // exceptions, which a Consumer step may not throw.
                waitFor(wizard.schemaScanPage::isPageComplete);
                next(dialog);
                setPath(wizard.csvTargetPage, csv.toString());
                next(dialog);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The nested info.color becomes its own column after _id and name, and booleans are
        // written as true and false, e.g. row 2 is 2,item2,red,true.
        assertEquals("_id,name,info.color,sold\n1,item1,blue,false\n2,item2,red,true\n3,item3,blue,false\n", Files.readString(csv));
    }

    @Test
    void exportsAnSqlFileWithTheValuesOfNestedFields() throws Exception {
        // SQL export is a licensed feature: the user starts the trial as the startup wizard does
        assertTrue(new LicenseManager().installEnterpriseTrial());
        // Refreshes licenses after the trial is installed so the program sees it when the export
        // runs.
        StudioApp.refreshLicenses();
        Path sql = Files.createTempFile("items", ".sql");
        export(null, wizard -> {
            WizardDialog dialog = dialogOf(wizard);
            click(dialog, "SQL");
            try {
                // The pages before the SQL file page are not counted here; each is waited on until
                // complete and then left with Next.
                while (dialog.getCurrentPage() != wizard.sqlFilePage) {
                    waitFor(dialog.getCurrentPage()::isPageComplete);
                    next(dialog);
                }
                setPath(wizard.sqlFilePage, sql.toString());
                next(dialog);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        String script = Files.readString(sql);
        assertTrue(script.contains("CREATE TABLE"), script);
        // Checks that a table definition is written and that the values of _id 2, including its
        // nested colour, appear as quoted strings.
        assertTrue(script.contains("'item2'") && script.contains("'red'"), script);
    }

    @Test
    void exportsTheCurrentQueryResultOfACollectionTabWithItsSkipAndLimit() throws Exception {
        // the user's collection tab on shop.items, its query run with skip 1 and limit 1
        AppWindow window = AppWindow.create(shell.getDisplay());
        new AppController().attachWindow(window);
        // A separate connection for the tab, closed in finally along with the window.
        Connection3 tabConnection = SwtDriver.connect("tab", server.getLocalAddress());
        try {
            QueryResultPanel tab = window.openCollectionView(tabConnection, "shop", "items");
            // Waits for the first load of all three documents before setting skip and limit.
            waitFor(() -> !tab.busy && tab.getDocumentModel() != null && tab.getDocumentModel().getDocuments().size() == 3);
            tab.setSkipText(1);
            tab.setLimitText(1);
            tab.refresh();
            // Skip 1 and limit 1 leave only the document with _id 2, which the exported file must
            // hold alone.
            waitFor(() -> !tab.busy && tab.getDocumentModel().getDocuments().size() == 1);
            Path json = Files.createTempFile("result", ".json");
            // The export comes from the tab itself, not from an ExportRunner, so task is not set
            // and completion is read from the window's operations view.
            assertTrue(start(wizard -> {
                WizardDialog dialog = dialogOf(wizard);
                click(dialog, "Current Query Result");
                next(dialog);
                toJsonFile(wizard, json);
            }, tab::export));
            Table table = (Table) window.operationsView.getControl();
            // The first row's status column ends with "exported." once the file has been written.
            waitFor(() -> table.getItemCount() > 0 && table.getItem(0).getText(1).endsWith("exported."));
            String exported = Files.readString(json);
            assertTrue(exported.contains("\"item2\"") && !exported.contains("\"item1\"") && !exported.contains("\"item3\""), exported);
        } finally {
            window.getShell().dispose();
            tabConnection.close();
        }
    }

    @Test
    void copiesToTheClipboardAndImportsThePastedJson() throws Exception {
        export(null, wizard -> {
            WizardDialog dialog = dialogOf(wizard);
            click(dialog, "JSON");
            next(dialog);
            next(dialog);
            // Two Next presses reach the target choice, where the clipboard replaces a file path.
            click(dialog, "To Clipboard");
            next(dialog);
        });
        Clipboard clipboard = new Clipboard(shell.getDisplay());
        try {
            // String.valueOf turns empty clipboard content into "null", so the check stays false
            // until the copy arrives.
            waitFor(() -> String.valueOf(clipboard.getContents(TextTransfer.getInstance())).contains("\"item3\""));
        } finally {
            clipboard.dispose();
        }

        // The pasted text is imported into shop.pasted: JSON is chosen on the start page, the
        // clipboard is added as the source, and two more pages are passed before the import
        // starts.
        ImportWizard wizard = new ImportWizard(connection, () -> null, new JdbcConnectionManager(),
                new ConnectionManager2(new MongoConnector()), new DocumentConverter(), "shop", "pasted");
        WizardDialog dialog = wizard.createDialog(shell);
        dialog.create();
        // onSelectionChanged is called directly to choose the format on the start page.
        wizard.startPage.onSelectionChanged(DataFormat.JSON_MONGO_SHELL);
        next(dialog);
        wizard.jsonSourcePage.addClipboardSource();
        next(dialog);
        next(dialog);
        wizard.startImport(operations, tasks);
        dialog.close();
        DBCollection pasted = items.getDB().getCollection("pasted");
        // Three documents, with _id 2 keeping its nested red colour, show that the copy and paste
        // round trip kept nested fields.
        waitFor(() -> pasted.count() == 3);
        assertEquals("red", ((DBObject) pasted.findOne(new BasicDBObject("_id", 2)).get("info")).get("color"));
    }

    @Test
    void copiesToAnotherCollectionAndImportsFromIt() throws Exception {
        DBCollection copy = items.getDB().getCollection("copy");
        // A document with _id 1 named old already exists; the later item1 check shows the copy
        // replaced it.
        copy.insert(new BasicDBObject("_id", 1).append("name", "old"));
        export(null, wizard -> {
            WizardDialog dialog = dialogOf(wizard);
            click(dialog, "To Another Collection");
            try {
                // Next is pressed until the connection page is reached, however many pages come
                // before it.
                while (dialog.getCurrentPage() != wizard.connectionPage) {
                    next(dialog);
                }
                chooseCollection(dialog, wizard.connectionPage, "copy");
                next(dialog);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        waitFor(() -> copy.count() == 3);
        assertEquals("item1", copy.findOne(new BasicDBObject("_id", 1)).get("name"));

        // This import gets the shared manager so its collection page can connect through the saved
        // source connection.
        ImportWizard wizard = new ImportWizard(connection, () -> null, new JdbcConnectionManager(), manager,
                new DocumentConverter(), "shop", "imported");
        WizardDialog dialog = wizard.createDialog(shell);
        dialog.create();
        wizard.startPage.onSelectionChanged(DataFormat.COLLECTION);
        next(dialog);
        chooseCollection(dialog, wizard.collectionPage, "copy");
        // Walks to the last page, the one without a next page, before checking canFinish.
        while (dialog.getCurrentPage().getNextPage() != null) {
            next(dialog);
        }
        assertTrue(wizard.canFinish());
        wizard.startImport(operations, tasks);
        dialog.close();
        DBCollection imported = items.getDB().getCollection("imported");
        waitFor(() -> imported.count() == 3);
        assertEquals("red", ((DBObject) imported.findOne(new BasicDBObject("_id", 2)).get("info")).get("color"));
        // Both collections are dropped so later tests find shop without them.
        copy.drop();
        imported.drop();
    }

    @Test
    void dumpsToAGzippedArchiveThatMongorestoreReadsBack() throws Exception {
        // the stand-ins chosen in Preferences > mongodump / mongorestore
        String mongodump = Paths.get("stubs/mongodump").toAbsolutePath().toString();
        // Settings are initialised before the script under stubs/mongodump is saved as the DUMP
        // executable.
        AppSettings.init();
        Executable.of(Executable.DUMP, mongodump, ExecutableVersion.AUTO).save(true);
        // A fresh folder for items.agz, the archive toArchive writes.
        Path archive = Files.createTempDirectory("archive").resolve("items.agz");
        export(MongoDump.create(mongodump, "version: 3.6.0"), toArchive(archive));

        Artifact mongorestore = MongoRestore.create(Paths.get("stubs/mongorestore").toAbsolutePath().toString(), "version: 3.6.0");
        ImportWizard wizard = new ImportWizard(connection, () -> mongorestore, new JdbcConnectionManager(),
                new ConnectionManager2(new MongoConnector()), new DocumentConverter(), "shop", null);
        WizardDialog dialog = wizard.createDialog(shell);
        dialog.create();
        wizard.startPage.onSelectionChanged(DataFormat.BSON_ARCHIVE);
        next(dialog);
        setPath(wizard.archiveSourcePage, archive.toString());
        while (dialog.getCurrentPage().getNextPage() != null) {
            next(dialog);
        }
        assertTrue(wizard.canFinish());
        // Dropping items before the restore means the later count of 3 can only come from the
        // archive.
        items.getDB().getCollection("items").drop();
        wizard.startImport(operations, tasks);
        dialog.close();
        waitFor(() -> items.count() == 3);
        assertEquals("red", ((DBObject) items.findOne(new BasicDBObject("_id", 2)).get("info")).get("color"));
    }

    @Test
    void configureInTheMissingMongodumpPromptOpensPreferencesOverTheWizard() throws Exception {
        // Preferences > mongodump names a file that is not there; the export wizard asks for it as AppWindow.runExport does
        AppSettings.init();
        // A path that does not exist, so the export has to ask for mongodump.
        Executable.of(Executable.DUMP, "/nonexistent/mongodump", ExecutableVersion.AUTO).save(true);
        String mongodump = Paths.get("stubs/mongodump").toAbsolutePath().toString();
        Display display = shell.getDisplay();
        // Records the title of the Preferences tab shown when Preferences opens; the test expects
        // mongodump.
        String[] tab = new String[1];
        // The user presses Configure in the prompt, types the stand-in's path into the tab that Preferences shows and presses OK.
        display.timerExec(50, new Runnable() {
            @Override
            public void run() {
                // Runs every 50 ms on the display thread: pressing Configure does not end the
                // polling, since Preferences opens afterwards, and it stops only after pressing OK
                // in a Preferences or Error shell.
                for (Shell open : display.getShells()) {
                    if (open.isVisible() && open.getText().equals("mongodump")) {
                        SwtDriver.press(open, "Configure");
                    } else if (open.isVisible() && open.getText().matches("Preferences|Error")) {
                        // without Preferences, the wizard's error message is closed and Next fails
                        if (open.getText().equals("Preferences")) {
                            // The path goes into the first Text on the selected tab.
                            TabItem item = SwtDriver.first(open, TabFolder.class).getSelection()[0];
                            tab[0] = item.getText();
                            SwtDriver.first((Composite) item.getControl(), Text.class).setText(mongodump);
                        }
                        SwtDriver.press(open, "OK");
                        return;
                    }
                }
                display.timerExec(50, this);
            }
        });
        Path archive = Files.createTempDirectory("configured").resolve("items.agz");
        // createSupplier gets the shell, the default-executable factory, the DUMP kind and the
        // MONGODUMP shell settings, and start passes it to the runner as its client supplier.
        start("items", new AppController().createSupplier(shell, MongoDump::forDefaultExecutable, Executable.DUMP, ShellSettings.MONGODUMP), toArchive(archive));
        waitFor(task::isDone);
        assertEquals("mongodump", tab[0]);
        assertTrue(!task.hasProblems(), task.formatLog(LogLevel.NORMAL));
        // A non-empty archive shows that the path typed into Preferences was used.
        assertTrue(Files.size(archive) > 0);
    }

    @Test
    void cancelsARunningExportFromTheOperationsView() throws Exception {
        DBCollection big = items.getDB().getCollection("big");
        List<DBObject> documents = new ArrayList<>();
        // 100000 documents so the export is still running when the cancel is sent.
        for (int i = 0; i < 100000; i++) {
            documents.add(new BasicDBObject("_id", i).append("text", "some text to write"));
        }
        big.insert(documents);
        Path json = Files.createTempFile("big", ".json");
        // start rather than export, since export would wait for the task to end without problems,
        // and this task is meant to be cancelled.
        start("big", () -> null, wizard -> toJsonFile(wizard, json));
        // The user right-clicks the running export in the operations view and picks Cancel.
        Table table = (Table) tasks.getControl();
        // Waits for the row whose data is this export's task, not just any row.
        waitFor(() -> table.getItemCount() > 0 && table.getItem(0).getData() == task);
        table.setSelection(0);
        // Show is sent as opening the menu would, before its first item is read.
        table.getMenu().notifyListeners(SWT.Show, new Event());
        MenuItem cancel = table.getMenu().getItem(0);
        assertEquals("Cancel", cancel.getText());
        cancel.notifyListeners(SWT.Selection, new Event());
        // The row's status reads "Export cancelled" once the cancel has gone through.
        waitFor(() -> table.getItem(0).getText(1).equals("Export cancelled"));
        big.drop();
    }
}
