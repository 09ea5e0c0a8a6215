/*
 * Runs the collection, index, GridFS bucket and drop tasks against an in-memory MongoDB server
 * through the app's own connection, then checks each effect with a separate driver client. The
 * steps form one chain: a collection is created, filled, indexed and renamed, its index is
 * dropped, it is cleared and dropped, and finally the database itself is dropped. Navigator nodes
 * for the database and collections are built by hand in place of the tree, and the node lists
 * passed to the drop tasks collect what was removed.
 */
package eldanex.mongodb.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static t3.testsupport.SwtDriver.connect;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.mongodb.BasicDBObject;
import com.mongodb.DB;
import com.mongodb.DBObject;
import com.mongodb.MongoClient;

import app.utils.connman.Connection3;
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import t3.utils.navigator.CollectionNode;
import t3.utils.navigator.ConnectionNode;
import t3.utils.navigator.DatabaseNode;
import t3.utils.navigator.IndexNode;

/**
 * The collection, index and GridFS bucket tasks the tree menus start, run on the nodes of a
 * connection as the controller hands them over.
 */
class CollectionTasksTest {

    /**
     * Reads the index names straight from the server, apart from any state the tasks keep.
     */
    private static List<String> indexNames(DB db, String collection) {
        List<String> names = new ArrayList<>();
        for (DBObject index : db.getCollection(collection).getIndexInfo()) {
            names.add((String) index.get("name"));
        }
        return names;
    }

    @Test
    void createIndexRenameClearBucketAndDrop() throws Exception {
        // Points user.home at a fresh temp directory, so anything resolved against the home
        // directory during this test starts empty.
        System.setProperty("user.home", Files.createTempDirectory("tasks-home").toString());
        MongoServer server = new MongoServer(new MemoryBackend());
        // The server binds to a free local address, which both the app connection and the checking
        // client then use.
        InetSocketAddress address = server.bind();
        Connection3 connection = connect("tasks", address);
        AppController controller = new AppController();
        try (MongoClient client = new MongoClient(address.getHostString(), address.getPort())) {
            DB shop = client.getDB("shop");
            // The database node hangs under a connection node built on the same connection the
            // tasks receive.
            DatabaseNode database = new DatabaseNode("shop", new ConnectionNode(connection, false));

            new CreateCollectionTask(controller, connection, database, "orders", new BasicDBObject()).run();
            assertTrue(shop.getCollectionNames().contains("orders"));
            // Two documents, so the count after the rename can show the data moved with the
            // collection.
            shop.getCollection("orders").insert(new BasicDBObject("qty", 2), new BasicDBObject("qty", 5));

            // Builds an ascending index on qty and names it qty_1 through the options.
            new CreateIndexTask(controller, connection, "shop", "orders", false, null, new boolean[1],
                    new BasicDBObject("qty", 1), new BasicDBObject("name", "qty_1"), "qty_1").run();
            assertTrue(indexNames(shop, "orders").contains("qty_1"));
            // A key set that an index already covers builds nothing under the new name.
            assertThrows(IllegalArgumentException.class, () -> new CreateIndexTask(controller, connection, "shop",
                    "orders", false, null, new boolean[1], new BasicDBObject("_id", 1),
                    new BasicDBObject("name", "id_again"), "id_again").run());

            // After the rename the old node is gone, so a fresh node named "sales" is built for
            // the later tasks.
            CollectionNode orders = new CollectionNode("orders", database.getCollectionsNode());
            new RenameCollectionTask(controller, connection, database, orders, "sales").run();
            assertFalse(shop.getCollectionNames().contains("orders"));
            assertEquals(2, shop.getCollection("sales").count());

            CollectionNode sales = new CollectionNode("sales", database.getCollectionsNode());
            List dropped = new ArrayList();
            // The dropped list receives one entry for the single index node handed over.
            new DropIndexesTask(controller, List.of(new IndexNode("qty_1", sales)), dropped).run();
            assertFalse(indexNames(shop, "sales").contains("qty_1"));
            assertEquals(1, dropped.size());

            List cleared = new ArrayList();
            // Clearing removes the documents but keeps the collection, which the drop below still
            // needs.
            new ClearCollectionsTask(controller, List.of(sales), cleared).run();
            assertEquals(0, shop.getCollection("sales").count());

            new CreateGridFsBucketTask(controller, connection, database, "photos").run();
            // A bucket named photos shows up as the two collections photos.files and
            // photos.chunks.
            assertTrue(shop.getCollectionNames().containsAll(List.of("photos.files", "photos.chunks")));

            new DropCollectionsTask(controller, List.of(sales), new ArrayList()).run();
            assertFalse(shop.getCollectionNames().contains("sales"));

            List droppedDatabases = new ArrayList();
            new DropDatabasesTask(controller, List.of(database), droppedDatabases).run();
            assertFalse(client.getDatabaseNames().contains("shop"));
            // The database node itself ends up in the list of dropped databases.
            assertEquals(List.of(database), droppedDatabases);
        } finally {
            // Closed in finally so the connection and the server go away even when an assertion
            // fails.
            connection.close();
            server.shutdownNow();
        }
    }
}
