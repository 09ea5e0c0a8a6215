/*
 * Drives a collection tab end to end against an in-memory MongoDB server. Setup binds the server,
 * opens and sizes the main window, inserts one document whose info field is itself an object,
 * opens the shop.items collection view and waits for its documents to load. Teardown settles
 * posted events, resets the default view, then closes the connection, the window and the server in
 * that order. One test uses the table menu on the info cell to add embedded columns. The other two
 * read and copy the code in the Query Code dialog, the last under a trial licence that it resets
 * afterwards.
 */
package t3.eldanex.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static t3.testsupport.SwtDriver.connect;
import static t3.testsupport.SwtDriver.find;
import static t3.testsupport.SwtDriver.first;
import static t3.testsupport.SwtDriver.settle;
import static t3.testsupport.SwtDriver.tool;
import static t3.testsupport.SwtDriver.waitFor;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.mongodb.BasicDBObject;
import com.mongodb.MongoClient;

import app.common.license.License;
import app.common.license.LicenseManager;
import app.utils.QueryParams;
import app.utils.StudioApp;
import app.utils.connman.Connection3;
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import eldanex.mongodb.app.AppController;
import t3.utils.executable.AppSettings;
import t3.utils.executable.ViewType;
import t3.utils.gui.preferences.QueryCodeDialog;
import t3.utils.pagedtable.SwtTableView;

/**
 * A collection tab: the table view's context menu shows the embedded fields of an object column,
 * and Generate Query Code opens the query code dialog with code to copy.
 */
class QueryCodeAndTableMenuTest {

    /**
     * These hold what setup creates so that teardown can release it; JUnit builds a new instance
     * for each test, so no test sees another's window or server.
     */
    private MongoServer server;
    private Display display;
    private AppWindow window;
    private Connection3 connection;
    private QueryResultPanel tab;

    @BeforeEach
    void openTab() throws Exception {
        // Each setup gets its own temporary user.home, so anything the program reads or writes
        // under the home directory starts from an empty directory.
        System.setProperty("user.home", Files.createTempDirectory("collection-tab-home").toString());
        server = new MongoServer(new MemoryBackend());
        InetSocketAddress address = server.bind();
        display = Display.getDefault();
        window = AppWindow.create(display);
        new AppController().attachWindow(window);
        window.getShell().setSize(1200, 800);
        window.getShell().open();
        connection = connect("tab", address);
        try (MongoClient client = new MongoClient(address.getHostString(), address.getPort())) {
            client.getDB("shop").getCollection("items").insert(new BasicDBObject("name", "tea")
                    .append("info", new BasicDBObject("color", "green")));
        }
        tab = window.openCollectionView(connection, "shop", "items");
        // waitFor gives up without failing after ten seconds, so a tab that never loads fails
        // later at a lookup rather than here; the condition needs both loaded documents and a last
        // task.
        waitFor(display, () -> tab.getDocumentModel() != null && !tab.getDocumentModel().getDocuments().isEmpty()
                && tab.getLastTask() != null);
    }

    @AfterEach
    void close() throws Exception {
        // Pumps events until half a second passes with none, before anything is disposed, so a
        // late follow-up does not reach a disposed window.
        settle(display);
        // switching to the table view made it the default view of new tabs
        AppSettings.getInstance().setDefaultView(ViewType.TREE_VIEW);
        connection.close();
        window.getShell().dispose();
        server.shutdownNow();
    }

    /**
     * getColumns lists columns in creation order, so a name's index here is the index that
     * getBounds and getText take on a row.
     */
    private static List<String> columnNames(Table table) {
        return Arrays.stream(table.getColumns()).map(TableColumn::getText).toList();
    }

    @Test
    void tableMenuShowsEmbeddedFields() throws Exception {
        // The rest of the test relies on this call, together with settle, leaving a visible Table
        // whose parent is an SwtTableView.
        tab.isTableMode();
        settle(display);
        Table table = find(tab, Table.class, new ArrayList<>()).stream()
                .filter(t -> t.getParent() instanceof SwtTableView && t.isVisible()).findFirst().orElseThrow();
        // These are the bounds of the first row's cell in the info column. The click lands 2
        // pixels inside its top-left corner, so a cell at (100, 20) gives a click at (102, 22),
        // inside that column.
        Rectangle cell = table.getItem(0).getBounds(columnNames(table).indexOf("info"));
        Event click = new Event();
        click.button = 1;
        click.x = cell.x + 2;
        click.y = cell.y + 2;
        // Selects row 0, then sends the mouse down with the cell point, a Selection event and the
        // menu's Show event in that order, so the menu is prepared for the clicked row and column
        // before its items are searched.
        table.setSelection(0);
        table.notifyListeners(SWT.MouseDown, click);
        table.notifyListeners(SWT.Selection, new Event());
        table.getMenu().notifyListeners(SWT.Show, new Event());
        MenuItem show = Arrays.stream(table.getMenu().getItems())
                .filter(i -> i.getText().startsWith("Show Embedded Fields")).findFirst().orElseThrow();
        show.notifyListeners(SWT.Selection, new Event());
        settle(display);
        // The table is looked up again rather than reused. It must now have an info.color column
        // whose first row reads green, the value stored in setup, and the column list goes into
        // the failure message.
        Table shown = find(tab, Table.class, new ArrayList<>()).stream()
                .filter(t -> t.getParent() instanceof SwtTableView && t.isVisible()).findFirst().orElseThrow();
        assertTrue(columnNames(shown).contains("info.color"), columnNames(shown).toString());
        assertEquals("green", shown.getItem(0).getText(columnNames(shown).indexOf("info.color")));
    }

    @Test
    void generateQueryCodeShowsCodeToCopy() throws Exception {
        // The dialog is looked up among the display's shells right after this call returns, so the
        // test relies on the call leaving the dialog open without blocking.
        tab.showQueryCodeDialog();
        Shell dialog = Arrays.stream(display.getShells()).filter(s -> "Query Code".equals(s.getText())).findFirst().orElseThrow();
        String code = first(dialog, StyledText.class).getText();
        assertTrue(code.contains("db.items.find("), code);
        // Presses the copy tool item, then reads the clipboard as text, which must equal the shown
        // code exactly; the Clipboard is disposed once it has been read.
        tool(dialog, "Copy code to clipboard").notifyListeners(SWT.Selection, new Event());
        Clipboard clipboard = new Clipboard(display);
        assertEquals(code, clipboard.getContents(TextTransfer.getInstance()));
        clipboard.dispose();
        dialog.close();
    }

    @Test
    void generatedCodeKeepsTheFieldOrderOfADatabaseReference() throws Exception {
        // Java and C# code generation are licensed features: the user starts the trial as the startup wizard does,
        // unless an earlier test of this run started it (a run has one renewal, which CollectionExportTest takes)
        if (!new LicenseManager().getEffectiveLicense().getStatus().isActive()) {
            assertTrue(new LicenseManager().installEnterpriseTrial());
        }
        // Reloads the licences into the running program after any trial install, so the dialog
        // opened next works from the current licence status.
        StudioApp.refreshLicenses();
        try {
            // The query holds a DBRef to users with id 1 in shop, and the code generated for each
            // language must keep the order of its fields.
            new QueryCodeDialog(window.getShell(), new QueryParams("shop", "items", "{ owner : DBRef(\"users\", 1, \"shop\") }", "", "", 0, 0)).open();
            Shell dialog = Arrays.stream(display.getShells()).filter(s -> "Query Code".equals(s.getText())).findFirst().orElseThrow();
            Combo languages = first(dialog, Combo.class);
            for (String language : List.of("Java (2.x driver API)", "Java (3.x driver API)", "C#")) {
                // In SWT, select alone sends no Selection event, so the listener that regenerates
                // the code is fired by hand for each language.
                languages.select(languages.indexOf(language));
                languages.notifyListeners(SWT.Selection, new Event());
                String code = first(dialog, StyledText.class).getText();
                // a DBRef is only recognised with $ref first, then $id, then $db
                assertTrue(code.indexOf("\"$ref\"") < code.indexOf("\"$id\"") && code.indexOf("\"$id\"") < code.indexOf("\"$db\""), code);
            }
            // If an assertion throws before this close, the finally block still resets the
            // licences.
            dialog.close();
        } finally {
            // the next tests start unlicensed, as before the trial
            StudioApp.setLicenses(License.NONE, License.NONE);
        }
    }
}
