/*
 * Tests the export wizard's target-collection page against an in-memory MongoServer holding two
 * collections, shop.items and shop.copy. Setup redirects user.home to a temporary directory, seeds
 * the server through a plain MongoClient, and opens one Connection3 that the whole class shares;
 * teardown closes that connection before stopping the server. The test builds a wizard whose
 * source is shop.items and gives it a container that only supplies a shell. It then creates the
 * page's controls and adds the connection to the page's tree. select pumps the SWT event loop
 * until a named collection node shows up, and find looks for that node.
 */
package t3.utils.export2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static t3.testsupport.SwtDriver.connect;

import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.wizard.IWizardContainer;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mongodb.BasicDBObject;
import com.mongodb.MongoClient;

import app.utils.connman.Connection3;
import app.utils.connman.ConnectionManager2;
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import t3.utils.connman.mongo.MongoConnector;
import t3.utils.navigator.CollectionNode;

/** Export "To Another Collection": the target page refuses the source itself and hands on the chosen target. */
class TargetCollectionPageTest {
    private static MongoServer server;
    private static Connection3 connection;

    @BeforeAll
    static void start() throws Exception {
        // Set first in setup, so every later step in this class sees the temporary home directory
        // instead of the real one.
        System.setProperty("user.home", Files.createTempDirectory("target-home").toString());
        server = new MongoServer(new MemoryBackend());
        InetSocketAddress address = server.bind();
        // Inserting one document creates each collection, so the page can list both the export
        // source (items) and a second collection to export into (copy); this seeding client is
        // closed before the app's own connection opens.
        try (MongoClient client = new MongoClient(address.getHostString(), address.getPort())) {
            client.getDB("shop").getCollection("items").insert(new BasicDBObject("name", "a"));
            client.getDB("shop").getCollection("copy").insert(new BasicDBObject("name", "b"));
        }
        connection = connect("target", address);
    }

    @AfterAll
    static void stop() throws Exception {
        connection.close();
        server.shutdownNow();
    }

    /**
     * Polls up to 400 times, about 10 ms apart, which is roughly four seconds plus dispatch time,
     * because the collection nodes can appear only after pending UI events have run; throws
     * AssertionError if the node is still missing.
     */
    private static void select(Display display, TargetCollectionPage page, String collection) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            // Drains every queued SWT event before each look at the tree.
            while (display.readAndDispatch()) {
            }
            TreeItem item = find(page.tree.getItems(), collection);
            if (item != null) {
                page.tree.setSelection(item);
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("collection " + collection + " not shown");
    }

    /**
     * Depth-first: each item is checked and then its children, and the first CollectionNode with a
     * matching name wins; items holding other data are skipped but still searched below. Returns
     * null when nothing matches.
     */
    private static TreeItem find(TreeItem[] items, String collection) {
        for (TreeItem item : items) {
            if (item.getData() instanceof CollectionNode && ((CollectionNode) item.getData()).getName().equals(collection)) {
                return item;
            }
            TreeItem found = find(item.getItems(), collection);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The dialog around the page: only its shell is asked for. */
    private static final class Container implements IWizardContainer {
        private final Shell shell;

        Container(Shell shell) {
            this.shell = shell;
        }

        public Shell getShell() { return shell; }
        /**
         * Only getShell returns something real; this method gives null and all the other container
         * calls do nothing, so the page runs without a wizard dialog.
         */
        public IWizardPage getCurrentPage() { return null; }
        public void showPage(IWizardPage page) { }
        public void updateButtons() { }
        public void updateMessage() { }
        public void updateTitleBar() { }
        public void updateWindowTitle() { }
        public void run(boolean fork, boolean cancelable, IRunnableWithProgress runnable) { }
    }

    @Test
    void refusesTheSourceAndCommitsAnotherCollection() throws Exception {
        Display display = Display.getDefault();
        Shell shell = new Shell(display);
        try {
            // The source is shop.items, so selecting items on the target page has to be refused.
            ExportWizard wizard = new ExportWizard(connection, () -> null, null, new ConnectionManager2(new MongoConnector()),
                    "shop", "items", false, "");
            TargetCollectionPage page = new TargetCollectionPage(wizard);
            page.setWizard(wizard);
            wizard.setContainer(new Container(shell));
            page.createControl(shell);
            page.addConnection(page.viewer, connection);
            // As the user does: the database is opened, which loads its collection names.
            while (display.readAndDispatch()) {
            }
            // The first child of the first root is expected to be the shop database;
            // setExpandedState takes the viewer's data element, not the TreeItem.
            page.viewer.setExpandedState(page.tree.getItem(0).getItem(0).getData(), true);

            select(display, page, "items");
            // startsWith allows more text after the self-export message.
            assertTrue(page.validateInput().startsWith("Cannot export a collection/view to itself."));

            select(display, page, "copy");
            // An empty string from validateInput means the chosen target raises no error.
            assertEquals("", page.validateInput());
            assertTrue(page.commitInput());
            // commitInput hands the choice on to the wizard, whose export context must equal a
            // target built from the same connection, database and collection.
            assertEquals(CollectionTarget.ofConnection(connection, "shop", "copy"), wizard.getExportContext());
            // With no option changed, the page's conflict handler is expected to overwrite
            // existing documents.
            assertEquals(InsertionMode.OVERWRITE_EXISTING, page.getConflictHandler().collection);
        } finally {
            // Disposing in finally releases the shell even when an assertion fails.
            shell.dispose();
        }
    }
}
