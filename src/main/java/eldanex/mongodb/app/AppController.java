/*
 * Connects the SWT application window to MongoDB connections: it keeps the list of ConnectionNode
 * objects that serves as the navigator tree's input, opens and closes connections through
 * ConnectionManager2, and turns navigator actions on collections, views, databases, GridFS buckets
 * and indexes into dialogs followed by background work. attachWindow has to run before anything
 * that touches mainWindow, which is most methods. Most changing actions follow one path: check the
 * selection and its connection on the calling thread, ask for confirmation or input, then pass a
 * task and a completion callback to BackgroundTasks.execute, often with a list, array or options
 * object that both receive. Index calls are forwarded unchanged to IndexManager, and
 * createSupplier builds a lazy executable lookup that can open the preferences dialog when the
 * lookup fails.
 */
package eldanex.mongodb.app;

import com.google.common.base.Strings;
import com.mongodb.BasicDBObject;
import com.mongodb.DBObject;
import com.mongodb.DBRef;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Timer;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.pmw.tinylog.Logger;

import t3.eldanex.actions.AppWindow;
import t3.eldanex.actions.BasePanel;
import t3.eldanex.actions.PanelCallbacks;
import t3.eldanex.actions.QueryPanelHost;
import t3.eldanex.actions.collection.CollectionOptions;
import t3.eldanex.shell.ShellSession;
import t3.eldanex.mongodb.completion.MongoCompletionProcessor;
import t3.eldanex.mongodb.completion.MongoCompletionProvider;
import t3.eldanex.mongodb.filterui.QueryBuilder;
import app.utils.Artifact;
import app.utils.DbRefInfo;
import app.utils.JsonConverter;
import app.utils.NamedThread;
import app.utils.TextUtils;
import app.utils.StudioApp;
import app.utils.ValueFormatter;
import t3.utils.progress.OperationsView;
import t3.utils.codec.DocumentConverter;
import t3.utils.completion.CompletionSource;
import t3.utils.json.bson.JsonParser;
import t3.utils.schema.mongo.MongoSchemaScanner;
import t3.utils.task.BackgroundTasks;
import t3.utils.executable.AppSettings;
import t3.utils.executable.ExecutableException;
import app.utils.connman.Connection3;
import app.utils.connman.ConnectionException;
import app.utils.connman.ConnectionInfo;
import app.utils.connman.ConnectionManager2;
import app.utils.connman.JdbcConnectionManager;
import app.utils.connman.ProgressReporter;
import t3.utils.connman.mongo.MongoConnector;
import t3.utils.connman.servers.ServerDescription2;
import app.utils.docsview.DocsView;
import app.utils.docsview.DocsViewOperations;
import t3.utils.docsview.callback.DocsViewCallback;
import t3.utils.docsview.livecursor.DocsViewControllerMongo;
import t3.utils.docsview.livecursor.model.DocsViewModel;
import app.utils.document.Document2;
import app.utils.document.DocumentField;
import app.utils.document.FieldType;
import t3.utils.gui.preferences.Dialogs;
import t3.utils.gui.preferences.PreferencesDialog;
import t3.utils.gui.preferences.ShellSettings;
import t3.utils.gui.preferences.LicenseType;
import t3.utils.index.IndexDefinition;
import t3.utils.index.IndexOptions;
import t3.utils.index.IndexSpec;
import t3.utils.indexing.manager.IndexManager;
import t3.utils.mapreduce.DefaultNotifier;
import t3.utils.mapreduce.Notifier;
import t3.utils.navigator.CollectionNode;
import t3.utils.navigator.CollectionOrViewNode;
import t3.utils.navigator.ConnectionNode;
import t3.utils.navigator.DatabaseNode;
import t3.utils.navigator.IndexNode;
import t3.utils.navigator.ViewNode;
import t3.utils.query.QueryOptions;
import t3.utils.json.JsonParseException;
import t3.utils.prefs.PrimaryPreferences;
import t3.utils.prefs.Preferences;
import t3.utils.prefs.ProfileStore;
import app.utils.query.ShellSupplier;
import t3.utils.doctree.Database;
import t3.utils.swt.SwtUtils;
import t3.utils.telemetry.Telemetry;
import t3.utils.update.UpdateChecker;

/**
 * Application controller.
 */
public class AppController implements QueryPanelHost {

	
	/**
	 * Connections in navigator.
	 */
	final List<ConnectionNode> connectionNodes = new ArrayList<>();
	
	/** Application window. */
	AppWindow mainWindow = null;
	
	/** Connection manager. */
	ConnectionManager2 connectionManager = new ConnectionManager2( new MongoConnector());
	
	/** JDBC connection manager. */
	private JdbcConnectionManager connectionRegistry = new JdbcConnectionManager();
	
	/** View document (callbacks). */
	private DocsViewModel docsViewModel = new DocsViewModel();
	
	/** Json parser. */
	private JsonParser jsonParser = new JsonParser();
	
	/** View document. */
	private DocsViewOperations docsView = new DocsViewControllerMongo( docsViewModel);
	
	/** Index manager. */
	private IndexManager indexManager = new IndexManager();
	
	/** Preferences store. */
	private PrimaryPreferences settingsStore = new PrimaryPreferences();
	
	/** Profile store. */
	private ProfileStore profileStore = new ProfileStore();
	
	/** Cache taken from the application window. */
	private OperationsView viewState;
	
	/** Update checker. */
	private UpdateChecker shellSession = null;
	
	/** Timed events. */
	private Timer timer;
	
	/** Telemetry implementation. */
	private Telemetry telemetry = Telemetry.INSTANCE;
	
	/** Result publisher. */
	private Notifier notifier = new DefaultNotifier();
	
	/**
	 * {@inheritDoc}
	 */	
	@Override
	public Telemetry getTelemetry() {
		return this.telemetry;
	}
	
	/**
	 * {@inheritDoc}
	 */	
	@Override
	public Notifier getNotifier() {
		return this.notifier;
	}
	
	/**
	 * Attach gui application window to controller.
	 * 
	 * @param window	{Application window}
	 */
	public void attachWindow( AppWindow window) {
		
		// The tree input is the live connectionNodes list itself, so later code changes the
		// navigator by adding to or removing from that list and then calling refreshNavigator, not
		// by setting a new input.
		mainWindow = window;
		mainWindow.setController( this);
		mainWindow.setTreeInput( connectionNodes);
		// The window's operationsView is kept here and handed out by getCache; getCache returns
		// null until this method has run.
		this.viewState = window.operationsView;
		
		// The UpdateChecker lives in the field named shellSession and is built on the window's
		// start view; calling attachWindow again replaces it with a new one.
		this.shellSession = new UpdateChecker( window.getStartView());
	}
	
	/**
	 * Locate index of a connection.
	 * 
	 * @param connection	{Connection to search for}
	 * @return				{Index of connection. -1 if not found}
	 */
	final int indexOfConnection( Connection3 connection) {
		
		// Matching uses reference identity (==), not equals, so only the exact Connection3
		// instance that was wrapped by addConnection is found; another object describing the same
		// server gives -1.
		for( int index = 0, len = connectionNodes.size(); index < len; index++) {
			if ( connectionNodes.get( index).getConnection() == connection) {
				return index;
			}
		}
		
		// A result of -1 is what lets disconnect ignore a connection that was already removed, so
		// a second disconnect of the same connection does nothing.
		return -1;
	}
	
	/**
	 * Getter - Number of ConnectionNode's available.
	 * 
	 * @return	{Connection node count}
	 */
	public int getConnectionNodeCount() {
		return this.connectionNodes.size();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ConnectionManager2 getConnection() {
		return this.connectionManager;
	}

	/**
	 * {@inheritDoc}
	 */	
	@Override
	public JdbcConnectionManager getConnManager() {
		return this.connectionRegistry;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Preferences getPrimaryStyle() {
		return this.settingsStore;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Preferences getSecondaryStyle() {		
		return this.profileStore;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Database getTaskRunner() {
		// A new MongoSchemaScanner is built on every call; the controller keeps no reference to
		// it.
		return new MongoSchemaScanner();
	}
	
	/**
	 * {@inheritDoc}
	 */	
	@Override
	public BasePanel createPanel( Composite parent, PanelCallbacks callbacks) {
		// Each call builds a new QueryBuilder under the given parent with the given callbacks; the
		// panel is not remembered here.
		return new QueryBuilder( parent, callbacks);
	}
	
	/**
	 * Connect to a server chosen by the user.
	 */
	@Override
	public void connect() {
		
		// chooseConnection runs on the calling thread with the main shell as parent; a null result
		// means there is nothing to add, and refreshWindow below runs in either case.
		Connection3 connection = ( Connection3) this.connectionManager.chooseConnection( this.mainWindow.getShell());
		
		if ( connection != null) {
			addConnection( connection);
		}
		
		refreshWindow();
	}
	
	/**
	 * Connect to profile.
	 * 
	 * @param connectionInfo	{Connection info}
	 */
	@Override
	public void connectProfile( ConnectionInfo connectionInfo, ProgressReporter reporter, ServerDescription2 serverInfo) {
		
		// The whole connect sequence runs on a separate NamedThread called
		// "AppController::connect", so the UI thread is not held during credentials and network
		// work; every dialog or tree change inside goes back through Display.syncExec, which
		// blocks this worker until the UI thread has run it.
		new NamedThread(
			() -> {			
				try {
					ConnectionInfo selectedProfile = this.connectionManager.prepareCredentials( connectionInfo, mainWindow.getShell()); 
					
					// A null profile from prepareCredentials ends the thread quietly, with no
					// dialog and no connection attempt.
					if ( selectedProfile == null) {
						return;
					}
					
					Connection3 connection = connectionManager.getStore().connect( selectedProfile, reporter, serverInfo);
					
					if ( connection != null) {
						
						// The cancel flag is checked again after the connect returns: if the
						// reporter was cancelled while the connect was under way, the new
						// connection is closed instead of added, so a late success never shows up
						// in the navigator.
						if ( reporter.isCancelled()) {
							try {
								connection.close();
								
							} catch( Throwable error) {
								Display.getDefault().syncExec( () -> { Dialogs.showException( mainWindow.getShell(), "Error Closing Cancelled Connection", error); });	
							}
						
						} else {
							// addConnection changes the navigator tree, so it is run on the UI
							// thread through syncExec rather than directly on this worker.
							Display.getDefault().syncExec( 
								() -> {
									addConnection( connection);
								});	
						}
					}
					
				} catch ( ConnectionException connectionError) {
					
					// When the reporter was cancelled, a failure is only logged at debug level, so
					// the user sees no error dialog for an attempt they dropped.
					if ( reporter.isCancelled()) {
						Logger.debug( connectionError);
					
					} else {
						// A ConnectionException shows only its message in a plain error dialog,
						// while any other Throwable below is shown as a full exception dialog.
						Display.getDefault().syncExec( () -> { Dialogs.showError( mainWindow.getShell(), "Error Connecting to Replica Member", connectionError.getMessage()); });
					}
					
				} catch ( Throwable error) {
					
					if ( reporter.isCancelled()) {
						Logger.debug( error);
					
					} else {
						Display.getDefault().syncExec( () -> { Dialogs.showException( mainWindow.getShell(), "Error Connecting", error); });
					}
				}
			}, "AppController::connect").start();
	}
	
	/**
	 * Reload application window.
	 */
	private void refreshWindow() {
		this.mainWindow.refreshPanel();
	}
	
	/**
	 * Connect using the stored connection with the given id.
	 * 
	 * @param uuid	{Connection id}
	 */
	@Override
	public void connectTo( UUID uuid) {
		
		// Unlike connectProfile, connectWithProgress runs on the calling thread; a null connection
		// is simply not added, and the window is refreshed either way.
		Connection3 connection = this.connectionManager.connectWithProgress( uuid, mainWindow.getShell());
		
		if ( connection != null) {
			addConnection( connection);
		}
		
		refreshWindow();
	}
	
	/**
	 * Store connection in list of active connections.
	 * 
	 * @param connection	{Connection to store}
	 */
	private void addConnection( Connection3 connection) {
		
		// No check is made for an existing node, so each call appends a new ConnectionNode even
		// for a Connection3 that is already listed.
		ConnectionNode node = new ConnectionNode( connection);
		this.connectionNodes.add( node);
		
		// revealServer comes after refreshNavigator so the new node is already part of the tree
		// when it is revealed.
		this.mainWindow.refreshNavigator();
		this.mainWindow.revealServer( node);
	}
	
	/**
	 * Disconnect from a server.
	 * 
	 * @param connection   {Connection to close}
	 */
	@Override
	public void disconnect( Connection3 connection) {
		
		// check if connection still in list
		int connectionIndex = indexOfConnection( connection);
		
		// A connection that is no longer in the list returns here before any telemetry, tab
		// closing or close call, which makes repeated disconnects harmless.
		if ( connectionIndex < 0) {
			return;
		}
		
		// Telemetry is logged only for connections that were still listed, with the connection's
		// info read before anything is closed.
		Telemetry.INSTANCE.logDisconnected( connection.getConnectionInfo());
		
		// close all opened tabs for connection
		this.mainWindow.closeConnectionTabs( connection);

		// remove from list and disconnect
		this.connectionNodes.remove( connectionIndex);
		
		// The connection is closed only after its tabs are closed and its node has left the list;
		// refreshNavigator runs last so the tree is redrawn without the node.
		connectionManager.closeConnection( connection);
		this.mainWindow.refreshNavigator();
	}

	/**
	 * Refresh a connection, keeping its currently expanded paths.
	 * 
	 * @param connection	{Connection owner}
	 * @param treeItem		{Selected item}
	 */
	@Override
	public void collectExpandedPaths( Connection3 connection, Object treeItem) {
		
		// stop updater
		Connection3.stopUpdater();
		
		// An index node is swapped for its owning collection, so a refresh asked on an index
		// targets and later reselects the collection.
		if ( treeItem instanceof IndexNode) {
			treeItem = ((IndexNode) treeItem).getCollection();
		}
		
		final Object refreshItem = treeItem;
		// Expanded paths are read before the refresh starts; only those whose first segment is a
		// ConnectionNode holding this same connection object are kept.
		TreePath[] expandedTreePaths = this.mainWindow.getNavigator().getTreeViewer().getExpandedTreePaths();
		HashSet<String> expandedPaths = new HashSet<>();
		
		for ( TreePath path : expandedTreePaths) {
			
			if ( path.getFirstSegment() instanceof ConnectionNode) {
				
				ConnectionNode node = (ConnectionNode) path.getFirstSegment();

				if ( node.getConnection() == connection) {
					
					// store path
					StringBuilder pathName = new StringBuilder();
					
					// Segments after the connection are joined by their toString text with dots,
					// so a path of connection, then segments printing "shop" and "orders", is
					// stored as "shop.orders"; the connection segment itself is never part of the
					// key.
					for ( int index = 1; index < path.getSegmentCount(); index++) {
						
						if ( index > 1) {
							pathName.append( '.');
						}
						
						pathName.append( path.getSegment( index).toString());
					}
					
					String text = pathName.toString();
					
					// A path holding only the connection segment gives an empty string and is
					// skipped; the HashSet folds duplicate keys into one.
					if ( !text.isEmpty()) {
						expandedPaths.add( text);
					}
				}
			}
		}	
		
		// Only a CollectionNode refresh target triggers selection by database and collection name;
		// other nodes keep the current selection.
		if ( refreshItem instanceof CollectionNode) {
			CollectionNode selectedCollection = (CollectionNode) refreshItem;
			// After the selection, refreshConnection is given a new connection dialog from the
			// window and a ConnectionRefreshListener holding the collected paths and the refresh
			// item, which is how the expansion state can be restored once the refresh is done.
			this.mainWindow.getNavigator().selectNode( selectedCollection.getDatabaseName(), selectedCollection.getName());
		}
		
		// refresh connection
		this.connectionManager.refreshConnection( connection, this.mainWindow.createConnectionDialog(), new ConnectionRefreshListener( this, expandedPaths, refreshItem));
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public CompletionSource createResultHandler( ShellSession shellSession) {
		// The completion processor wraps a provider created from the given shell session; a new
		// pair is built on every call.
		return new MongoCompletionProcessor( MongoCompletionProvider.create( shellSession));
	}
	
	/**
	 * Set active document view.
	 * 
	 * @param docView	{Active document source view}
	 */
	@Override
	public void setDocView( DocsView docView) {
		// The view is not stored here; it is only passed to cancelTask on the shared docsView
		// controller.
		this.docsView.cancelTask( docView);
	}
	
	/**
	 * Apply the collection menu to a shell.
	 * 
	 * @param shell	{SWT shell}
	 */
	@Override
	public void attachShell( Shell shell) {
		// The collection menu setup belongs to the window; this controller only forwards the shell
		// to it.
		this.mainWindow.applyCollectionMenu( shell);
	}
	
	/**
	 * Create a value formatter.
	 * 
	 * @return	{Value formatter}
	 */
	@Override
	public ValueFormatter getSettings() {
		// A new DocumentConverter is returned on each call as the ValueFormatter; the time zone it
		// uses is the static one set by reloadData.
		return new DocumentConverter();
	}
	
	/**
	 * Reload application configuration
	 */
	@Override
	public void reloadData() {
		
		// reload document settings
		DocumentConverter.setDateZone( AppSettings.getInstance().getTimeZone());
		
		// reload parser
		JsonParser.initFormatters( AppSettings.getInstance().getTimeZone());
	}
	
	/**
	 * Get current view state.
	 * 
	 * @return	{Current view state}
	 */
	@Override
	public DocsViewCallback getViewState() {
		// This is the same DocsViewModel object that docsView was built on, so callbacks through
		// it and operations through getDocList act on one shared model.
		return this.docsViewModel;
	}
	
	/**
	 * Get current doc list.
	 * 
	 * @return	{Active document list}
	 */
	@Override
	public DocsViewOperations getDocList() {
		return this.docsView;
	}
	
	/**
	 * Get current cache.
	 * 
	 * @return	{Active cache object}
	 */
	@Override
	public OperationsView getCache() {
		// Returns the window's operationsView captured in attachWindow, or null before a window is
		// attached.
		return this.viewState;
	}
	
	/**
	 * Clear collections.
	 * 
	 * @param collections	{List of CollectionNode}
	 */
	@Override
	public void clearCollections( List collections) {
		
		// A null or empty list is a silent no-op; every element is expected to be a
		// CollectionNode, and the first element alone decides which connection the dialog names
		// and checks.
		if ( collections == null || collections.size() == 0) {
			return;
		}
		
		Connection3 connection = ((CollectionNode) collections.get( 0)).getConnection();
		
		if ( connection == null) {
			Dialogs.openWarning( this.mainWindow.getShell(), "Clear Collection", "No connection found");
			return;
		}
		
		int status = 0;
		
		// One collection is named by database and collection, for example "shop.orders"; two or
		// more are only counted, as in "Clear 3 collections".
		if ( collections.size() == 1) {
			
			status = Dialogs.confirm( this.mainWindow.getShell(), "Clear Collection", 
				"Clear collection\n" + ((CollectionNode) collections.get( 0)).getDatabaseName() + "." + ((CollectionNode) collections.get( 0)).getName() + "\non\n" + connection.describe() + " ?\n" +
				"\nThis operation cannot be undone.", MessageDialog.QUESTION, "&Clear Collection", "&Cancel", false);
		
		} else {
			
			status = Dialogs.confirm( this.mainWindow.getShell(), "Clear Collections", 
				"Clear " + collections.size() + " collections\non\n" + connection.describe() + " ?\n" +
				"\nThis operation cannot be undone.", MessageDialog.QUESTION, "&Clear Collections", "&Cancel", false);
		}
		
		// Only a result of 0, the first button passed ("&Clear Collection" or "&Clear
		// Collections"), goes on; any other result ends the method with nothing changed.
		if ( status != 0) {
			return;
		}
		
		// structure to store cleared collections
		final List<CollectionNode> clearedCollections = new ArrayList<>();
		
		// The same clearedCollections list is handed to both the task and the callback, which is
		// the only path from the background work to the completion step; the middle argument is
		// passed as null.
		BackgroundTasks.execute( 
			new ClearCollectionsTask( this, collections, clearedCollections),
			null, 
			new ClearedCollectionsCallback( this, clearedCollections));
	}
	
	/**
	 * Drop collections or views after confirmation.
	 * 
	 * @param selectedObjects	{Collections or views to drop}
	 */
	@Override
	public void dropCollections( List selectedObjects) {
		
		if ( selectedObjects == null || selectedObjects.size() == 0) {
			return;
		}
		
		// test if collection or view
		final String collectionType = selectedObjects.get( 0) instanceof CollectionNode ? "collection" : "view";
		// All elements are cast to CollectionOrViewNode when named in the dialog, and the first
		// one's connection stands for the whole selection.
		Connection3 connection = ((CollectionOrViewNode) selectedObjects.get( 0)).getConnection();
		
		if ( connection == null) {
			Dialogs.openWarning( this.mainWindow.getShell(), "Drop Collection", "No connection found");
			return;
		}
		
		int status;
		
		if ( selectedObjects.size() == 1) {
			
			// TextUtils.withArticle builds the title and button text for one item and
			// TextUtils.pluralize the plural button text, both from the same collectionType word.
			status = Dialogs.confirm( this.mainWindow.getShell(), 
				"Drop " + TextUtils.withArticle( collectionType), 
				"Drop " + collectionType + "\n" + ((CollectionOrViewNode) selectedObjects.get( 0)).getDatabaseName() + "." + ((CollectionOrViewNode) selectedObjects.get( 0)).getName() + "\non\n" + connection.describe() + " ?\n" + 
				"\nThis operation cannot be undone.", MessageDialog.QUESTION, "&Drop " + TextUtils.withArticle( collectionType), "&Cancel", false);
		
		} else {
			
			status = Dialogs.confirm( this.mainWindow.getShell(), 
				"Drop " + TextUtils.withArticle( collectionType),
				"Drop " + selectedObjects.size() + " " + TextUtils.pluralize( collectionType) + "\non\n" + connection.describe() + " ?\n" +
				"\nThis operation cannot be undone.", 
				MessageDialog.QUESTION, "&Drop " + TextUtils.pluralize( collectionType), "&Cancel", false);
		}
		
		if ( status != 0) {
			return;
		}
		
		// The dropping itself is done by the public performDropCollections, so callers that have
		// already confirmed can call it directly and skip this dialog.
		performDropCollections( selectedObjects);
	}
	
	/**
	 * Drop collections without asking for confirmation.
	 * 
	 * @param selectedObjects	{Collections or views to drop}
	 */
	@Override
	public void performDropCollections( List selectedObjects) {
		
		// create structure to store dropped collections
		final List<CollectionNode> collectionsDropped = new ArrayList<>();
		
		// The task gets the selection and a new, empty collectionsDropped list, while the callback
		// is built with the selection itself; no confirmation is asked at this point.
		BackgroundTasks.execute( 
			new DropCollectionsTask( this, selectedObjects, collectionsDropped), 
			null, 
			new DroppedCollectionsCallback( this, selectedObjects));
	}
	
	/**
	 * Drop indices.
	 * 
	 * @param indices	{List of indices to drop}
	 */
	@Override
	public void dropIndexes( List indices) {
		
		// Null or empty input does nothing; elements are cast to IndexNode, and for a single index
		// its name is shown in the dialog.
		if ( indices == null || indices.size() == 0) {
			return;
		}
		
		int status;
		
		if ( indices.size() == 1) {
			
			status = Dialogs.confirm( this.mainWindow.getShell(), 
				"Drop Index", 
				"Drop index " + ((IndexNode) indices.get( 0)).getName() + " ?\n" +
				"\nThis operation cannot be undone.", 
				MessageDialog.QUESTION, 
				"&Drop Index", "&Cancel", false);
		
		} else {
			
			status = Dialogs.confirm( this.mainWindow.getShell(), 
				"Drop Indices", 
				"Drop " + indices.size() + " indices?\n" + 
				"\nThis operation cannot be undone.", 
				MessageDialog.QUESTION, 
				"&Drop Indices", "&Cancel", false);
		}
		
		// As with the other drop dialogs, only result 0 ("&Drop Index" or "&Drop Indices") goes
		// on.
		if ( status != 0) {
			return;
		}
		
		final List<IndexNode> indicesDropped = new ArrayList<>();
		
		// The indicesDropped list is shared by the drop task and the callback, so the callback
		// works with what the task recorded.
		BackgroundTasks.execute( 
			new DropIndexesTask( this, indices, indicesDropped), 
			null, 
			new DroppedIndexesCallback( this, indicesDropped));
	}
	
	/**
	 * Locate collection. Only the first connection with a matching id is searched.
	 * 
	 * @param connection	{Connection}
	 * @param databaseName	{Mongo database}
	 * @param collection	{Mongo collection}
	 * @return		{CollectionNode object or null}
	 */
	final CollectionNode findCollection( Connection3 connection, String databaseName, String collection) {
		
		// Connections are matched by their ConnectionInfo id using equals, unlike
		// indexOfConnection, which compares the object references.
		for ( ConnectionNode connectionNode : this.connectionNodes) {
			
			if ( !connectionNode.getConnection().getConnectionInfo().getId().equals( connection.getConnectionInfo().getId())) {
				continue;
			}
			
			// A missing database or collection on the matching connection gives null, for example
			// asking for "shop.orders" when "shop" is not loaded in that connection's tree.
			DatabaseNode databaseNode = connectionNode.getDatabase( databaseName);
			
			if ( databaseNode != null) {
				
				CollectionNode collectionNode = databaseNode.findCollection( collection);
				
				if ( collectionNode != null) {
					return collectionNode;
				}
			}
			
			// The loop stops at the first id match whether or not the collection was found, so any
			// later node with the same id is never looked at.
			break;
		}
		
		return null;
	}
	
	/**
	 * Create collection.
	 * 
	 * @param connection	{Connection object}
	 * @param databaseName	{Mongo database name}
	 * @param collection	{Mongo collection}
	 * @param collectionMetaData	{Document and options}
	 * @param addUniqueIndex	{Create a unique index}
	 * @param indexName		{User defined index name}
	 * @param onError		{Error callback}
	 * @param onCreated	{Completion callback}
	 */
	@Override
	public void createCollection( Connection3 connection, String databaseName, String collection, QueryOptions collectionMetaData, boolean addUniqueIndex, String indexName, Function onError, Consumer onCreated) {
		
		DBObject firstDocument;
		DBObject documentOptions;
		
		// The metadata's document and options are both converted to DBObject before the shared
		// async path runs, so a conversion failure is thrown here, before any task is started.
		firstDocument = DocumentConverter.toDbObject( collectionMetaData.getDocument());
		documentOptions = DocumentConverter.toDbObject( collectionMetaData.getOptions());
		
		createCollectionAsync( connection, databaseName, collection, firstDocument, documentOptions, addUniqueIndex, indexName, onError, onCreated);
	}
	
	/**
	 * Create collection.
	 * 	
	 * @param connection	{Connection object}
	 * @param databaseName	{Mongo database name}
	 * @param collection	{Mongo collection name}
	 * @param newFields		{Keys and values}
	 * @param documentOptions	{Options; a missing "name" is derived from the keys}
	 * @param addUniqueIndex	{Create unique index on collection}
	 * @param indexName		{Unique index name parameter}
	 * @param errorHandler	{Handler for errors}
	 * @param successHandler	{Handler for successful completion}
	 */
	private void createCollectionAsync( Connection3 connection, String databaseName, String collection, DBObject newFields, DBObject documentOptions, boolean addUniqueIndex, String indexName, Function errorHandler, Consumer successHandler) {
		
		// The name is written into the documentOptions object passed in, so the caller's options
		// object is changed and a later call on the same object keeps the derived name.
		if ( !documentOptions.containsField( "name")) {
			documentOptions.put( "name", JsonConverter.nameFrom( newFields));
		}
		
		// The name is read back with a String cast, so an existing non-string "name" value throws
		// ClassCastException here.
		final String indexUri = (String) documentOptions.get( "name");
		// A one-element array gives the task and the callback one mutable boolean they can both
		// reach, since a plain local boolean cannot be changed from inside them; it starts as
		// false.
		final boolean[] isPlaceholder = new boolean[] { false };
		
		BackgroundTasks.execute( 
			new CreateIndexTask( this, connection, databaseName, collection, addUniqueIndex, indexName, isPlaceholder, newFields, documentOptions, indexUri), 
			null, 
			new RefreshIndexTask( this, connection, databaseName, collection, isPlaceholder, indexName, indexUri, errorHandler, successHandler));
	}
	
	/**
	 * Create index placeholder.
	 * 
	 * @param connection	{Connection3 object}
	 * @param databaseName	{Mongo database name}
	 * @param collection	{Mongo collection name}
	 * @param indexName		{Index name}
	 * @param errorHandler	{Error handler for async. functions}
	 */
	@Override
	public void createIndexPlaceholder( Connection3 connection, String databaseName, String collection, String indexName, Function errorHandler) {

		// The empty QueryOptions object is shared by the fetch task and the callback, so whatever
		// the task fills in is what the callback sees.
		final QueryOptions collectionMetaData = new QueryOptions();
		
		BackgroundTasks.execute( 
			new FetchTextIndexTask( this, connection, databaseName, collection, indexName, collectionMetaData),
			null, 
			new IndexInfoCallbackTask( this, errorHandler, collectionMetaData));
	}
	
	/**
	 * Parse a JSON document.
	 * 
	 * @param file	{JSON text}
	 * @return		{Parsed document}
	 * @throws JsonParseException	{JSON parse error}
	 */
	@Override
	public Document2 loadDocument( String file) throws JsonParseException {		
		// The controller's single jsonParser field is reused for every call; parse errors reach
		// the caller as JsonParseException, and the parsed result is then turned into a Document2.
		return DocumentConverter.parseDocument( this.jsonParser.parseDocument( file, true), "");
	}
	
	/**
	 * Rename collection.
	 * 
	 * @param collection	{Collection to rename}
	 */
	@Override
	public void renameCollection( CollectionNode collection) {
				
		// A null collection returns quietly, while a missing database or connection is reported
		// through the window's collection error display.
		if ( collection == null) {
			return;
		}
		
		DatabaseNode database = collection.getDatabase();
		
		if ( database == null) {
			this.mainWindow.showCollectionError( new Exception( "Couldn't determine database of this collection"));
			return;
		}
		
		Connection3 connection = collection.getConnection();
		
		if ( connection == null) {
			this.mainWindow.showCollectionError( new Exception( "Currently not connected"));
			return;
		}
		
		String message = "Rename collection\n"
			+ collection.getDatabaseName() + "."
			+ collection.getName() + "\non\n"
			+ connection.describe() + " ?\n"
			+ "\nWarning:\nYou cannot use renaming with sharded collections.\n"
			+ "\nWarning:\nThis operation obtains a global write lock and\nwill block other operations until it has completed.\n";
		
		// The dialog is prefilled with the current name and has no validator, so any text,
		// including an empty or unchanged name, is passed on to the rename task.
		InputDialog dialog = new InputDialog( this.mainWindow.getShell(), "Rename Collection", message, collection.getName(), null);
		
		// JFace dialogs return 0 (Window.OK) for OK; any other result cancels the rename.
		if ( dialog.open() != 0) {
			return;
		}
		
		// new collection name
		final String newCollectionName = dialog.getValue();
		
		// The rename task gets both the database node and the collection node, and the callback
		// gets the collection node with the new name.
		BackgroundTasks.execute( 
			new RenameCollectionTask( this, connection, database, collection, newCollectionName), 
			null, 
			new CollectionNameCallback( this, collection, newCollectionName));
	}
	
	/**
	 * Rename view.
	 * 
	 * @param viewNode	{View to rename}
	 */
	@Override
	public void renameView( ViewNode viewNode) {
		
		if ( viewNode == null) {
			return;
		}
		
		DatabaseNode database = viewNode.getDatabase();
		
		if ( database == null) {
			this.mainWindow.showCollectionError( new Exception( "Couldn't determine database of this view"));
			return;
		}
		
		Connection3 connection = viewNode.getConnection();
		
		if ( connection == null) {
			this.mainWindow.showCollectionError( new Exception( "Currently not connected"));
			return;
		}
		
		InputDialog dialog = new InputDialog( 
			this.mainWindow.getShell(), "Rename View", 
			"Rename view '" + database.getName() + "." + viewNode.getName() + "' to:", viewNode.getName(), null);
		
		if ( dialog.open() != 0) {
			return;
		}
		
		// new view name
		final String newViewName = dialog.getValue();
		
		// test if there is already a view with the chosen name
		if ( null != database.findView( newViewName)) {
			this.mainWindow.showCollectionError( new Exception( "A view with the name '" + newViewName + "' already exists."));
			return;
		}
		
		// rename the view
		BackgroundTasks.execute( 
			new RecreateCollectionTask( this, connection, database, viewNode, newViewName), 
			null, 
			new RenameCollectionCallback( this, viewNode, newViewName));
	}
	
	/**
	 * Build capped collection configuration.
	 * 
	 * @param firstDocument	{Collection options document}
	 * @param isCapped		{Capped collection flag}
	 * @param idIndex		{Create index on _id}
	 * @param maximumSize	{Size limit, ignored if not positive}
	 * @param maxDocuments	{Document limit, ignored if not positive}
	 * @return	{DBObject}
	 */
	private static DBObject applyCappedOptions( DBObject firstDocument, boolean isCapped, boolean idIndex, int maximumSize, int maxDocuments) {
		
		// Capped settings are written only when isCapped is true, and size and max only when
		// positive; for example isCapped true, size 1048576 and max 0 gives capped true and size
		// 1048576 with no max key.
		if ( isCapped) {
			
			firstDocument.put( "capped", isCapped);
			
			if ( maximumSize > 0) {
				firstDocument.put( "size", maximumSize);
			}
			
			if ( maxDocuments > 0) {
				firstDocument.put( "max", maxDocuments);
			}
		}
		
		// autoIndexId is written only when it is false; with idIndex true the key stays out
		// entirely.
		if ( !idIndex) {
			firstDocument.put( "autoIndexId", idIndex);
		}
		
		return firstDocument;
	}
	
	/**
	 * Build powerof2 collection configuration.
	 * 
	 * @param firstDocument	{Collection document}
	 * @param addPowerOfTwo	{Powerof2 flag}
	 * @return	{DBObject}
	 */
	private static DBObject applyFlags( DBObject firstDocument, boolean addPowerOfTwo) {
		
		if ( addPowerOfTwo) {
			// The flags value is set to exactly 1 and replaces any earlier flags value;
			// applyStorageEngine later ORs its own bit onto it.
			firstDocument.put( "flags", 1);
		}
		
		return firstDocument;
	}
	
	/**
	 * Apply storage engine flag and configuration.
	 * 
	 * @param firstDocument	{Collection options document}
	 * @param useStorageEngine	{Set flag bit 2}
	 * @param storageEngine	{Storage engine configuration as JSON}
	 * @return	{DBObject}
	 * @throws JsonParseException	{Invalid configuration}
	 */
	private static DBObject applyStorageEngine( DBObject firstDocument, boolean useStorageEngine, String storageEngine) throws JsonParseException {
		if ( useStorageEngine) {
			// Existing flags are read as an Integer, so this step depends on applyFlags running
			// first to keep bit 1: flags 1 becomes 3, and no flags becomes 2.
			Integer flags = (Integer) firstDocument.get( "flags");
			if ( flags == null) {
				flags = 0;
			}
			flags |= 2;
			firstDocument.put( "flags", flags);
		}
		// Null or empty text adds no storageEngine key; the text is parsed by a new JsonParser, a
		// parse failure comes out as JsonParseException, and an empty parsed object is left out.
		if ( !Strings.isNullOrEmpty( storageEngine)) {
			BasicDBObject engineDocument = new JsonParser().parse( storageEngine);
			if ( engineDocument.size() > 0) {
				firstDocument.put( "storageEngine", engineDocument);
			}
		}
		return firstDocument;
	}
		
	/**
	 * Adds validator to collection.
	 * 
	 * @param firstDocument	{Collection options document}
	 * @param validator		{Validator settings, may be null}
	 * @return	{DBObject}
	 * @throws JsonParseException	{Invalid validator}
	 */
	private static DBObject applyValidator( DBObject firstDocument, CollectionOptions validator) throws JsonParseException {
		if ( validator != null) {
			// The validator is converted first, but it is added only when the validator document
			// has at least one child; validationLevel and validationAction are copied as given and
			// travel only with it.
			DBObject validatorDocument = DocumentConverter.toDbObject( validator.validator);
			if ( validator.validator.getChildCount() > 0) {
				firstDocument.put( "validator", validatorDocument);
				firstDocument.put( "validationLevel", validator.validationLevel);
				firstDocument.put( "validationAction", validator.validationAction);
			}
		}
		return firstDocument;
	}
	
	/**
	 * Create collection in mongo database.
	 * 
	 * @param databaseNode	{Current database node}
	 * @param collection	{Name for new collection}
	 * @param useCapping	{Create capped collection flag}
	 * @param sizeLimit		{Actual value for size limitation}
	 * @param maxDocuments	{Actual number of max documents}
	 * @param useIdIndex	{Create index on _id for collection}
	 * @param useFlags		{Powerof2 flag}
	 * @param addStorageEngine	{Storage engine flag}
	 * @param storageEngine	{Storage engine configuration}
	 * @param validator		{Validator settings}
	 * @param collation		{Optional collation}
	 */
	@Override
	public void createCollectionWithOptions( DatabaseNode databaseNode, String collection, boolean useCapping, int sizeLimit, int maxDocuments, boolean useIdIndex, boolean useFlags, boolean addStorageEngine, String storageEngine, CollectionOptions validator, Optional collation) {
		
		// A null database node is ignored silently; the two checks below report a missing server
		// node or connection instead.
		if ( databaseNode == null) {
			return;
		}
		
		ConnectionNode connectionNode = databaseNode.getServer();
		
		if ( connectionNode == null) {
			this.mainWindow.showCollectionError( new Exception( "No connection found"));
			return;
		}
		
		Connection3 connection = connectionNode.getConnection();
		
		if ( connection == null) {
			this.mainWindow.showCollectionError( new Exception( "Currently not connected"));
			return;
		}
		
		BasicDBObject firstDocument = new BasicDBObject();
		// The helpers change firstDocument in place, and their order matters: applyFlags must run
		// before applyStorageEngine, which ORs into the existing flags.
		applyCappedOptions( firstDocument, useCapping, useIdIndex, sizeLimit, maxDocuments);
		// Each option group depends on the server version: flags from 2.6, storage engine from
		// 3.0, validator from 3.2; on older servers these inputs are dropped without any message,
		// so a 2.4 server gets only the capped and autoIndexId keys.
		if ( connection.isMajorMinorOrLater( 2, 6)) {
			applyFlags( firstDocument, useFlags);
		}
		if ( connection.isMajorMinorOrLater( 3, 0)) {
			try {
				applyStorageEngine( firstDocument, addStorageEngine, storageEngine);
			} catch ( JsonParseException err) {
				// A bad storage engine or validator text stops the whole creation before any task
				// starts, with a fixed message in place of the parser's own error.
				this.mainWindow.showCollectionError( new Exception( "Invalid storage engine configuration."));
				return;
			}
		}
		if ( connection.isMajorMinorOrLater( 3, 2)) {
			try {
				applyValidator( firstDocument, validator);
			} catch ( JsonParseException err) {
				this.mainWindow.showCollectionError( new Exception( "Invalid validator."));
				return;
			}
		}
		// Collation is added whatever the server version, stored as-is from the raw Optional.
		collation.ifPresent((collationDoc) -> {
			firstDocument.put("collation", collationDoc);
		});
		
		// The collection name and the finished options document go to the create task, and the
		// callback gets the database node and name.
		BackgroundTasks.execute( 
			new CreateCollectionTask( this, connection, databaseNode, collection, firstDocument), 
			null, 
			new CreateCollectionCallback( this, databaseNode, collection));
	}
	
	/**
	 * Add GridFs bucket.
	 * 
	 * @param databaseNode	{Selected database object}
	 */
	@Override
	public void addGridFsBucket( DatabaseNode databaseNode) {
		
		if ( databaseNode == null) {
			return;
		}
		
		ConnectionNode serverNode = databaseNode.getServer();
		
		if ( serverNode == null) {
			Dialogs.showError( this.mainWindow.getShell(), "Add GridFS Bucket", "No connection found");
			return;
		}
		
		Connection3 connection = serverNode.getConnection();
		
		if ( connection == null) {			
			Dialogs.showError( this.mainWindow.getShell(), "Add GridFS Bucket", "Currently not connected");
			return;
		}
		
		// The bucket name dialog starts empty and has no validator, so the name is only checked
		// against existing collections below.
		InputDialog dialog = new InputDialog( this.mainWindow.getShell(), "Add GridFS Bucket", "Bucket Name", "", null);
		
		if ( dialog.open() != 0) {
			return;
		}
		
		final String collectionName = dialog.getValue();
		
		// A bucket counts as existing if either collection is there: the name "fs" is checked as
		// "fs.chunks" and "fs.files".
		if ( databaseNode.hasCollection( collectionName + ".chunks") || databaseNode.hasCollection( collectionName + ".files")) {
			Dialogs.showError( this.mainWindow.getShell(), "Add GridFS Bucket", "A bucket '" + collectionName + "' already exists!");
			return;
		}
		
		// add gridfs location		
		BackgroundTasks.execute( 
			new CreateGridFsBucketTask( this, connection, databaseNode, collectionName),
			null, 
			new AddGridFsBucketCallback( this, databaseNode, collectionName));
	}
	
	/**
	 * Add a database node.
	 * 
	 * @param globalNode	{ConnectionNode node}
	 */
	@Override
	public void addDatabase( ConnectionNode globalNode) {
		
		if ( globalNode == null) {
			return;
		}
		
		final Connection3 connection = globalNode.getConnection();
		
		if ( connection == null) {
			this.mainWindow.showAddDatabaseError( new Exception( "Currently not connected"));
			return;
		}	
		
		String inputValue = "";
		
		// show dialog
		InputDialog dialog;
		
		// The loop reopens the dialog with the last input prefilled until the name passes every
		// check or the user cancels, which leaves the method.
		while ( true) {
			
			dialog = new InputDialog( this.mainWindow.getShell(), "Add Database", "Database Name", inputValue, null);
			
			if ( dialog.open() != 0) {
				return;
			}
			
			inputValue = dialog.getValue();
			
			// Null, empty or over-63-character names are rejected; a 64-character name shows the
			// message and the dialog opens again with that text.
			if ( Strings.isNullOrEmpty( inputValue) || inputValue.length() > 63) {
				MessageDialog.openInformation( 
					this.mainWindow.getShell(), 
					"Illegal Database Name", 
					inputValue + "\n\n" + 
					"MongoDB database names must not be empty or longer than 63 characters.");
				continue;
			
			} else if ( TextUtils.containsAny( inputValue, "/\\.\" $")) {
				// The characters slash, backslash, dot, double quote, space and dollar sign are
				// never allowed, and the dialog opens again.
				MessageDialog.openInformation( 
					this.mainWindow.getShell(), 
					"Illegal Database Name", 
					inputValue + "\n\n" + 
					"The database name contains illegal characters. MongoDB database names must not contain the following characters:\n\n" + 
					"/\\.\" $");
				continue;
				
			} else if ( TextUtils.containsAny( inputValue, "*<>:|?")) {
				
				// Names with *<>:|? are allowed only if the user confirms the warning; declining
				// does not cancel the method but goes back to the name dialog.
				int answer = Dialogs.confirm( 
					this.mainWindow.getShell(), 
					"Database Name",
					inputValue + "\n\n" +
					"Please note:\n" +
					"The database name contains characters that can only be used with MongoDB servers running on Mac OS or Linux.\n" +
					"If your MongoDB server is running on Windows, please make sure your database name does not contain any of the following characters:\n\n" +
					"*<>:|?",
					MessageDialog.WARNING, "Add Database", IDialogConstants.CANCEL_LABEL, true);
				
				if ( answer != 0) {
					continue;	
				}
			}
			
			// Reached only by a name that passed every check, or by one whose warning the user
			// accepted.
			break;
		}
		
		// The final copy is needed because the name is passed to the task and callback objects.
		final String newDatabaseName = inputValue;
		
		BackgroundTasks.execute( 
			new OpenDatabaseTask( this, connection, newDatabaseName), 
			null,
			new ConnectionNameCallback( this, globalNode, newDatabaseName));
	}
	
	/**
	 * Drop selected databases.
	 * 
	 * @param databases	{List of DatabaseNode}
	 */
	@Override
	public void dropDatabases( List databases) {
		
		if ( databases == null || databases.size() == 0) {
			return;
		}
		
		// Every element must be a DatabaseNode; the first one's connection is checked and named in
		// the dialog for the whole selection.
		final Connection3 connection = ((DatabaseNode) databases.get( 0)).getConnection();
		
		if ( connection == null) {
			Dialogs.openWarning( this.mainWindow.getShell(), "Drop Databases", "No connection found");
			return;
		}
		
		int status;
		
		if ( databases.size() == 1) {
			
			status = Dialogs.confirm( this.mainWindow.getShell(), "Drop Database", 
				"Drop database\n" 
					+ ((DatabaseNode) databases.get( 0)).getName() + "\non\n" 
					+ connection.describe() + " ?\n" 
					+ "\nThis operation cannot be undone.", MessageDialog.QUESTION, "&Drop Database", "&Cancel", false);
		
		} else {
			
			status = Dialogs.confirm( this.mainWindow.getShell(), "Drop Databases", 
				"Drop " + databases.size() + " databases\n"
					+ "on\n" + connection.describe() + "?\n" 
					+ "\nThis operation cannot be undone.", MessageDialog.QUESTION, "&Drop Databases", "&Cancel", false);
		}
		
		// Only result 0 ("&Drop Database" or "&Drop Databases") goes on to the task.
		if ( status != 0) {
			return;
		}
		
		final List<DatabaseNode> databasesDropped = new ArrayList<>();
		
		// The databasesDropped list is shared by the task and the callback, the same pattern as
		// the other drop actions.
		BackgroundTasks.execute( 
			new DropDatabasesTask( this, databases, databasesDropped), 
			null, 
			new DroppedDatabasesCallback( this, databasesDropped));
	}
	
	/**
	 * This and the following index methods pass every argument unchanged to the single
	 * IndexManager field and return its result; the controller adds no dialogs, checks or
	 * background tasks around them.
	 */
	@Override
	public boolean createIndex( Connection3 connection, String databaseName, String collectionName, IndexDefinition indexContext, String backgroundValue, int sessionHandle, int indexHandler, IndexOptions indexSpecification, int keysValue) {
		return this.indexManager.createIndex( connection, databaseName, collectionName, indexContext, backgroundValue, sessionHandle, indexHandler, indexSpecification, keysValue);
	}
	
	@Override
	public boolean dropIndex( Connection3 connection, String databaseName, String collectionName, IndexDefinition indexContext, String backgroundValue, int sessionHandle, int indexHandler, IndexOptions indexSpecification, int keysValue) {
		return this.indexManager.dropIndex( connection, databaseName, collectionName, indexContext, backgroundValue, sessionHandle, indexHandler, indexSpecification, keysValue);
	}
	
	@Override
	public boolean createIndexWithOptions( Connection3 connection, String databaseName, String collectionName, IndexDefinition indexContext, String backgroundValue, boolean indexCreationAttribute, int sessionHandle, int indexHandler, IndexOptions indexSpecification, int keysValue) {
		return this.indexManager.createIndexWithOptions( connection, databaseName, collectionName, indexContext, backgroundValue, indexCreationAttribute, sessionHandle, indexHandler, indexSpecification, keysValue);
	}
	
	@Override
	public boolean dropIndexWithOptions( Connection3 connection, String databaseName, String collectionName, IndexDefinition indexContext, String backgroundValue, boolean indexCreationAttribute, int sessionHandle, int indexHandler, IndexOptions indexSpecification, int keysValue) {
		return this.indexManager.dropIndexWithOptions( connection, databaseName, collectionName, indexContext, backgroundValue, indexCreationAttribute, sessionHandle, indexHandler, indexSpecification, keysValue);
	}
	
	@Override
	public boolean hasIndex( Connection3 connection, String databaseName, String collectionName, IndexDefinition indexContext, String backgroundValue, int sessionHandle, int indexHandler, IndexOptions indexSpecification, int keysValue) {
		return this.indexManager.hasIndex( connection, databaseName, collectionName, indexContext, backgroundValue, sessionHandle, indexHandler, indexSpecification, keysValue);
	}
		
	@Override
	public boolean checkIndex( Connection3 connection, String databaseName, String collectionName, IndexDefinition indexContext, String backgroundValue, int sessionHandle, int indexHandler, IndexOptions indexSpecification, int keysValue) {
		return this.indexManager.checkIndex( connection, databaseName, collectionName, indexContext, backgroundValue, sessionHandle, indexHandler, indexSpecification, keysValue);
	}
	
	@Override
	public void updateIndexes( Connection3 connection, String databaseName, String collectionName, IndexDefinition indexContext, List indexSpecs, String indexHandler) {
		this.indexManager.updateIndexes( connection, databaseName, collectionName, indexContext, indexSpecs, indexHandler);
	}
	
	@Override
	public void refreshIndexes( Connection3 connection, String databaseName, String collectionName, IndexDefinition indexContext, List indexSpecs) {
		this.indexManager.refreshIndexes( connection, databaseName, collectionName, indexContext, indexSpecs);
	}
	
	@Override
	public void replaceIndexes( Connection3 connection, String databaseName, String collectionName, IndexDefinition indexContext, List indexSpecs, boolean pushCreationAttribute, boolean createIndexCreationAttribute) {
		this.indexManager.replaceIndexes( connection, databaseName, collectionName, indexContext, indexSpecs, pushCreationAttribute, createIndexCreationAttribute);
	}
	
	@Override
	public void addIndexSpec( Connection3 connection, String databaseName, String collectionName, IndexDefinition indexContext, IndexSpec spec) {
		this.indexManager.addIndexSpec( connection, databaseName, collectionName, indexContext, spec);
	}
	
	@Override
	public void addIndexSpecNamed( Connection3 connection, String databaseName, String collectionName, IndexDefinition indexContext, IndexSpec spec, String name) {
		this.indexManager.addIndexSpecNamed( connection, databaseName, collectionName, indexContext, spec, name);
	}
	
	@Override
	public boolean hasIndexSpec( Connection3 connection, String databaseName, String collectionName, IndexDefinition indexContext, IndexSpec spec, String name) {
		return this.indexManager.hasIndexSpec( connection, databaseName, collectionName, indexContext, spec, name);
	}
	
	@Override
	public void removeIndexSpec( Connection3 connection, String databaseName, String collectionName, IndexDefinition indexContext, IndexSpec spec, String name) {
		this.indexManager.removeIndexSpec( connection, databaseName, collectionName, indexContext, spec, name);
	}
	
	@Override
	public void clearIndexSpec( IndexDefinition indexInfo) {
		this.indexManager.clearIndexSpec( indexInfo);
	}
	
	@Override
	public void clearResults() {
		// Clearing results here means clearing the connection manager's recent-connection list,
		// not any query or document results.
		this.connectionManager.clearRecent();
	}
	
	/**
	 * Get list of recent connections. 
	 * 
	 * @return	{Recent connections}
	 */
	@Override
	public Collection getConnections() {
		// The recent connections come straight from the connection manager as a raw Collection.
		return this.connectionManager.getRecentConnections();
	}
	
	/**
	 * Number of servers connected now.
	 */
	public int getNumOpenConnections() {
		// Counts the navigator connection nodes, the same figure as getConnectionNodeCount.
		return this.connectionNodes.size();
	}
	
	/**
	 * Refresh the server of a tree node, as the tree's Ctrl+R and Ctrl+Shift+R keys ask.
	 * 
	 * @param connection	{Connection3 of the server}
	 * @param node			{Tree node the refresh was asked for}
	 */
	public void showDetails( Connection3 connection, Object node) {
		// Refreshing by key goes through the same path as collectExpandedPaths, so it also stops
		// the updater, keeps the expanded paths and reselects a collection target.
		collectExpandedPaths( connection, node);
	}
	
	/**
	 * Dispose AppController.
	 */
	public void dispose() {
		
		// close open connections
		for ( ConnectionNode servernode : this.connectionNodes) {
			
			// Only non-null connections that report isConnected are closed; the connectionNodes
			// list is not emptied.
			Connection3 connection2 = servernode.getConnection();
			
			if ( null != connection2 && connection2.isConnected()) {
				this.connectionManager.closeConnection( connection2);
			}
		}
		
		// The document view executors are shut down with a static call only after every open
		// connection has been handed to closeConnection.
		DocsViewOperations.shutdownExecutors();
	}

	/**
	 * Get DbRef from DocumentField.
	 * 
	 * @param documentField	{Document field}
	 * @return	{DbRefInfo}
	 */
	@Override
	public DbRefInfo resolveDbRef( DocumentField documentField) {
		
		// A non-null DbRefInfo holding null, "" and "" is returned whenever the field is not a
		// DBREF or its value is not a DBRef, so callers always get an object back.
		DbRefInfo dbRef = new DbRefInfo( null, "", "");
		
		if ( documentField.getType() != FieldType.DBREF) {
			return dbRef;
		}
		
		if ( !( documentField.getValue() instanceof DBRef)) {
			return dbRef;
		}
		
		DBRef dbRef1 = (DBRef) documentField.getValue();
		
		// The DBRef's id, database name and collection name fill first, second and third in that
		// order.
		dbRef.first = dbRef1.getId();
		dbRef.second = dbRef1.getDatabaseName();
		dbRef.third = dbRef1.getCollectionName();
		
		return dbRef;
	}
	
	/**
	 * Fetch collection metadata.
	 * 
	 * @param connection	{Connection3 connection}
	 * @param databaseName	{Mongo database}
	 * @param collection	{Mongo collection}
	 * @param errorHandler		{Query error callback}
	 */
	@Override
	public void fetchCollectionInfo( Connection3 connection, String databaseName, String collection, Function errorHandler) {
		
		// A new, empty CollectionOptions object is shared by the load task and the callback, which
		// also gets the caller's error function.
		CollectionOptions collectionMetaData = new CollectionOptions();
		
		BackgroundTasks.execute( 
			new LoadValidationTask( this, connection, databaseName, collection, collectionMetaData),
			null, 
			new ErrorFunctionCallback( this, collectionMetaData, errorHandler));
	}
	
	/**
	 * Apply collection metadata.
	 * 
	 * @param connection	{Connection3 connection}
	 * @param databaseName	{Mongo database name}
	 * @param collection	{Mongo collection}
	 * @param collectionMetaData	{Collection metadata}
	 * @param errorHandler	{Completion callback}
	 */
	@Override
	public void fetchStats( Connection3 connection, String databaseName, String collection, CollectionOptions collectionMetaData, Consumer errorHandler) {
		// The caller's metadata object goes to the modify task, and the Consumer, named
		// errorHandler here, is handed to the completion callback.
		BackgroundTasks.execute( 
			new ModifyValidationTask( this, connection, databaseName, collection, collectionMetaData),
			null, 
			new ExceptionConsumerCallback( this, errorHandler));
	}
	
	/**
	 * Create a supplier for an external executable that offers to configure it when it cannot be located.
	 */
	@Override
	public Supplier createSupplier( Shell shell, ShellSupplier shellSupplier, String innerFilename, ShellSettings shellSettings, Consumer callback) {
		// Nothing runs until the returned supplier's get is called, and each call repeats the
		// whole lookup, including any dialogs.
		return () -> {
			Artifact object = null;
			// The executable name also serves as the dialog title.
			String name = innerFilename;
			String message = "";
			try {
				// The first attempt at getting the executable; an ExecutableException picks its
				// message from the executable's source, and any other Exception gets a message
				// with its own text.
				object = shellSupplier.get();
			
			} catch ( ExecutableException err) {
				
				// present dialog to configure shell settings
				if ( SwtUtils.isAlive( shell)) {
					// A message is built only while the shell is still alive; for a dead shell the
					// message stays empty.
					switch ( err.getExecutable().getSource()) {
						
						default:
							// For sources other than BUNDLED and ON_PATH, an empty error detail
							// means no path is set, while a non-empty one means the path is set
							// but invalid.
							if ( Strings.isNullOrEmpty( err.getDetail())) {
								message = String.format( 
									"A little configuration is required before we get going.\n\nThis " +
									"option requires access to a '%s' executable in order to operate. It is called '%s' on Mac and Linux systems " +
									"or '%s.exe' on Windows systems, and can be found in the 'bin' directory of your local MongoDB " +
									"installation.\n\nThe current settings state to use the '%s' executable at a specified file path, " +
									"but the file path is currently not set.\n\nPlease select 'Configure' below if you wish " +
									"to update the settings.", innerFilename, innerFilename, innerFilename, innerFilename);
							} else {
								message = String.format(
									"A little configuration is required before we get going.\n\nThis option " +
									"requires access to a '%s' executable in order to operate. It is called '%s' on Mac and Linux systems " +
									"or '%s.exe' on Windows systems, and can be found in the 'bin' directory of your local MongoDB " +
									"installation.\n\nThe current settings state to use the '%s' executable at a specified file path, " +
									"but it is currently set to an invalid location.\n\nPlease select 'Configure' below if you wish " +
									"to update the settings.", innerFilename, innerFilename, innerFilename, innerFilename);
							}
							break;
							
						// BUNDLED and ON_PATH share one message that says the file path is not
						// set.
						case BUNDLED:
						case ON_PATH:
							message = String.format(
								"A little configuration is required before we get going.\n\nThis " + 
								"option requires access to a '%s' executable in order to operate. It is called '%s' on Mac and Linux systems " +
								"or '%s.exe' on Windows systems, and can be found in the 'bin' directory of your local MongoDB " +
								"installation.\n\nThe current settings state to use the '%s' executable at a specified file path, " +
								"but the file path is currently not set.\n\nPlease select 'Configure' below if you wish " +
								"to update the settings.", innerFilename, innerFilename, innerFilename, innerFilename);
							break;
					}
				}
				
			} catch ( Exception e) {
				// Other exceptions are logged at debug level, and their message text is shown in
				// the dialog under the error line.
				Logger.debug( e);
				message = String.format( 
					"A little configuration is required before we get going.\n\nThis option requires " +
					"access to a '%s' executable in order to operate. It is called '%s' on Mac and Linux systems or '%s.exe' " +
					"on Windows systems, and can be found in the 'bin' directory of your local MongoDB installation.\n\n" +
					"There was an error locating an executable:\n\n%s\n\nPlease select 'Configure' below " +
					"if you wish to update the settings.", innerFilename, innerFilename, innerFilename, e.getMessage());
			}
			
			// A lookup that throws nothing but returns null still gets a message, so the user is
			// offered the Configure choice.
			if ( message.isEmpty() && object == null) {
				message = String.format( 
					"A little configuration is required before we get going.\n\n" +
					"This option requires access to a '%s' executable in order to operate. It is called '%s' " +
					"on Mac and Linux systems or '%s.exe' on Windows systems, and can be found in the 'bin' directory " +
					"of your local MongoDB installation.\n\nA valid executable could be located.\n\nPlease select 'Configure' below " +
					"if you wish to update the shell settings.", innerFilename, innerFilename, innerFilename);
			}
	
			// open settings dialog
			if ( !message.isEmpty()) {
	
				// "Configure" is button 0; the final true argument is passed to Dialogs.confirm
				// the same way as in addDatabase's warning.
				int status = Dialogs.confirm( shell, name, message, MessageDialog.QUESTION, "Configure", "Cancel", true);
	
				if ( status == 0) {
					
					// license type of the user
					LicenseType formatType = StudioApp.getEffectiveLicense().isCommercial() ? LicenseType.CommercialLicenseUser : LicenseType.NonCommercialLicenseUser;
					
					// open preferences dialog
					PreferencesDialog.open( shell, shellSettings, formatType, callback);
					
					// re-initialise
					try {
						// After the preferences dialog, the lookup is tried once more; a failure
						// is only logged, and object keeps its earlier value.
						object = shellSupplier.get();
					
					} catch ( Exception e) {
						Logger.error( e);
					}
				}
			}
			
			// The result can be null when the lookup failed and was not fixed, so callers of the
			// supplier have to handle null.
			return object;
		};
	}
}
