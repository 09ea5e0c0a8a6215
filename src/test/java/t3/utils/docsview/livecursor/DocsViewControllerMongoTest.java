package t3.utils.docsview.livecursor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static t3.testsupport.SwtDriver.connect;
import static t3.testsupport.SwtDriver.waitFor;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

import com.mongodb.BasicDBObject;
import com.mongodb.DBCollection;
import com.mongodb.MongoClient;

import app.utils.connman.Connection3;
import app.utils.docsview.DocumentScope;
import app.utils.docsview.DocumentsView;
import app.utils.document.Document2;
import app.utils.document.FieldType;
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import eldanex.mongodb.app.AppController;
import t3.utils.converters.call.ShellMethodCall;
import t3.utils.executable.ViewType;

/**
 * A documents view runs its find chain and an edit through the MongoDB docs view controller, as a
 * result tab does.
 */
class DocsViewControllerMongoTest {

    @Test
    void queryThenAddValueToTheFoundDocument() throws Exception {
        System.setProperty("user.home", Files.createTempDirectory("docsview-home").toString());
        MongoServer server = new MongoServer(new MemoryBackend());
        InetSocketAddress address = server.bind();
        Display display = Display.getDefault();
        Shell shell = new Shell(display);
        Connection3 connection = connect("docsview", address);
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
