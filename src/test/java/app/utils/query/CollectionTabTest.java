/*
 * Opens a collection tab through the main window on its own in-memory server holding 60 documents,
 * with _id 0 to 59. The test waits for the first page, jumps to the last page and waits for the
 * page to change. It then switches the results to the JSON view, puts the caret in one document
 * and checks that View Document opens the JSON viewer. The server, window and connection are
 * created inside the test and released in its finally block.
 */
package app.utils.query;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static t3.testsupport.SwtDriver.connect;
import static t3.testsupport.SwtDriver.dialogsOpenedBy;
import static t3.testsupport.SwtDriver.tool;
import static t3.testsupport.SwtDriver.waitFor;
import static t3.utils.swt.SwtUtils.findControl;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;

import org.eclipse.swt.widgets.Display;
import org.junit.jupiter.api.Test;

import com.mongodb.BasicDBObject;
import com.mongodb.DBCollection;
import com.mongodb.MongoClient;

import app.utils.connman.Connection3;
import app.utils.docsview.DocsViewComposite;
import app.utils.document.Document2;
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import eldanex.mongodb.app.AppController;
import t3.eldanex.actions.AppWindow;

/**
 * A collection tab opened from the main window shows the first page of its query; the last page
 * button, while the cursor is still open, shows the last page of the results, and View shows the
 * document that the caret is in.
 */
class CollectionTabTest {

    /**
     * This throws on an empty page, so callers first wait for a non-empty document model.
     */
    private static Object firstId(QueryComposite tab) {
        return ((Document2) tab.getDocumentModel().getDocuments().get(0)).getIdField().getValue();
    }

    @Test
    void openCollectionThenLastPage() throws Exception {
        // A fresh temp directory as user.home keeps anything the application stores under the
        // user's home out of the real one.
        System.setProperty("user.home", Files.createTempDirectory("collection-tab-home").toString());
        MongoServer server = new MongoServer(new MemoryBackend());
        InetSocketAddress address = server.bind();
        Display display = Display.getDefault();
        AppWindow window = AppWindow.create(display);
        new AppController().attachWindow(window);
        Connection3 connection = connect("tab", address);
        try (MongoClient client = new MongoClient(address.getHostString(), address.getPort())) {
            DBCollection items = client.getDB("shop").getCollection("items");
            // Sixty documents is more than one page of 50, so the last page differs from the
            // first.
            for (int i = 0; i < 60; i++) {
                items.insert(new BasicDBObject("_id", i));
            }
            QueryComposite tab = window.openCollectionView(connection, "shop", "items");
            waitFor(display, () -> tab.getDocumentModel() != null && !tab.getDocumentModel().getDocuments().isEmpty());
            assertEquals(0, firstId(tab));
            // The first page holds 50 documents, _id 0 to 49.
            assertEquals(50, tab.getDocumentModel().getDocuments().size());

            tab.goToLastPage();
            // The wait ends when the first _id on the page is no longer 0, which shows that the
            // last page has arrived.
            waitFor(display, () -> !Integer.valueOf(0).equals(firstId(tab)));
            // The last page of 50 over 60 documents starts at 60 - 50 = 10 and runs to 59.
            assertEquals(10, firstId(tab));
            assertEquals(50, tab.getDocumentModel().getDocuments().size());

            // View Document with the caret in one document of the JSON view opens it in the JSON viewer
            DocsViewComposite results = findControl(tab, DocsViewComposite.class);
            results.showJsonView();
            String json = results.getJsonView().getEditor().getDocument().get();
            // The first 11 in the JSON is expected to fall in the document with _id 11, since the
            // page starts at _id 10, so the caret sits inside that document.
            results.getJsonView().getEditor().getViewer().getTextWidget().setSelection(json.indexOf("11"));
            // Exactly one dialog, the JSON viewer, must open when the toolbar item is triggered.
            assertEquals(List.of("Document JSON Viewer"), dialogsOpenedBy(tool(tab, "View Document (F3)")));
        } finally {
            // Cleanup runs even after a failed assertion: the connection is closed first, then the
            // window, then the server.
            connection.close();
            window.getShell().dispose();
            server.shutdownNow();
        }
    }
}
