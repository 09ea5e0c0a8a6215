/*
 * Checks that the stored-function editor reloads its source from shop's system.js collection on a
 * server that uses a MongoStubServer.StubBackend. start seeds one function, addOne, and opens a
 * connection shared by the test. The test opens an editor on a placeholder source, calls reload,
 * and pumps events until the text changes. It then checks the stored source, the unsaved-changes
 * state and how a line comment is coloured.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static t3.testsupport.SwtDriver.connect;

import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.bson.types.Code;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mongodb.BasicDBObject;
import com.mongodb.MongoClient;

import app.utils.connman.Connection3;
import de.bwaldvogel.mongo.MongoServer;
import t3.eldanex.functionedit.DataManagerActions;
import t3.eldanex.functionedit.FunctionEditor;
import t3.utils.editor.CodeEditor;

/** The stored-function editor loads a function of system.js (in the default package for the stand-in backend). */
class StoredFunctionsTest {

    private static MongoServer server;
    private static Connection3 connection;

    @BeforeAll
    static void start() throws Exception {
        // A fresh temp directory as user.home keeps anything the application stores under the
        // user's home out of the real one.
        System.setProperty("user.home", Files.createTempDirectory("functions-home").toString());
        server = new MongoServer(new MongoStubServer.StubBackend());
        InetSocketAddress address = server.bind();
        try (MongoClient client = new MongoClient(address.getHostString(), address.getPort())) {
            // The function is stored under _id addOne, with its body as a BSON Code value, the
            // form the editor is expected to read back as text.
            client.getDB("shop").getCollection("system.js").save(
                    new BasicDBObject("_id", "addOne").append("value", new Code("function (x) {\n\treturn x + 1;\n}")));
        }
        connection = connect("functions", address);
    }

    @AfterAll
    static void stop() throws Exception {
        connection.close();
        server.shutdownNow();
    }

    /**
     * A depth-first search over the widget tree that returns the first CodeEditor it finds, or
     * null if there is none.
     */
    private static CodeEditor findEditor(Control control) {
        if (control instanceof CodeEditor) {
            return (CodeEditor) control;
        }
        if (control instanceof Composite) {
            for (Control child : ((Composite) control).getChildren()) {
                CodeEditor found = findEditor(child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    void reloadReplacesTheEditedSourceWithTheStoredFunction() {
        Display display = Display.getDefault();
        Shell shell = new Shell(display);
        try {
            // The placeholder differs from the stored source, so the loop below can tell when the
            // reload has replaced it.
            FunctionEditor editor = new FunctionEditor(new DataManagerActions(shell, connection, "shop"), "addOne", "function () {}");
            CodeEditor source = findEditor(editor);
            editor.reload();
            long deadline = System.currentTimeMillis() + 10_000;
            // The loop runs until the text stops starting with the placeholder or 10 seconds pass.
            // When no event is pending, a 50 ms no-op timer wakes display.sleep so that the
            // deadline is checked again.
            while (source.getText().startsWith("function () {}") && System.currentTimeMillis() < deadline) {
                if (!display.readAndDispatch()) {
                    display.timerExec(50, () -> { });
                    display.sleep();
                }
            }
            assertEquals("function (x) {\n\treturn x + 1;\n}", source.getText());
            // confirmClose returning true is taken here as having nothing unsaved to confirm.
            assertTrue(editor.confirmClose(), "a reloaded function has no unsaved changes");
            // a line that begins with // is shown as a comment
            source.setText("// adds one\n" + source.getText());
            // Offset 0 is the start of the inserted comment line, which must be styled in the
            // system's dark green.
            assertEquals(display.getSystemColor(SWT.COLOR_DARK_GREEN), source.getViewer().getTextWidget().getStyleRangeAtOffset(0).foreground);
        } finally {
            shell.dispose();
        }
    }
}
