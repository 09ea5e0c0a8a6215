/*
 * Walks the import wizard page by page against an in-memory MongoDB server and checks what lands
 * in shop: CSV, JSON and mongorestore folder imports, a CSV option kept for the next wizard, and
 * the errors that a broken CSV, invalid JSON or a missing mongorestore leave in the task log.
 * Helpers build a wizard with a chosen format and push it through its pages with SwtDriver.next.
 * runImport then polls the target collection for _id 2, and runTask polls a fresh operations view
 * until its first task is done, both dispatching UI events while they wait.
 */
package t3.utils.export2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static t3.testsupport.SwtDriver.connect;
import static t3.testsupport.SwtDriver.next;
import static t3.testsupport.SwtDriver.press;
import static t3.testsupport.SwtDriver.setPath;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import org.bson.BasicBSONEncoder;

import com.google.common.primitives.Bytes;
import com.mongodb.BasicDBObject;
import com.mongodb.DBCollection;
import com.mongodb.DBObject;
import com.mongodb.MongoClient;

import app.mongo.tools.MongoRestore;
import app.utils.Artifact;
import app.utils.connman.Connection3;
import app.utils.connman.ConnectionManager2;
import app.utils.connman.JdbcConnectionManager;
import app.utils.docsview.LogLevel;
import t3.utils.docsview.livecursor.model.DocsViewModel;
import t3.utils.export.conflict.DisplayMode;
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import t3.utils.codec.DocumentConverter;
import t3.utils.connman.mongo.MongoConnector;
import t3.utils.docsview.livecursor.DocsViewControllerMongo;
import t3.utils.progress.OperationsView;
import t3.utils.progress.ProgressTask;

/** Import files with the import wizard, page by page as the user goes, into a collection. */
class ImportWizardTest {
    private static MongoServer server;
    private static Connection3 connection;
    private static Shell shell;

    @BeforeAll
    static void start() throws Exception {
        // Anything written under the home folder goes to a fresh temporary directory.
        System.setProperty("user.home", Files.createTempDirectory("import-wizard-home").toString());
        server = new MongoServer(new MemoryBackend());
        InetSocketAddress address = server.bind();
        connection = connect("target", address);
        shell = new Shell(Display.getDefault());
    }

    @AfterAll
    static void stop() {
        // the pages queue layouts with asyncExec: run them while their widgets still exist
        while (shell.getDisplay().readAndDispatch()) {
        }
        shell.dispose();
        connection.close();
        server.shutdownNow();
    }

    private static ImportWizard openWizard(DataFormat format, String collection) {
        ImportWizard wizard = new ImportWizard(connection, () -> null, new JdbcConnectionManager(),
                new ConnectionManager2(new MongoConnector()), new DocumentConverter(), "shop", collection);
        // Creating the dialog builds the pages; the format is then chosen on the start page
        // without pressing Next.
        wizard.createDialog(shell).create();
        wizard.startPage.onSelectionChanged(format);
        return wizard;
    }

    /** Starts the import and waits until the document with _id 2 is in the collection. */
    private static DBObject runImport(ImportWizard wizard, String collection) throws InterruptedException {
        // The caller has walked the wizard to its end, so it must be able to finish here.
        assertTrue(wizard.canFinish());
        wizard.startImport(new DocsViewControllerMongo(new DocsViewModel()), new OperationsView(shell));
        DBCollection target = ((MongoClient) connection.getClient()).getDB("shop").getCollection(collection);
        long end = System.currentTimeMillis() + 15000;
        DBObject found;
        // Polls for up to 15 seconds and answers null on timeout, so a timeout shows up as a
        // NullPointerException at the caller's get.
        while ((found = target.findOne(new BasicDBObject("_id", 2))) == null && System.currentTimeMillis() < end) {
            if (!shell.getDisplay().readAndDispatch()) {
                Thread.sleep(50);
            }
        }
        return found;
    }

    /** Starts the import and waits until its task in the operations view is done. */
    private static ProgressTask runTask(ImportWizard wizard) throws InterruptedException {
        // A fresh operations view per call, so row 0 is this import's task.
        OperationsView tasks = new OperationsView(shell);
        wizard.startImport(new DocsViewControllerMongo(new DocsViewModel()), tasks);
        Table table = (Table) tasks.getControl();
        long end = System.currentTimeMillis() + 15000;
        // Waits while the view is empty or its first task is unfinished, for at most 15 seconds;
        // on timeout the unfinished task is still returned and its log checked.
        while ((table.getItemCount() == 0 || !((ProgressTask) table.getItem(0).getData()).isDone()) && System.currentTimeMillis() < end) {
            if (!shell.getDisplay().readAndDispatch()) {
                Thread.sleep(50);
            }
        }
        return (ProgressTask) table.getItem(0).getData();
    }

    /** The wizard for a mongorestore of the dump folder, through its pages to the last one. */
    private static ImportWizard restoreWizard(Path dump, Artifact mongorestore) throws ReflectiveOperationException {
        // No database or collection is given; the documents end up in shop.stock, named by the
        // folder's shop/stock.bson.
        ImportWizard wizard = new ImportWizard(connection, () -> mongorestore, new JdbcConnectionManager(),
                new ConnectionManager2(new MongoConnector()), new DocumentConverter(), null, null);
        WizardDialog dialog = wizard.createDialog(shell);
        dialog.create();
        wizard.startPage.onSelectionChanged(DataFormat.BSON_FOLDER);
        // Each call names the page being left, in the order start, folder source, database
        // selection, preview, restore options.
        next(dialog, wizard.startPage);
        setPath(wizard.folderSourcePage, dump.toString());
        next(dialog, wizard.folderSourcePage);
        next(dialog, wizard.databaseSelectionPage);
        next(dialog, wizard.previewPage);
        next(dialog, wizard.restoreOptionsPage);
        return wizard;
    }

    /** The wizard for a CSV import of the file into the collection, through its pages to the summary. */
    private static ImportWizard csvWizard(Path csv, String collection) throws Exception {
        ImportWizard wizard = openWizard(DataFormat.CSV, collection);
        WizardDialog dialog = (WizardDialog) wizard.getContainer();
        next(dialog, wizard.startPage);
        setPath(wizard.csvPage, csv.toString());
        next(dialog, wizard.csvPage);
        next(dialog, wizard.csvOptionsPage);
        next(dialog, wizard.csvOptionsDetailPage);
        next(dialog, wizard.previewPage);
        return wizard;
    }

    @Test
    void importsCsvFileThroughTheWizardPages() throws Exception {
        Path csv = Files.createTempFile("orders", ".csv");
        // an empty cell does not make the number column a date column
        Files.writeString(csv, "_id,name,qty\n1,apple,120\n2,pear,4\n3,fig,\n");
        ImportWizard wizard = csvWizard(csv, "orders");
        // The summary names the target; the later check against int 4 passes only when qty is
        // stored as an Integer, not as a Long or Double.
        assertTrue(wizard.summaryPage.getContentText().contains("into collection 'shop.orders'"));

        // The options page typed the qty column as a whole number.
        assertEquals(4, runImport(wizard, "orders").get("qty"));
    }

    @Test
    void csvEmptyFieldChoiceIsKeptForTheNextImport() throws Exception {
        Path csv = Files.createTempFile("kept", ".csv");
        Files.writeString(csv, "_id,name\n1,apple\n2,\n");
        ImportWizard wizard = openWizard(DataFormat.CSV, "kept");
        WizardDialog dialog = (WizardDialog) wizard.getContainer();
        next(dialog, wizard.startPage);
        setPath(wizard.csvPage, csv.toString());
        next(dialog, wizard.csvPage);
        next(dialog, wizard.csvOptionsPage);
        // The option is pressed on the detail page and the page left with Next; no import is
        // started.
        press((Composite) wizard.csvOptionsDetailPage.getControl(), "Don't include empty fields");
        next(dialog, wizard.csvOptionsDetailPage);

        // A second wizard for the same format and collection starts with EXCLUDE in its CSV source
        // cache.
        assertEquals(DisplayMode.EXCLUDE, openWizard(DataFormat.CSV, "kept").csvPage.getSourceCache().emptyFieldStrategy);
    }

    @Test
    void reportsACsvRecordThatCannotBeRead() throws Exception {
        Path csv = Files.createTempFile("partial", ".csv");
        StringBuilder text = new StringBuilder("_id,name\n");
        // 150 valid rows, followed by row 151 with text after its closing quote and a valid row
        // 152.
        for (int i = 1; i <= 150; i++) {
            text.append(i).append(",apple\n");
        }
        // the broken quotes come after the rows that the pages preview
        Files.writeString(csv, text + "151,\"fig\"x\n152,pear\n");
        ImportWizard wizard = csvWizard(csv, "partial");

        // the task ends with the error instead of "150 documents imported."
        ProgressTask task = runTask(wizard);
        // The log carries the CSV parser's message about a character after a closing quote.
        assertTrue(task.formatLog(LogLevel.NORMAL).contains("Invalid character between encapsulated token and delimiter"), task.formatLog(LogLevel.NORMAL));
    }

    @Test
    void importsJsonFileThroughTheWizardPages() throws Exception {
        Path json = Files.createTempFile("fruit", ".json");
        Files.writeString(json, "{\"_id\": 1, \"name\": \"apple\"}\n{\"_id\": 2, \"name\": \"pear\"}\n");
        ImportWizard wizard = openWizard(DataFormat.JSON_MONGO_SHELL, null);
        WizardDialog dialog = (WizardDialog) wizard.getContainer();
        next(dialog, wizard.startPage);
        // The file is added to the page's source list directly instead of through a file dialog,
        // with validation left off.
        wizard.jsonSourcePage.sources.add(new OutputJob("shop", "fruit", json, false));
        next(dialog, wizard.jsonSourcePage);
        next(dialog, wizard.previewPage);

        assertEquals("pear", runImport(wizard, "fruit").get("name"));
    }

    @Test
    void validatesJsonFileBeforeImportWhenTheBoxIsTicked() throws Exception {
        Path json = Files.createTempFile("broken", ".json");
        StringBuilder text = new StringBuilder();
        // 10000 valid lines come before the broken one.
        for (int i = 1; i <= 10000; i++) {
            text.append("{\"_id\": ").append(i).append("}\n");
        }
        // without validation the import writes the documents before the error
        Files.writeString(json, text + "{\"_id\": 0, \"name\": ]}\n");
        ImportWizard wizard = openWizard(DataFormat.JSON_MONGO_SHELL, null);
        WizardDialog dialog = (WizardDialog) wizard.getContainer();
        next(dialog, wizard.startPage);
        // the page hands "Validate JSON before import" to each file it adds
        wizard.jsonSourcePage.sources.add(new OutputJob("shop", "broken", json, true));
        next(dialog, wizard.jsonSourcePage);
        next(dialog, wizard.previewPage);

        ProgressTask task = runTask(wizard);
        assertTrue(task.formatLog(LogLevel.NORMAL).contains("JSON parse error at position"), task.formatLog(LogLevel.NORMAL));
        // An empty shop.broken shows that validation stopped the import before any document was
        // written.
        assertEquals(0, ((MongoClient) connection.getClient()).getDB("shop").getCollection("broken").count());
    }

    @Test
    void restoresMongodumpFolderThroughTheWizardPages() throws Exception {
        Path dump = Files.createTempDirectory("dump");
        Files.createDirectories(dump.resolve("shop"));
        // Two BSON documents written back to back make the .bson file, next to a metadata file
        // with no options or indexes.
        Files.write(dump.resolve("shop/stock.bson"), Bytes.concat(
                new BasicBSONEncoder().encode(new BasicDBObject("_id", 1).append("item", "tea")),
                new BasicBSONEncoder().encode(new BasicDBObject("_id", 2).append("item", "cake"))));
        Files.writeString(dump.resolve("shop/stock.metadata.json"), "{\"options\": {}, \"indexes\": []}");
        // The script under stubs/mongorestore, created as version 3.6.0.
        Artifact mongorestore = MongoRestore.create(Paths.get("stubs/mongorestore").toAbsolutePath().toString(), "version: 3.6.0");
        ImportWizard wizard = restoreWizard(dump, mongorestore);

        assertEquals("cake", runImport(wizard, "stock").get("item"));
    }

    @Test
    void reportsAMongorestoreThatCannotBeStarted() throws Exception {
        Path dump = Files.createTempDirectory("dump");
        Files.createDirectories(dump.resolve("shop"));
        Files.write(dump.resolve("shop/gone.bson"), new BasicBSONEncoder().encode(new BasicDBObject("_id", 1)));
        Files.writeString(dump.resolve("shop/gone.metadata.json"), "{\"options\": {}, \"indexes\": []}");
        // the mongorestore chosen in Preferences is removed before the import starts
        Path tool = Files.createTempDirectory("tools").resolve("mongorestore");
        // A shell wrapper that execs the script under stubs; it is made executable, and deleted
        // once the artifact has been created from its path.
        Files.writeString(tool, "#!/bin/sh\nexec " + Paths.get("stubs/mongorestore").toAbsolutePath() + " \"$@\"\n");
        tool.toFile().setExecutable(true);
        Artifact mongorestore = MongoRestore.create(tool.toString(), "version: 3.6.0");
        Files.delete(tool);
        ImportWizard wizard = restoreWizard(dump, mongorestore);

        // the task ends with the error instead of running on forever
        ProgressTask task = runTask(wizard);
        // The task has ended, and its log names the tool's path in the "Error starting" message.
        assertTrue(task.isDone() && task.formatLog(LogLevel.NORMAL).contains("Error starting " + tool), task.formatLog(LogLevel.NORMAL));
    }
}
