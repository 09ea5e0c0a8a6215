package t3.eldanex.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static t3.testsupport.SwtDriver.connect;
import static t3.testsupport.SwtDriver.find;

import java.nio.file.Files;
import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

import app.utils.connman.Connection3;
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import eldanex.mongodb.app.AppController;

/**
 * File > Exit asks a changed tab as its X does: Cancel keeps the window and the tab, No lets it close.
 */
class MainWindowCloseTest {

    /** Exits through the File menu and presses the button in the question that opens. */
    private static void exitAnswering(Shell shell, String answer) {
        shell.getDisplay().timerExec(100, () -> {
            for (Shell dialog : shell.getShells()) {
                find(dialog, Button.class, new ArrayList<>()).stream().filter(b -> b.getText().replace("&", "").equals(answer))
                        .findFirst().orElseThrow().notifyListeners(SWT.Selection, new Event());
            }
        });
        for (MenuItem item : shell.getMenuBar().getItem(0).getMenu().getItems()) {
            if (item.getText().replace("&", "").startsWith("Exit")) {
                item.notifyListeners(SWT.Selection, new Event());
            }
        }
    }

    @Test
    void exitAsksAChangedTab() throws Exception {
        System.setProperty("user.home", Files.createTempDirectory("window-close-home").toString());
        MongoServer server = new MongoServer(new MemoryBackend());
        AppWindow window = AppWindow.create(Display.getDefault());
        new AppController().attachWindow(window);
        Connection3 connection = connect("close", server.bind());
        try {
            window.openMapReduceTab(window.tabFolder, connection, "shop", "orders", null, null, null);
            Text name = find(window.tabFolder, Text.class, new ArrayList<>()).stream()
                    .filter(t -> t.getText().equals("orders")).findFirst().orElseThrow();
            name.setText("totals");
            exitAnswering(window.getShell(), "Cancel");
            assertFalse(window.getShell().isDisposed());
            assertEquals("totals", name.getText());
            exitAnswering(window.getShell(), "No");
            assertTrue(window.getShell().isDisposed());
        } finally {
            connection.close();
            if (!window.getShell().isDisposed()) {
                window.getShell().dispose();
            }
            server.shutdownNow();
        }
    }
}
