/*
 * Each test shows a few converted documents in a document list view switched to the table view, on
 * a new shell. It reaches the SWT grid inside the view now shown through current and grid. A step
 * into a column or cell replaces the view that current returns, so the helpers are called again
 * after every step instead of keeping their results. Selections are set directly on the grid as a
 * row set of rows and one column. Key presses and header clicks are sent as SWT events, each
 * followed by a flush so the queued work has run before the checks. The last test also starts an
 * in-memory server to load a pipeline and check what it writes.
 */
package app.utils.docsview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static t3.testsupport.SwtDriver.connect;
import static t3.testsupport.SwtDriver.find;
import static t3.testsupport.SwtDriver.press;
import static t3.testsupport.SwtDriver.waitFor;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.mongodb.BasicDBList;
import com.mongodb.BasicDBObject;
import com.mongodb.DBCollection;
import com.mongodb.MongoClient;

import app.utils.connman.Connection3;
import app.utils.document.Document2;
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import eldanex.mongodb.app.AppController;
import t3.utils.codec.DocumentConverter;
import t3.utils.converters.call.ShellMethodCall;
import t3.utils.docsview.tableview.DocsTableColumn;
import t3.utils.docsview.tableview.TableRow;
import t3.utils.docsview.tableview.TableView;
import t3.utils.executable.ViewType;
import t3.utils.pagedtable.Column;
import t3.utils.pagedtable.RowSet;
import t3.utils.pagedtable.SwtTableView;

/**
 * The table view of a result: a click on a column header sorts the rows, Step Into Column shows
 * the values of the selected column as rows, and Step Out goes back to the documents.
 */
class TableViewStepsTest {

    private Display display;
    private Shell shell;

    @BeforeEach
    void open() {
        display = Display.getDefault();
        shell = new Shell(display);
    }

    @AfterEach
    void close() {
        shell.dispose();
    }

    /**
     * Dispatches every queued event and returns as soon as the queue is empty.
     */
    private void flush() {
        while (display.readAndDispatch()) {
            // run the queued layout and selection work
        }
    }

    /** Shows the documents in a result view switched to the table view. */
    private DocumentListView showInTable(List<Document2> docs) {
        // Starts in tree mode and switches to the table only after the documents are set, then
        // flushes so the table is built.
        DocumentListView view = new DocumentListView(shell, new AppController(), ViewType.TREE_VIEW, false);
        shell.setSize(800, 600);
        shell.open();
        view.showDocuments(docs);
        view.resultsController.showTableView();
        flush();
        return view;
    }

    /**
     * Returns the view now shown; after a step into a column or cell this is a different TableView
     * than before.
     */
    private static TableView current(DocumentTableView table) {
        return (TableView) table.tableView.peek().get();
    }

    /**
     * Returns the first SwtTableView child, the grid of the given view, and fails the test when
     * there is none.
     */
    private static SwtTableView grid(TableView view) {
        for (Control child : view.getChildren()) {
            if (child instanceof SwtTableView) {
                return (SwtTableView) child;
            }
        }
        throw new AssertionError("no table");
    }

    /**
     * Reads the name field of each row's document, in the order the table shows them.
     */
    private static List<Object> names(TableView view) {
        return view.getKey().getRows().stream().map(r -> r.getField().getField("name").getValue()).collect(Collectors.toList());
    }

    @Test
    void sortStepIntoColumnAndStepOut() {
        List<Document2> docs = new ArrayList<>();
        docs.add(DocumentConverter.parseDocument(new BasicDBObject("_id", 1).append("name", "Bob").append("address", new BasicDBObject("city", "Bern")), ""));
        docs.add(DocumentConverter.parseDocument(new BasicDBObject("_id", 2).append("name", "Ann"), ""));

        DocumentListView view = showInTable(docs);
        DocumentTableView table = view.resultsController.getTableView();
        // Before sorting, the rows keep the order of the list: Bob, then Ann.
        assertEquals(List.of("Bob", "Ann"), names(current(table)));

        // a click on the header of the name column sorts by name
        for (TableColumn header : grid(current(table)).getViewer().getTable().getColumns()) {
            if (header.getText().equals("name")) {
                // Fires a selection event on the header, as a header click does.
                header.notifyListeners(SWT.Selection, new Event());
            }
        }
        flush();
        assertEquals(List.of("Ann", "Bob"), names(current(table)));

        // select Bob's address cell, then View > Step Into Column
        SwtTableView grid = grid(current(table));
        // After sorting, index 1 is Bob.
        TableRow bob = current(table).getKey().getRows().get(1);
        Column address = grid.getColumnsNamed("address").iterator().next();
        grid.setSelection(new RowSet(List.of(bob), address));
        // The grid's selection maps back to the column named address.
        assertEquals("address", current(table).getSelectedColumn().map(DocsTableColumn::getName).orElse(null));
        view.disableAutoRefresh();
        flush();
        TableView inner = current(table);
        assertEquals(List.of("address"), inner.getKey().getPath().getNames());
        // There is one row because only Bob has an address, and its city becomes a column.
        assertEquals(1, inner.getKey().getRows().size());
        assertTrue(inner.getKey().getColumns().stream().anyMatch(c -> c.getName().equals("city")));

        // View > Step Out shows the documents again
        view.expandRow();
        flush();
        // Back at the root the path is empty and both documents are rows again.
        assertEquals(0, current(table).getKey().getPath().size());
        assertEquals(2, current(table).getKey().getRows().size());
    }

    @Test
    void anObjectCellOffersTheStepsAndNotTheTreesExpandItems() {
        List<Document2> docs = List.of(DocumentConverter.parseDocument(new BasicDBObject("_id", 1).append("address", new BasicDBObject("city", "Bern")), ""));
        DocumentListView view = showInTable(docs);
        DocumentTableView table = view.resultsController.getTableView();
        SwtTableView grid = grid(current(table));
        // Selects the address cell of the only row.
        grid.setSelection(new RowSet(List.of(current(table).getKey().getRows().get(0)), grid.getColumnsNamed("address").iterator().next()));

        // the context menu shows its Step items from these options, and its Expand items from the others
        ColumnOptions options = view.resultsController.getSelectionInfo();
        // An object cell can be stepped into both as a column and as a cell.
        assertTrue(options.canStepIntoColumn() && options.canStepIntoCell());
        // At the root nothing can be stepped out of, and the tree's expand and collapse items do
        // not apply.
        assertFalse(options.canStepOut() || options.canExpand() || options.canExpandRecursively() || options.canCollapse());
        // and its Field section Add Field/Value... (as Ctrl+K), but no Rename Field... at the root
        assertTrue(options.canAddFieldValue() && !options.canRenameField());

        // Step Into Cell shows the object's fields, where Step Out is offered, and on a field Rename Field... (as Shift+F2)
        view.enableAutoRefresh();
        flush();
        assertEquals(List.of("address"), current(table).getKey().getPath().getNames());
        assertTrue(view.resultsController.getSelectionInfo().canStepOut());
        TableView inner = current(table);
        // The context for the inner view's first column allows renaming, unlike at the root.
        assertTrue(inner.createContext(inner.getKey().getColumns().get(0), inner.getKey().getRows()).canRenameField());

        // Add Field (Column)... shows a column of the given name, though no row holds it yet
        table.setTextFilter("zip");
        // zip appears as a column although no document holds it.
        assertTrue(current(table).getKey().getColumns().stream().anyMatch(c -> c.getName().equals("zip")));
    }

    @Test
    void ctrlTHidesTheSelectedColumnAndShowsItAgain() {
        List<Document2> docs = List.of(DocumentConverter.parseDocument(new BasicDBObject("_id", 1).append("name", "Bob").append("age", 7), ""));
        DocumentListView view = showInTable(docs);
        TableView tableView = current(view.resultsController.getTableView());
        SwtTableView grid = grid(tableView);
        grid.setSelection(new RowSet(List.of(tableView.getKey().getRows().get(0)), grid.getColumnsNamed("name").iterator().next()));
        // Keeps the selected column so its hidden state can be read from the table state.
        DocsTableColumn name = tableView.getSelectedColumn().orElseThrow();
        // Reads the table state held by the query; hiding a column is recorded there.
        DocsTableViewState state = tableView.getKey().getQuery().getTableState();

        // Ctrl+T (Column > Hide Column) hides the selected column; a second Ctrl+T shows it again
        Event ctrlT = new Event();
        ctrlT.keyCode = 't';
        // MOD1 is SWT's main modifier: Ctrl on Windows and Linux, Command on macOS.
        ctrlT.stateMask = SWT.MOD1;
        // Sends the key press to the grid's table control, where the key handler listens.
        grid.getViewer().getTable().notifyListeners(SWT.KeyDown, ctrlT);
        assertTrue(state.isHidden(name));
        // The same keystroke toggles the column back.
        grid.getViewer().getTable().notifyListeners(SWT.KeyDown, ctrlT);
        assertFalse(state.isHidden(name));
    }

    @Test
    void replacedDocumentShowsInTable() {
        List<Document2> docs = new ArrayList<>();
        docs.add(DocumentConverter.parseDocument(new BasicDBObject("_id", 1).append("name", "Bob").append("address", new BasicDBObject("city", "Bern")), ""));
        DocumentListView view = showInTable(docs);
        // Keeps the document object the view holds, which replaceDocument uses to find the row.
        Document2 shown = (Document2) view.resultsController.getDocument().getDocuments().get(0);

        // edited from within Step Into Cell on the address
        DocumentTableView table = view.resultsController.getTableView();
        SwtTableView grid = grid(current(table));
        grid.setSelection(new RowSet(List.of(current(table).getKey().getRows().get(0)), grid.getColumnsNamed("address").iterator().next()));
        view.enableAutoRefresh();
        flush();

        // an edited document read back from the server replaces the old one in the table, shown from its root
        Document2 edited = DocumentConverter.parseDocument(new BasicDBObject("_id", 1).append("name", "Rob"), "");
        view.resultsController.replaceDocument(shown, edited);
        flush();
        // The replacement returns the table to the root, although the table was inside address.
        assertEquals(0, current(table).getKey().getPath().size());
        assertEquals(List.of("Rob"), names(current(table)));

        // sorted by a click on the name header, the next one read back shows in the sorted rows too
        for (TableColumn header : grid(current(table)).getViewer().getTable().getColumns()) {
            if (header.getText().equals("name")) {
                header.notifyListeners(SWT.Selection, new Event());
            }
        }
        flush();
        // Replaces the previous replacement, so the view must track the object it put in last.
        view.resultsController.replaceDocument(edited, DocumentConverter.parseDocument(new BasicDBObject("_id", 1).append("name", "Tom"), ""));
        flush();
        // The sorted table shows the new value as well.
        assertEquals(List.of("Tom"), names(current(table)));
    }

    @Test
    void enterStepsIntoAnObjectCellAndAnArrayCell() {
        // Builds an array of two strings beside an object, so Return is tried on both kinds of
        // cell.
        BasicDBList tags = new BasicDBList();
        tags.addAll(List.of("a", "b"));
        List<Document2> docs = List.of(DocumentConverter.parseDocument(new BasicDBObject("_id", 1)
                .append("address", new BasicDBObject("city", "Bern")).append("tags", tags), ""));
        DocumentListView view = showInTable(docs);
        DocumentTableView table = view.resultsController.getTableView();
        Event enter = new Event();
        enter.keyCode = SWT.CR;
        for (String column : List.of("address", "tags")) {
            SwtTableView grid = grid(current(table));
            grid.setSelection(new RowSet(List.of(current(table).getKey().getRows().get(0)), grid.getColumnsNamed(column).iterator().next()));
            // Sends a Return press that carries only a key code, no character.
            grid.getViewer().getTable().notifyListeners(SWT.KeyDown, enter);
            flush();
            // Return has stepped into the cell, so the path names that column.
            assertEquals(List.of(column), current(table).getKey().getPath().getNames());
            // Steps out, so the next column is selected at the root.
            view.expandRow();
            flush();
        }
    }

    @Test
    void ctrlKInAnArraysElementsAddsAnElement() throws Exception {
        // Writes through a real connection, so this test starts its own in-memory server; the
        // finally block closes it with the connection.
        MongoServer server = new MongoServer(new MemoryBackend());
        InetSocketAddress address = server.bind();
        Connection3 connection = connect("steps", address);
        try (MongoClient client = new MongoClient(address.getHostString(), address.getPort())) {
            DBCollection orders = client.getDB("shop").getCollection("orders");
            orders.insert(new BasicDBObject("_id", 1).append("tags", List.of("a")));
            // A fill layout gives the documents view the whole shell.
            shell.setLayout(new FillLayout());
            DocumentsView view = new DocumentsView(shell, new AppController(), ViewType.TABLE_VIEW);
            shell.setSize(800, 600);
            shell.open();
            // Loads a single find call with an empty filter, so the view shows the one order.
            view.loadPipeline(connection, "shop", "orders", List.of(new ShellMethodCall("find", new BasicDBObject())));
            waitFor(display, () -> view.getDocumentModel() != null && !view.getDocumentModel().getDocuments().isEmpty());

            // Step Into Cell on the tags, then Ctrl+K on an element: Add Element..., as the Field menu shows
            DocumentTableView table = view.resultsController.getTableView();
            SwtTableView grid = grid(current(table));
            grid.setSelection(new RowSet(List.of(current(table).getKey().getRows().get(0)), grid.getColumnsNamed("tags").iterator().next()));
            view.enableAutoRefresh();
            flush();
            // After stepping into tags the grid is a new one that lists the elements; row 0 is the
            // element a.
            SwtTableView elements = grid(current(table));
            elements.setSelection(new RowSet(List.of(current(table).getKey().getRows().get(0)), elements.getColumnsNamed("tags").iterator().next()));
            // The Add Element dialog opens modally during the key event. A timer therefore fills
            // its last text field with b and presses Add Element from within the dialog's event
            // loop.
            display.timerExec(200, () -> {
                Shell dialog = display.getActiveShell();
                List<Text> texts = find(dialog, Text.class, new ArrayList<>());
                texts.get(texts.size() - 1).setText("b");
                press(dialog, "Add Element");
            });
            Event ctrlK = new Event();
            ctrlK.keyCode = 'k';
            ctrlK.stateMask = SWT.MOD1;
            elements.getViewer().getTable().notifyListeners(SWT.KeyDown, ctrlK);
            // Waits until the server holds two tags, then checks that the new element follows a.
            waitFor(display, () -> ((List<?>) orders.findOne().get("tags")).size() == 2);
            assertEquals(List.of("a", "b"), orders.findOne().get("tags"));
        } finally {
            connection.close();
            server.shutdownNow();
        }
    }
}
