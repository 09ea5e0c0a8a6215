/*
 * Tells a listener that the given connection has been replaced by a blank one built from target
 * with both other Connection3 arguments null, the same blank shape ConnectErrorTask sends after a
 * failure.
 */
package app.utils.connman;

class RefreshWithBlankTask implements Runnable {

    final ConnectionManager2 owner;
    final ConnectionListener listener;
    final Connection3 connection;
    final ConnectionInfo target;

    RefreshWithBlankTask(ConnectionManager2 owner, ConnectionListener listener, Connection3 connection, ConnectionInfo target) {
        this.owner = owner;
        this.listener = listener;
        this.connection = connection;
        this.target = target;
    }

    @Override
    public void run() {
        Connection3 result = new Connection3(target, null, null);
        listener.connectionRefreshed(connection, result);
    }
}
