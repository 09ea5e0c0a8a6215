/*
 * Tests the connection described by the dialog's current fields. After disabling the dialog and
 * reading its fields, it opens a progress dialog whose cancel shuts down the manager's
 * connections. It then asks the connection manager to connect with TEST_CONNECTION. A background
 * thread waits on the returned future, closes any connection it produced and re-enables the dialog
 * on the UI thread.
 */
package app.utils.connman;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Display;

import app.utils.NamedThread;

class TestConnectionListener extends SelectionAdapter {
	final ConnectionDialog dialog;

	TestConnectionListener(ConnectionDialog dialog) {
		this.dialog = dialog;
	}

	public void widgetSelected(SelectionEvent event) {
		// The dialog stays not ready until one of the paths below restores it: a field read error,
		// a null future, the waiter thread or disposal of the progress dialog.
		dialog.setReady(false);
		try {
			this.dialog.readFields();
		} catch (Exception t) {
			dialog.showError(t);
			dialog.setReady(true);
			return;
		}
		final ProgressTrackerDialog dlg = new ProgressTrackerDialog(this.dialog.getShell(), true);
		ConnectionTestInterruptor interruptor = dialog.connectionManager::shutdownConnections;
		dlg.addCancelCallback(interruptor);

		// Queued with asyncExec so the widgets are touched on the display thread, whichever thread
		// disposes the progress dialog.
		dlg.addDisposeCallback(() -> Display.getDefault().asyncExec(() -> {
		    dialog.setReady(true);
		    dialog.updateConnectionTypeView(true);
        }));
		dlg.setHeader("Testing connection", this.dialog.buildConnection().getName());

		Future<Connection3> future = TestConnectionListener.this.dialog.connectionManager.connect(
				this.dialog.buildConnection(), ConnectionAction.TEST_CONNECTION, dlg);

		// With no future there is nothing to wait on, so the dialog is re-enabled at once.
		if (future == null) {
			dialog.setReady(true);
		} else {
			// waits for the test result in the background and closes the opened connection
			Thread statusWaiter = new NamedThread(() -> {
			    try {
                    Connection3 c = future.get();
                    if (c != null)
                        c.close();
                } catch (CancellationException | ExecutionException | InterruptedException e) {
			        //do nothing
                }
				Display.getDefault().asyncExec(() -> dialog.setReady(true));
            }, "ConnectionDialog::TestConnection.getConnection");
			// Cancelling the progress dialog also interrupts the waiter. This ends its blocked get
			// with InterruptedException, and the dialog is still re-enabled.
			dlg.addCancelCallback(statusWaiter::interrupt);
			statusWaiter.start();
		}
	}
}
