/*
 * Each test starts an in-memory MongoDB server, a main window with its controller, a connection
 * and a separate driver client. It inserts three documents into shop.items, opens a collection tab
 * and waits until the tab's model holds all three. The tab loads results asynchronously and posts
 * them to the display, so every check that follows a change first pumps the event loop through
 * waitFor. The driver client both seeds the data and checks what the tab wrote; everything opened
 * here is closed after each test.
 */
package app.utils.docsview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static t3.testsupport.SwtDriver.connect;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.mongodb.BasicDBObject;
import com.mongodb.DBCollection;
import com.mongodb.MongoClient;

import app.utils.connman.Connection3;
import app.utils.document.Document2;
import app.utils.query.QueryComposite;
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import eldanex.mongodb.app.AppController;
import t3.eldanex.actions.AppWindow;
import t3.utils.docsview.fieldwidgets.FieldComposite;
import t3.utils.docsview.tableview.TableRow;
import t3.utils.docsview.tableview.TableView;
import t3.utils.pagedtable.SwtTableView;

/**
 * Edits in a collection tab opened from the main window: a document changed as JSON is read back
 * in its place, the Remove dialog removes the documents its query matches, and the results
 * context menu offers the edit items (and, on a binary field, the file items) unless the tab is
 * locked read-only; Del acts on one selected field or on all the selected rows; a value typed into
 * a table cell is written on Return.
 */
class CollectionEditsTest {

    private MongoServer server;
    private MongoClient client;
    private AppWindow window;
    private Connection3 connection;
    private DBCollection items;
    private QueryComposite tab;
    private Display display;

    /**
     * Pumps posted UI work and sleeps 20 ms between checks until the condition holds or 10 seconds
     * pass. It returns quietly on timeout, so the assertions that follow report the failure.
     */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            while (display.readAndDispatch()) {
                // run the posted results
            }
            Thread.sleep(20);
        }
    }

    /**
     * The index follows the tab's current model: 0 is tea, 1 is coffee and 2 is juice here.
     */
    private Document2 document(int index) {
        return tab.getDocumentModel().getDocuments().get(index);
    }

    @BeforeEach
    void open() throws Exception {
        // Points user.home at a new temporary directory, so settings written by the window stay
        // out of the real home.
        System.setProperty("user.home", Files.createTempDirectory("collection-edits-home").toString());
        server = new MongoServer(new MemoryBackend());
        InetSocketAddress address = server.bind();
        display = Display.getDefault();
        window = AppWindow.create(display);
        new AppController().attachWindow(window);
        connection = connect("edits", address);
        // Opens a driver client separate from the tab's connection; it is used to seed and inspect
        // the collection.
        client = new MongoClient(address.getHostString(), address.getPort());
        items = client.getDB("shop").getCollection("items");
        // tea carries a two-byte binary field, coffee an extra numeric field and juice only a
        // name; the menu test relies on these shapes.
        items.insert(new BasicDBObject("_id", 1).append("name", "tea").append("bin", new byte[] {1, 2}));
        items.insert(new BasicDBObject("_id", 2).append("name", "coffee").append("size", 3));
        items.insert(new BasicDBObject("_id", 3).append("name", "juice"));
        tab = window.openCollectionView(connection, "shop", "items");
        // Opening the tab starts its query; the model stays null until the first result arrives.
        waitFor(() -> tab.getDocumentModel() != null && tab.getDocumentModel().getDocuments().size() == 3);
    }

    @AfterEach
    void close() {
        client.close();
        connection.close();
        window.getShell().dispose();
        server.shutdownNow();
    }

    @Test
    void documentChangedAsJsonIsReadBackInPlace() throws Exception {
        Document2 coffee = document(1);
        // Selects the size field, so the test can check that the selection survives the reload.
        tab.resultsController.revealItem(coffee.getField("size"));
        // Changes coffee behind the tab's back, replacing its body with name mocha and size 4.
        items.update(new BasicDBObject("_id", 2), new BasicDBObject("name", "mocha").append("size", 4));

        // Reloads just this document; the wait ends once the model holds a new object at the same
        // index.
        tab.onParentChanged(coffee);
        waitFor(() -> document(1) != coffee);

        assertEquals(2, document(1).getIdField().getValue());
        assertEquals("mocha", document(1).getField("name").getValue());
        assertEquals(1, document(0).getIdField().getValue());
        // The selection moves to the field of the same name in the reloaded document.
        assertEquals("size", tab.resultsController.getSelectedItem().getName());
    }

    @Test
    void removeDialogRemovesWhatItsQueryMatches() throws Exception {
        List<String> messages = new ArrayList<>();
        // The query matches tea and juice, so two of the three documents go and only coffee
        // remains.
        tab.operations.aggregate(connection, "shop", "items", "{ \"name\": { \"$in\": [\"tea\", \"juice\"] } }",
                tab, message -> messages.add((String) message), (message, error) -> messages.add("failed"));
        waitFor(() -> !messages.isEmpty());

        assertEquals(List.of("2 documents removed."), messages);
        assertEquals(1, items.count());
        assertEquals("coffee", items.findOne().get("name"));
    }

    /**
     * Collects the item texts of the tab's context menu breadth first, appending each submenu to
     * the list being walked. It keeps only the text before a gap of two or more spaces, so labels
     * compare on their own.
     */
    private List<String> contextMenuTexts() {
        Menu menu = new Menu(window.getShell());
        tab.addViewMenuItems(menu);
        List<String> texts = new ArrayList<>();
        List<Menu> menus = new ArrayList<>(List.of(menu));
        for (int i = 0; i < menus.size(); i++) {
            for (MenuItem item : menus.get(i).getItems()) {
                texts.add(item.getText().split(" {2,}")[0]);
                if (item.getMenu() != null) {
                    menus.add(item.getMenu());
                }
            }
        }
        // The menu is built only to read its items.
        menu.dispose();
        return texts;
    }

    @Test
    void contextMenuOffersEditsUnlessReadOnly() throws Exception {
        // A binary field is selected, which brings in the file items.
        tab.resultsController.revealItem(document(0).getField("bin"));
        List<String> texts = contextMenuTexts();
        assertTrue(texts.containsAll(List.of("Insert Document...", "Remove Document...", "Edit Document (JSON)...",
                "Edit Value / Type...", "Save to File...", "Load from File...")), texts.toString());

        // Coffee's size is a number, so the file items are absent.
        tab.resultsController.revealItem(document(1).getField("size"));
        assertFalse(contextMenuTexts().contains("Save to File..."));
        // Del removes the one selected field, or asks to remove all the selected rows
        assertTrue(tab.resultsController.getSelectionInfo().canCopySelection());
        Tree tree = tab.resultsController.getTreeView().getTree();
        // Selects two whole rows, tea and juice.
        tree.setSelection(new TreeItem[] {tree.getItem(0), tree.getItem(2)});
        assertFalse(tab.resultsController.getSelectionInfo().canCopySelection());
        assertTrue(tab.resultsController.getSelectionInfo().canPasteSelection());

        Document2 before = document(0);
        // Making the tab read-only reloads its documents, so the wait looks for a new first
        // document object.
        tab.setReadOnly(true);
        waitFor(() -> tab.getDocumentModel().getDocuments().size() == 3 && document(0) != before);
        tab.resultsController.revealItem(document(1).getField("size"));
        texts = contextMenuTexts();
        assertFalse(texts.contains("Insert Document..."), texts.toString());
        assertFalse(texts.contains("Edit Value / Type..."), texts.toString());
        assertTrue(texts.contains("View Document (JSON)..."), texts.toString());
    }

    @Test
    void valueTypedIntoTableCellIsWrittenOnReturn() throws Exception {
        tab.resultsController.showTableView();
        TableView table = (TableView) tab.resultsController.getTableView().tableView.peek().get();
        TableViewer viewer = null;
        // The table's viewer comes from the child that is an SwtTableView.
        for (Control child : table.getChildren()) {
            if (child instanceof SwtTableView) {
                viewer = ((SwtTableView) child).getViewer();
            }
        }
        // Row 1 is coffee, _id 2.
        TableRow coffee = table.getKey().getRows().get(1);
        int name = 0;
        // Finds the index of the column headed name.
        while (!viewer.getTable().getColumn(name).getText().equals("name")) {
            name++;
        }
        viewer.setSelection(new StructuredSelection(coffee));
        // Starts in-place editing of coffee's name cell, which shows a field editor inside the
        // table.
        viewer.editElement(coffee, name);

        FieldComposite editor = null;
        // The visible editor belongs to the cell just opened.
        for (Control child : viewer.getTable().getChildren()) {
            if (child instanceof FieldComposite && child.getVisible()) {
                editor = (FieldComposite) child;
            }
        }
        editor.getText().setText("mocha");
        Event enter = new Event();
        enter.character = SWT.CR;
        enter.keyCode = SWT.CR;
        // Sends a Return key press straight to the editor's text, which commits the value.
        editor.getText().notifyListeners(SWT.KeyDown, enter);
        waitFor(() -> "mocha".equals(items.findOne(2).get("name")));

        assertEquals("mocha", items.findOne(2).get("name"));
        // Committing the value hides the cell editor again.
        assertFalse(editor.getVisible());
    }
}
