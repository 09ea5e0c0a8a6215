/*
 * Two end-to-end tests of the application window and controller, run against a MongoServer bound
 * to a local address. A plain MongoClient on the same address seeds the data and reads back what
 * each action did. Each test points user.home at a fresh temporary directory, builds the window,
 * controller and connection, and starts an action. It then polls the display with waitFor until
 * the server shows the effect, asserts on it, and closes the connection, shell and server in
 * finally. infoOf reads a collection's listCollections entry, so options and types can be compared
 * across databases.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static t3.testsupport.SwtDriver.connect;
import static t3.testsupport.SwtDriver.waitFor;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import t3.testsupport.SwtDriver;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.junit.jupiter.api.Test;

import com.mongodb.BasicDBList;
import com.mongodb.BasicDBObject;
import com.mongodb.DB;
import com.mongodb.DBObject;
import com.mongodb.MongoClient;

import app.utils.connman.Connection3;
import de.bwaldvogel.mongo.MongoServer;
import eldanex.mongodb.app.AppController;
import t3.eldanex.actions.AppWindow;
import t3.eldanex.actions2.AggregationComposite;
import t3.utils.navigator.CollectionNode;
import t3.utils.navigator.ConnectionNode;
import t3.utils.navigator.DatabaseNode;
import t3.utils.navigator.ViewNode;

/**
 * Pasting copied collections and views into their own database makes "_copy" twins; pasting a
 * copied database into another copies its documents, indexes and collections with their options
 * (an empty one too, and one whose documents predate its validator) and recreates its views as views;
 * pasted onto an existing collection, a collection gives it only the documents its own validator accepts. A renamed
 * view keeps its definition. A view saved from the aggregation editor is listed, and dropping it
 * takes it off the server and the tree.
 */
class CopyAndPasteTest {

    /**
     * Looks up one field of a collection's listCollections entry, such as "options" or "type", by
     * filtering on the name and taking the first document of the cursor's firstBatch. It throws
     * IndexOutOfBoundsException when no collection has that name, so callers wait until the
     * collection exists before asking.
     */
    private static Object infoOf(DB db, String name, String field) {
        List<?> batch = (List<?>) ((DBObject) db.command(new BasicDBObject("listCollections", 1)
                .append("filter", new BasicDBObject("name", name))).get("cursor")).get("firstBatch");
        return ((DBObject) batch.get(0)).get(field);
    }

    @Test
    void pasteCollectionsViewsAndDatabaseThenRenameAView() throws Exception {
        // A fresh temporary home directory, so anything the application reads or writes under
        // user.home starts empty for this run.
        System.setProperty("user.home", Files.createTempDirectory("paste-home").toString());
        MongoServer server = new MongoServer(new MongoStubServer.StubBackend());
        InetSocketAddress address = server.bind();
        Display display = Display.getDefault();
        AppWindow window = AppWindow.create(display);
        AppController controller = new AppController();
        controller.attachWindow(window);
        Connection3 connection = connect("paste", address);
        try (MongoClient client = new MongoClient(address.getHostString(), address.getPort())) {
            DB shop = client.getDB("shop");
            DB archive = client.getDB("archive");
            // Three orders, two of them "tea": a full copy has 3 documents, and a view or
            // validator on item "tea" lets through 2.
            for (String item : List.of("tea", "cake", "tea")) {
                shop.getCollection("orders").insert(new BasicDBObject("item", item));
            }
            shop.getCollection("orders").createIndex(new BasicDBObject("item", 1));
            // The validator is added after the inserts with level "moderate", so "cake" predates
            // it, and the copy into archive must still carry all 3 documents.
            shop.command(new BasicDBObject("collMod", "orders").append("validator", new BasicDBObject("item", "tea"))
                    .append("validationLevel", "moderate"));
            // "drafts" stays empty but has a collation and a validator, so the copy is checked to
            // create an empty collection with its options.
            shop.command(new BasicDBObject("create", "drafts").append("collation", new BasicDBObject("locale", "fr"))
                    .append("validator", new BasicDBObject("item", new BasicDBObject("$exists", true))));
            BasicDBList pipeline = new BasicDBList();
            pipeline.add(new BasicDBObject("$match", new BasicDBObject("item", "tea")));
            // The view "teas" keeps the "tea" orders; read through the view, it shows 2 documents.
            shop.command(new BasicDBObject("create", "teas").append("viewOn", "orders").append("pipeline", pipeline));
            // Run before the nodes are built and before connection.getView is asked for "teas".
            connection.getCollectionNamesSync("shop", false, true);
            ConnectionNode server1 = new ConnectionNode(connection, false);
            DatabaseNode source = new DatabaseNode("shop", server1);

            // The wait is on the view "teas"; once it exists, the asserts compare documents,
            // indexes and listCollections options between shop and archive.
            window.copyDatabase(source, new DatabaseNode("archive", server1));
            waitFor(display, () -> archive.collectionExists("teas"));
            assertEquals(3, archive.getCollection("orders").count());
            assertEquals(shop.getCollection("orders").getIndexInfo(), archive.getCollection("orders").getIndexInfo());
            assertEquals(infoOf(shop, "orders", "options"), infoOf(archive, "orders", "options"));
            assertEquals(infoOf(shop, "drafts", "options"), infoOf(archive, "drafts", "options"));
            assertEquals("view", infoOf(archive, "teas", "type"));
            // The copied view runs over archive's own "orders", which has 3 documents, 2 of them
            // "tea".
            assertEquals(2, archive.getCollection("teas").find().count());

            // "teas_only" accepts only item "tea", so of the 3 pasted orders "cake" is refused.
            archive.command(new BasicDBObject("create", "teas_only").append("validator", new BasicDBObject("item", "tea")));
            // Set up before the paste, because the refusal of "cake" is shown in a dialog while
            // the paste runs.
            SwtDriver.answer(window.getShell(), new String[0]);   // the error about the refused "cake"
            window.copyCollection(new CollectionNode("orders", source.getCollectionsNode()),
                    new CollectionNode("teas_only", new DatabaseNode("archive", server1).getCollectionsNode()));
            // count() > 0 already holds after the first accepted document arrives.
            waitFor(display, () -> archive.getCollection("teas_only").count() > 0);
            // One more second of event dispatch after that, so the count of 2 below is the final
            // one rather than a partial one: tea, cake and tea go in, and only the two "tea"
            // orders remain.
            long pasted = System.currentTimeMillis() + 1000;
            waitFor(display, () -> System.currentTimeMillis() > pasted);
            assertEquals(2, archive.getCollection("teas_only").count());

            // Pasting into the source database itself: the collection and the view get "_copy"
            // names, orders_copy with all 3 documents and teas_copy as a view that shows 2.
            window.copyCollections(List.of(new CollectionNode("orders", source.getCollectionsNode())),
                    List.of(new ViewNode(connection.getView("shop", "teas"), source.getViewsNode())), source);
            waitFor(display, () -> shop.collectionExists("teas_copy"));
            assertEquals(3, shop.getCollection("orders_copy").count());
            assertEquals("view", infoOf(shop, "teas_copy", "type"));
            assertEquals(2, shop.getCollection("teas_copy").find().count());

            // The rename prompt's answer "teas_renamed" is set up before the rename starts.
            SwtDriver.answer(window.getShell(), new String[] {"teas_renamed"});
            controller.renameView(new ViewNode(connection.getView("shop", "teas"), source.getViewsNode()));
            waitFor(display, () -> shop.collectionExists("teas_renamed"));
            assertEquals("view", infoOf(shop, "teas_renamed", "type"));
            assertEquals(2, shop.getCollection("teas_renamed").find().count());
            // The old name is gone, so the view was renamed rather than copied.
            assertFalse(shop.collectionExists("teas"));
            SwtDriver.settle(display);
        } finally {
            // The server is shut down last, after the connection and the window that use it.
            connection.close();
            window.getShell().dispose();
            server.shutdownNow();
        }
    }

    /**
     * Builds a view from the aggregation editor's pipeline, then drops it through the controller
     * and checks both the server and the tree.
     */
    @Test
    void createAViewInTheAggregationEditorThenDropIt() throws Exception {
        System.setProperty("user.home", Files.createTempDirectory("view-home").toString());
        MongoServer server = new MongoServer(new MongoStubServer.StubBackend());
        InetSocketAddress address = server.bind();
        Display display = Display.getDefault();
        AppWindow window = AppWindow.create(display);
        AppController controller = new AppController();
        controller.attachWindow(window);
        // A separate shell holds the editor and is disposed in finally.
        Shell shell = new Shell(display);
        Connection3 connection = connect("views", address);
        try (MongoClient client = new MongoClient(address.getHostString(), address.getPort())) {
            DB shop = client.getDB("shop");
            for (String item : List.of("tea", "cake", "tea")) {
                shop.getCollection("orders").insert(new BasicDBObject("item", item));
            }
            AggregationComposite editor = AggregationComposite.createView(shell, SWT.NONE, connection, "shop", "orders", window);
            // A pipeline that matches item "tea", so the view created from it shows 2 of the 3
            // orders.
            editor.parseScript("db.orders.aggregate([{ $match: { item: \"tea\" } }])");
            // "teas" is the name given when the view's name is asked for.
            SwtDriver.answer(window.getShell(), new String[] {"teas"});
            // Searches the editor's first toolbar for the "Create View" item and fires its
            // Selection event, as a click would.
            for (ToolItem item : SwtDriver.find(editor, ToolBar.class, new ArrayList<>()).get(0).getItems()) {
                if ("Create View".equals(item.getText())) {
                    item.notifyListeners(SWT.Selection, new Event());
                }
            }
            waitFor(display, () -> shop.collectionExists("teas"));
            assertEquals("view", infoOf(shop, "teas", "type"));
            assertEquals(2, shop.getCollection("teas").find().count());

            // Fills in the connection's list of shop's collections before the nodes are built and
            // connection.getView is asked for "teas".
            connection.getCollectionNamesSync("shop", false, true);
            DatabaseNode database = new DatabaseNode("shop", new ConnectionNode(connection, false));
            ViewNode teas = new ViewNode(connection.getView("shop", "teas"), database.getViewsNode());
            controller.performDropCollections(List.of(teas));
            // Waits on the tree model first; the asserts after it check that the server lost the
            // view too.
            waitFor(display, () -> database.findView("teas") == null);
            assertFalse(shop.collectionExists("teas"));
            assertEquals(null, database.findView("teas"));
            SwtDriver.settle(display);
        } finally {
            connection.close();
            shell.dispose();
            window.getShell().dispose();
            server.shutdownNow();
        }
    }
}
