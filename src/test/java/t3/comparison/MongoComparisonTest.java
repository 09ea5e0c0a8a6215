/*
 * Tests collection comparison and its Compare tabs against an in-memory MongoServer seeded with
 * shop.left (_id 1, 2, 3) and shop.right (_id 1, 2, 4), where _id 2 differs only in qty. One
 * connection made through MongoConnector serves both sides. compare builds a ComparisonConfig,
 * runs MongoComparison and then a CollectionDiffer over the result, which the assertions read. The
 * window tests need the Compare & Sync license, so they install or reuse an enterprise trial,
 * build a real AppWindow, and set both licenses back to none in finally. openSaved builds, by
 * reflection, the tab that opening a saved comparison produces, so a ComparisonSet can be loaded
 * without the file dialog.
 */
package t3.comparison;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mongodb.BasicDBObject;
import com.mongodb.DB;
import com.mongodb.MongoClient;

import app.common.license.License;
import app.common.license.LicenseManager;
import app.comparison.ComparisonService;
import app.comparison.ComparisonSet;
import app.comparison.ComparisonTab;
import app.docs.diffview.DocPairsView;
import app.utils.StudioApp;
import app.utils.connman.Connection3;
import app.utils.connman.ConnectionException;
import app.utils.connman.ConnectionInfo;
import app.utils.connman.ConnectionManager2;
import app.utils.connman.ProgressReporter;
import app.utils.connman.ProgressUpdateQueue;
import app.utils.document.DocumentField;
import app.utils.document.SyncState;
import app.utils.sides.DiffSide;
import app.utils.sides.SyncPair;
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import eldanex.mongodb.app.AppController;
import t3.compare.config.ComparisonConfigDialog;
import t3.config.CollectionConfig;
import t3.config.ComparisonConfig;
import t3.config.ComparisonOptions;
import t3.config.ComparisonResult;
import t3.config.FieldSpec;
import t3.config.FieldSpecList;
import t3.config.MatchType;
import t3.utils.connman.mongo.MongoConnector;
import t3.utils.mongo.MongoCopyTask;
import t3.utils.connman.servers.ServerDescription2;
import t3.view.diff.CollectionDiffer;
import t3.eldanex.actions.AppWindow;
import t3.testsupport.SwtDriver;
import t3.utils.navigator.ConnectionNode;
import t3.view.tree.CollectionDiffEntry;
import t3.view.tree.TreeDiffNode;

/** Compare two collections matched on _id, as a comparison result tab runs and lists it. */
class MongoComparisonTest {
    /**
     * Built once in start and shared; info describes the same server that connection reaches, and
     * saved comparisons point at it.
     */
    private static MongoServer server;
    private static Connection3 connection;
    private static ConnectionInfo info;

    @BeforeAll
    static void start() throws Exception {
        // A fresh temp directory as user.home keeps anything the application stores under the
        // user's home, such as the trial license, out of the real one.
        System.setProperty("user.home", Files.createTempDirectory("compare-home").toString());
        server = new MongoServer(new MemoryBackend());
        InetSocketAddress address = server.bind();
        try (MongoClient client = new MongoClient(address.getHostString(), address.getPort())) {
            DB db = client.getDB("shop");
            // Expected outcome: _id 1 is equal on both sides, _id 2 differs (qty 2 against 5), _id
            // 3 exists only on the left and _id 4 only on the right.
            db.getCollection("left").insert(new BasicDBObject("_id", 1).append("name", "a").append("qty", 1));
            db.getCollection("left").insert(new BasicDBObject("_id", 2).append("name", "b").append("qty", 2));
            db.getCollection("left").insert(new BasicDBObject("_id", 3).append("name", "c").append("qty", 3));
            db.getCollection("right").insert(new BasicDBObject("_id", 1).append("name", "a").append("qty", 1));
            db.getCollection("right").insert(new BasicDBObject("_id", 2).append("name", "b").append("qty", 5));
            db.getCollection("right").insert(new BasicDBObject("_id", 4).append("name", "d").append("qty", 4));
        }
        info = new ConnectionInfo();
        info.setName("compare");
        info.setServerDescription(new ServerDescription2("127.0.0.1", address.getPort()));
        // The connection is made from info with a ProgressUpdateQueue for progress and no server
        // description.
        connection = new MongoConnector().connect(info, new ProgressUpdateQueue(), null);
    }

    @AfterAll
    static void stop() throws Exception {
        connection.close();
        server.shutdownNow();
    }

    private static CollectionDiffer compare(ComparisonOptions mode, FieldSpecList ignored) {
        return compare("left", "right", mode, ignored);
    }

    private static CollectionDiffer compare(String left, String right, ComparisonOptions mode, FieldSpecList ignored) {
        // The true flag requests matching on _id, so the match fields stay null. The "{}" queries
        // take every document, and the ignored fields are used only in IGNORE_FIELDS mode.
        ComparisonConfig config = new ComparisonConfig(new CollectionConfig(info, "shop", left, "{}"),
                new CollectionConfig(info, "shop", right, "{}"), true, null, mode, null, ignored);
        // The same client serves as both source and target, since both collections are on one
        // server.
        ComparisonResult result = new MongoComparison(null).compare(config, connection.getClient(), connection.getClient());
        CollectionDiffer differ = new CollectionDiffer(result);
        // compare() fills the differing, source-only and target-only lists that the callers read.
        differ.compare();
        return differ;
    }

    @Test
    void findsDifferingAndOneSidedDocuments() {
        CollectionDiffer differ = compare(ComparisonOptions.ALL_FIELDS, null);
        // Only _id 2 differs, and its source and target values are both that _id, 2.
        assertEquals(1, differ.getDiffering().size());
        CollectionDiffEntry differing = (CollectionDiffEntry) differ.getDiffering().get(0);
        assertEquals(2, differing.getSourceValue());
        assertEquals(2, differing.getTargetValue());
        // _id 3 is the only source-only document and _id 4 the only target-only one.
        assertEquals(3, ((CollectionDiffEntry) differ.getSourceOnly().get(0)).getSourceValue());
        assertEquals(4, ((CollectionDiffEntry) differ.getTargetOnly().get(0)).getTargetValue());
        // Under ALL_FIELDS, getBytesCompared reads 1, the same as the one pair that is equal in
        // every field (_id 1).
        assertEquals(1, differ.getComparison().getBytesCompared());
        assertEquals(3, differ.getComparison().getAddedCount());
        assertEquals(3, differ.getComparison().getDeletedCount());
        // The sorted entries combine one differing, one source-only and one target-only document:
        // 3.
        assertEquals(3, differ.getSortedEntries().size());

        FieldSpecList ignored = new FieldSpecList();
        // With qty ignored, _id 2 becomes equal, so nothing differs and getBytesCompared rises
        // from 1 to 2.
        ignored.add(new FieldSpec("qty", MatchType.ABSOLUTE_PATH));
        CollectionDiffer ignoring = compare(ComparisonOptions.IGNORE_FIELDS, ignored);
        assertTrue(ignoring.getDiffering().isEmpty());
        assertEquals(2, ignoring.getComparison().getBytesCompared());
    }

    /** Sync Selected of a differing document: the copy task the sync view runs replaces the target document. */
    @Test
    void syncCopiesDifferingDocumentToTarget() {
        // Collections of its own keep this test's copy away from left and right, which the other
        // tests count.
        DB db = ((MongoClient) connection.getClient()).getDB("shop");
        db.getCollection("syncLeft").insert(new BasicDBObject("_id", 7).append("qty", 1));
        // The target has a different qty and an extra field, so a copy that only merged fields
        // would still leave a difference.
        db.getCollection("syncRight").insert(new BasicDBObject("_id", 7).append("qty", 9).append("extra", true));
        CollectionDiffEntry differing = (CollectionDiffEntry) compare("syncLeft", "syncRight", ComparisonOptions.ALL_FIELDS, null)
                .getDiffering().get(0);
        List<SyncPair> pairs = new ArrayList<>();
        pairs.add(new SyncPair(differing.getSourceValue(), differing.getTargetValue()));
        // DiffSide.SOURCE makes syncLeft the side whose document is copied into syncRight; execute
        // is called directly, without the sync view.
        new MongoCopyTask(pairs, null, DiffSide.SOURCE, true, connection, "shop", "syncLeft", connection, "shop", "syncRight").execute();
        assertTrue(pairs.get(0).marked);
        // The target document now equals the source exactly, and extra is gone, so the copy
        // replaced the document and did not merge into it.
        assertEquals(new BasicDBObject("_id", 7).append("qty", 1), db.getCollection("syncRight").findOne(7));
        assertTrue(compare("syncLeft", "syncRight", ComparisonOptions.ALL_FIELDS, null).getDiffering().isEmpty());
    }

    /**
     * A Compare tab opened from the tree, then closed through its tab (which disposes it), leaves the tree's connection
     * open; one closed while its saved comparison still connects closes the connection that comes after it.
     */
    @Test
    void closingACompareTabKeepsTheTreesConnection() throws Exception {
        // Compare & Sync is a licensed feature: the user starts the trial as the startup wizard does
        assertTrue(new LicenseManager().installEnterpriseTrial());
        // Refreshing makes the application pick up the trial installed just above before the
        // window is built.
        StudioApp.refreshLicenses();
        AppWindow window = AppWindow.create(Display.getDefault());
        new AppController().attachWindow(window);
        try {
            ComparisonTab tab = openCompareTab(window);
            ((CTabFolder) tab.getParent()).getSelection().dispose();
            // Disposing the selected tab item also disposes the tab inside it.
            assertTrue(tab.isDisposed());
            assertFalse(connection.isClosed());
            // The shared connection must still answer queries, not just report itself open.
            assertEquals(3, ((MongoClient) connection.getClient()).getDB("shop").getCollection("left").count());
            SwtDriver.settle(window.getShell().getDisplay());

            // A saved comparison opened while its target does not answer, its tab closed at once: the source's
            // connection, which comes after the close, is closed, the target's failure is reported, the window goes on
            List<Connection3> opened = new ArrayList<>();
            // The controller's private connectionManager is swapped by reflection for one whose
            // connector records each connection it makes, so the test can see what the closed tab
            // opened.
            Field manager = AppController.class.getDeclaredField("connectionManager");
            manager.setAccessible(true);
            manager.set(window.controller, new ConnectionManager2(new MongoConnector() {
                @Override
                public Connection3 connect(ConnectionInfo params, ProgressReporter progress, ServerDescription2 server) throws ConnectionException {
                    Connection3 result = super.connect(params, progress, server);
                    opened.add(result);
                    return result;
                }
            }));
            ConnectionInfo absent = new ConnectionInfo();
            // Port 0 gives a free port, and the socket is closed when the try block ends, so
            // nothing listens at that address and connecting to it fails.
            try (ServerSocket closed = new ServerSocket(0)) {
                absent.setServerDescription(new ServerDescription2("127.0.0.1", closed.getLocalPort()));
            }
            // it fails after the source's connection has come
            absent.setTimeoutValue(1000);
            // The source side uses the reachable info, and the target uses the unreachable
            // address.
            ComparisonSet saved = new ComparisonSet();
            saved.getComparisons().add(new TreeDiffNode(new ComparisonConfig(new CollectionConfig(info, "shop", "left", "{}"),
                    new CollectionConfig(absent, "shop", "right", "{}"), true, null, ComparisonOptions.ALL_FIELDS, null, null)));
            window.compareTo();
            tab = SwtDriver.first(window.getShell(), ComparisonTab.class);
            CTabItem item = ((CTabFolder) tab.getParent()).getSelection();
            // The saved comparison is loaded into the new tab, and its item is disposed right
            // away, while the connections are still being made.
            openSaved(tab, item, saved);
            item.dispose();
            boolean[] reported = new boolean[1];
            Display display = window.getShell().getDisplay();
            // The filter records whether a shell titled Connection Error was disposed, meaning the
            // failure was shown and then closed. It is added before the wait so the event is not
            // missed.
            display.addFilter(SWT.Dispose, event -> reported[0] |= event.widget instanceof Shell
                    && "Connection Error".equals(((Shell) event.widget).getText()));
            SwtDriver.answer(window.getShell(), new String[0]);
            // Both things must happen: the error is reported, and the source's connection is made
            // after the tab has closed.
            SwtDriver.waitFor(display, () -> reported[0] && !opened.isEmpty());
            SwtDriver.settle(display);
            assertTrue(reported[0]);
            // Only the source's connection was made, and it was closed because its tab no longer
            // existed.
            assertEquals(1, opened.size());
            assertTrue(opened.get(0).isClosed());
            assertFalse(window.getShell().isDisposed());
        } finally {
            window.getShell().dispose();
            // the next tests start unlicensed, as before the trial
            StudioApp.setLicenses(License.NONE, License.NONE);
        }
    }

    /**
     * A saved comparison run from its tab: in the source pane of Differences, Copy Selected to Target is offered for
     * documents that can all go to the target, not when the gap of a document that only the target has is among them.
     * Saved where no file can be written, the comparison shows the error and its tab keeps its name.
     */
    @Test
    void copySelectedOnlyForDocumentsThatCanGoAndAFailedSaveIsShown() throws Exception {
        // the trial the compare tab test started serves here: a second install would be this run's only renewal
        if (!new LicenseManager().getEffectiveLicense().getStatus().isActive()) {
            assertTrue(new LicenseManager().installEnterpriseTrial());
        }
        // Refreshing makes the application pick up the active trial before the window is built.
        StudioApp.refreshLicenses();
        AppWindow window = AppWindow.create(Display.getDefault());
        new AppController().attachWindow(window);
        try {
            ComparisonTab tab = openCompareTab(window);
            CTabItem item = ((CTabFolder) tab.getParent()).getSelection();
            // Both sides point at the reachable server, so the comparison can run.
            ComparisonSet saved = new ComparisonSet();
            saved.getComparisons().add(new TreeDiffNode(new ComparisonConfig(new CollectionConfig(info, "shop", "left", "{}"),
                    new CollectionConfig(info, "shop", "right", "{}"), true, null, ComparisonOptions.ALL_FIELDS, null, null)));
            ComparisonTab loaded = openSaved(tab, item, saved);
            Display display = window.getShell().getDisplay();
            // Run comparison is pressed only once both connections of the saved comparison are set
            // and the item is enabled.
            SwtDriver.waitFor(display, () -> saved.getLeftConnection() != null && saved.getRightConnection() != null
                    && SwtDriver.tool(loaded, "Run comparison").getEnabled());
            SwtDriver.tool(loaded, "Run comparison").notifyListeners(SWT.Selection, new Event());
            // The wait is for a pane with three rows: one differing, one source-only and one
            // target-only document.
            SwtDriver.waitFor(display, () -> SwtDriver.find(window.getShell(), DocPairsView.class, new ArrayList<>()).stream()
                    .anyMatch(pane -> pane.getTreeView().getTree().getItemCount() == 3));
            // The first DocPairsView found is taken as the source pane of Differences.
            Tree source = SwtDriver.first(window.getShell(), DocPairsView.class).getTreeView().getTree();
            // The differing document together with a document only the source has can both go to
            // the target, so the entry is offered.
            assertTrue(copySelectedOffered(source, SyncState.DIFFERING_SOURCE_SIDE, SyncState.SOURCE_ONLY_SOURCE_SIDE));
            // Adding the gap of a target-only document to the selection withdraws the entry.
            assertFalse(copySelectedOffered(source, SyncState.DIFFERING_SOURCE_SIDE, SyncState.TARGET_ONLY_SOURCE_SIDE));

            // the file chosen lies inside a plain file
            saved.setFile(Files.createTempFile("compare", ".txt").resolve("saved.3tdcc"));
            // The tab's name before the failed save, to check below that it is kept.
            String name = item.getText();
            // The filter records whether a shell titled Unable to save comparison was disposed.
            boolean[] reported = new boolean[1];
            display.addFilter(SWT.Dispose, event -> reported[0] |= event.widget instanceof Shell
                    && "Unable to save comparison".equals(((Shell) event.widget).getText()));
            SwtDriver.answer(window.getShell(), new String[0]);
            loaded.saveComparison();
            // This is checked right after saveComparison returns, so the error box opens and
            // closes within that call.
            assertTrue(reported[0]);
            assertEquals(name, item.getText());
        } finally {
            window.getShell().dispose();
            StudioApp.setLicenses(License.NONE, License.NONE);
        }
    }

    /**
     * Configure: OK refused for compare-specified-fields mode with no field, then Cancel; the match settings chosen in
     * the dialog do not reach the comparison.
     */
    @Test
    void cancelAfterARefusedOkKeepsTheMatchSettings() throws Exception {
        // The config starts as a match on the name field (the false flag turns off matching on
        // _id) and compares all fields.
        FieldSpecList matchFields = new FieldSpecList();
        matchFields.add(new FieldSpec("name", MatchType.ABSOLUTE_PATH));
        ComparisonConfig config = new ComparisonConfig(new CollectionConfig(info, "shop", "left", "{}"),
                new CollectionConfig(info, "shop", "right", "{}"), false, matchFields, ComparisonOptions.ALL_FIELDS, null, null);
        Display display = Display.getDefault();
        Shell shell = new Shell(display);
        ComparisonConfigDialog dialog = new ComparisonConfigDialog(shell, config);
        boolean[] refused = new boolean[1];
        // dialog.open blocks in its own event loop, so the dialog is driven from timers that fire
        // once it is showing.
        display.timerExec(200, () -> {
            // In the dialog, matching is switched to _id and comparison to specified fields only,
            // with no field given.
            choose(dialog.getShell(), "&Match on '_id'", "Match on &selected fields");
            choose(dialog.getShell(), "C&ompare specified fields only", "&Compare all fields");
            // This timer polls every 50 ms until the Comparison Fields shell opened by the refused
            // OK appears. It presses OK there and, 200 ms later, Cancel on the dialog.
            display.timerExec(200, new Runnable() {
                @Override
                public void run() {
                    for (Shell open : display.getShells()) {
                        if (!open.isDisposed() && "Comparison Fields".equals(open.getText())) {
                            refused[0] = true;
                            SwtDriver.press(open, "OK");
                            display.timerExec(200, () -> SwtDriver.press(dialog.getShell(), "Cancel"));
                            return;
                        }
                    }
                    display.timerExec(50, this);
                }
            });
            // This OK runs before the polling timer's first check and is refused because no field
            // is specified for the chosen mode.
            SwtDriver.press(dialog.getShell(), "OK");
        });
        try {
            // open returns only after the Cancel pressed by the polling timer.
            dialog.open();
            assertTrue(refused[0]);
            // After Cancel, the config still matches on selected fields, with name as its first
            // field, so none of the dialog's changes reached it.
            assertFalse(config.isMatchOnId());
            assertEquals("name", config.getMatchFields().getField(0).fieldName);
        } finally {
            shell.dispose();
        }
    }

    /** Selects the given radio button of the dialog and clears the other. */
    private static void choose(Shell dialog, String label, String other) {
        // Only the two named radio buttons are touched. Each gets its selection set and a
        // Selection event sent by hand, because setSelection alone notifies nobody.
        for (Button button : SwtDriver.find(dialog, Button.class, new ArrayList<>())) {
            if (button.getText().equals(label) || button.getText().equals(other)) {
                button.setSelection(button.getText().equals(label));
                button.notifyListeners(SWT.Selection, new Event());
            }
        }
    }

    /** Selects the database shop in the window's tree and opens a Compare tab from it. */
    private static ComparisonTab openCompareTab(AppWindow window) {
        // The window's tree is given a single node for the shared connection. Selecting shop in it
        // gives compareTo a database to start the new tab from.
        ConnectionNode server = new ConnectionNode(connection, false);
        window.setTreeInput(new ArrayList<>(List.of(server)));
        window.getNavigator().select(server.getDatabase("shop"), true);
        window.compareTo();
        return SwtDriver.first(window.getShell(), ComparisonTab.class);
    }

    /** Open puts the tab of the file it read in the place of the given one (its file dialog aside). */
    private static ComparisonTab openSaved(ComparisonTab tab, CTabItem item, ComparisonSet saved) throws ReflectiveOperationException {
        // The private constructor that Open uses takes the parent, the tab item, the saved set and
        // the controller. The old tab's controller is read by reflection and passed on.
        Constructor<ComparisonTab> open = ComparisonTab.class.getDeclaredConstructor(Composite.class, CTabItem.class, ComparisonSet.class, ComparisonService.class);
        Field controller = ComparisonTab.class.getDeclaredField("controller");
        open.setAccessible(true);
        controller.setAccessible(true);
        ComparisonTab loaded = open.newInstance(tab.getParent(), item, saved, controller.get(tab));
        // The old tab is disposed and the new one becomes the item's control, so the item keeps
        // its place in the folder.
        tab.dispose();
        item.setControl(loaded);
        return loaded;
    }

    private static boolean copySelectedOffered(Tree tree, SyncState... rows) {
        // Every top-level row whose DocumentField has one of the given sync states is selected;
        // rows with other states are left out.
        tree.setSelection(Arrays.stream(tree.getItems())
                .filter(row -> List.of(rows).contains(((DocumentField) row.getData()).getSyncState())).toArray(TreeItem[]::new));
        Menu menu = tree.getMenu();
        // The Show event lets the menu build its items for the current selection, and the entry is
        // found by its label prefix.
        menu.notifyListeners(SWT.Show, new Event());
        return Arrays.stream(menu.getItems()).anyMatch(entry -> entry.getText().startsWith("Copy Selected &to Target"));
    }
}
