/*
 * Handles the dialog's Test Connection button. It saves the widgets into the working copy without
 * touching the original, asks the connection manager to open that copy with the test action, and
 * waits for the result on a background thread. A progress dialog shows the attempt, and cancelling
 * it stops the manager's connections and interrupts the waiting thread. The dialog's buttons are
 * disabled meanwhile and re-enabled on the UI thread when the test ends, fails or never starts.
 */
package veltavio.connman;

import java.util.concurrent.Future;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Display;
import org.pmw.tinylog.Logger;

import app.veltavio.SqlConnection;
import app.utils.NamedThread;
import app.utils.connman.ConnectionAction;
import app.utils.connman.ProgressTrackerDialog;
import t3.utils.gui.preferences.Dialogs;

class TestConnectionListener extends SelectionAdapter {

    final SqlConnectionDialog dialog;

    TestConnectionListener(SqlConnectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // Disabling Test and Cancel prevents a second test; completion may run more than once,
        // which only enables them again.
        dialog.setButtonsEnabled(false);
        Runnable completion = () -> dialog.setButtonsEnabled(true);
        try {
            dialog.save(false);
            ProgressTrackerDialog tracker = new ProgressTrackerDialog(dialog.getShell(), true);
            tracker.addCancelCallback(dialog.connectionExecutor::shutdownConnections);
            // Closing the progress dialog also re-enables the buttons, posted through asyncExec so
            // it runs on the UI thread.
            tracker.addDisposeCallback(() -> Display.getDefault().asyncExec(completion));
            tracker.setHeader("Testing connection", dialog.editedConnection.getName());
            Future f = dialog.connectionExecutor.connect(dialog.editedConnection, ConnectionAction.TEST_CONNECTION, tracker);
            // A null future means no task was started, so the buttons are re-enabled at once.
            if (f == null)
                completion.run();
            else {
                Runnable task = new NamedThread(() -> {
                    // The wait on the future blocks, hence the separate thread; the connection is
                    // closed at once because the test only needs it to open, and failures are only
                    // logged at debug level here.
                    try (SqlConnection c = (SqlConnection) f.get()) {}
                    catch (Exception ignore) { Logger.debug(ignore); }
                    Display.getDefault().asyncExec(completion);
                }, "SqlConnectionDialog::TestConnection.getConnection");
                // Cancelling the tracker also interrupts the thread waiting in f.get.
                tracker.addCancelCallback(((NamedThread) task)::interrupt);
                ((NamedThread) task).start();
            }
        } catch (Exception ex) {
            // A failure while saving or starting the test is shown, and the buttons are re-enabled
            // straight away.
            Dialogs.showError(dialog.getShell(), "Test Connection", ex);
            completion.run();
        }
    }
}
