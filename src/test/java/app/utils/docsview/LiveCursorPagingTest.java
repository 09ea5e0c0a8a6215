/*
 * Fills a collection in an in-memory server with more documents than two pages, opens a live
 * cursor view on a find cursor and checks the first two pages by their first _id and size. The
 * view loads asynchronously, so each check first waits on the display for the model to change. The
 * server, client and shell are released whatever the outcome.
 */
package app.utils.docsview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static t3.testsupport.SwtDriver.waitFor;

import java.net.InetSocketAddress;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

import com.mongodb.BasicDBObject;
import com.mongodb.DBCollection;
import com.mongodb.MongoClient;

import app.utils.document.Document2;
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import eldanex.mongodb.app.AppController;
import t3.utils.docsview.livecursor.LiveCursorView;
import t3.utils.executable.AppSettings;
import t3.utils.executable.ViewType;

/**
 * The live cursor view of an aggregation or shell result reads one page at a time from the open
 * cursor; the next page continues where the first ended.
 */
class LiveCursorPagingTest {

    /**
     * Returns the _id of the first document on the page now shown.
     */
    private static Object firstId(LiveCursorView view) {
        return ((Document2) view.getDocumentModel().getDocuments().get(0)).getIdField().getValue();
    }

    @Test
    void nextPageContinuesTheCursor() throws Exception {
        MongoServer server = new MongoServer(new MemoryBackend());
        InetSocketAddress address = server.bind();
        Display display = Display.getDefault();
        Shell shell = new Shell(display);
        try (MongoClient client = new MongoClient(address.getHostString(), address.getPort())) {
            DBCollection items = client.getDB("shop").getCollection("items");
            // Holds the view in a one-element array so the wait lambdas can read it.
            LiveCursorView[] view = new LiveCursorView[1];
            int size = AppSettings.getInstance().getDefaultPageSize();
            // Inserts two full pages and five more; with a page size of 50 that is 105 documents,
            // _id 0 to 104.
            for (int i = 0; i < 2 * size + 5; i++) {
                items.insert(new BasicDBObject("_id", i));
            }
            // With a batch size of 7 and a page larger than 7, one page takes several fetches from
            // the server.
            view[0] = new LiveCursorView(shell, items.find().batchSize(7), new AppController(), ViewType.TABLE_VIEW);
            waitFor(display, () -> view[0].getDocumentModel() != null && !view[0].getDocumentModel().getDocuments().isEmpty());
            assertEquals(0, firstId(view[0]));
            assertEquals(size, view[0].getDocumentModel().getDocuments().size());

            view[0].showNextPage();
            // The wait ends once the first document is no longer _id 0; with a page size of 50 the
            // second page starts at 50.
            waitFor(display, () -> !Integer.valueOf(0).equals(firstId(view[0])));
            assertEquals(size, firstId(view[0]));
            assertEquals(size, view[0].getDocumentModel().getDocuments().size());
        } finally {
            shell.dispose();
            server.shutdownNow();
        }
    }
}
