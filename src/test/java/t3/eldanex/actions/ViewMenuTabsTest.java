package t3.eldanex.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static t3.testsupport.SwtDriver.connect;
import static t3.testsupport.SwtDriver.item;
import static t3.testsupport.SwtDriver.waitFor;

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
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import eldanex.mongodb.app.AppController;
import t3.utils.executable.AppSettings;
import t3.utils.executable.ViewType;

/**
 * The View menu acts on the open collection tabs: its tab and view-mode items are enabled once a
 * tab is open, Next Tab wraps around, JSON View switches the selected tab, and Close Tab (No
 * Prompt) closes it; a Query Code tab rests the Document menu alone.
 */
class ViewMenuTabsTest {

    /**
     * The tab fills its document model after opening, so the test waits until the model exists and
     * holds a document.
     */
    private static void waitForDocuments(Display display, QueryResultPanel tab) throws InterruptedException {
        waitFor(display, () -> tab.getDocumentModel() != null && !tab.getDocumentModel().getDocuments().isEmpty());
    }

    /**
     * notifyListeners fires even on a disabled item, so the assert keeps the test to what a user
     * could click; the item text is the failure message.
     */
    private static void select(MenuItem item) {
        assertTrue(item.isEnabled(), item.getText());
        item.notifyListeners(SWT.Selection, new Event());
    }

    @Test
    void nextTabJsonViewAndCloseTab() throws Exception {
        System.setProperty("user.home", Files.createTempDirectory("view-menu-home").toString());
        MongoServer server = new MongoServer(new MemoryBackend());
        InetSocketAddress address = server.bind();
        Display display = Display.getDefault();
        AppWindow window = AppWindow.create(display);
        new AppController().attachWindow(window);
        Connection3 connection = connect("tabs", address);
        try (MongoClient client = new MongoClient(address.getHostString(), address.getPort())) {
            client.getDB("shop").getCollection("items").insert(new BasicDBObject("_id", 1));
            client.getDB("shop").getCollection("owners").insert(new BasicDBObject("_id", 2));
            Menu view = item(window.getShell().getMenuBar(), "View").getMenu();
            // With no tab open, the tab items start disabled.
            assertFalse(item(view, "Next Tab").isEnabled());
            QueryResultPanel items = window.openCollectionView(connection, "shop", "items");
            QueryResultPanel owners = window.openCollectionView(connection, "shop", "owners");
            waitForDocuments(display, items);
            waitForDocuments(display, owners);
            // The tab opened last is the selected one.
            assertEquals(owners, window.getCollectionTab(window.tabFolder));
            assertTrue(item(view, "Tree View").getSelection());

            // Next Tab from the last tab (owners) wraps around to the first (items).
            select(item(view, "Next Tab"));
            assertEquals(items, window.getCollectionTab(window.tabFolder));

            // a radio group reports the item chosen and the item left
            MenuItem json = item(view, "JSON View");
            MenuItem tree = item(view, "Tree View");
            // The radio selection states are set by hand before both events are sent, the chosen
            // item first.
            json.setSelection(true);
            tree.setSelection(false);
            select(json);
            select(tree);
            // The switch applies to the selected tab, which is items after Next Tab.
            assertTrue(items.isJsonViewActive());

            // Closes the selected tab (items) without a prompt, leaving owners.
            select(item(view, "Close Tab (No Prompt)"));
            assertEquals(1, window.tabFolder.getTabPane().getItemCount());
            assertEquals(owners, window.getCollectionTab(window.tabFolder));
            // With one tab left, Next Tab is disabled again.
            assertFalse(item(view, "Next Tab").isEnabled());

            // the Query Code tab shows no documents: the Document menu rests, File stays usable
            Event codeTab = new Event();
            // The listener reads the tab from Event.item, so it is set; item 1 is the Query Code
            // tab.
            codeTab.item = owners.tabFolder.getItem(1);
            owners.tabFolder.notifyListeners(SWT.Selection, codeTab);
            Menu bar = window.getShell().getMenuBar();
            // These indexes follow the menu bar order, 5 being Document and 0 File; reordering the
            // menus changes them.
            assertFalse(bar.getItem(5).isEnabled());
            assertTrue(bar.getItem(0).isEnabled());
        } finally {
            // JSON View was saved as the default view; later tests open their tabs in tree view
            AppSettings.getInstance().setDefaultView(ViewType.TREE_VIEW);
            // The default is saved so the next test reads tree view from its settings.
            AppSettings.getInstance().save();
            connection.close();
            window.getShell().dispose();
            server.shutdownNow();
        }
    }
}
