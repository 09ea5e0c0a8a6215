/*
 * Runnable that hands a stored pair of connections to a listener as old then new settings; the
 * owner is held but not used in run.
 */
package app.utils.connman;

class RefreshPairTask implements Runnable {

    final ConnectionManager2 owner;
    final ConnectionListener listener;
    final Connection3 first, second;

    RefreshPairTask(ConnectionManager2 owner, ConnectionListener listener, Connection3 first, Connection3 second) {
        this.owner = owner;
        this.listener = listener;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        listener.connectionRefreshed(first, second);
    }
}
