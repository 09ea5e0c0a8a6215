/*
 * One test creates "orders" with the validator qty > 0 and the action "warn", then reads it back
 * through AppController.fetchCollectionInfo. It changes the validator and the action on the loaded
 * CollectionOptions and passes them to fetchStats, which stores them. listCollections confirms the
 * stored values, and an insert that breaks the new rule fails. The controller's callbacks complete
 * futures that await resolves while it pumps the display.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static t3.testsupport.SwtDriver.connect;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.eclipse.swt.widgets.Display;
import org.junit.jupiter.api.Test;

import com.mongodb.BasicDBObject;
import com.mongodb.DB;
import com.mongodb.DBObject;
import com.mongodb.MongoClient;
import com.mongodb.MongoException;

import app.utils.connman.Connection3;
import app.utils.document.ObjectNode;
import de.bwaldvogel.mongo.MongoServer;
import eldanex.mongodb.app.AppController;
import t3.eldanex.actions.collection.CollectionOptions;
import t3.utils.json.bson.JsonParser;

/** A collection's validator, level and action are loaded, edited and stored as the validator dialog does. */
class ValidatorTest {

    /** The result, once the background task's callback has run on the UI thread. */
    private static <T> T await(Display display, CompletableFuture<T> result) throws Exception {
        // Waits at most 5 seconds. readAndDispatch runs the callbacks posted to the UI thread, and
        // the test thread sleeps 20 ms only when no event was waiting.
        long end = System.currentTimeMillis() + 5000;
        while (!result.isDone() && System.currentTimeMillis() < end) {
            if (!display.readAndDispatch()) {
                Thread.sleep(20);
            }
        }
        // With a zero timeout, a result still missing after the 5 seconds throws TimeoutException,
        // so the test fails instead of hanging.
        return result.get(0, TimeUnit.SECONDS);
    }

    @Test
    void loadEditAndStoreTheValidator() throws Exception {
        System.setProperty("user.home", Files.createTempDirectory("validator-home").toString());
        MongoServer server = new MongoServer(new MongoStubServer.StubBackend());
        InetSocketAddress address = server.bind();
        Connection3 connection = connect("validator", address);
        AppController controller = new AppController();
        Display display = Display.getDefault();
        try (MongoClient client = new MongoClient(address.getHostString(), address.getPort())) {
            DB shop = client.getDB("shop");
            // No validationLevel is given here; the loaded options report "strict" below.
            shop.command(BasicDBObject.parse("{create: 'orders', validator: {qty: {$gt: 0}}, validationAction: 'warn'}"));

            CompletableFuture<CollectionOptions> loaded = new CompletableFuture<>();
            controller.fetchCollectionInfo(connection, "shop", "orders", options -> loaded.complete((CollectionOptions) options));
            CollectionOptions options = await(display, loaded);
            // A null throwable means the load ended without error.
            assertNull(options.throwable);
            assertEquals("warn", options.validationAction);
            assertEquals("strict", options.validationLevel);

            options.validator = (ObjectNode) JsonParser.parseValue("{qty: {$gte: 1}}", false);
            options.validationAction = "error";
            CompletableFuture<Object> stored = new CompletableFuture<>();
            // fetchStats is given the edited options and stores them; its callback is expected to
            // receive null.
            controller.fetchStats(connection, "shop", "orders", options, stored::complete);
            assertNull(await(display, stored));
            // "orders" is the only collection created in shop, so the first entry of the first
            // batch is its own.
            DBObject shown = (DBObject) ((DBObject) ((List<?>) ((DBObject) shop.command(
                    new BasicDBObject("listCollections", 1)).get("cursor")).get("firstBatch")).get(0)).get("options");
            // The stored validator holds 1 as the double 1.0, so the comparison is against 1.0.
            assertEquals(BasicDBObject.parse("{qty: {$gte: 1.0}}"), shown.get("validator"));
            assertEquals("error", shown.get("validationAction"));
            // The stored rule now refuses a document that breaks it.
            assertThrows(MongoException.class,
                    () -> shop.getCollection("orders").insert(new BasicDBObject("qty", 0)));
        } finally {
            connection.close();
            server.shutdownNow();
        }
    }
}
