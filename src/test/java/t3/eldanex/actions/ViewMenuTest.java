package t3.eldanex.actions;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.junit.jupiter.api.Test;

import com.mongodb.BasicDBObject;
import com.mongodb.MongoClient;

import app.utils.connman.Connection3;
import app.utils.connman.ConnectionInfo;
import app.utils.connman.ProgressUpdateQueue;
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import eldanex.mongodb.app.AppController;
import t3.utils.connman.mongo.MongoConnector;
import t3.utils.connman.servers.ServerDescription2;

/**
 * The View menu follows the selected tab: its result view items are enabled for a collection tab
 * and show its view, choosing Table View switches the tab to its table, and the tab items follow
 * the number of open tabs. A tab that shows no documents rests the Document menu alone.
 */
class ViewMenuTest {

    private static MenuItem item(Menu menu, String text) {
        for (MenuItem item : menu.getItems()) {
            if (item.getText().startsWith(text)) {
                return item;
            }
        }
        throw new AssertionError("no menu item " + text);
    }

    @Test
    void viewMenuFollowsTheCollectionTab() throws Exception {
        System.setProperty("user.home", Files.createTempDirectory("view-menu-home").toString());
        MongoServer server = new MongoServer(new MemoryBackend());
        InetSocketAddress address = server.bind();
        Display display = Display.getDefault();
        AppWindow window = AppWindow.create(display);
        new AppController().attachWindow(window);
        ConnectionInfo info = new ConnectionInfo();
        info.setName("menu");
        info.setServerDescription(new ServerDescription2("127.0.0.1", address.getPort()));
        Connection3 connection = new MongoConnector().connect(info, new ProgressUpdateQueue(), null);
        Menu view = window.getShell().getMenuBar().getItem(7).getMenu();
        MenuItem tree = item(view, "&Tree View");
        MenuItem table = item(view, "Ta&ble View");
        try (MongoClient client = new MongoClient(address.getHostString(), address.getPort())) {
            client.getDB("shop").getCollection("items").insert(new BasicDBObject("name", "tea"));
            assertFalse(tree.isEnabled());
            assertFalse(item(view, "C&lose Tab").isEnabled());

            QueryResultPanel tab = window.openCollectionView(connection, "shop", "items");
            long end = System.currentTimeMillis() + 10000;
            while ((tab.getDocumentModel() == null || tab.getDocumentModel().getDocuments().isEmpty())
                    && System.currentTimeMillis() < end) {
                while (display.readAndDispatch()) {
                    // run the posted results
                }
                Thread.sleep(20);
            }
            view.notifyListeners(SWT.Show, new Event());
            assertTrue(tree.isEnabled() && tree.getSelection());
            assertTrue(item(view, "C&lose Tab").isEnabled());
            assertFalse(item(view, "Ne&xt Tab").isEnabled());

            // choosing Table View: the radio group reports the item chosen and the item left
            table.setSelection(true);
            tree.setSelection(false);
            table.notifyListeners(SWT.Selection, new Event());
            tree.notifyListeners(SWT.Selection, new Event());
            assertTrue(tab.isTableViewActive());

            // the Query Code tab shows no documents: the Document menu rests, File stays usable
            Event codeTab = new Event();
            codeTab.item = tab.tabFolder.getItem(1);
            tab.tabFolder.notifyListeners(SWT.Selection, codeTab);
            Menu bar = window.getShell().getMenuBar();
            assertFalse(bar.getItem(5).isEnabled());
            assertTrue(bar.getItem(0).isEnabled());
        } finally {
            connection.close();
            window.getShell().dispose();
            server.shutdownNow();
        }
    }
}
