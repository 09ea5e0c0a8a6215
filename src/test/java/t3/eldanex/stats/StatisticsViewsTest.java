/*
 * Opens each statistics view over an in-memory database with three orders and a qty index, and
 * reads one field of the first document it shows. The helper shown refreshes a view, pumps the
 * event loop until documents arrive, checks the loading flag has cleared and returns the field's
 * value; every view gets the main window's shell, the window and the connection.
 */
package t3.eldanex.stats;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static t3.testsupport.SwtDriver.connect;
import static t3.testsupport.SwtDriver.waitFor;

import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.eclipse.swt.widgets.Display;
import org.junit.jupiter.api.Test;

import com.mongodb.BasicDBObject;
import com.mongodb.DBCollection;
import com.mongodb.MongoClient;

import app.utils.connman.Connection3;
import app.utils.document.Document2;
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import eldanex.mongodb.app.AppController;
import t3.eldanex.actions.AppWindow;

/** The database, collection and index statistics and the build info, each in its view. */
class StatisticsViewsTest {

    /** The value of a top-level field of the first document the view shows, once it shows one. */
    private static Object shown(Display display, ListView view, String field) throws InterruptedException {
        // refresh starts the load; results come back through the event loop, which waitFor pumps.
        view.refresh();
        waitFor(display, () -> view.getDocumentModel() != null && !view.getDocumentModel().getDocuments().isEmpty());
        // the loading status ends with the result, so the view can be refreshed again
        assertFalse(view.busy);
        Document2 document = (Document2) view.getDocumentModel().getDocuments().get(0);
        // Returns null when the first document has no such field, rather than failing on the
        // missing field.
        return document.getField(field) == null ? null : document.getField(field).getValue();
    }

    @Test
    void statisticsOfDatabaseCollectionIndexAndServer() throws Exception {
        System.setProperty("user.home", Files.createTempDirectory("stats-home").toString());
        MongoServer server = new MongoServer(new MemoryBackend());
        InetSocketAddress address = server.bind();
        Display display = Display.getDefault();
        AppWindow window = AppWindow.create(display);
        new AppController().attachWindow(window);
        Connection3 connection = connect("stats", address);
        try (MongoClient client = new MongoClient(address.getHostString(), address.getPort())) {
            DBCollection orders = client.getDB("shop").getCollection("orders");
            // Three documents, so the collection count checked below is 3.
            for (int qty = 1; qty <= 3; qty++) {
                orders.insert(new BasicDBObject("qty", qty));
            }
            // Follows MongoDB's default index naming of field and direction, which gives qty_1,
            // the name the index view is opened on.
            orders.createIndex(new BasicDBObject("qty", 1));

            DatabaseStatsView database = new DatabaseStatsView(window.getShell(), window, connection);
            // A null collection asks for statistics of the whole database.
            database.setSource("shop", null);
            assertEquals("shop", shown(display, database, "db"));

            CollectionStatsView collection = new CollectionStatsView(window.getShell(), window, connection);
            collection.setSource("shop", "orders");
            assertEquals(3, ((Number) shown(display, collection, "count")).intValue());

            CollectionStatsPagedView all = new CollectionStatsPagedView(window.getShell(), window, connection);
            all.setSource("shop", null);
            // orders is the only collection in shop, so it heads the per-collection list.
            assertEquals("orders", shown(display, all, "Collection"));

            IndexPropertiesView index = new IndexPropertiesView(window.getShell(), window, connection, "qty_1");
            index.setSource("shop", "orders");
            assertEquals("qty_1", shown(display, index, "name"));

            ServerBuildInfoView build = new ServerBuildInfoView(window.getShell(), window, connection);
            // The build info's version must match the version the connection itself reports.
            assertEquals(connection.getServerVersion(), shown(display, build, "version"));
        } finally {
            // The connection is closed and the window disposed before the server stops.
            connection.close();
            window.getShell().dispose();
            server.shutdownNow();
        }
    }
}
