/*
 * Both tests build documents from driver objects with the converter and show them in a document
 * list view inside a new shell. After each switch of view they pump the display, so queued layout
 * and selection work has run before the checks. The first test moves one view through tree, table
 * and JSON and checks that the selection follows. The second starts straight in the JSON view with
 * documents flagged as new.
 */
package app.utils.docsview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.mongodb.BasicDBObject;

import app.utils.document.Document2;
import eldanex.mongodb.app.AppController;
import t3.utils.codec.DocumentConverter;
import t3.utils.executable.ViewType;

/**
 * A list of documents is shown in the result view's tree, table and JSON views, as the
 * aggregation and explain tabs show theirs.
 */
class DocumentViewsTest {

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
     * Dispatches every queued event and returns as soon as none is left, without sleeping.
     */
    private static void flush(Display display) {
        while (display.readAndDispatch()) {
            // run the queued layout and selection work
        }
    }

    @Test
    void documentsShowInTreeTableAndJson() {
        List<Document2> docs = new ArrayList<>();
        docs.add(DocumentConverter.parseDocument(new BasicDBObject("_id", 1).append("name", "Ann").append("address", new BasicDBObject("city", "Bern")), ""));
        docs.add(DocumentConverter.parseDocument(new BasicDBObject("_id", 2).append("name", "Bob"), ""));

        DocumentListView view = new DocumentListView(shell, new AppController(), ViewType.TREE_VIEW, false);
        // A sized, open shell lets the views lay out before they are inspected.
        shell.setSize(800, 600);
        shell.open();
        view.showDocuments(docs);
        flush(display);

        DocsViewComposite results = view.resultsController;
        // Shows one top-level tree item per document.
        assertEquals(2, results.getTreeView().getTree().getItemCount());

        results.getTreeView().selectItem(docs.get(0));
        assertEquals(1, results.getSelectedRows().size());
        assertEquals(docs.get(0), results.getSelectedDocument());

        results.showTableView();
        flush(display);
        assertTrue(results.isTableViewShown());
        assertTrue(results.getTableView().isReady());
        // Revealing the second document in the table selects its row, replacing the tree
        // selection.
        results.revealItem(docs.get(1));
        flush(display);
        assertEquals(List.of(docs.get(1)), results.getSelectedRows());
        Menu menu = new Menu(shell);
        view.addViewMenuItems(menu);
        assertTrue(menu.getItemCount() > 0);

        results.showJsonView();
        flush(display);
        // The JSON view shows all documents in one editor text, nested values included.
        String json = results.getJsonView().getEditor().getDocument().get();
        assertTrue(json.contains("Ann") && json.contains("Bob") && json.contains("Bern"), json);
        // Placing the caret on the text Bob picks the second document.
        results.getJsonView().getEditor().getViewer().getTextWidget().setSelection(json.indexOf("Bob"));
        assertEquals(docs.get(1), results.getJsonView().getSelectedDocument());
    }

    @Test
    void jsonViewPicksAnAddedDocumentByItsOwnText() {
        List<Document2> docs = new ArrayList<>();
        docs.add(DocumentConverter.parseDocument(new BasicDBObject("_id", 1).append("address", new BasicDBObject("city", "Bern")), ""));
        docs.add(DocumentConverter.parseDocument(new BasicDBObject("_id", 2).append("name", "Bob"), ""));
        // Flags the documents as new, not yet saved; the view must still find each one by its own
        // text.
        docs.forEach(doc -> doc.isNew = true);

        DocumentListView view = new DocumentListView(shell, new AppController(), ViewType.JSON_VIEW, false);
        shell.open();
        view.showDocuments(docs);
        flush(display);

        JsonViewComposite json = view.resultsController.getJsonView();
        String text = json.getEditor().getDocument().get();
        // Puts the caret inside the nested address of the first document, which has no name field.
        json.getEditor().getViewer().getTextWidget().setSelection(text.indexOf("Bern"));
        assertEquals(docs.get(0), json.getSelectedDocument());
    }
}
