/*
 * A single test stores one file through the driver's GridFS in bucket "photos", on an in-memory
 * MongoServer. It opens the "photos.files" collection in a result panel, and with the first row
 * selected each time it views, renames and removes the file through the window's actions. It then
 * builds the navigator tree, selects the bucket's node and drops the bucket. Each action runs in
 * the background, so every step waits on the display until the server or the tree shows the
 * result.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static t3.testsupport.SwtDriver.connect;
import static t3.testsupport.SwtDriver.waitFor;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import t3.testsupport.SwtDriver;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Tree;
import org.junit.jupiter.api.Test;

import com.mongodb.BasicDBObject;
import com.mongodb.DB;
import com.mongodb.MongoClient;
import com.mongodb.gridfs.GridFS;
import com.mongodb.gridfs.GridFSInputFile;

import app.utils.connman.Connection3;
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import eldanex.mongodb.app.AppController;
import t3.eldanex.actions.AppWindow;
import t3.eldanex.actions.QueryResultPanel;
import t3.eldanex.actions.gridfs.TextEditor;
import t3.utils.navigator.ConnectionNode;
import t3.utils.navigator.DatabaseNode;

/**
 * The GridFS actions on the file selected in a bucket's files tab: view, rename, remove; then the
 * bucket selected in the tree is dropped with its files and chunks.
 */
class GridFsFilesTest {

    /**
     * Selects the panel's first tree row and fires Selection, because a programmatic setSelection
     * in SWT sends no event to listeners; it is called before each action so that action has a
     * file selected.
     */
    private static void selectFirst(QueryResultPanel panel) {
        Tree tree = SwtDriver.first(panel, Tree.class);
        tree.setSelection(tree.getItem(0));
        tree.notifyListeners(SWT.Selection, new Event());
    }

    @Test
    void viewRenameAndRemoveAFileThenDropTheBucket() throws Exception {
        System.setProperty("user.home", Files.createTempDirectory("gridfs-home").toString());
        MongoServer server = new MongoServer(new MemoryBackend());
        InetSocketAddress address = server.bind();
        Display display = Display.getDefault();
        AppWindow window = AppWindow.create(display);
        new AppController().attachWindow(window);
        Connection3 connection = connect("gridfs", address);
        try (MongoClient client = new MongoClient(address.getHostString(), address.getPort())) {
            DB shop = client.getDB("shop");
            // GridFS over "photos" stores into "photos.files" and "photos.chunks"; the 12 bytes of
            // "hello gridfs" are the file's whole content.
            GridFSInputFile file = new GridFS(shop, "photos").createFile("hello gridfs".getBytes(StandardCharsets.UTF_8));
            file.setFilename("hello.txt");
            file.save();
            QueryResultPanel panel = window.openCollectionView(connection, "shop", "photos.files");
            // The panel loads its documents in the background, so the wait checks both that the
            // model exists and that it is filled.
            waitFor(display, () -> panel.getDocumentModel() != null && !panel.getDocumentModel().getDocuments().isEmpty());

            selectFirst(panel);
            window.viewGridFsFile(panel);
            // Waits until a TextEditor appears in the shell, then checks that it shows the file's
            // content.
            waitFor(display, () -> !SwtDriver.find(window.getShell(), TextEditor.class, new ArrayList<>()).isEmpty());
            assertEquals("hello gridfs", SwtDriver.first(SwtDriver.first(window.getShell(), TextEditor.class),
                    StyledText.class).getText());

            selectFirst(panel);
            // The new name the rename asks for.
            SwtDriver.answer(window.getShell(), new String[] {"greeting.txt"});
            window.renameGridFsFile(panel);
            waitFor(display, () -> shop.getCollection("photos.files").findOne(new BasicDBObject("filename", "greeting.txt")) != null);
            // Exactly one file has the new name, so the file was renamed, not copied.
            assertEquals(1, shop.getCollection("photos.files").count(new BasicDBObject("filename", "greeting.txt")));

            selectFirst(panel);
            // Empty answers for the confirmation the removal asks for.
            SwtDriver.answer(window.getShell(), new String[0]);
            window.removeGridFsFiles(panel);
            waitFor(display, () -> shop.getCollection("photos.files").count() == 0);
            assertEquals(0, shop.getCollection("photos.files").count());
            // Removing the file takes its chunks as well as its files entry.
            assertEquals(0, shop.getCollection("photos.chunks").count());

            DatabaseNode database = new DatabaseNode("shop", new ConnectionNode(connection, false));
            window.setTreeInput(new ArrayList<>(List.of(database.getServer())));
            TreeViewer tree = window.getNavigator().getTreeViewer();
            // Expanding happens in two stages: to level 3, then, once the collections have loaded,
            // to level 4, where the bucket's node shows up.
            database.initChildren();
            tree.expandToLevel(3);
            waitFor(display, () -> database.isCollectionsLoaded());
            tree.expandToLevel(4);
            waitFor(display, () -> database.findGridFsBucket("photos") != null);
            // dropBuckets acts on the tree's selection, so the bucket's node is selected first,
            // with an empty answer set up for the confirmation.
            tree.setSelection(new StructuredSelection(database.findGridFsBucket("photos")), true);
            SwtDriver.answer(window.getShell(), new String[0]);
            window.dropBuckets();
            // Waits until the bucket's node leaves the tree, then checks that both of its
            // collections are gone from the server.
            waitFor(display, () -> database.findGridFsBucket("photos") == null);
            assertFalse(shop.collectionExists("photos.files"));
            assertFalse(shop.collectionExists("photos.chunks"));
            assertNull(database.findGridFsBucket("photos"));
            SwtDriver.settle(display);
        } finally {
            connection.close();
            window.getShell().dispose();
            server.shutdownNow();
        }
    }
}
