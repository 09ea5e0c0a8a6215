import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static t3.testsupport.SwtDriver.connect;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import com.mongodb.BasicDBObject;
import com.mongodb.DB;
import com.mongodb.DBObject;
import com.mongodb.MongoClient;

import app.utils.connman.Connection3;
import de.bwaldvogel.mongo.MongoServer;
import t3.utils.codec.DocumentConverter;

/** The kill action of the current operations tab stops a running command on the server. */
class KillOperationTest {

    @Test
    void killStopsARunningMapReduce() throws Exception {
        System.setProperty("user.home", Files.createTempDirectory("kill-home").toString());
        MongoServer server = new MongoServer(new MongoStubServer.StubBackend());
        server.bind(new InetSocketAddress("127.0.0.1", 0), 1, 16);
        InetSocketAddress address = server.getLocalAddress();
        Connection3 connection = connect("kill", address);
        try (MongoClient client = new MongoClient(address.getHostString(), address.getPort())) {
            DB shop = client.getDB("shop");
            for (int i = 0; i < 20; i++) {
                shop.getCollection("slow").insert(new BasicDBObject("i", i));
            }
            CompletableFuture<Object> mapReduce = CompletableFuture.supplyAsync(() -> shop.command(
                    new BasicDBObject("mapReduce", "slow").append("out", new BasicDBObject("inline", 1))
                            .append("map", "function() { var end = new Date().getTime() + 500;"
                                    + " while (new Date().getTime() < end) {} emit(1, 1); }")
                            .append("reduce", "function(k, v) { return v.length; }")).get("errmsg"));
            DBObject running = null;
            for (int tries = 0; running == null && tries < 100; tries++) {
                Thread.sleep(50);
                for (Object op : (List<?>) client.getDB("admin").command(new BasicDBObject("currentOp", 1)).get("inprog")) {
                    if ("shop.$cmd".equals(((DBObject) op).get("ns"))) {
                        running = (DBObject) op;
                    }
                }
            }
            CompletableFuture<Object> killed = new CompletableFuture<>();
            assertTrue(connection.getDataProvider().killOperation(connection, null,
                    DocumentConverter.parseDocument(running, ""), killed::complete));
            assertNull(killed.get(5, TimeUnit.SECONDS));
            assertTrue(String.valueOf(mapReduce.get(5, TimeUnit.SECONDS)).contains("interrupted"));
        } finally {
            connection.close();
            server.shutdownNow();
        }
    }
}
