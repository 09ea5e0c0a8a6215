/*
 * Drives the connection dialog without blocking on the shared SWT display: each test opens it,
 * works its widgets through the test driver and closes it in a finally block. Modal message boxes
 * would stop the test's thread, so they are either answered ahead of time or found and closed from
 * a timer. Only the first test needs a server, an in-memory MongoDB server on a free port.
 */
package app.utils.connman;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import t3.testsupport.SwtDriver;
import t3.utils.connman.mongo.MongoConnector;
import t3.utils.connman.servers.ServerDescription2;

class ConnectionDialogTest {

    /** Discover members connects to the member the dialog lists; a server that is no replica set yields none. */
    @Test
    void discoverMembersConnectsToTheListedMembers() throws Exception {
        // Binding without a port picks a free one, which the server entry below reads back.
        MongoServer server = new MongoServer(new MemoryBackend());
        InetSocketAddress address = server.bind();
        Display display = Display.getDefault();
        ConnectionDialog dialog = new ConnectionDialog(new Shell(display), new ConnectionManager2(new MongoConnector()));
        // Open must return at once so the test can keep driving the dialog on this thread.
        dialog.setBlockOnOpen(false);
        dialog.open();
        try {
            // Selects the replica set connection type by the start of its button text.
            SwtDriver.find(dialog.getShell(), Button.class, new ArrayList<>()).stream()
                    .filter(button -> button.getText().startsWith("Replica set")).findFirst().get().setSelection(true);
            // Replaces whatever server list the dialog started with by the single in-memory
            // server.
            dialog.servers.clear();
            dialog.servers.add(ServerDescription2.parse("127.0.0.1:" + address.getPort()));
            List<String> answers = new ArrayList<>();
            // The messages of discovery open modal dialogs: note their text and close them.
            display.timerExec(50, new Runnable() {
                @Override
                public void run() {
                    for (Shell shell : display.getShells()) {
                        if (shell.isVisible() && shell.getText().contains("Replica Set")) {
                            SwtDriver.find(shell, Label.class, new ArrayList<>()).forEach(label -> answers.add(label.getText()));
                            shell.close();
                            return;
                        }
                    }
                    // No matching shell yet, so the timer polls again in 50 ms until the discovery
                    // message appears.
                    display.timerExec(50, this);
                }
            });
            SwtDriver.press(dialog.getShell(), "Discover members");
            // Spins the event loop until the timer has collected the message labels.
            SwtDriver.waitFor(display, () -> !answers.isEmpty());
            assertTrue(answers.contains("No replica set members were found."), answers.toString());
        } finally {
            dialog.close();
            server.shutdownNow();
        }
    }

    /** A field that is not a number stops discovery with a message, and the dialog stays usable. */
    @Test
    void discoveryStoppedByAWrongFieldLeavesTheDialogUsable() throws Exception {
        Display display = Display.getDefault();
        ConnectionDialog dialog = new ConnectionDialog(new Shell(display), new ConnectionManager2(new MongoConnector()));
        dialog.setBlockOnOpen(false);
        dialog.open();
        try {
            dialog.servers.add(ServerDescription2.parse("127.0.0.1:27017"));
            // The connection timeout field shows its default of 10000 ms.
            Text timeout = SwtDriver.find(dialog.getShell(), Text.class, new ArrayList<>()).stream()
                    .filter(text -> text.getText().equals("10000")).findFirst().get();
            // A non-numeric timeout makes discovery stop when the field is read.
            timeout.setText("ten");
            SwtDriver.answer(dialog.getShell(), new String[0]);
            SwtDriver.press(dialog.getShell(), "Discover members");
            Button save = SwtDriver.find(dialog.getShell(), Button.class, new ArrayList<>()).stream()
                    .filter(button -> button.getText().equals("Save")).findFirst().get();
            // Both the edited field and the Save button must be enabled again after the stopped
            // discovery.
            assertTrue(timeout.isEnabled() && save.isEnabled());
        } finally {
            dialog.close();
        }
    }

    /** A connection through an SSH tunnel that allows invalid host names keeps that setting when saved again. */
    @Test
    void savingAnSshConnectionKeepsInvalidHostNamesAllowed() {
        ConnectionInfo info = new ConnectionInfo();
        info.setSshEnabled(true);
        info.setSshAddress("gate");
        info.setSslInvalidHostNameAllowed(true);
        ConnectionDialog dialog = new ConnectionDialog(new Shell(Display.getDefault()), new ConnectionManager2(new MongoConnector()));
        // Loads the stored connection into the dialog before it opens.
        dialog.openConnection(info);
        dialog.setBlockOnOpen(false);
        dialog.open();
        SwtDriver.press(dialog.getShell(), "Save");
        // Reads the connection back from the dialog's fields after Save.
        ConnectionInfo saved = dialog.buildConnection();
        // Without the tunnel, only the stored setting allows them.
        saved.setSshEnabled(false);
        assertTrue(saved.isSslInvalidHostNameAllowed());
    }
}
