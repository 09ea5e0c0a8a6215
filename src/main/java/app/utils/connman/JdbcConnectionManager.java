package app.utils.connman;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Future;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;
import org.pmw.tinylog.Logger;

import app.veltavio.DatabaseType;
import app.veltavio.SqlConnection;
import veltavio.connman.SqlConnectionManagerWindow;
import veltavio.connman.SqlConnectionDialog;
import veltavio.connman.SqlConnectionInfo;
import t3.utils.connman.legacy.ConnectionStore;
import t3.utils.connman.legacy.OrderedConnectionMap;
import t3.utils.connman.legacy.SqlConnectionStore;

/**
 * Connection manager limited to SQL connections that use JDBC formats, backed by a
 * SqlConnectionStore.
 */
public class JdbcConnectionManager extends ConnectionManagerBase {
    // <editor-fold desc="ConnectionManagerBase implementation">

    protected SqlConnectionManagerWindow getShellHolder() {
        return shellHolder;
    }

    @Override
    public ConnectionManagerWindow getWindow() {
        return getShellHolder();
    }

    /**
     * Open the main shell window and hold on to the {@link Shell} object.
     *
     * @param parent The parent component (used to determine its type, as well as the current display.
     */
    @Override
    protected void openWindow(Shell parent) {
        // The window is kept until closeWindow clears it; getParentShell relies on this field to
        // find a parent.
        shellHolder = new SqlConnectionManagerWindow(parent, this);
    }

    /**
     * Mark the main connection management shell as closed. The {@link Shell} object must not be used anymore after
     * calling this method.
     */
    @Override
    protected void closeWindow() {
        shellHolder = null;
    }

    /**
     * Retrieves the underlying connection storage model.
     *
     * @return The {@link ConnectionStore} used internally by the manager.
     */
    @Override
    protected ConnectionStore getModel() {
        return connectionMap;
    }

    /**
     * Relay connection to the corresponding connecting method.
     *
     * @param connection The connection to connect to.
     * @param then     A callback representing what action should happen with the newly created connection
     *                     (build new shell, connect to existing shell, etc.)
     *
     * @return A non-null value indicates a connection is pending (not necessarily in progress).
     */
    @Override
    public Future connect(Connection2 connection, ConnectionAction then, ProgressReporter reporter) {
        // The cast throws ClassCastException if a connection that is not a SqlConnectionInfo is
        // passed.
        return connect((SqlConnectionInfo)connection, then, reporter);
    }

    /**
     * Relay session creation to {@link #createSession(UUID, Shell)}.
     *
     * @param connectionId The id of the connection object that should be used to establish the connection.
     * @param shell        The {@link Shell} that must host a new connection tab.
     *
     * @return The result of {@link #createSession(UUID, Shell)}.
     */
    @SuppressWarnings("UnusedReturnValue")
    @Override
    public Object editConnection(final UUID connectionId, final Shell shell) {
        return createSession(connectionId, shell);
    }

    /**
     * Close the given session.
     *
     * @param connection The session to close.
     */
    @Override
    public void onWindowClosed(Object connection) {
        // The argument must be a SqlConnection; errors raised while closing are logged, not
        // thrown.
        closeQuietly((SqlConnection)connection);
    }

    /**
     * Open a modal dialog asking user to establish a new connection.
     */
    @Override
    void resetWindow() {
        // The new connection is added only when the user confirms with OK; cancelling changes
        // nothing.
        SqlConnectionDialog dialog = SqlConnectionDialog.createNew(getParentShell(), this);
        if (dialog.open() == Window.OK)
            addConnections(dialog.getResultConnection());
    }

    /**
     * Open a modal dialog asking user to edit the selected connection.
     */
    @Override
    boolean isConnected(UUID connectionId) {
        SqlConnectionDialog dialog = SqlConnectionDialog.createForEdit(
            getParentShell(),
            (SqlConnectionInfo)findConnection(connectionId),
            this
        );
        if (dialog.open() == Window.OK) {
            // The edited connection replaces the stored one under the same id, so its position in
            // the ordered map is kept.
            getModel().updateConnections((Consumer<OrderedConnectionMap>)connections -> {
                final SqlConnectionInfo connection = dialog.getResultConnection();
                connections.put(connection.getId(), connection);
            });
            // Only the edited row is refreshed, not the whole list.
            refreshWindow(Collections.singletonList(dialog.getResultConnection()));
            return true;
        }
        return false;
    }

    /**
     * Duplicate selected connection and then open the modal dialog with a copy of the connection so that the user can
     * edit the details.
     */
    @Override
    void disconnect(UUID connectionId) {
        // The copy gets a fresh random id so that adding it cannot overwrite the original entry.
        SqlConnectionInfo connection = new SqlConnectionInfo((SqlConnectionInfo)findConnection(connectionId));
        connection.setId(UUID.randomUUID());
        connection.setName("Copy of " + connection.getName());
        SqlConnectionDialog dialog = SqlConnectionDialog.createForEdit(
            getParentShell(),
            connection,
            this
        );
        if (dialog.open() == Window.OK)
            addConnections(connection);
    }

    /**
     * Filter the list of available connection to only include the types supported by the current implementation.
     *
     * @return the filtered list of connections.
     */
    @Override
    protected List filterConnections(List connections) {
        // All those formats we support
        List formats = DatabaseType.getJdbcSupportedFormats();
        // The base filter runs first; after it, only connections whose SQL format is in the
        // JDBC-supported list remain.
        return ((List<SqlConnectionInfo>)super.filterConnections(connections)).stream()
            .filter(con -> formats.contains(con.getSqlFormat()))
            .collect(Collectors.toList());
    }

    // </editor-fold>

    /**
     * Get the {@link Shell} of the connection manager window if set, otherwise create a new {@link Shell}.
     *
     * @return The relevant {@link Shell}
     */
    private Shell getParentShell(){
        Shell mainShell = null;
        if (shellHolder != null && shellHolder.getShell() != null) {
            mainShell = shellHolder.getShell();
        } else {
            // With no open manager window, a new top-level shell is created here and is not
            // disposed by this method.
            mainShell = new Shell(SWT.NONE);
        }

        if (mainShell == null) {
            Logger.warn("Failed to find a parent Shell");
        }


        return mainShell;
    }

    /**
     * Connect to a database server.
     *
     * @param connection The connection to connect to.
     * @param then     A callback representing what action should happen with the newly created connection
     *                     (build new shell, connect to existing shell, etc.)
     *
     * @return A non-null value indicates a connection is pending (not necessarily in progress).
     */
    public Future connect(SqlConnectionInfo connection, ConnectionAction then, ProgressReporter reporter) {
        // The task runs on the executor, so the caller gets a Future right away; `then` is not
        // used on this path.
        return executor.submit(connection.buildConnection(reporter)::createConnection);
    }

    /**
     * Create a new {@link SqlConnection} for the given connection id.
     *
     * @param connectionId The id of the connection object that should be used as basis for the newly created
     *                     connection.
     * @param shell The {@link Shell} that must host a new connection tab.
     *
     * @return Always null.
     */
    @SuppressWarnings("UnusedReturnValue")
    public SqlConnection createSession(final UUID connectionId, final Shell shell) {
        // Returns null for every input.
        return null;
    }

    /**
     * Safely close the session, squashing any error that might be thrown by the execution.
     *
     * @param connection The session to dispose.
     */
    public void closeQuietly(SqlConnection connection) {
        try {
            // A null connection throws NullPointerException here, which the catch below also logs.
            connection.close();
        } catch(Exception e) {
            Logger.warn(e);
        }
    }

    // <editor-fold desc="Construction">

    protected final SqlConnectionStore connectionMap = new SqlConnectionStore();

    protected SqlConnectionManagerWindow shellHolder = null;

    // </editor-fold>
}
