/*
 * One test starts a slow mapReduce on a background thread, then polls a CurrentOpsPanel until its
 * results list an operation with namespace "shop.$cmd". It passes that operation to the data
 * provider's killOperation. The kill's callback must receive null within 5 seconds, and the
 * mapReduce must end with an error message that contains "interrupted".
 */
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static t3.testsupport.SwtDriver.connect;
import static t3.testsupport.SwtDriver.waitFor;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.eclipse.swt.widgets.Display;
import org.junit.jupiter.api.Test;

import com.mongodb.BasicDBObject;
import com.mongodb.DB;
import com.mongodb.MongoClient;

import app.utils.QueryResult;
import app.utils.connman.Connection3;
import app.utils.document.Document2;
import de.bwaldvogel.mongo.MongoServer;
import eldanex.mongodb.app.AppController;
import t3.eldanex.actions.AppWindow;
import t3.eldanex.currentops.CurrentOpsPanel;

/**
 * The current operations tab lists a running command under its default filters, and its kill
 * action stops it on the server.
 */
class KillOperationTest {

    @Test
    void killStopsARunningMapReduce() throws Exception {
        System.setProperty("user.home", Files.createTempDirectory("kill-home").toString());
        MongoServer server = new MongoServer(new MongoStubServer.StubBackend());
        // Port 0 lets the system choose a free port, which getLocalAddress then reads back.
        server.bind(new InetSocketAddress("127.0.0.1", 0), 1, 16);
        InetSocketAddress address = server.getLocalAddress();
        Display display = Display.getDefault();
        AppWindow window = AppWindow.create(display);
        new AppController().attachWindow(window);
        Connection3 connection = connect("kill", address);
        try (MongoClient client = new MongoClient(address.getHostString(), address.getPort())) {
            DB shop = client.getDB("shop");
            // 20 documents, each held in the map function for 500 ms: about 10 seconds of work,
            // far longer than the polling and the 5-second waits below need.
            for (int i = 0; i < 20; i++) {
                shop.getCollection("slow").insert(new BasicDBObject("i", i));
            }
            // The command runs on another thread, so the test thread is free to poll the panel;
            // the future yields the reply's errmsg field, which is expected to be set once the
            // command is killed.
            CompletableFuture<Object> mapReduce = CompletableFuture.supplyAsync(() -> shop.command(
                    new BasicDBObject("mapReduce", "slow").append("out", new BasicDBObject("inline", 1))
                            .append("map", "function() { var end = new Date().getTime() + 500;"
                                    + " while (new Date().getTime() < end) {} emit(1, 1); }")
                            .append("reduce", "function(k, v) { return v.length; }")).get("errmsg"));
            // A one-element array, so the anonymous class can store the operation it finds while
            // the local itself stays final.
            Document2[] running = new Document2[1];
            CurrentOpsPanel panel = new CurrentOpsPanel(window.getShell(), window, connection, null, null) {
                @Override
                public void onResult(QueryResult result, boolean isLast) {
                    super.onResult(result, isLast);
                    for (Document2 op : result.getDocumentSet().getDocuments()) {
                        // Commands run against the "$cmd" namespace of their database, so this
                        // picks out the running mapReduce.
                        if ("shop.$cmd".equals(op.getFieldValue("ns"))) {
                            running[0] = op;
                        }
                    }
                }
            };
            // Each poll asks the panel for a fresh listing, whose results arrive through onResult.
            waitFor(display, () -> {
                panel.refresh();
                return running[0] != null;
            });
            CompletableFuture<Object> killed = new CompletableFuture<>();
            // The kill's callback completes the future; the test expects it to be called with
            // null.
            assertTrue(connection.getDataProvider().killOperation(connection, null, running[0], killed::complete));
            assertNull(killed.get(5, TimeUnit.SECONDS));
            // String.valueOf turns a missing errmsg into "null", which fails the check instead of
            // throwing.
            assertTrue(String.valueOf(mapReduce.get(5, TimeUnit.SECONDS)).contains("interrupted"));
        } finally {
            connection.close();
            window.getShell().dispose();
            server.shutdownNow();
        }
    }
}
