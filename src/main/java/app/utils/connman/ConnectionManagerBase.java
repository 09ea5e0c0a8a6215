package app.utils.connman;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;

import app.utils.NamedThread;
import t3.utils.connman.legacy.ConnectionStore;
import t3.utils.connman.legacy.OrderedConnectionMap;

/**
 * Keeps a list of stored connections, shows it in a manager window and runs the connect tasks
 * started from there.
 */
public abstract class ConnectionManagerBase {

    /** Runs the connect tasks; replaced by a new one when the running tasks are shut down. */
    protected ExecutorService executor = newExecutor();

    private static ExecutorService newExecutor() {
        // No core threads and a hand-off queue: each task gets a thread at once, and idle threads
        // end after 30 seconds.
        return new ThreadPoolExecutor(0, Integer.MAX_VALUE, 30, TimeUnit.SECONDS, new SynchronousQueue<>(),
                task -> new NamedThread(task, "ConnectionManager::task"));
    }

    protected abstract void openWindow(Shell parent);

    protected abstract void closeWindow();

    protected abstract ConnectionStore getModel();

    /** The open manager window, or null. */
    public abstract ConnectionManagerWindow getWindow();

    public abstract Future connect(Connection2 connection, ConnectionAction action, ProgressReporter reporter);

    public abstract Object editConnection(UUID id, Shell parent);

    /** Called with a connection that was made after its window had been closed. */
    public abstract void onWindowClosed(Object value);

    /** Opens the dialog for a new connection. */
    abstract void resetWindow();

    /** Opens the dialog that edits the connection; true if the changes were saved. */
    abstract boolean isConnected(UUID id);

    /** Opens the dialog for a copy of the connection. */
    abstract void disconnect(UUID id);

    /** The connections the user may see; all of them unless a subclass filters. */
    protected List filterConnections(List connections) {
        return connections;
    }

    public List getVisibleConnections() {
        return filterConnections(getModel().loadConnections());
    }

    public Connection2 findConnection(UUID id) {
        for (Object connection : getVisibleConnections()) {
            // Ids are compared with equals, so every visible connection must have a non-null id.
            if (((Connection2) connection).getId().equals(id)) {
                return (Connection2) connection;
            }
        }
        return null;
    }

    /**
     * Opens the manager window and blocks until it closes.
     *
     * @return the connection opened from the window, or null
     */
    public Object chooseConnection(Shell parent) {
        openWindow(parent);
        ConnectionManagerWindow window = getWindow();
        // Filled before open() so the window shows the current list.
        window.setConnections(getVisibleConnections());
        int code = window.open();
        // Read before closeWindow(), since getWindow() may return null once the window is closed.
        Object result = window.getResult();
        closeWindow();
        if (code == Window.OK) {
            return result;
        }
        // A connection made while the window was closing is handed to onWindowClosed, not
        // returned.
        if (result != null) {
            onWindowClosed(result);
        }
        return null;
    }

    public void addConnections(Connection2... connections) {
        update(map -> {
            for (Connection2 connection : connections) {
                map.put(connection.getId(), connection);
            }
        });
        // Only the last added connection is selected; with no arguments nothing is selected.
        refreshWindow(connections.length > 0 ? Collections.singletonList(connections[connections.length - 1]) : Collections.emptyList());
    }

    /** Adds the imported connections. */
    public void setConnections(List connections) {
        // Every element must be a Connection2, or toArray throws ArrayStoreException.
        addConnections((Connection2[]) connections.toArray(new Connection2[0]));
    }

    public void removeConnection(UUID id) {
        update(map -> map.remove(id));
        refreshWindow(Collections.emptyList());
    }

    /** Moves the connection before, or after, the one with the target id. */
    public void moveConnection(Connection2 connection, UUID targetId, boolean after) {
        // Without this, the connection would be removed, its own id not found, and it would be
        // moved to the end.
        if (connection.getId().equals(targetId)) {
            return;
        }
        update(map -> {
            // Removed first so the target's index is read after the shift. Example: [A, B, C],
            // moving A after C inserts at 2, giving [B, C, A].
            map.remove(connection.getId());
            int index = map.indexOf(targetId);
            // An unknown target puts the connection at the end.
            map.insert(index < 0 ? map.size() : (after ? index + 1 : index), connection.getId(), connection);
        });
        refreshWindow(Collections.singletonList(connection));
    }

    private void update(Consumer<OrderedConnectionMap> change) {
        getModel().updateConnections(change);
    }

    /** Shows the stored connections in the open window, selecting the first changed one. */
    protected void refreshWindow(List changed) {
        ConnectionManagerWindow window = getWindow();
        if (window != null) {
            window.setConnectionsAndSelect(getVisibleConnections(), changed.isEmpty() ? null : (Connection2) changed.get(0));
        }
    }

    public boolean hasActiveTasks() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) executor;
        return pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
    }

    /** Interrupts the running connect tasks. */
    public void shutdownConnections() {
        ExecutorService old = executor;
        // Replaced before shutdownNow() so connect calls made from now on go to a live pool.
        executor = newExecutor();
        // Interrupts running tasks and does not wait for them to finish.
        old.shutdownNow();
    }
}
