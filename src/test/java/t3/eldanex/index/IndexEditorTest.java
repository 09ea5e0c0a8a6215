/*
 * Uses the index editor panel first to create an index on an in-memory collection and then to
 * rebuild it with fewer options, checking each result against the server's own index list. Two
 * panels share one shell: the first is filled by hand and saved; the second is filled by
 * AppController.createIndexPlaceholder, whose callback hands it the loaded model. Each save runs
 * off the event loop, so waitFor polls the index list until the expected state shows, and helper
 * index reads it back.
 */
package t3.eldanex.index;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static t3.testsupport.SwtDriver.connect;
import static t3.testsupport.SwtDriver.waitFor;

import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

import com.mongodb.BasicDBObject;
import com.mongodb.DBCollection;
import com.mongodb.DBObject;
import com.mongodb.MongoClient;

import app.utils.connman.Connection3;
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import eldanex.mongodb.app.AppController;
import t3.eldanex.actions.AppWindow;
import t3.utils.query.QueryOptions;

/**
 * The index editor builds an index from its fields, types and options; opened on that index it
 * loads them back, and Re-create Index drops and builds it with the changed options.
 */
class IndexEditorTest {

    /**
     * Linear scan of getIndexInfo by name; returns null while the index does not exist yet, which
     * the waits rely on.
     */
    private static DBObject index(DBCollection collection, String name) {
        for (DBObject index : collection.getIndexInfo()) {
            if (name.equals(index.get("name"))) {
                return index;
            }
        }
        return null;
    }

    /**
     * setSelection alone sends no event, so Selection is notified to run the panel's handling as a
     * real click would.
     */
    private static void click(org.eclipse.swt.widgets.Button button, boolean selected) {
        button.setSelection(selected);
        button.notifyListeners(SWT.Selection, new Event());
    }

    /** The editor's confirmation that a modified index is dropped first, answered yes. */
    private static IndexEditorPanel panel(Shell shell, AppWindow window, boolean creating, Connection3 connection) {
        IndexEditorPanel panel = new IndexEditorPanel(shell, window, creating, connection) {
            @Override
            protected boolean confirmModify() {
                return true;
            }
        };
        // The database and collection the panel acts on, with a title that differs for adding and
        // editing.
        panel.setConnectionInfo("shop", "orders", creating ? "Add Index" : "Edit Index");
        return panel;
    }

    @Test
    void addAnIndexThenModifyIt() throws Exception {
        System.setProperty("user.home", Files.createTempDirectory("index-home").toString());
        MongoServer server = new MongoServer(new MemoryBackend());
        InetSocketAddress address = server.bind();
        Display display = Display.getDefault();
        AppWindow window = AppWindow.create(display);
        AppController controller = new AppController();
        controller.attachWindow(window);
        Shell shell = new Shell(display);
        Connection3 connection = connect("index", address);
        try (MongoClient client = new MongoClient(address.getHostString(), address.getPort())) {
            DBCollection orders = client.getDB("shop").getCollection("orders");
            orders.insert(new BasicDBObject("item", "tea").append("qty", 5));

            IndexEditorPanel add = panel(shell, window, true, connection);
            add.nameText.setText("item_qty");
            add.setFieldOption("item", "ascending");
            add.setFieldOption("qty", "descending");
            click(add.uniqueButton, true);
            click(add.sparseButton, true);
            click(add.expireAfterButton, true);
            add.expireSecondsText.setText("3600");
            add.createButton.notifyListeners(SWT.Selection, new Event());
            // Besides the index appearing, the panel's creating flag, passed true at construction,
            // must have turned false.
            waitFor(display, () -> index(orders, "item_qty") != null && !add.creating);
            DBObject built = index(orders, "item_qty");
            // Field order and directions follow the rows: item ascending gives 1, qty descending
            // gives -1.
            assertEquals(new BasicDBObject("item", 1).append("qty", -1), built.get("key"));
            assertEquals(true, built.get("unique"));
            assertEquals(true, built.get("sparse"));
            // Read through Number, since the server may return the seconds as another numeric type
            // than Integer.
            assertEquals(3600, ((Number) built.get("expireAfterSeconds")).intValue());

            IndexEditorPanel modify = panel(shell, window, false, connection);
            // The callback receives the loaded index as a model cast to QueryOptions and returns
            // null.
            controller.createIndexPlaceholder(connection, "shop", "orders", "item_qty", model -> {
                modify.setIndexModel((QueryOptions) model);
                return null;
            });
            // The unique box becoming checked is the sign the loaded model reached the panel,
            // since the built index is unique.
            waitFor(display, () -> modify.uniqueButton.getSelection());
            assertEquals("item_qty", modify.nameText.getText());
            assertEquals(2, modify.fieldsTable.getItemCount());
            // Row 1 is the second field, qty; column 1 holds its direction.
            assertEquals("descending", modify.fieldsTable.getItem(1).getText(1));
            click(modify.uniqueButton, false);
            click(modify.expireAfterButton, false);
            modify.createButton.notifyListeners(SWT.Selection, new Event());
            // The old index was unique, so an index with this name but no unique flag can only be
            // the rebuilt one.
            waitFor(display, () -> {
                DBObject index = index(orders, "item_qty");
                return index != null && index.get("unique") == null;
            });
            DBObject rebuilt = index(orders, "item_qty");
            assertEquals(new BasicDBObject("item", 1).append("qty", -1), rebuilt.get("key"));
            assertNull(rebuilt.get("unique"));
            assertNull(rebuilt.get("expireAfterSeconds"));
            // Sparse was left checked, so it survives the drop and rebuild.
            assertEquals(true, rebuilt.get("sparse"));
        } finally {
            connection.close();
            shell.dispose();
            window.getShell().dispose();
            server.shutdownNow();
        }
    }
}
