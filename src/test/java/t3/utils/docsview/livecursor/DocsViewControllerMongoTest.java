package t3.utils.docsview.livecursor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

import com.mongodb.BasicDBObject;
import com.mongodb.DBCollection;
import com.mongodb.MongoClient;

import app.utils.connman.Connection3;
import app.utils.connman.ConnectionInfo;
import app.utils.connman.ProgressUpdateQueue;
import app.utils.docsview.DocumentScope;
import app.utils.docsview.DocumentsView;
import app.utils.document.Document2;
import app.utils.document.FieldType;
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import eldanex.mongodb.app.AppController;
import t3.utils.connman.mongo.MongoConnector;
import t3.utils.connman.servers.ServerDescription2;
import t3.utils.converters.call.ShellMethodCall;
import t3.utils.executable.ViewType;

/**
 * A documents view runs its find chain and an edit through the MongoDB docs view controller, as a
 * result tab does.
 */
class DocsViewControllerMongoTest {

    private static void waitFor(Display display, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            while (display.readAndDispatch()) {
                // run the posted results
            }
            Thread.sleep(20);
        }
    }

    @Test
    void queryThenAddValueToTheFoundDocument() throws Exception {
        System.setProperty("user.home", Files.createTempDirectory("docsview-home").toString());
        MongoServer server = new MongoServer(new MemoryBackend());
        InetSocketAddress address = server.bind();
        Display display = Display.getDefault();
        Shell shell = new Shell(display);
        ConnectionInfo info = new ConnectionInfo();
        info.setName("docsview");
        info.setServerDescription(new ServerDescription2("127.0.0.1", address.getPort()));
        Connection3 connection = new MongoConnector().connect(info, new ProgressUpdateQueue(), null);
        try (MongoClient client = new MongoClient(address.getHostString(), address.getPort())) {
            DBCollection items = client.getDB("shop").getCollection("items");
            items.insert(new BasicDBObject("_id", 1).append("name", "a"));
            items.insert(new BasicDBObject("_id", 2).append("name", "b"));
            items.insert(new BasicDBObject("_id", 3).append("name", "b"));

            DocumentsView view = new DocumentsView(shell, new AppController(), ViewType.TABLE_VIEW);
            view.loadPipeline(connection, "shop", "items", List.of(
                    new ShellMethodCall("find", new BasicDBObject("name", "b")),
                    new ShellMethodCall("sort", new BasicDBObject("_id", -1))));
            waitFor(display, () -> view.getDocumentModel() != null && !view.getDocumentModel().getDocuments().isEmpty());
            List documents = view.getDocumentModel().getDocuments();
            assertEquals(2, documents.size());
            Document2 first = (Document2) documents.get(0);
            assertEquals(3, first.getIdField().getValue());

            view.addFieldValue(first, Collections.emptyList(), 0, "qty", FieldType.NUMBER_INT, 5, DocumentScope.CURRENT_DOCUMENT);
            waitFor(display, () -> items.findOne(new BasicDBObject("_id", 3)).containsField("qty"));
            assertEquals(5, items.findOne(new BasicDBObject("_id", 3)).get("qty"));
            assertEquals(null, items.findOne(new BasicDBObject("_id", 2)).get("qty"));
        } finally {
            connection.close();
            shell.dispose();
            server.shutdownNow();
        }
    }
}
