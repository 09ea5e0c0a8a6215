/*
 * Connects, edits, copies and records saved database connections for the studio's connection
 * manager window. Parsing, exporting, connecting and closing are passed to the ConnectionService
 * given at construction, and saved and recent lists live in a StudioConnectionStore. Connection
 * attempts run off the UI thread, on NamedThread workers or on the inherited executor, while
 * password prompts and result callbacks go back onto the SWT display thread. Before a connect,
 * prepareCredentials asks for each secret that is not stored and returns new settings holding the
 * typed values, or null when a prompt is dismissed, which callers treat as abandoning the attempt.
 * On non-enterprise licences filterConnections drops external-auth connections, and the recent
 * list is kept newest first and capped.
 */
package app.utils.connman;

import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTError;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.pmw.tinylog.Logger;

import app.utils.Feature;
import app.utils.NamedThread;
import app.utils.StudioApp;
import t3.utils.connman.legacy.ConnectionStore;
import t3.utils.connman.legacy.OrderedConnectionMap;
import t3.utils.connman.legacy.StudioConnectionStore;
import t3.utils.gui.preferences.Dialogs;
import t3.utils.gui.preferences.PasswordDialog;
import t3.utils.telemetry.Telemetry;

public final class ConnectionManager2 extends AbstractConnectionManager
{

    /**
     * Largest number of recent entries kept, counting only entries that pass filterConnections;
     * getRecentConnections caps its result at the same count of 8.
     */
    public static final int RECENT_LIMIT = 8;



    /**
     * Set by openWindow and cleared by closeWindow, so it is null whenever the manager window is
     * closed; getParentShell then falls back to a new shell.
     */
    private ConnectionManagerDialog mainDialog = null;

    /**
     * Does the actual connect, close, refresh, parse and export work that the methods below
     * delegate to.
     */
    protected final ConnectionService store;

    /**
     * Persisted saved and recent connections; getModel exposes the same instance.
     */
    private final StudioConnectionStore connectionList = new StudioConnectionStore();


    public ConnectionManager2(ConnectionService store) {
        this.store = store;

        // Registers this instance with the telemetry singleton; startConnect later reports each
        // attempt to it.
        Telemetry.INSTANCE.setConnectionManager(this);
        
        // Seeds the registry with one tag list per connection loaded from the connection store.
        ConnectionRegistry.registerTags(((List<ConnectionInfo>) getConnectionList().loadConnections()).stream().map(ConnectionInfo::getTags).collect(Collectors.toList()));
    }

    @Override
    protected List filterConnections(List connections) {
        // Enterprise licences get the list unchanged; otherwise external-auth entries are dropped
        // into a new list, e.g. three entries with one external-auth entry yield two, and the
        // input is left as it was.
        if (StudioApp.getActiveLicense().isEnterprise()) return connections;

        return (List) connections.stream().filter((ci) -> !((ConnectionInfo) ci).isExternalAuth()).collect(Collectors.toList());
    }

    public void clearRecent() {
        // Overwrites the persisted recent list with an empty one; saved connections are untouched.
        getConnectionList().saveRecent(new ArrayList<>());
    }

    public StudioConnectionStore getConnectionList()
    {
        return connectionList;
    }

    public ConnectionManagerDialog getMainDialog()
    {
        return mainDialog;
    }

    @Override
    protected void openWindow(Shell parentShell) {
        // Keeping the dialog lets getParentShell, isConnected and getWindow reach its shell and
        // connection list.
        mainDialog = new ConnectionManagerDialog(parentShell, this);
    }

    @Override
    protected void closeWindow() {
        mainDialog = null;
    }

    public void closeConnection(Connection3 connection)
    {
        // Null is ignored, so closeIfInterrupted and onWindowClosed can pass an absent result
        // straight through.
        if (connection == null) {
            return;
        }

        Logger.debug("closing connection " + connection.describe());
        this.store.close(connection);
    }

    public void refreshConnection(Connection3 connection, ProgressReporter reporter, ConnectionListener callback) {

        // Runs on a background thread because both the database-name refresh and the reconnect can
        // block.
        Runnable task = () -> {

            boolean disconnected = false;
            Connection3 refreshed = null;

            try {
                // The returned flag says whether the connection was found disconnected; if the
                // call throws, the flag stays false and a fresh connect is attempted.
                disconnected = store.refreshDatabaseNames(connection, false);
            }
            catch (ConnectionException ignored) { }

            if (!disconnected) {
                // May be null when connecting fails or the thread was interrupted, since
                // connectWithTracker swallows errors.
                refreshed = connectWithTracker(connection.connectionInfo, reporter);
            }

            // The callback runs on the UI thread and receives the original connection together
            // with either that same connection, when disconnected, or the newly opened one.
            Display.getDefault().asyncExec(new RefreshPairTask(this, callback, connection, disconnected ? connection : refreshed));
        };

        new NamedThread(task, "ConnectionManager::refreshTask").start();
    }

    public ConnectionService getStore()
    {
        return this.store;
    }

    public Connection3 connect(ConnectionInfo connection) throws ConnectionException
    {
        return connectDirect(connection);
    }

    public void connectById(UUID id, Shell shell, ConnectionListener callback)
    {
        ConnectionInfo connection = null;

        // Only visible connections are searched; an unknown id or a dismissed credential prompt
        // leaves connection null.
        ConnectionInfo stored = findConnection2(id);
        if (stored != null) {
            connection = prepareCredentials(stored, shell);
        }

        if (connection == null) {
            // Must select a connection.
            Connection3 toConnect = (Connection3) chooseConnection(shell);
            // The callback gets no previous connection and whatever chooseConnection returned,
            // cast to Connection3.
            callback.connectionRefreshed(null, toConnect);
        } else {
            // There is no earlier connection to replace, so ConnectTask receives null as old.
            Runnable connectTask = createConnectTask(connection, null, shell, callback);
            new NamedThread(connectTask, "ConnectionManager::connectTask")
                    .start();

        }
    }

    public void connectWith(ConnectionInfo connection, Shell shell,
                            ConnectionListener callback)
    {
        // The stored settings for this id are preferred so that saved secrets are used; unsaved
        // settings are used as given.
        ConnectionInfo stored = findConnection2(connection.getId());
        if (stored == null) {
            stored = connection;
        }

        ConnectionInfo actual = prepareCredentials(stored, shell);

        // A Connection3 built from the caller's settings, with null for its other two arguments,
        // stands for the previous connection in both branches.
        Connection3 previous = new Connection3(connection, null, null);
        if (actual == null) {
            // User chose not to provide credentials: return existing connection.
            shell.getDisplay().asyncExec(new RefreshWithBlankTask(
                    this, callback, previous, actual));

        } else {
            Runnable connectTask = createConnectTask(actual, previous, shell, callback);
            new NamedThread(connectTask, "ConnectionManager::connectTask")
                    .start();
        }
    }

    private Runnable createConnectTask(ConnectionInfo connection,
                                       Connection3 old, Shell shell, ConnectionListener callback)
    {
        return new ConnectTask(
                this, shell, connection, callback, old);
    }

    public ConnectionInfo findConnection2(UUID id)
    {
        for (ConnectionInfo cur : (List<ConnectionInfo>) getVisibleConnections()) {
            // A null id matches only an entry whose id is also null; the first match in visible
            // order wins.
            if ((id == null && cur.getId() == null) || cur.getId().equals(id)) {
                return cur;
            }
        }

        return null;
    }

    public Future startConnect(ConnectionInfo connectionInfo, ConnectionAction action, ProgressReporter reporter)
    {
        // Logged before any check, so attempts that are later refused or abandoned at a prompt are
        // reported too.
        Telemetry.INSTANCE.logConnected(connectionInfo, action);

        Shell parent = getParentShell();
        if (null == parent) {
            throw new NullPointerException("Failed to select a parent shell.");
        }

        // External-auth connections need the enterprise feature; a failed check returns null and
        // nothing is connected.
        if (connectionInfo.isExternalAuth() && !StudioApp.checkFeature(getParentShell(), Feature.ENTERPRISE_URI)) {
            return null;
        }

        // Null means a password prompt was dismissed, so the caller gets no Future.
        ConnectionInfo actual = prepareCredentials(connectionInfo, parent);
        if (actual == null) return null;

        // Only these two actions update the recent list, and the caller's settings are recorded,
        // not the new settings holding typed passwords.
        if (action == ConnectionAction.CONNECT || action == ConnectionAction.DIRECT_CONNECT) {
            addRecent(connectionInfo);
        }

        // The Future yields the Connection3, or null when connecting failed or the worker was
        // interrupted.
        return this.executor.submit(() -> this.connectWithTracker(actual, reporter));
    }

	private Shell getParentShell() {
		Shell p;
		// Uses the open manager window when it has a shell; otherwise every call creates a new
		// shell with no style bits, which SWT allows only on the UI thread.
		if (getMainDialog() != null && getMainDialog().getShell() != null) {
			p = getMainDialog().getShell();
		} else {
			p = new Shell(SWT.NONE);
		}
		
		if (p == null){
			Logger.warn( "Failed to find a parent Shell" );
		}
		
		return p;
	}

    @Override
    Future connectAsync( ConnectionInfo connection, ProgressReporter reporter )
    {

        Shell parent = getParentShell();
        if (null == parent) {
            Logger.error( "Failed to select a parent shell." );
            return null;
        }
        // Discovery needs MULTI mode and at least one seed member; each failed check shows a
        // message and returns null.
        if( !connection.getConnectionMode().equals( ConnectionMode.MULTI ) ) {
            Dialogs.showInformation( parent, 
                                     "Replica Set Discovery", 
                                     "Enable Replica Set support to proceed." );
            return null;
        }
        if( connection.getReplicaSetMembers().isEmpty() ) {
            MessageDialog.openInformation(  parent, 
                                            "Replica Set Discovery",
                                            "The Replica Set Member Discovery feature needs at least one seed server to work.\n\nPlease add at least one replica set member to the list." );
            return null;
        }

        ConnectionInfo actual = prepareCredentials( connection, parent );
        if (actual == null) {
            return null;
        }

        // A ConnectionException becomes a null result rather than a failed Future.
        return executor.submit(()->{
            Connection3 result;
            try {
                result = connectWithDialog( actual, reporter );
            } 
            catch (ConnectionException e) {
                return null;
            }

            return closeIfInterrupted( result );
        });
    }

    private Connection3 closeIfInterrupted(Connection3 connection) {
        // isInterrupted leaves the flag set for the rest of the worker. If closing throws, the
        // error is logged and the connection is still returned.
        if (Thread.currentThread().isInterrupted()) {
            Logger.debug("Connection thread interrupted, closing {0}", connection);
            try {
                closeConnection(connection);
                connection = null;
            }
            catch (Throwable th) {
                Logger.warn(th);
            }
        }

        return connection;
    }

    public ConnectionInfo prepareCredentials(ConnectionInfo connection, Shell shell)
    {
        // Each flag is true when that secret is not stored; whether a prompt actually appears also
        // depends on the mode and on a user name or path being set.
        boolean prompt_db_password = !connection.getPasswordSecret().isStored();
        boolean prompt_ssh_password = !connection.getSshPassword().isStored();
        boolean prompt_sk_password = !connection.getSshPKPassphrase().isStored();
        boolean prompt_cc_password = !connection.getClientCertPasswordSecret().isStored();

        // Prompts write into this new ConnectionInfo built from the input, never into the input
        // itself.
        ConnectionInfo actual = new ConnectionInfo(connection);

        if (connection.isUseSSH()) {
            // SSH prompts come first, and modes other than PASSWORD and PRIVATE_KEY need none. A
            // key passphrase is asked only when the key is marked as protected and a key path is
            // set.
            switch (connection.getSshAuthMode()) {
                case PASSWORD:
                    if (prompt_ssh_password && !Strings.isNullOrEmpty(connection.getSshUserName())) {
                        boolean dismissed = promptPassword(shell, "Authentication: SSH Tunnel",
                            String.format("Please provide the password for the SSH tunnel:%n%nUser: %s%n%n" +
                                    "Your password will be used to connect to:%nSSH Server: %s%n%nPassword (it will " +
                                    "not be stored):",
                                connection.getSshUserName(), connection.getSshAddress()),
                            (cs) -> actual.setSshPassword((char[]) cs, false));

                        if (dismissed) {
                            // Dismissing any prompt aborts the whole preparation with null, even
                            // when earlier prompts were answered.
                            return null;
                        }
                    }
                    break;
                case PRIVATE_KEY:
                    if (connection.isUseSshPrivateKeyPassword() && prompt_sk_password && !Strings.isNullOrEmpty(connection.getSshPrivateKeyPath())) {
                        boolean dismissed = promptPassword(
                            shell,
                            "Authentication: SSH Tunnel",
                            String.format("Please provide the passphrase for the SSH private key:%n%n" +
                                    "Private Key: %s%nUser: %s%n%nYour password will be used to connect to:" +
                                    "%nSSH Server: %s%n%nPassword (it will not be stored):",
                                connection.getSshPrivateKeyPath(), connection.getSshUserName(),
                                connection.getSshAddress()), (cs) -> actual.setSshPKPassphrase((char[])cs, false));
                        if (dismissed) {
                            return null;
                        }
                    }
                    break;
            }
        }

        if (prompt_db_password) {
            // Only NORMAL and LDAP take a typed password, and only when a user name is set; other
            // modes pass through without a prompt.
            switch (connection.getAuthMode()) {
                case NORMAL:
                    if (!Strings.isNullOrEmpty(connection.getUserName())) {
                        boolean dismissed = promptPassword(shell, "Authentication: Database",
                            String.format("Please provide the password to connect to your MongoDB:%n%n" +
                                    "User: %s%n%n" +
                                    "Your password will be used to connect to:" +
                                    "%nServer: %s%nDatabase: %s%n%n" +
                                    "Password (it will not be stored):",
                            connection.getUserName(),
                            connection.getServer(),
                            connection.getUserDB()),
                            (cs) -> actual.setPassword((char[])cs, false));
                        if (dismissed) {
                            return null;
                        }
                    }
                    break;
                case LDAP:
                    if (!Strings.isNullOrEmpty(connection.getUserName())) {
                        boolean dismissed = promptPassword(shell, "Authentication: LDAP",
                            String.format("Please provide the password to connect to your MongoDB:%n%n" +
                                "User: %s%n%n" +
                                "Your password will be used to connect to:" +
                                "%n%s%n%n" +
                                "Password (it will not be stored):",
                                connection.getUserName(), connection.getServer()),
                                (cs) -> actual.setPassword((char[]) cs, false));
                        if (dismissed) {
                            return null;
                        }
                    }
                    break;
            }
        }

        // The certificate password is asked only for SSL with a password-protected certificate
        // whose secret is not stored and whose path is set.
        if (connection.isUseSSL() && connection.isUseClientCertPassword() && prompt_cc_password) {
            if (!Strings.isNullOrEmpty(connection.getClientCertPath())) {
                boolean dismissed = promptPassword(shell,
                    "SSL - Client-side Certificate",
                    String.format("Please provide the password for your Client Certificate:%n%n" +
                            "Client Certificate:%s%n%n" +
                            "Your Client Certificate will be used to connect to:%n%s%n%n" +
                            "Password (it will not be stored):",
                        connection.getClientCertPath(), connection.getServer()),
                        (cs)-> actual.setClientCertPassword((char[])cs, false));
                if (dismissed) {
                    return null;
                }
            }
        }

        actual.setTags(connection.getTags());

        return actual;
    }

    private boolean promptPassword(Shell shell, String title, String description, Consumer consumer) {
        // Starts as dismissed, so the method reports dismissal unless the dialog returns an id
        // other than 1.
        final AtomicBoolean dismissed = new AtomicBoolean(true);

        // syncExec runs the dialog on the UI thread and waits, so this works from the connect
        // worker threads and the flag is final before it is read.
        shell.getDisplay().syncExec(() -> {
            PasswordDialog dialog = new PasswordDialog(
                shell,
                title,
                description,
                "",
                null);

            try {
                // 1 is JFace's cancel id; any other result counts as accepted and hands the
                // password to the consumer.
                dismissed.set(1 == dialog.open());
                if (!dismissed.get()) {
                    consumer.accept(dialog.getPassword());
                }
            }
            finally {
                // The dialog's copy of the password is cleared even if the consumer throws.
                dialog.clearPassword();
            }
        });

        return dismissed.get();
    }




    @Override
    void resetWindow() {
        // Opens the new-connection dialog on blank settings; nothing is added unless the dialog is
        // accepted.
        addConnection(new ConnectionInfo());
    }

    public Connection3 connectWithProgress(UUID id, Shell parent) {
        ConnectionInfo info = findConnection2(id);
        if (info == null) return null;

        // Cancelling this dialog calls shutdownConnections.
        ProgressTrackerDialog dialog = createProgressDialog(parent);
        dialog.showConnecting(info);
        dialog.setAutoOpen(false);
        dialog.setTitle("Recent Connections");

        Future connectTask =
                startConnect(info, ConnectionAction.DIRECT_CONNECT, dialog);
        // Null means the attempt was refused or a prompt dismissed; tasks still running are shut
        // down before returning.
        if (connectTask == null) {
            if (hasActiveTasks()) {
                shutdownConnections();
            }

            return null;
        }

        // Blocks until the dialog closes; any result other than OK abandons the connection.
        dialog.setBlockOnOpen(true);
        try {
            if (ProgressTrackerDialog.OK != dialog.open()) return null;
        } finally {
            dialog = null;
        }

        try {
            // Waits for the worker's result; cancellation, a failed task or interruption yields
            // null.
            return (Connection3) connectTask.get();
        } catch (CancellationException | ExecutionException
                | InterruptedException e) {
            return null;
        }
    }

    @Override
    boolean isConnected(UUID id)
    {
        // Opens the stored settings in an edit dialog; true is returned only when the user accepts
        // it and the change is saved.
        ConnectionInfo editInfo = (ConnectionInfo) findConnection(id);
        if (null == editInfo) return false;

        ConnectionDialog editDialog = new ConnectionDialog(this.getParentShell(), this);
        editDialog.setTitle("Edit Connection");

        try {
            editDialog.openConnection(editInfo);
        } catch (IllegalArgumentException e) {
            Dialogs.showError(getParentShell(), "Error", e);
            return false;
        }

        if (ConnectionDialog.OK != editDialog.open()) {
            return false;
        }

        ConnectionInfo modified = editDialog.buildConnection();
        // Secrets are cleared from the dialog once the new settings have been built from it.
        editDialog.clearSecrets();

        // A changed colour discards the node colours stored for the entry being edited.
        if (editDialog.isColorChanged()) {
            Logger.debug( "resetting connection color" );
            editInfo.getColorStore().reset();
        }

        // The edit is copied onto the stored entry with the same id, so that object and its place
        // in the ordered map stay the same.
        this.getConnectionList().updateConnections((Consumer<OrderedConnectionMap>) (nl)->{

            ConnectionInfo original = (ConnectionInfo) nl.get(editInfo.getId());
            original.copyFrom(modified);

        });

        // Refreshes the window's list and reselects the edited entry.
        this.getMainDialog().setConnectionsAndSelect(this.getVisibleConnections(), editInfo);

        return true;
    }

    /** Keeps the colours given to the nodes of a connection in use with its stored settings. */
    public void saveColors(ConnectionInfo connection) {
        this.getConnectionList().updateConnections((Consumer<OrderedConnectionMap>) (nl)->{
            Connection2 stored = (Connection2) nl.get(connection.getId());
            // Nothing is saved for a connection that is not in the stored list.
            if (stored != null) {
                stored.getColorStore().copyFrom(connection.getColorStore());
            }
        });
    }


    @Override
    void disconnect(UUID id) {
        ConnectionInfo oldInfo = null;


        // Find the old connection info.
        for (ConnectionInfo info : (List<ConnectionInfo>) getVisibleConnections()) {
            if (id.equals(info.getId())) {
                oldInfo = info;
                break;
            }
        }
        if (null == oldInfo) return;


        // Create a deep copy and put it in a new connection dialog.
        // If the user accepts the changes, add it to the model.
        ConnectionInfo copy = new ConnectionInfo(oldInfo);
        // A fresh id keeps the copy apart from the original, e.g. "Prod" becomes "Copy of Prod"
        // with a new random UUID.
        copy.setId(UUID.randomUUID());
        copy.setName("Copy of " + copy.getName());
        addConnection(copy);
    }

    private void addConnection(ConnectionInfo info)
    {
        ConnectionDialog newDialog = new ConnectionDialog(getParentShell(), this);
        newDialog.setTitle("New Connection");
        newDialog.openConnection(info);

        if (ConnectionDialog.OK != newDialog.open()) return;

        ConnectionInfo added = newDialog.buildConnection();
        newDialog.clearSecrets();

        // The settings built by the dialog are added, not the template that was passed in.
        addConnections(new ConnectionInfo[]{added});
    }

	@Override
	ConnectionInfo findConnection(String id) {

        // Looks up by name through the service, not by id.
        return store.findConnectionByName(id);
	}

	@Override
	List findConnections(String content) {

        // Parses settings out of text; ImportDialog counts null entries in the result as skipped.
        return store.listConnectionsFrom(content);
	}

	@Override
	String formatUri(ConnectionInfo connection, boolean full, boolean hidePassword, String uriType) {
        return store.exportConnection(connection, full, hidePassword, uriType);
	}

	@Override
	String exportToUriText(Collection connections,
			boolean hidePassword, boolean hideUserName) {
        return store.exportConnections(connections, hidePassword, hideUserName);
	}
	
	private void addRecent( ConnectionInfo connection ) {
		List recentList = getConnectionList().loadRecent();
        // Connecting again moves an entry to the front: any entry with the same id is removed
        // first.
        recentList.removeIf( es -> {
        	ConnectionInfo ec = (ConnectionInfo)es;
        	return Objects.equals( ec.getId() , connection.getId() );
        });
        recentList.add( 0, connection );

        // Removes the oldest counted entry until at most 8 pass filterConnections, e.g. with 9
        // counted the one at filtered index 8 goes; filtered-out entries stay and do not count.
        while( filterConnections(recentList).size() > RECENT_LIMIT ) {
            recentList.remove( filterConnections(recentList).get(RECENT_LIMIT) );
        }
        
        getConnectionList().saveRecent( recentList );
	}

	public Collection getRecentConnections() {
		// At most 8 entries, newest first, that pass the licence filter.
		return (Collection) filterConnections(getConnectionList().loadRecent()).stream()
				.limit( 8 ).collect( Collectors.toList() );
	}

    private Connection3 connectWithTracker(ConnectionInfo connection, ProgressReporter reporter) {

        Connection3 result = null;

        try {
            // Connection failures are swallowed here, so callers see only null.
            result = connectWithDialog(connection, reporter);
        }
        catch (ConnectionException ignored) { }

        return closeIfInterrupted(result);
    }
	@Deprecated
	public Connection3 connectByName(String connectionName)
			throws ConnectionException {

        ConnectionInfo foundInfo = null;
        // Takes the first visible entry whose name matches exactly, then connects with no
        // credential prompts or progress reporting.
        for (ConnectionInfo info : (List<ConnectionInfo>) getVisibleConnections()) {
            if (info.getName().equals(connectionName)) {
                foundInfo = info;
                break;
            }
        }

        if (foundInfo == null) return null;

        return connectDirect(foundInfo);
	}
	
    final Connection3 connectDirect(ConnectionInfo connection) throws ConnectionException {

        return store.connect(connection, null, null);
    }
	
    private Connection3 connectWithDialog( ConnectionInfo connection, ProgressReporter reporter ) 
    		throws ConnectionException {
        // Without a reporter a default progress dialog is created; if SWT cannot create it,
        // connecting goes on with no reporting.
        if( reporter == null ) {
            try {
                Logger.warn( "No progress tracker: Providing default ProgressTrackerDialog" );
                reporter = createProgressDialog( getParentShell() );
                ((ProgressTrackerDialog) reporter).showConnecting( connection );
            } catch (SWTException | SWTError e) {
                Logger.error( e, "Failed to get a Shell for a default ProgressTrackerDialog. " );
            }
        }

        return this.store.connect( connection, reporter, null );
    }

	private ProgressTrackerDialog createProgressDialog(Shell parentShell) {
		ProgressTrackerDialog reporter = new ProgressTrackerDialog( parentShell );
        reporter.addCancelCallback((CancelCallback)this::shutdownConnections);
        return reporter;
	}

	@Override
	public ConnectionManagerWindow getWindow() {
		return getMainDialog();
	}

	@Override
	public ConnectionStore getModel() {
		return this.connectionList;
	}

	@Override
	public Object editConnection(UUID id, Shell parentShell) {
		// Here the id is connected through a blocking progress dialog, and the result, possibly
		// null, is returned.
		return connectWithProgress( id, parentShell );
	}

	@Override
	public void onWindowClosed(Object value) {
		// The window's value is treated as a Connection3 and closed; null is ignored by
		// closeConnection.
		this.closeConnection( (Connection3)value );
	}
	@Override
	public Future connect( Connection2 connectionInfo, ConnectionAction action, ProgressReporter reporter ) {
		// Callers must pass a ConnectionInfo; any other Connection2 fails the cast.
		return startConnect( (ConnectionInfo)connectionInfo, action, reporter );
	}
}
