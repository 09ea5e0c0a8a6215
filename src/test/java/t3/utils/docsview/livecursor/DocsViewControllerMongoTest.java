package t3.utils.docsview.livecursor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static t3.testsupport.SwtDriver.answer;
import static t3.testsupport.SwtDriver.connect;
import static t3.testsupport.SwtDriver.find;
import static t3.testsupport.SwtDriver.first;
import static t3.testsupport.SwtDriver.press;
import static t3.testsupport.SwtDriver.waitFor;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

import com.mongodb.BasicDBObject;
import com.mongodb.DBCollection;
import com.mongodb.MongoClient;

import app.utils.connman.Connection3;
import app.utils.docsview.AbstractDocsView;
import app.utils.docsview.DocumentTableView;
import app.utils.docsview.DocumentScope;
import app.utils.docsview.DocumentsView;
import app.utils.document.Document2;
import app.utils.document.FieldType;
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import eldanex.mongodb.app.AppController;
import t3.utils.codec.DocumentConverter;
import t3.utils.converters.call.ShellMethodCall;
import t3.utils.docsview.tableview.TableRow;
import t3.utils.docsview.tableview.TableView;
import t3.utils.executable.ViewType;
import t3.utils.pagedtable.CellEditing;
import t3.utils.pagedtable.SwtTableView;

/**
 * A documents view runs its find chain and an edit through the MongoDB docs view controller, as a
 * result tab does.
 */
class DocsViewControllerMongoTest {

    @Test
    void queryThenAddAndEditValuesOfTheFoundDocument() throws Exception {
        System.setProperty("user.home", Files.createTempDirectory("docsview-home").toString());
        MongoServer server = new MongoServer(new MemoryBackend());
        InetSocketAddress address = server.bind();
        Display display = Display.getDefault();
        Shell shell = new Shell(display);
        Connection3 connection = connect("docsview", address);
        try (MongoClient client = new MongoClient(address.getHostString(), address.getPort())) {
            DBCollection items = client.getDB("shop").getCollection("items");
            items.insert(new BasicDBObject("_id", 1).append("name", "a"));
            items.insert(new BasicDBObject("_id", 2).append("name", "b").append("size", new BasicDBObject("w", 2)));
            items.insert(new BasicDBObject("_id", 3).append("name", "b").append("size", new BasicDBObject("w", 3)));

            DocumentsView view = new DocumentsView(shell, new AppController(), ViewType.TABLE_VIEW);
            view.loadPipeline(connection, "shop", "items", List.of(
                    new ShellMethodCall("find", new BasicDBObject("name", "b")),
                    new ShellMethodCall("sort", new BasicDBObject("_id", -1))));
            waitFor(display, () -> view.getDocumentModel() != null && !view.getDocumentModel().getDocuments().isEmpty());
            List documents = view.getDocumentModel().getDocuments();
            assertEquals(2, documents.size());
            Document2 first = (Document2) documents.get(0);
            assertEquals(3, first.getIdField().getValue());

            view.addFieldValue(first, Collections.emptyList(), 0, "qty", FieldType.NUMBER_INT, 5, DocumentScope.CURRENT_DOCUMENT);
            waitFor(display, () -> items.findOne(new BasicDBObject("_id", 3)).containsField("qty"));
            assertEquals(5, items.findOne(new BasicDBObject("_id", 3)).get("qty"));
            assertEquals(null, items.findOne(new BasicDBObject("_id", 2)).get("qty"));

            // String in the Type combo of an object field, then OK, writes the typed text in its place
            display.timerExec(200, () -> {
                Shell dialog = display.getActiveShell();
                Combo type = first(dialog, Combo.class);
                type.select(type.indexOf("String"));
                type.notifyListeners(SWT.Selection, new Event());
                find(dialog, Text.class, new ArrayList<>()).get(1).setText("large");
                press(dialog, "OK");
            });
            assertTrue(AbstractDocsView.editValueWithDialog(connection, "shop", "items", view, ((Document2) documents.get(1)).getField("size"), "",
                    shell, view.getOperations(), new DocumentConverter(), view.getOperations().getEditor()));
            waitFor(display, () -> "large".equals(items.findOne(new BasicDBObject("_id", 2)).get("size")));
            assertEquals("large", items.findOne(new BasicDBObject("_id", 2)).get("size"));

            // OK with nothing changed writes back the object that the view shows (the stored one is changed first, so the write is seen)
            waitFor(display, () -> ((Document2) view.getDocumentModel().getDocuments().get(0)).getField("qty") != null);
            items.update(new BasicDBObject("_id", 3), new BasicDBObject("$set", new BasicDBObject("size.w", 9)));
            answer(shell, new String[0]);
            Document2 shown = (Document2) view.getDocumentModel().getDocuments().get(0);
            assertTrue(AbstractDocsView.editValueWithDialog(connection, "shop", "items", view, shown.getField("size"), "",
                    shell, view.getOperations(), new DocumentConverter(), view.getOperations().getEditor()));
            waitFor(display, () -> new BasicDBObject("w", 3).equals(items.findOne(new BasicDBObject("_id", 3)).get("size")));
            assertEquals(new BasicDBObject("w", 3), items.findOne(new BasicDBObject("_id", 3)).get("size"));

            // Double in the Type combo of an object field, with 2.5 typed, writes the double 2.5 (the view shows the refreshed document first)
            waitFor(display, () -> view.getDocumentModel().getDocuments().get(0) != shown);
            display.timerExec(200, () -> {
                Shell dialog = display.getActiveShell();
                Combo type = first(dialog, Combo.class);
                type.select(type.indexOf("Double"));
                type.notifyListeners(SWT.Selection, new Event());
                find(dialog, Text.class, new ArrayList<>()).get(1).setText("2.5");
                press(dialog, "OK");
            });
            assertTrue(AbstractDocsView.editValueWithDialog(connection, "shop", "items", view, ((Document2) view.getDocumentModel().getDocuments().get(0)).getField("size"), "",
                    shell, view.getOperations(), new DocumentConverter(), view.getOperations().getEditor()));
            waitFor(display, () -> !(items.findOne(new BasicDBObject("_id", 3)).get("size") instanceof BasicDBObject));
            assertEquals(2.5, items.findOne(new BasicDBObject("_id", 3)).get("size"));

            // Add Field (Column) "note", then text typed into the note cell of the second document is added to it alone
            first(shell, DocumentTableView.class).setTextFilter("note");
            TableView table = first(shell, TableView.class);
            TableRow second = table.getKey().getRows().get(1);
            CellEditing note = first(table, SwtTableView.class).getColumnsNamed("note").iterator().next().getEditingSupport();
            assertTrue(note.canEdit(second));
            waitFor(display, () -> !view.busy);
            note.setValue(second, "hello");
            waitFor(display, () -> items.findOne(new BasicDBObject("_id", 2)).containsField("note"));
            assertEquals("hello", items.findOne(new BasicDBObject("_id", 2)).get("note"));
            assertEquals(null, items.findOne(new BasicDBObject("_id", 3)).get("note"));
        } finally {
            connection.close();
            shell.dispose();
            server.shutdownNow();
        }
    }
}
