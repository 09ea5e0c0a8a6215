/*
 * Drives the main window's menus against an in-memory MongoDB server to check what happens to one
 * changed SQL tab when it is closed or the window is exited. Before each menu press, reply arms a
 * 50 ms display timer that presses dialog buttons by label while the press's handler is still
 * running. The same tab and its text carry through every step, so order matters: the three Cancel
 * answers come first, and the final Yes/No that closes the tab comes last.
 */
package t3.eldanex.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static t3.testsupport.SwtDriver.connect;
import static t3.testsupport.SwtDriver.find;
import static t3.testsupport.SwtDriver.first;
import static t3.testsupport.SwtDriver.item;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

import app.utils.connman.Connection3;
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import eldanex.mongodb.app.AppController;
import t3.eldanex.sqltab.QueryTab;

/**
 * A changed SQL tab closed by the View menu's Close Tab asks to save its script after "Close the
 * tab?", and so do Close Tab (No Prompt) and File > Exit: Cancel keeps the tab and its text (and the
 * window), No closes.
 */
class ScriptTabsCloseTest {

    /** Presses the buttons with the labels in the dialogs of the owner as they open, one a dialog. */
    private static void reply(Shell owner, String... labels) {
        // The timer runs on the display thread, so it fires only while something dispatches
        // events, here the event loop of the modal dialog that the menu handler opened.
        owner.getDisplay().timerExec(50, new Runnable() {
            // Index into labels; it moves on only after a matching button was pressed, so each
            // label answers the next dialog that shows it.
            int next;

            @Override
            public void run() {
                // getShells gives the owner's child shells, the open dialogs; once Exit has
                // disposed the owner there is nothing to search.
                for (Shell shell : owner.isDisposed() ? new Shell[0] : owner.getShells()) {
                    for (Button button : find(shell, Button.class, new ArrayList<>())) {
                        // The mnemonic ampersand is dropped so "&Yes" matches "Yes"; hidden shells
                        // are skipped.
                        if (shell.isVisible() && button.getText().replace("&", "").equals(labels[next])) {
                            button.notifyListeners(SWT.Selection, new Event());
                            // Returning without rescheduling ends the polling once every label is
                            // used.
                            if (++next == labels.length) {
                                return;
                            }
                            // Stops scanning this dialog after its one press; the next label waits
                            // for another dialog or a later tick.
                            break;
                        }
                    }
                }
                // Keeps polling until all labels are used, but stops when the owner is gone even
                // if labels remain.
                if (!owner.isDisposed()) {
                    owner.getDisplay().timerExec(50, this);
                }
            }
        });
    }

    @Test
    void closeTabAndExitAskToSaveAChangedSqlTab() throws Exception {
        // Whatever the application writes under the home directory goes to a fresh directory for
        // each run.
        System.setProperty("user.home", Files.createTempDirectory("script-close-home").toString());
        MongoServer server = new MongoServer(new MemoryBackend());
        InetSocketAddress address = server.bind();
        AppWindow window = AppWindow.create(Display.getDefault());
        new AppController().attachWindow(window);
        Connection3 connection = connect("scripts", address);
        try {
            window.openSqlTabFor(window.tabFolder, connection, "shop", null);
            QueryTab tab = (QueryTab) window.getScriptTab(window.tabFolder);
            // Typing into the editor is the change that makes closing ask to save.
            first(tab, StyledText.class).setText("select * from items");
            MenuItem closeTab = item(item(window.getShell().getMenuBar(), "View").getMenu(), "Close Tab");
            // Yes confirms "Close the tab?" and Cancel answers the save question, so one tab with
            // the same text must remain.
            reply(window.getShell(), "Yes", "Cancel");
            closeTab.notifyListeners(SWT.Selection, new Event());
            assertEquals(1, window.tabFolder.getTabPane().getItemCount());
            assertEquals("select * from items", tab.serializeScript());

            MenuItem exit = item(item(window.getShell().getMenuBar(), "File").getMenu(), "Exit");
            // Exit asks only the save question here; Cancel keeps the shell undisposed.
            reply(window.getShell(), "Cancel");
            exit.notifyListeners(SWT.Selection, new Event());
            assertFalse(window.getShell().isDisposed());
            assertEquals("select * from items", tab.serializeScript());

            // Close Tab (No Prompt) skips "Close the tab?" but still asks to save.
            reply(window.getShell(), "Cancel");
            item(item(window.getShell().getMenuBar(), "View").getMenu(), "Close Tab (No Prompt)")
                    .notifyListeners(SWT.Selection, new Event());
            assertEquals(1, window.tabFolder.getTabPane().getItemCount());

            // Yes to "Close the tab?" and No to saving closes the tab without saving, leaving zero
            // tabs.
            reply(window.getShell(), "Yes", "No");
            closeTab.notifyListeners(SWT.Selection, new Event());
            assertEquals(0, window.tabFolder.getTabPane().getItemCount());
        } finally {
            connection.close();
            // The window is disposed so later tests on the shared default Display start without
            // it.
            window.getShell().dispose();
            server.shutdownNow();
        }
    }
}
