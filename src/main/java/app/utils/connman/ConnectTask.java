/*
 * Opens a connection through the owner's connectDirect in run, then posts the outcome to the
 * shell's SWT display with asyncExec, so the listener and dialog code run on the UI thread.
 * Success goes to RefreshWithResultTask and a ConnectionException goes to ConnectErrorTask.
 */
package app.utils.connman;

import org.eclipse.swt.widgets.Shell;

class ConnectTask implements Runnable {

    final ConnectionManager2 owner;
    final Shell shell;
    final ConnectionInfo target;
    final ConnectionListener listener;
    final Connection3 previous;

    ConnectTask(ConnectionManager2 owner, Shell shell, ConnectionInfo target, ConnectionListener listener, Connection3 previous) {
        this.owner = owner;
        this.shell = shell;
        this.target = target;
        this.listener = listener;
        this.previous = previous;
    }

    @Override
    public void run() {

        // With no live shell there is no display to post the outcome to, so no connect is
        // attempted and the listener is not called.
        if (shell == null || shell.isDisposed()) {
            return;
        }

        // open the connection
        final Connection3 result;
        try {

            result = owner.connectDirect(target);

        } catch (ConnectionException ex) {

            shell.getDisplay().asyncExec(new ConnectErrorTask(this, ex));

            return;
        }

        shell.getDisplay().asyncExec(new RefreshWithResultTask(this, result));
    }
}
