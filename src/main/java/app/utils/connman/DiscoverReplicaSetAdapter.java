/*
 * Runs replica set discovery from the connection dialog. With at least one seed server it reads
 * the form, starts an asynchronous connect through the connection manager and waits for the result
 * on a named background thread, so the UI thread is not blocked. That thread hands the result to
 * the display thread, which refreshes the server list and unlocks the dialog. A third thread then
 * closes the discovery connection. The dialog's controls stay disabled and it stays not ready from
 * the start of the run until the result is shown.
 */
package app.utils.connman;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Display;
import org.pmw.tinylog.Logger;

import app.utils.NamedThread;

class DiscoverReplicaSetAdapter extends SelectionAdapter {
    final ConnectionDialog dialog;

    DiscoverReplicaSetAdapter(ConnectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // Discovery needs a seed server to connect to, so an empty list stops here before anything
        // is locked.
        if (dialog.servers.size() == 0) {
            MessageDialog.openInformation(dialog.getShell(), "Discover Replica Set Members",
                    "The Replica Set Discovery feature needs at least one seed server to work.\n"
                            + "\nPlease add at least one replica set member to the list.");
            return;
        }
        dialog.setControlsEnabled(false);
        dialog.setReady(false);
        try {
            // If reading the form fails, the controls and ready state are restored before
            // returning; otherwise the dialog would stay locked.
            dialog.readFields();
        } catch (Exception ex) {
            dialog.showError(ex);
            dialog.setControlsEnabled(true);
            dialog.setReady(true);
            return;
        }

        ProgressTrackerDialog connectingDialog = dialog.createConnectingDialog();
        connectingDialog.setHeader("Discovering Replica Set members", dialog.buildConnection().getName());
        Future<Connection3> future = dialog.connectionManager.connectAsync(dialog.buildConnection(), connectingDialog);
        // A null future is handled like a failed discovery: the list is refreshed with null and
        // the dialog is unlocked at once on the current thread.
        if (future != null) {
            Thread displayResults = new NamedThread(() -> {
                Connection3 discovered = null;
                try {
                    // On cancellation, failure or interrupt, discovered stays null, and that null
                    // is passed on to refreshServers and closeConnection.
                    discovered = future.get();
                } catch (CancellationException
                        | ExecutionException
                        | InterruptedException ignored) {
                    Logger.debug(ignored);
                }

                final Connection3 finalDiscovered = discovered;
                // Widgets may only be touched on the display thread, so the results are posted
                // there.
                Display.getDefault().asyncExec(() -> {
                    dialog.refreshServers(finalDiscovered);

                    dialog.setControlsEnabled(true);
                    // The connection is closed only after the list is refreshed from it, and on
                    // its own thread so the UI is not held up.
                    dialog.setReady(true);
                    // Disconnect
                    new NamedThread(() -> dialog.connectionManager.closeConnection(finalDiscovered),
                            "Connection Dialog: close discovery connection").start();
                });
            }, "Connection Dialog: show discovery results");
            // Cancelling the progress dialog interrupts the waiting thread, so future.get returns
            // early and the dialog is refreshed with null.
            connectingDialog.addCancelCallback(displayResults::interrupt);
            displayResults.start();
        } else {
            dialog.refreshServers(null);
            dialog.setControlsEnabled(true);
            dialog.setReady(true);
        }
    }
}
