/*
 * Hands the connection opened by a ConnectTask to that task's listener, paired with the connection
 * the task replaced.
 */
package app.utils.connman;

class RefreshWithResultTask implements Runnable {

    final ConnectTask task;
    final Connection3 connection;

    RefreshWithResultTask(ConnectTask task, Connection3 connection) {
        this.task = task;
        this.connection = connection;
    }

    @Override
    public void run() {

        task.listener.connectionRefreshed(task.previous, connection);
    }
}
