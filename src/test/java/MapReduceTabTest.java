/*
 * Tests the map-reduce tab against an in-process MongoServer that uses a
 * MongoStubServer.StubBackend and is seeded with three shop.orders documents (tea 5, coffee 3, tea
 * 2). The window, controller and connection are built once in start and shared by every test,
 * while each test makes and disposes its own Shell. A test builds a MapReduceTab with openJob and
 * drives it by sending Selection events to its toolbar items, job tabs and radio buttons. It then
 * pumps the SWT event loop through waitFor or results until the job's documents or summary appear.
 * Save and open round trips go through writeScript and serializeScript into a temp file, then
 * readScript and validateScript on a fresh tab.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static t3.testsupport.SwtDriver.connect;
import static t3.testsupport.SwtDriver.find;
import static t3.utils.swt.SwtUtils.findControl;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mongodb.BasicDBObject;
import com.mongodb.DBCollection;
import com.mongodb.MongoClient;

import app.utils.connman.Connection3;
import app.utils.docsview.AbstractDocsView;
import app.utils.document.Document2;
import de.bwaldvogel.mongo.MongoServer;
import eldanex.mongodb.app.AppController;
import t3.eldanex.actions.AppWindow;
import t3.eldanex.mapreduce.MapReduceTab;
import t3.utils.editor.CodeEditor;

/**
 * The map-reduce tab runs its job with the Execute button and shows the reduced documents; with the
 * Map tab selected, the input preview shows what map() emits for each document (in the default
 * package for the stand-in backend, which runs mapReduce).
 */
class MapReduceTabTest {

    /**
     * Set once in start and shared by all tests, so every test reads the same three seeded orders.
     */
    private static MongoServer server;
    private static Connection3 connection;
    private static Display display;
    private static AppWindow window;

    @BeforeAll
    static void start() throws Exception {
        // A fresh temp directory as user.home means anything the application keeps under the
        // user's home starts empty and stays out of the real one.
        System.setProperty("user.home", Files.createTempDirectory("map-reduce-home").toString());
        server = new MongoServer(new MongoStubServer.StubBackend());
        InetSocketAddress address = server.bind();
        // The three orders give two distinct keys, so a finished job has two result documents and
        // tea reduces to 5 + 2 = 7. The map preview shows three documents, one per order.
        try (MongoClient client = new MongoClient(address.getHostString(), address.getPort())) {
            DBCollection orders = client.getDB("shop").getCollection("orders");
            orders.insert(new BasicDBObject("item", "tea").append("qty", 5));
            orders.insert(new BasicDBObject("item", "coffee").append("qty", 3));
            orders.insert(new BasicDBObject("item", "tea").append("qty", 2));
        }
        display = Display.getDefault();
        window = AppWindow.create(display);
        // The controller is attached to the window before the connection is made, and both stay
        // open until stop.
        new AppController().attachWindow(window);
        connection = connect("map-reduce", address);
    }

    @AfterAll
    static void stop() throws Exception {
        // The connection is closed before the server shuts down, so the client does not outlive
        // the server it talks to.
        connection.close();
        window.getShell().dispose();
        server.shutdownNow();
    }

    /** Runs the event loop until done; a message box that an error opens is closed at the end. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives up after 10 seconds without failing; the caller's own assertion then reports what
        // was missing.
        long end = System.currentTimeMillis() + 10000;
        // The timer fires only while the event loop runs, at about the deadline. It closes the
        // active shell only when that shell has a parent, as a message box over the window does,
        // and leaves a top-level shell alone.
        display.timerExec(10000, () -> {
            if (display.getActiveShell() != null && display.getActiveShell().getParent() != null) {
                display.getActiveShell().close();
            }
        });
        // Each pass handles every pending event, including results posted to the display, and then
        // sleeps 20 ms before checking the condition again.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            while (display.readAndDispatch()) {
                // run the posted results
            }
            Thread.sleep(20);
        }
    }

    /**
     * Matches on the exact tooltip in the first ToolBar under the tab. It returns null when none
     * matches, so a changed tooltip shows up as a NullPointerException at the caller.
     */
    private static ToolItem tool(MapReduceTab tab, String tooltip) {
        for (ToolItem item : findControl(tab, ToolBar.class).getItems()) {
            if (tooltip.equals(item.getToolTipText())) {
                return item;
            }
        }
        return null;
    }

    /** Selects a job tab as a click does, and returns its panel. */
    private static Control selectJobTab(MapReduceTab tab, String title) {
        // setSelection does not notify listeners, so a Selection event carrying the item is sent
        // by hand, as a user's click would send it. The method returns null if no tab has that
        // title.
        CTabFolder jobTabs = findControl(tab, CTabFolder.class);
        for (CTabItem item : jobTabs.getItems()) {
            if (title.equals(item.getText())) {
                jobTabs.setSelection(item);
                Event event = new Event();
                event.item = item;
                jobTabs.notifyListeners(SWT.Selection, event);
                return item.getControl();
            }
        }
        return null;
    }

    /** Waits for the documents of the newest result tab. */
    private static List<?> results(MapReduceTab tab, int count) throws InterruptedException {
        // The last result tab is taken as the newest. The wait ends once its docs view has a model
        // with exactly count documents. A result tab must exist by the time the wait ends, or
        // getItem(-1) throws.
        CTabFolder resultTabs = tab.getResultTabs();
        waitFor(() -> resultTabs.getItemCount() > 0 && findControl(resultTabs.getItem(resultTabs.getItemCount() - 1).getControl(),
                AbstractDocsView.class).getDocumentModel() != null
                && findControl(resultTabs.getItem(resultTabs.getItemCount() - 1).getControl(), AbstractDocsView.class)
                        .getDocumentModel().getDocuments().size() == count);
        return findControl(resultTabs.getItem(resultTabs.getItemCount() - 1).getControl(), AbstractDocsView.class)
                .getDocumentModel().getDocuments();
    }

    private MapReduceTab openJob(Shell shell) {
        // The three nulls are passed as the tab's remaining constructor arguments; only the Map
        // source is set here, and every other part of the job keeps what the tab starts with.
        MapReduceTab tab = new MapReduceTab(shell, window, connection, "shop", "orders", null, null, null);
        // Each order emits its item as key and its qty as value, so the seeded data emits (tea,
        // 5), (coffee, 3) and (tea, 2).
        findControl(selectJobTab(tab, "Map"), CodeEditor.class).setText("function () {\n    emit(this.item, this.qty);\n}");
        return tab;
    }

    @Test
    void executeRunsTheJob() throws Exception {
        Shell shell = new Shell(display);
        try {
            MapReduceTab tab = openJob(shell);
            // A null event is enough here because this test only needs the item's Selection
            // listeners to run.
            tool(tab, "Validate and execute the map-reduce job").notifyListeners(SWT.Selection, null);
            List<?> documents = results(tab, 2);
            assertEquals(2, documents.size());
            // The result order is not assumed: the index of the tea document is chosen by its _id.
            // The value is compared as a double because the reduced number may come back as any
            // Number type.
            int tea = "tea".equals(((Document2) documents.get(0)).getIdValue()) ? 0 : 1;
            assertEquals(7.0, ((Number) ((Document2) documents.get(tea)).getField("value").getValue()).doubleValue());
        } finally {
            shell.dispose();
        }
    }

    @Test
    void inputPreviewOfMapShowsEachEmit() throws Exception {
        Shell shell = new Shell(display);
        try {
            MapReduceTab tab = openJob(shell);
            // The preview lists one document per emit, so three orders give three documents. The
            // first is (tea, 5), which assumes the preview keeps the insertion order of the
            // orders.
            tool(tab, "Show the documents that are passed to map()").notifyListeners(SWT.Selection, null);
            List<?> documents = results(tab, 3);
            assertEquals(3, documents.size());
            Document2 first = (Document2) documents.get(0);
            assertEquals("tea", first.getField("key").getValue());
            assertEquals(5.0, ((Number) first.getField("value").getValue()).doubleValue());
        } finally {
            shell.dispose();
        }
    }

    /** Saves the job as the tab's save does (without the file dialog) and opens it in a new tab. */
    private MapReduceTab saveAndOpen(MapReduceTab tab, Shell shell) throws Exception {
        // Only a path is needed, so the file is created empty and then overwritten by writeScript,
        // without the file dialog.
        String path = Files.createTempFile("job", ".js").toString();
        tab.writeScript(path, tab.serializeScript());
        MapReduceTab opened = new MapReduceTab(shell, window, connection, "shop", "orders", null, null, null);
        // A script that does not validate fails the test here, before any Output setting is
        // checked.
        assertTrue(opened.validateScript(path, opened.readScript(path)));
        return opened;
    }

    /**
     * Every button whose text equals action is selected, and a Selection event is sent because
     * setSelection alone notifies nobody. The Output panel is returned so the caller can read its
     * text fields.
     */
    private static Composite output(MapReduceTab tab, String action) {
        Composite output = (Composite) selectJobTab(tab, "Output");
        for (Button button : find(output, Button.class, new ArrayList<>())) {
            if (action.equals(button.getText())) {
                button.setSelection(true);
                button.notifyListeners(SWT.Selection, new Event());
            }
        }
        return output;
    }

    @Test
    void outputToACollectionOfAnotherDatabaseIsKeptBySaveAndOpen() throws Exception {
        Shell shell = new Shell(display);
        try {
            MapReduceTab tab = openJob(shell);
            // In the merge output, the first text field holds the collection and the second holds
            // the database. The summary lines checked further down confirm this order.
            List<Text> fields = find(output(tab, "merge"), Text.class, new ArrayList<>());
            fields.get(0).setText("totals");
            fields.get(1).setText("reports");
            MapReduceTab opened = saveAndOpen(tab, shell);
            Composite output = (Composite) selectJobTab(opened, "Output");
            assertTrue(find(output, Button.class, new ArrayList<>()).stream().anyMatch(b -> "merge".equals(b.getText()) && b.getSelection()));
            fields = find(output, Text.class, new ArrayList<>());
            assertEquals("totals", fields.get(0).getText());
            assertEquals("reports", fields.get(1).getText());
            // Switching to inline and saving again drops the collection name but keeps the
            // database. After reopening with merge, the collection field is empty and the database
            // is still reports.
            output(opened, "inline");
            opened = saveAndOpen(opened, shell);
            fields = find(output(opened, "merge"), Text.class, new ArrayList<>());
            assertEquals("", fields.get(0).getText());
            assertEquals("reports", fields.get(1).getText());
            // The collection is filled in again so that the run can write into reports.totals.
            fields.get(0).setText("totals");
            tool(opened, "Validate and execute the map-reduce job").notifyListeners(SWT.Selection, null);
            // The summary is the first Text under the result tabs; the wait is for its database
            // line, then the collection line is checked once it is there.
            Text summary = findControl(opened.getResultTabs(), Text.class);
            waitFor(() -> summary.getText().contains("Output database: reports"));
            assertTrue(summary.getText().contains("Output collection: totals"), summary.getText());
            // Two documents, one per key, land in the other database; the shop database is not
            // where this output goes.
            assertEquals(2, ((MongoClient) connection.getClient()).getDB("reports").getCollection("totals").count());
        } finally {
            shell.dispose();
        }
    }

    /** A job written by hand with out as a plain collection name opens and runs as replace into that collection. */
    @Test
    void aPlainOutputCollectionOpensAsReplace() throws Exception {
        Shell shell = new Shell(display);
        try {
            Path path = Files.createTempFile("plain-out", ".js");
            // out is given as a plain string, not as a document with a mode, to test how a script
            // written by hand is read back.
            Files.writeString(path, "db.orders.mapReduce(function () { emit(this.item, this.qty); },\n"
                    + "    function (key, values) { return Array.sum(values); }, { out: \"plain\" });\n");
            MapReduceTab opened = new MapReduceTab(shell, window, connection, "shop", "orders", null, null, null);
            assertTrue(opened.validateScript(path.toString(), opened.readScript(path.toString())));
            Composite output = (Composite) selectJobTab(opened, "Output");
            // A plain collection name opens as the replace mode, with that name in the first text
            // field.
            assertTrue(find(output, Button.class, new ArrayList<>()).stream().anyMatch(b -> "replace".equals(b.getText()) && b.getSelection()));
            assertEquals("plain", find(output, Text.class, new ArrayList<>()).get(0).getText());
            tool(opened, "Validate and execute the map-reduce job").notifyListeners(SWT.Selection, null);
            Text summary = findControl(opened.getResultTabs(), Text.class);
            waitFor(() -> summary.getText().contains("Output collection: plain"));
            // Without a database in out, the result goes to the job's own database shop, with one
            // document per key.
            assertEquals(2, ((MongoClient) connection.getClient()).getDB("shop").getCollection("plain").count());
        } finally {
            shell.dispose();
        }
    }
}
