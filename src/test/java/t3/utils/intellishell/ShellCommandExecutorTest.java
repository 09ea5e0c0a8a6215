/*
 * Runs a two-statement script through ShellCommandExecutor against an in-memory MongoServer and
 * checks the output parts that come back. Home is redirected to a temp directory and AppSettings
 * is initialised there. The shell executable is saved as the stubs/mongo script, resolved against
 * the working directory, so the test depends on that file. The executor gets a Connection3 opened
 * by MongoConnector and pushes each OutputPart into a queue. The first part must be a live cursor
 * for the find, the second a static document part for the findOne. The finally block destroys the
 * executor, stops the server and restores the system info, in that order.
 */
package t3.utils.intellishell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bson.Document;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.mongodb.DBObject;
import com.mongodb.MongoClient;

import app.platform.DefaultSystemInfo;
import app.platform.ServiceLocator;
import app.platform.SystemInfo;
import app.utils.connman.Connection3;
import app.utils.connman.ConnectionInfo;
import app.utils.connman.ProgressUpdateQueue;
import app.utils.document.Document2;
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import t3.utils.connman.mongo.MongoConnector;
import t3.utils.converters.call.CollectionMethodCall;
import t3.utils.converters.call.ShellMethodCall;
import t3.utils.connman.servers.ServerDescription2;
import t3.utils.executable.AppSettings;
import t3.utils.executable.Executable;
import t3.utils.executable.ExecutableVersion;

/**
 * IntelliShell: a script runs statement by statement. A find becomes a live cursor on the driver,
 * with its arguments evaluated by the shell; any other statement runs in the mongo shell (stubs/mongo), and the documents that it prints,
 * with their BSON types, come back as a document part.
 */
class ShellCommandExecutorTest {

    @Test
    void runsAScriptAsLiveCursorAndPrintedDocuments(@TempDir Path home) throws Exception {
        SystemInfo original = ServiceLocator.getSystemInfo();
        ServiceLocator.setSystemInfo(new DefaultSystemInfo() {
            @Override
            public File getHomeDirectory() {
                return home.toFile();
            }
        });
        MongoServer server = new MongoServer(new MemoryBackend());
        InetSocketAddress address = server.bind();
        ShellCommandExecutor shell = null;
        try (MongoClient client = new MongoClient(address.getHostString(), address.getPort())) {
            // qty is stored as a Long (7L), so the check on the printed document can tell whether
            // the 64-bit type survived the trip through the shell's output.
            client.getDatabase("shop").getCollection("orders").insertOne(new Document("item", "tea").append("qty", 7L));
            AppSettings.init();
            // Registers stubs/mongo as the shell executable with the AUTO version and saves it
            // into the settings just initialised, which the executor is expected to read.
            Executable.of(Executable.SHELL, Paths.get("stubs/mongo").toAbsolutePath().toString(), ExecutableVersion.AUTO).save(true);
            ConnectionInfo info = new ConnectionInfo();
            info.setServerDescription(new ServerDescription2("127.0.0.1", address.getPort()));
            try (Connection3 connection = new MongoConnector().connect(info, new ProgressUpdateQueue(), null)) {
                shell = new ShellCommandExecutor(connection, "shop", null, null, null, null);
                BlockingQueue<OutputPart> parts = new LinkedBlockingQueue<>();
                // The script is two statements separated by a newline. The callback queues each
                // part as it arrives, so this thread can take the parts in order.
                shell.executeCommand(new ShellExecuteCommand(
                        "db.orders.find({qty: {$gt: 1}})\ndb.orders.findOne({item: 'tea'}, {_id: 0})", false,
                        part -> parts.add((OutputPart) part)));

                // Waits up to 60 seconds for each part; if nothing arrives, poll returns null and
                // the instance check fails.
                OutputPart cursor = parts.poll(60, TimeUnit.SECONDS);
                assertInstanceOf(LiveDocumentCollectionPart.class, cursor);
                CollectionMethodCall find = ((LiveDocumentCollectionPart) cursor).getCollectionMethodCall();
                assertEquals("orders", find.getCollectionName());
                // The first call in the chain is the find itself, and its first argument is the
                // query value the shell evaluated; {qty: {$gt: 1}} must yield a qty object with
                // exactly one key.
                Object query = ((ShellMethodCall) find.getMethodCallChain().get(0)).getArgumentValues().get(0);
                assertEquals(1, ((DBObject) ((DBObject) query).get("qty")).keySet().size(), String.valueOf(query));

                // The findOne runs in the external shell, so its result arrives as a separate,
                // static part after the cursor.
                OutputPart printed = parts.poll(60, TimeUnit.SECONDS);
                assertInstanceOf(StaticDocumentPart.class, printed, String.valueOf(printed));
                List<?> documents = ((StaticDocumentPart) printed).getDocuments();
                assertEquals(1, documents.size());
                Document2 document = (Document2) documents.get(0);
                assertEquals("tea", document.getChildByName("item").getValue());
                // Comparing with 7L checks that the value came back as a Long, not as an Integer
                // or a Double.
                assertEquals(7L, document.getChildByName("qty").getValue());
            }
        } finally {
            // shell is still null if setup failed before the executor was built.
            if (shell != null) {
                shell.destroy();
            }
            server.shutdownNow();
            ServiceLocator.setSystemInfo(original);
        }
    }
}
