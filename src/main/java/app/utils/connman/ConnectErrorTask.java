/*
 * Reports a failed ConnectTask connect: it shows an error dialog on the task's shell, then tells
 * the task's listener that its previous connection now maps to a blank one for the target.
 */
package app.utils.connman;

import t3.utils.gui.preferences.Dialogs;

class ConnectErrorTask implements Runnable {

    final ConnectTask task;
    final ConnectionException error;

    ConnectErrorTask(ConnectTask task, ConnectionException error) {
        this.task = task;
        this.error = error;
    }

    @Override
    public void run() {

        Dialogs.showError(task.shell, "Connection Error", "Failed to connect to " + task.target, error);

        // switch back to blank
        task.listener.connectionRefreshed(task.previous, new Connection3(task.target, null, null));
    }
}
