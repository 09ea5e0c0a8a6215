package t3.eldanex.sqltab;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.junit.jupiter.api.Test;

import com.mongodb.BasicDBObject;
import com.mongodb.DBCollection;
import com.mongodb.MongoClient;

import app.utils.connman.Connection3;
import app.utils.connman.ConnectionInfo;
import app.utils.connman.ProgressUpdateQueue;
import app.utils.docsview.AbstractDocsView;
import app.utils.document.Document2;
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import eldanex.mongodb.app.AppController;
import t3.eldanex.actions.AppWindow;
import t3.utils.connman.mongo.MongoConnector;
import t3.utils.connman.servers.ServerDescription2;
import t3.utils.editor.CodeEditor;

/** The SQL tab runs a SELECT with its Execute button and shows the matching documents in order. */
class SqlQueryTabTest {

    private static void waitFor(Display display, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            while (display.readAndDispatch()) {
                // run the posted results
            }
            Thread.sleep(20);
        }
    }

    /** The first control of the given type under the control, depth first. */
    private static <T> T find(Control control, Class<T> type) {
        if (type.isInstance(control)) {
            return type.cast(control);
        }
        if (control instanceof Composite) {
            for (Control child : ((Composite) control).getChildren()) {
                T found = find(child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static ToolItem tool(Control control, String tooltip) {
        if (control instanceof ToolBar) {
            for (ToolItem item : ((ToolBar) control).getItems()) {
                if (tooltip.equals(item.getToolTipText())) {
                    return item;
                }
            }
        }
        if (control instanceof Composite) {
            for (Control child : ((Composite) control).getChildren()) {
                ToolItem found = tool(child, tooltip);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    void executeRunsTheSelect() throws Exception {
        System.setProperty("user.home", Files.createTempDirectory("sql-tab-home").toString());
        MongoServer server = new MongoServer(new MemoryBackend());
        InetSocketAddress address = server.bind();
        Display display = Display.getDefault();
        AppWindow window = AppWindow.create(display);
        new AppController().attachWindow(window);
        Shell shell = new Shell(display);
        ConnectionInfo info = new ConnectionInfo();
        info.setName("sql");
        info.setServerDescription(new ServerDescription2("127.0.0.1", address.getPort()));
        Connection3 connection = new MongoConnector().connect(info, new ProgressUpdateQueue(), null);
        try (MongoClient client = new MongoClient(address.getHostString(), address.getPort())) {
            DBCollection orders = client.getDB("shop").getCollection("orders");
            orders.insert(new BasicDBObject("item", "tea").append("qty", 5));
            orders.insert(new BasicDBObject("item", "coffee").append("qty", 3));
            orders.insert(new BasicDBObject("item", "milk").append("qty", 1));

            QueryTab tab = QueryTab.create(shell, SWT.NONE, connection, "shop", "orders", window);
            find(tab, CodeEditor.class).setText("select item, qty from orders where qty > 2 order by qty");
            tool(tab, "&Execute SQL statement at cursor (F5)").notifyListeners(SWT.Selection, null);
            AbstractDocsView result = find(tab, AbstractDocsView.class);
            waitFor(display, () -> result.getDocumentModel() != null && result.getDocumentModel().getDocuments().size() == 2);

            List<?> documents = result.getDocumentModel().getDocuments();
            assertEquals(2, documents.size());
            assertEquals("coffee", ((Document2) documents.get(0)).getField("item").getValue());
            assertEquals("tea", ((Document2) documents.get(1)).getField("item").getValue());
        } finally {
            connection.close();
            shell.dispose();
            window.getShell().dispose();
            server.shutdownNow();
        }
    }
}
