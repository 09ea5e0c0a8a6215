/*
 * Builds an aggregation editor on its own shell over an in-memory server holding three orders,
 * parses a three-stage pipeline from script text, turns the last stage off and presses the tool
 * item found by its tooltip. The result arrives through the event loop, so the test pumps it with
 * waitFor until the result view holds two documents, then checks the grouped total for tea.
 */
package t3.eldanex.actions2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static t3.testsupport.SwtDriver.connect;
import static t3.testsupport.SwtDriver.tool;
import static t3.testsupport.SwtDriver.waitFor;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

import com.mongodb.BasicDBObject;
import com.mongodb.DBCollection;
import com.mongodb.MongoClient;

import app.utils.connman.Connection3;
import app.utils.document.Document2;
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import eldanex.mongodb.app.AppController;
import t3.eldanex.actions.AppWindow;

/**
 * The aggregation editor runs a pipeline read from a script with its Execute button, leaving out
 * the disabled stages, and shows the output.
 */
class AggregationEditorTest {

    @Test
    void executeRunsTheParsedPipeline() throws Exception {
        System.setProperty("user.home", Files.createTempDirectory("aggregation-home").toString());
        MongoServer server = new MongoServer(new MemoryBackend());
        InetSocketAddress address = server.bind();
        Display display = Display.getDefault();
        AppWindow window = AppWindow.create(display);
        new AppController().attachWindow(window);
        Shell shell = new Shell(display);
        Connection3 connection = connect("aggregation", address);
        try (MongoClient client = new MongoClient(address.getHostString(), address.getPort())) {
            DBCollection orders = client.getDB("shop").getCollection("orders");
            // Worked result: qty > 1 keeps all three orders, grouping gives tea 5 + 2 = 7 and
            // coffee 3, and the third stage, kept, would leave only coffee; with it off, two
            // documents remain.
            orders.insert(new BasicDBObject("item", "tea").append("qty", 5));
            orders.insert(new BasicDBObject("item", "coffee").append("qty", 3));
            orders.insert(new BasicDBObject("item", "tea").append("qty", 2));

            AggregationComposite editor = AggregationComposite.create(shell, SWT.NONE, connection, "shop", "orders", window);
            assertTrue(editor.parseScript("db.orders.aggregate([{ $match: { qty: { $gt: 1 } } },"
                    + " { $group: { _id: \"$item\", total: { $sum: \"$qty\" } } }, { $match: { _id: \"coffee\" } }])"));
            // a disabled stage is left out of the run
            editor.setStageEnabled(editor.stages.get(2), false);
            tool(editor, "Execute full pipeline (F5)").notifyListeners(SWT.Selection, null);
            // waitFor gives up after ten seconds without failing, so the size assertion below is
            // what reports a timeout.
            waitFor(display, () -> editor.getResultView() != null && editor.getResultView().getDocumentModel() != null
                    && editor.getResultView().getDocumentModel().getDocuments().size() == 2);

            List<?> documents = editor.getResultView().getDocumentModel().getDocuments();
            assertEquals(2, documents.size());
            // The group stage gives no fixed order, so the tea document is located by its _id
            // before reading its total.
            int tea = "tea".equals(((Document2) documents.get(0)).getIdValue()) ? 0 : 1;
            assertEquals(7, ((Document2) documents.get(tea)).getField("total").getValue());
        } finally {
            connection.close();
            shell.dispose();
            window.getShell().dispose();
            server.shutdownNow();
        }
    }
}
