package t3.utils.connman.mongo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;
import java.util.List;

import org.bson.Document;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mongodb.MongoClient;

import app.utils.connman.Connection3;
import app.utils.connman.ConnectionException;
import app.utils.connman.ConnectionInfo;
import app.utils.connman.ProgressUpdateQueue;
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import t3.utils.connman.servers.ServerDescription2;

class MongoConnectorTest {

    private static MongoServer server;
    private static int port;

    @BeforeAll
    static void startServer() {
        server = new MongoServer(new MemoryBackend());
        InetSocketAddress address = server.bind();
        port = address.getPort();
        try (MongoClient client = new MongoClient(address.getHostString(), port)) {
            client.getDatabase("shop").getCollection("orders").insertOne(new Document("item", "tea"));
            client.getDatabase("shop").createView("bigOrders", "orders", java.util.Collections.emptyList());
        } catch (RuntimeException viewsUnsupported) {
            // the in-memory server may refuse views; the collection is what the test needs
        }
    }

    @AfterAll
    static void stopServer() {
        server.shutdownNow();
    }

    private static ConnectionInfo profile(int serverPort) {
        ConnectionInfo info = new ConnectionInfo();
        info.setName("test");
        info.setServerDescription(new ServerDescription2("127.0.0.1", serverPort));
        info.setTimeoutValue(3000);
        info.setConnectTimeout(3000);
        return info;
    }

    @Test
    void connectsAndListsDatabasesAndCollections() throws Exception {
        try (Connection3 connection = new MongoConnector().connect(profile(port), new ProgressUpdateQueue(), null)) {
            assertTrue(connection.isConnected());
            assertTrue(connection.getDatabaseNames().contains("shop"), connection.getDatabaseNames().toString());
            List names = connection.getCollectionNamesSync("shop", false, false);
            assertTrue(names.contains("orders"), names.toString());
            assertFalse(connection.getServerVersion().isEmpty());
        }
    }

    @Test
    void reportsAnUnreachableServer() {
        assertThrows(ConnectionException.class, () -> new MongoConnector().connect(profile(1), new ProgressUpdateQueue(), null));
    }

    @Test
    void uriRoundTripKeepsServerAndUser() {
        MongoConnector connector = new MongoConnector();
        ConnectionInfo info = connector.findConnectionByName("mongodb://alice:secret@127.0.0.1:" + port + "/shop");
        assertEquals("alice", info.getUserName());
        assertEquals("shop", info.getUserDB());
        assertEquals(port, info.getPort());
        String uri = connector.exportConnection(info, true, false, null);
        assertTrue(uri.startsWith("mongodb://alice:secret@127.0.0.1:" + port), uri);
    }

    @Test
    void exportedSshPasswordAndDatabasesWithAnAmpersandImportAgain() {
        MongoConnector connector = new MongoConnector();
        ConnectionInfo info = connector.findConnectionByName("mongodb://127.0.0.1:" + port + "/?3t.ssh=true&3t.sshAddress=gate"
                + "&3t.sshPort=22&3t.sshAuthMode=password&3t.sshUser=bob&3t.sshPassword=fish&amp;chips&3t.databases=shop&amp;b");
        ConnectionInfo back = connector.findConnectionByName(connector.exportConnection(info, true, true, null));
        assertEquals("fish&chips", back.getSshPassword().getValue());
        assertEquals("shop&b", back.getTagsString());
    }
}
