/*
 * Checks the SQL query tab against an in-memory MongoDB server holding three orders. The test
 * builds the main window with a controller attached and creates a QueryTab in a separate shell for
 * shop.orders. It types a SELECT into the tab's code editor, presses the Execute tool item and
 * waits for the result view to hold two documents. It then checks their order and that View
 * Document opens exactly one dialog, the JSON viewer. The finally block closes the connection,
 * both shells and the server, even when an assert fails.
 */
package t3.eldanex.sqltab;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static t3.testsupport.SwtDriver.connect;
import static t3.testsupport.SwtDriver.dialogsOpenedBy;
import static t3.testsupport.SwtDriver.tool;
import static t3.testsupport.SwtDriver.waitFor;
import static t3.utils.swt.SwtUtils.findControl;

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
import app.utils.docsview.AbstractDocsView;
import app.utils.docsview.DocsViewComposite;
import app.utils.document.Document2;
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import eldanex.mongodb.app.AppController;
import t3.eldanex.actions.AppWindow;
import t3.utils.editor.CodeEditor;

/** The SQL tab runs a SELECT with its Execute button and shows the matching documents in order; View shows one. */
class SqlQueryTabTest {

    @Test
    void executeRunsTheSelect() throws Exception {
        System.setProperty("user.home", Files.createTempDirectory("sql-tab-home").toString());
        MongoServer server = new MongoServer(new MemoryBackend());
        InetSocketAddress address = server.bind();
        Display display = Display.getDefault();
        AppWindow window = AppWindow.create(display);
        new AppController().attachWindow(window);
        Shell shell = new Shell(display);
        Connection3 connection = connect("sql", address);
        try (MongoClient client = new MongoClient(address.getHostString(), address.getPort())) {
            DBCollection orders = client.getDB("shop").getCollection("orders");
            // With quantities 5, 3 and 1, qty > 2 keeps tea and coffee, and ordering by qty puts
            // coffee (3) before tea (5), which the asserts below check.
            orders.insert(new BasicDBObject("item", "tea").append("qty", 5));
            orders.insert(new BasicDBObject("item", "coffee").append("qty", 3));
            orders.insert(new BasicDBObject("item", "milk").append("qty", 1));

            QueryTab tab = QueryTab.create(shell, SWT.NONE, connection, "shop", "orders", window);
            findControl(tab, CodeEditor.class).setText("select item, qty from orders where qty > 2 order by qty");
            // The tool item is found by its exact tooltip, mnemonic included; tool returns null
            // when no tooltip matches, so a changed label fails here.
            tool(tab, "&Execute SQL statement at cursor (F5)").notifyListeners(SWT.Selection, null);
            AbstractDocsView result = findControl(tab, AbstractDocsView.class);
            // The result view is taken while execution may still run. waitFor then pumps events
            // for up to ten seconds, and the size assert below catches a timeout.
            waitFor(display, () -> result.getDocumentModel() != null && result.getDocumentModel().getDocuments().size() == 2);

            List<?> documents = result.getDocumentModel().getDocuments();
            assertEquals(2, documents.size());
            assertEquals("coffee", ((Document2) documents.get(0)).getField("item").getValue());
            assertEquals("tea", ((Document2) documents.get(1)).getField("item").getValue());

            // View Document with one document selected opens it in the JSON viewer
            findControl(tab, DocsViewComposite.class).revealItem((Document2) documents.get(0));
            // dialogsOpenedBy presses the item and, after 100 ms, records and closes each visible
            // shell that was not open before, so exactly one new dialog must appear.
            assertEquals(List.of("Document JSON Viewer"), dialogsOpenedBy(tool(tab, "View Document (F3)")));
        } finally {
            connection.close();
            shell.dispose();
            window.getShell().dispose();
            server.shutdownNow();
        }
    }
}
