package app.utils.connman;

import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.math3.util.Pair;
import org.pmw.tinylog.Logger;

import t3.utils.connman.servers.ReplicaSetMemberDescription;
import t3.utils.connman.servers.ServerDescription2;
import t3.utils.connman.servers.ShardedServerDescription;
import t3.utils.progress.Permit;
import app.utils.RequestCounter;
import app.utils.DoubleKeyMap;
import app.utils.NamedThread;
import t3.utils.users.model.ServerMonitor;
import t3.utils.ssh.SshTunnelManager;
import app.utils.document.ArrayField;
import app.utils.document.Document2;
import app.utils.document.DocumentField;
import app.utils.document.TimestampDocument;

/**
 * Wrapper for the driver provided connection objects and holds details for that connection.
 */
public class Connection3 implements CloseableConnection {
    private StackTraceElement[] stackTrace;
    protected ConnectionInfo connectionInfo;
    protected Object client;
    protected ConnectionService dataProvider;

    @Override
    public boolean isClosed() {
        // A connection counts as closed once either flag says so, so a dropped link reads as
        // closed even if close() was never called.
        return !connected || closed;
    }

    public void captureStackTrace() {
        // The trace is recorded at construction so the finalizer can report where an unclosed
        // connection was created.
        stackTrace = (new Exception()).getStackTrace();
    }

    public Optional getStackTrace() {
        return Optional.ofNullable(stackTrace);
    }

    /**
     * Holds the names of all databases found.
     */
    protected List databaseNames = null;
    /**
     * Synchronizing object for multi-threaded access to the collectionsMap, viewsMap,
     * gridfsBucketsMap and systemCollectionsMap.
     */
    Object lock = new Object();
    /**
     * Holds a map to collection names found for the listed database.
     * The key/value pair contains the database name and a map of collection names
     * respectively.
     */
    protected Map collectionsMap = new LinkedHashMap();
    /**
     * Holds a map to "system" collections found for the listed database.
     * The key/value pair contains the database name and a map of collection names
     * respectively.
     */
    protected Map systemCollectionsMap = new LinkedHashMap();
    /**
     * Holds a map to views found in the listed database.
     * The key/value pair contains the database name and a list of ViewInfo objects
     * respectively.
     */
    protected Map viewsMap = new LinkedHashMap();
    /**
     * Holds a map to known GridFS collections (and buckets).
     * The key/value pair contains the database name and list of bucket names
     * respectively.
     */
    protected Map gridfsBucketsMap = new LinkedHashMap();
    /**
     * Bumped per database by each loadCollectionNames call; a result is stored only while its
     * sequence number is still the current one for that database.
     */
    protected RequestCounter collectionSequencer = new RequestCounter();
    /**
     * Callbacks of superseded loadCollectionNames calls, keyed by database name; they run when
     * the current load for that database completes. Guarded by lock.
     */
    protected Map collectionCallbacks = new HashMap();
    /**
     * Caches the result of loading the stats of a Database.
     *
     * Until that object is first loaded there is no key in the map. After it has been
     * loaded it will be stored in the table as a key with the Document2 that contains
     * the statistics. If loading fails then instead of storing a null we store
     * failedDocument.
     *
     * WARNING: when manipulating the databaseCache, must always also synchronize on it.
     *
     * Loads can run asynchronously and several times for the same database, so only
     * the result of the most recently started load is stored (see databaseSequencer).
     */
    protected Map databaseCache = new HashMap();
    /**
     * Tracks the most recently started loadDatabase() request for each database name.
     * Only results of the current request are stored in the databaseCache.
     */
    protected RequestCounter databaseSequencer = new RequestCounter();
    /**
     * Caches the stats of a Collection, keyed by database name and collection name.
     *
     * Until that object is first loaded there is no key in the map. After it has been loaded
     * it will be stored in the table with the Document2 that contains the statistics.
     * If loading fails then instead of storing a null we store failedDocument.
     *
     * WARNING: when manipulating the collectionCache, must always also synchronize on it.
     */
    protected DoubleKeyMap collectionCache= new DoubleKeyMap();
    /**
     * Used to track if multiple loadCollection() requests have been started
     * Only update the collection cache if this indicates the current load request is valid
     */
    protected RequestCounter collectionSequencer2 = new RequestCounter();
    /**
     * Dummy document used for certain cached database types
     * When we get from the cache, if the found value is emptyDocument then return null
     */
    protected Document2 emptyDocument = new Document2();
    /**
     * Dummy document used for cached info that failed to load
     */
    protected Document2 failedDocument = new Document2();
    /**
     * Flag set to true if the caller has explicitly closed this connection.
     */
    protected boolean closed = false;
    /**
     * Flag set to true while the connection is connected.
     */
    protected boolean connected;
    /**
     * Stores the version of the server we connected to, empty by default.
     */
    protected String serverVersion = "";
    /**
     * An explicit version override.
     */
    protected String versionOverride = "";
    /**
     * Stores the server monitor associated with the connection.
     */
    protected ServerMonitor serverMonitor = null;
    /**
     * List of server descriptions for the mongod/s instances that we are connected to.
     * This is periodically updated by the updater thread
     */
    protected List serverDescriptions = Collections.emptyList();
    /**
     * This flag is only stored and returned here; the updater loop does not read it.
     */
    private boolean updatePaused = false;
    private Runnable descriptionChangeListener = null;
    /** Map of objects that provide a list of ServerDescription objects
     * The key is a Connection object and the value is an interface that can return a list of server descriptions
     * Because the map is keyed by Connection, maintaining these bindings does not prevent Connection from being
     * garbage collected
     * Synchronize on the map itself since it is manipulated from multiple threads
     */
    private static final WeakHashMap connectionUpdaters = new WeakHashMap();
    /** Thread that iterates the map and updates the server descriptions
     * Starts when the class is loaded
     */
    private static final Thread updaterThread = new NamedThread(Connection3::runUpdateLoop, "Connection:Server.Updater");
    /**
     * Normal gap between polls; after a detected change the gap restarts at
     * FAST_UPDATE_INTERVAL_MS and doubles back up to this value.
     */
    public static final int UPDATE_INTERVAL_MS = 5000;
    public static final int FAST_UPDATE_INTERVAL_MS = 100;
    /**
     * With the factor 2.0 the sleeps after a change run 100, 200, 400, 800, 1600, 3200, then 5000
     * ms and stay there.
     */
    private static final double BACKOFF_FACTOR = 2.0;

    static  {
        Logger.debug("Connection class loaded, starting updater daemon");
        // Started from the static initializer, so the thread is running as soon as the class is
        // first used, whether or not any connection exists.
        updaterThread.start();
    }

    /**
     * Runs forever: the outer loop catches interrupts and any other throwable so the updater never
     * dies.
     */
    private static void runUpdateLoop() {
        // sleepTime is shared by all connections, so a change on any one of them speeds up polling
        // for every one.
        int sleepTime=UPDATE_INTERVAL_MS;
        while (true) {
            try {
                while (true) {
                    // An interrupt skips the next sleep so the update runs right away
                    if (!Thread.interrupted()) {
                        Thread.sleep(sleepTime);
                        // Back off only while below the normal interval; once it reaches 5000 ms
                        // it stays there.
                        if (sleepTime<UPDATE_INTERVAL_MS) {
                            sleepTime=Math.min(UPDATE_INTERVAL_MS, (int)(sleepTime*BACKOFF_FACTOR));
                        }
                    }
                    Map map;
                    synchronized (connectionUpdaters) {
                        // With no registered connections nothing is polled, but the loop still
                        // sleeps each round.
                        if (connectionUpdaters.isEmpty()) continue;
                        // Copy under the lock so slow getServers() calls run without holding
                        // connectionUpdaters, letting setServerListProvider proceed meanwhile.
                        map = new WeakHashMap(connectionUpdaters);
                    }
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        Connection3 connection = (Connection3) entry.getKey();
                        ServerListProvider slp = (ServerListProvider) entry.getValue();
                        // Disconnected connections stay registered but are skipped until they
                        // report connected again.
                        if (!connection.isConnected()) {
                            continue;
                        }
                        try {
                            // Holding the connection's monitor keeps the read of the old list and
                            // the replacement together, matching the lock used by
                            // getServerDescriptions and setServerDescriptions.
                            synchronized (connection) {
                                // Descriptions are compared by their toString text as an unordered
                                // set, so a reordering alone does not count as a change.
                                HashSet oldSet = new HashSet(((List<ServerDescription2>) connection.getServerDescriptions()).stream().map(ServerDescription2::toString).collect(Collectors.toList()));
                                List<ServerDescription2> newList = slp.getServers();
                                final HashSet newSet = new HashSet(newList.stream().map(ServerDescription2::toString).collect(Collectors.toList()));
                                // The list is replaced every round even when unchanged;
                                // setServerDescriptions itself decides whether to notify the
                                // listener.
                                connection.setServerDescriptions(newList);
                                if (!oldSet.equals(newSet)) {
                                    Logger.debug("Server description changes detected");
                                    // A change drops the poll gap to 100 ms so follow-up changes
                                    // are picked up quickly.
                                    sleepTime=FAST_UPDATE_INTERVAL_MS;
                                }
                            }
                        } catch (Throwable ex) {
                            // One failing provider is logged and skipped so the remaining
                            // connections are still updated this round.
                            Logger.warn(ex, "Error updating server description list for {0}", connection);
                        }
                    }
                }
            } catch (InterruptedException iex) {
                // Interrupt from stopUpdater (or any interrupt) lands here; the next round polls
                // after only 100 ms.
                Logger.debug("Requested Server description update");
                sleepTime=FAST_UPDATE_INTERVAL_MS;
            }
            catch (Throwable t) {
                // Any other failure is logged and the loop restarts, keeping the current
                // sleepTime.
                Logger.error(t);
            }
        }
    }


    public static void stopUpdater() {
        try {
            // Despite the name this does not stop the thread; the interrupt only triggers a fast
            // update round.
            updaterThread.interrupt();
        } catch (SecurityException sex) {
            Logger.warn(sex,"Interrupt failed");
        } catch (Throwable t) {
            Logger.error(t, "Unexpected");
        }
    }

    /**
     * Creates a connection for the given connection info, client and data provider.
     * A null ConnectionInfo is replaced with a default one.
     */
    public Connection3(ConnectionInfo ci, Object client, ConnectionService dp) {
        if (ci == null) {
            Logger.warn("new Connection() with null ConnectionInfo - using one with default constructor");
            // Substitute a default so every later use of connectionInfo can assume it is non-null.
            ci = new ConnectionInfo();
        }
        this.connectionInfo = ci;
        this.client = client;
        this.dataProvider=dp;
        // A new connection starts as connected; only close() or copyFrom changes that here.
        this.connected = true;
        // Copied so later changes to the info's own list do not alter this connection's server
        // list.
        serverDescriptions = new ArrayList<>(ci.getServerDescriptions());
        captureStackTrace();
    }

    /**
     * Clones Connection. Creates a new connection object with the same connection info, client
     * and data provider and shares the cached names and maps.
     * @return
     * @throws CloneNotSupportedException
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        // The constructor records a new creation trace and starts with empty stats caches and a
        // fresh lock.
        Connection3 c = new Connection3(this.connectionInfo, this.client, dataProvider);
        c.connected = this.connected;
        c.databaseNames = this.databaseNames;
        c.serverMonitor = this.serverMonitor;
        c.serverVersion = this.serverVersion;
        // These maps are shared by reference, but the clone guards them with its own lock object,
        // not the original's.
        c.collectionsMap = this.collectionsMap;
        c.systemCollectionsMap = this.systemCollectionsMap;
        c.viewsMap = this.viewsMap;
        c.gridfsBucketsMap = this.gridfsBucketsMap;
        // The server list is copied so each connection can swap its own list independently.
        c.serverDescriptions = new ArrayList<>(getServerDescriptions());
        return c;
    }

    /**
     * Takes the source's shared state without touching closed, caches for stats, version override
     * or server monitor.
     */
    public void copyFrom(Connection3 source) {
        this.connectionInfo = source.connectionInfo;
        this.client = source.client;
        this.dataProvider = source.dataProvider;
        this.databaseNames = source.databaseNames;
        this.collectionsMap = source.collectionsMap;
        this.systemCollectionsMap = source.systemCollectionsMap;
        this.viewsMap = source.viewsMap;
        this.gridfsBucketsMap = source.gridfsBucketsMap;
        this.connected = source.connected;
        this.serverVersion = source.serverVersion;
        // Copied so the two connections hold separate server lists.
        this.serverDescriptions = new ArrayList<>(source.serverDescriptions);
    }

    /**
     * Description for this connection, as "name host replica/shard", eg
     * <code>main db.example:27017</code>.
     * @return
     */
    public String describe() {
        // Built from the name, connection state and server count; trailing spaces are removed by
        // trim() at the end.
        final StringBuilder builder = new StringBuilder(connectionInfo.getName());
        builder.append(" ");
        if (!isConnected()) builder.append("[disconnected] ");
        // Uses the configured servers from the ConnectionInfo, not the list refreshed by the
        // updater thread.
        final List replicaSetMembers = getConnectionInfo().getServerDescriptions();
        switch (replicaSetMembers.size()) {
            case 0: builder.append("(unknown) "); break;
            case 1:
                builder.append(((ServerDescription2)replicaSetMembers.get(0)).toString());
                builder.append(" ");
                break;
            default:
                // isSharded checks the live server descriptions, while the count above comes from
                // the ConnectionInfo list.
                if (isSharded())  {
                   builder.append("[sharded cluster] ");
                }
                else {
                    builder.append("[replica set] ");
                }
                break;
        }
        return builder.toString().trim();
    }

    // Getters & Setters

    /**
     * Gets the ConnectionInfo object for this Connection. It contains all of the
     * details required to establish a connection to the server.
     *
     * <b>Consider this object immutable and stable over the lifetime of the connection.
     * Making changes to it while the Connection is connected can lead to undefined
     * results.</b>
     */
    public ConnectionInfo getConnectionInfo() {
        return this.connectionInfo;
    }

    public Object getClient() {
        return client;
    }

    /**
     * Clears the cached collections, views, buckets and stats of all databases.
     * Use the param <code>dbs</code> to set the list of known databases.
     */
    public void resetCaches(List dbs) {
        // The list is kept as given, not copied, so the caller's list becomes this connection's
        // list of names.
        this.databaseNames = dbs;
        synchronized (lock) {
            collectionsMap.clear();
            systemCollectionsMap.clear();
            viewsMap.clear();
            gridfsBucketsMap.clear();
        }
        synchronized (databaseCache) {
            databaseCache.clear();
        }
        synchronized (collectionCache) {
            collectionCache.clear();
        }
    }

    /**
     * Returns the list of database names found for this Connection.
     * @return
     */
    public List getDatabaseNames() {
        return this.databaseNames;
    }

    /**
     * Adds the param <code>dbName</code> to the list of database names
     * for this Connection.
     * @param dbName
     */
    public void addDatabaseName(String dbName) {
        // Throws if databaseNames has not been set yet, since it starts as null.
        databaseNames.add(dbName);
    }

    /**
     * Removes the param <code>dbName</code> from the list of database names
     * for this Connection.
     * @param dbName
     */
    public void removeDatabaseName(String dbName) {
        databaseNames.remove(dbName);
    }

    public List getCollectionNames(String dbName, boolean sys) {
        return getCachedCollectionNames(dbName, sys, false);
    }

    /**
     * Lists the names of all collections for this database.
     * By default this method filters out system collections.
     * To include them use the boolean param <code>sys</code>;
     * to include view names use <code>views</code>.
     * If the collections for this database have not been loaded
     * then this returns <code>null</code>.
     * @param dbName
     * @param sys
     * @param views
     * @return
     */
    public List getCachedCollectionNames(String dbName, boolean sys, boolean views) {
        // Stays null unless at least one requested kind is cached, so null means not loaded rather
        // than empty.
        List names = null;
        synchronized (lock) {
            Map uncMap = (Map) collectionsMap.get(dbName);
            Map sysMap = (Map) systemCollectionsMap.get(dbName);
            List viewList=(List)viewsMap.get(dbName);
            if (uncMap != null) {
                names = new ArrayList();
                for (String coll : (Set<String>) uncMap.keySet()) {
                    names.add(coll);
                }
            }
            if (sys && sysMap != null) {
                if (names == null)
                    names = new ArrayList();
                for (String coll : (Set<String>) sysMap.keySet()) {
                    names.add(coll);
                }
            }
            // Views are appended after collections and system collections, in the order stored.
            if (views && viewList!=null) {
                if (names == null)
                    names = new ArrayList();
                for (ViewInfo viewInfo : (List<ViewInfo>) viewList) {
                    names.add(viewInfo.name);
                }
            }
        }
        return names;
    }

    /**
     * Same as <code>getCollectionNames</code> except we will attempt to load the
     * names if they have not been cached.
     * @param dbName
     * @param sys
     * @return
     */
    public List getCollectionNames(String dbName, boolean sys, Consumer callback) {
        // The callback is only passed on when a load is started; with cached names it is never
        // called.
        List names = getCollectionNames(dbName, sys);
        if (names == null)  {
            loadCollectionNames(dbName,callback);
        }
        return names;
    }

    public List getViews(String dbName) {
        List views;
        synchronized (lock) {
            List viewList = (List) viewsMap.get(dbName);
            if (viewList != null) {
                // A copy is returned so callers can iterate without holding the lock.
                views = new ArrayList(viewList);
            }
            else {
                views = null;
            }
        }
        return views;
    }

    public List getViews(String dbName, Consumer callback) {
        List viewList =  getViews(dbName);
        if (viewList == null) {
            loadCollectionNames(dbName, callback);
        }
        return viewList;
    }

    public ViewInfo getView(String dbName,String viewName) {
        // A null name never matches, even if a view was stored with a null name.
        if (viewName==null) return null;
        synchronized (lock) {
            List viewList = (List) viewsMap.get(dbName);
            if (viewList == null) return null;
            for (Object o : viewList) {
                ViewInfo vi = (ViewInfo) o;
                if (viewName.equals(vi.name)) return vi;
            }
        }
        return null;
    }

    /**
     * Lists the names of all system collections for this database.
     * If the collections for this database have not been loaded
     * then this returns <code>null</code>.
     * @param dbName
     * @return
     */
    public List getCachedSystemCollectionNames(String dbName) {
        List names = null;
        synchronized (lock) {
            Map sysMap = (Map) systemCollectionsMap.get(dbName);
            if (sysMap != null) {
                names = new ArrayList();
                for (String coll : (Set<String>) sysMap.keySet()) {
                    names.add(coll);
                }
            }
        }
        return names;
    }

    /**
     * Same as <code>getCachedSystemCollectionNames</code> except we will attempt to load the
     * names if they have not been cached.
     * @param dbName
     * @return
     */
    public List getSystemCollectionNames(String dbName, Consumer callback) {
        List names = getCachedSystemCollectionNames(dbName);
        if (names == null)  {
            loadCollectionNames(dbName, callback);
        }
        return names;
    }

    /**
     * Lists the buckets of all known GridFS collections for this database.
     * If the collections for this database have not been loaded
     * then this returns <code>null</code>.
     * @param dbName
     * @return
     */
    public List getCachedGridfsBuckets(String dbName) {
        List buckets;
        synchronized (lock) {
            List bucketList = (List) gridfsBucketsMap.get(dbName);
            if (bucketList != null) {
                buckets = new ArrayList(bucketList);
            }
            else {
                buckets = null;
            }
        }
        return buckets;
    }

    /**
     * Same as <code>getCachedGridfsBuckets</code> except we will attempt to load the
     * bucket names if they have not been cached. We delegate this to loadCollectionNames.
     * @param dbName
     * @return
     */
    public List getGridfsBuckets(String dbName, Consumer callback) {
        // Read without taking lock, unlike the other getters, and the stored list itself is
        // returned rather than a copy.
        List buckets = (List) gridfsBucketsMap.get(dbName);
        if (buckets == null)  {
            loadCollectionNames(dbName,callback);
        }
        return buckets;
    }

    /**
     * Same as getCollectionNames except it's syncronous
     * @param dbName
     * @param views whether to include view names once loaded
     * @return List of collection names
     */
    public List getCollectionNamesSync(String dbName, boolean sys, boolean views) {
        // The flag doubles as the monitor the caller waits on and the completion signal from the
        // callback.
        AtomicBoolean waiter = new AtomicBoolean(true);
        final List names = new ArrayList();
        // The lock is held from before the load starts, so a callback on another thread cannot
        // notify before the caller is waiting.
        synchronized (waiter) {
            List existingList = getCollectionNames(dbName, sys, (e) -> {
                synchronized (waiter) {
                    // On error the result stays an empty list rather than null.
                    if (e == null) {
                        names.addAll(getCachedCollectionNames(dbName, sys, views));
                    }
                    waiter.set(false);
                    waiter.notify();
                }
            });
            if (existingList == null) {
                // Looping on the flag guards against spurious wakeups; interrupts are swallowed
                // and the wait resumes.
                while (waiter.get()) {
                    try {
                        // If the load is superseded by a newer request, the callback runs when
                        // the newer load completes.
                        waiter.wait();
                    } catch (InterruptedException iex) {

                    }
                }
                return names;
            }
            return existingList;
        }
    }

    /**
     * Queries the database for the collection names for the param key.
     * Should generally be called on a separate thread.
     * @param database
     * @param onComplete A Consumer to execute when loading is complete; <code>e</code> will be null if load was successful; otherise it will be non-null exception
     */
    public void loadCollectionNames(String database, Consumer onComplete) {
        loadCollectionNames(database,onComplete,null);
    }

    /**
     * For a load superseded by a newer one: parks its callback until the current load for the
     * database completes, or returns true when that load has completed already, so the callback
     * runs at once. Called under lock.
     */
    private boolean parkCallback(String database, Consumer onComplete) {
        List parked = (List) collectionCallbacks.get(database);
        if (parked == null) return true;
        if (onComplete != null) parked.add(onComplete);
        return false;
    }

    /**
     * Fetches the collections list and GridFS-Files/Chunks pairs.
     * @param database The database name to query for a list of collections.
     * @param onComplete A Consumer to execute when loading is complete; <code>e</code> will be null if load was successful; otherise it will be non-null exception
     * If a newer query supersedes this one, it is called when that newer query completes.
     * @param permit Permit to release when done
     * This will be released whether or not completion was successful.
     */
    public void loadCollectionNames(String database, Consumer onComplete, Permit permit) {

        // Taking a sequence number first means any older load still running for this database will
        // find itself superseded and discard its result.
        final int sel;
        synchronized (lock) {
            sel = collectionSequencer.increment(database);
            collectionCallbacks.putIfAbsent(database, new ArrayList());
        }
        synchronized (databaseCache) {
            // Stats for the database and all its collections are dropped so they are reloaded
            // alongside the names.
            databaseCache.remove(database);
        }
        synchronized (collectionCache) {
            collectionCache.remove(database);
        }
        // Starts a stats load for the database as well; it does nothing if one is already in
        // progress.
        loadDatabase(database);

        dataProvider.loadChildren(this, database,
            (sources)->{
                boolean dbValid=false;
                List waiting = null;
                try {
                    synchronized (lock) {
                        // Only the most recently started load may write the maps; older results
                        // are discarded and their callbacks are deferred to the current load.
                        if (collectionSequencer.isCurrent(database, sel)) {
                            // TreeMap keeps collection names sorted; each value stays null until
                            // index names are loaded for that collection.
                            Map names = new TreeMap();
                            Map sysNames = new TreeMap();
                            List views = new ArrayList();
                            Map gridMap = new HashMap();
                            List gridBuckets = new ArrayList();

                            for (Iterator iter = sources.iterator(); iter.hasNext(); ) {
                                ConnectionSource source = (ConnectionSource) iter.next();
                                if (source.kind==NodeKind.VIEW) {
                                    ViewInfo view = new ViewInfo();
                                    view.name=source.name;
                                    DocumentField viewOn=source.document.getField("viewOn");
                                    DocumentField pipeline=source.document.getField("pipeline");
                                    if (viewOn!=null) view.viewOn=viewOn.getValue().toString();
                                    // A pipeline of any other field type is ignored and
                                    // view.pipeline stays null.
                                    if (pipeline instanceof ArrayField) view.pipeline=(ArrayField)pipeline;
                                    views.add(view);
                                }
                                else {
                                    if (isSystemCollection(database, source.name)) {
                                        sysNames.put(source.name, null);
                                    } else {
                                        names.put(source.name, null);
                                        String tmp_collection = getGridfsBucketName(source.name);
                                        if (tmp_collection != null) {
                                            if (gridMap.get(tmp_collection) == null) {
                                                // Count 1 means one of the .files/.chunks pair was
                                                // seen, 2 means a second one; e.g. "fs.files" and
                                                // "fs.chunks" both map to "fs" and give 2.
                                                gridMap.put(tmp_collection, 1);
                                            } else {
                                                gridMap.put(tmp_collection, 2);
                                            }
                                        }
                                    }
                                }
                            }
                            // A bucket needs both its .files and its .chunks collection
                            Set gk = gridMap.keySet();
                            for (Iterator iter = gk.iterator(); iter.hasNext(); ) {
                                String s = (String) iter.next();
                                if (((Integer) gridMap.get(s)) == 2) {
                                    gridBuckets.add(s);
                                }
                            }


                            dbValid = true;
                            collectionsMap.put(database, names);
                            systemCollectionsMap.put(database, sysNames);
                            Collections.sort(views);
                            viewsMap.put(database,views);
                            Collections.sort(gridBuckets);
                            gridfsBucketsMap.put(database, gridBuckets);
                            waiting = (List) collectionCallbacks.remove(database);
                        } else {
                            Logger.debug(database + " " + sel + ": collection names have been superseded");
                            dbValid = parkCallback(database, onComplete);
                        }
                    }
                } finally {
                    // The permit is released whether or not the result was current or the
                    // processing threw.
                    if (permit!=null) permit.release();
                }
                // The callbacks run outside the lock, once a current result has been stored.
                if (dbValid && onComplete!=null) onComplete.accept(null);
                if (waiting != null) for (Object c : waiting) ((Consumer) c).accept(null);
                Logger.debug(sel + ": Finished reading collection names for " + database + "  callback=" + onComplete);
                return null;
            },
            (e)->{
                boolean dbValid=false;
                List waiting = null;
                try {
                    synchronized (lock) {
                        if (collectionSequencer.isCurrent(database, sel)) {
                            //Empty collections, which will prevent any more attempt to load database
                            collectionsMap.put(database, new LinkedHashMap());
                            systemCollectionsMap.put(database, new LinkedHashMap());
                            viewsMap.put(database, new LinkedList());
                            gridfsBucketsMap.put(database, new LinkedList());
                            dbValid = true;
                            waiting = (List) collectionCallbacks.remove(database);
                        } else {
                            dbValid = parkCallback(database, onComplete);
                        }
                    }
                } finally {
                    if (permit != null) permit.release();
                }

                if (dbValid && onComplete != null) onComplete.accept(e);
                if (waiting != null) for (Object c : waiting) ((Consumer) c).accept(e);

                Logger.debug(sel + ": Finished reading collection names for " + database + "  callback=" + onComplete);
            }
        );
    }

    /**
     * Returns a List of Index names for the specified collection from the cache, without attempting to load them.
     * @param dbName
     * @param clName
     * @return null if no entry has been made in the cache for that collection
     * This will also return null, instead of an empty list, if the database has not ever been loaded
     */
    public List getCachedIndexNames(String dbName, String clName, boolean sys) {
        // Index names are stored as the values of the collection-name maps, so the system flag
        // selects which map holds them.
        Map map = sys ? systemCollectionsMap : collectionsMap;
        synchronized (lock) {
            Map dm = (Map) map.get(dbName);
            if (dm == null) return null;
            List cm = (List) dm.get(clName);
            if (cm != null) return cm;
            return null;
        }
    }

    /**
     * Gets the index names for a collection, if they have been cached.
     * If not attempts to load them asynchronously.
     *
     * @param dbName
     * @param clName
     * @param sys
     * @param callback
     * @return A list of index names for the specified collection.
     * This method will return null if is implementing an asynchronous download, rather than returning the
     * downloaded, so callback will be called when the result is available.
     */
    public List getIndexNames(String dbName, String clName, boolean sys, Consumer callback) {
        List cm = getCachedIndexNames(dbName, clName, sys);
        if (cm == null) {
            loadIndexNames(dbName,clName,sys,callback);
        }
        return cm;
    }

    /**
     * Loads database index names asynchronously without any result
     * @param dbName
     * @param clName
     * @param sys
     * @param callback A Consumer executed when loading is complete. It will receive one argument which is non-null if an error occurred
     */
    public void loadIndexNames(String dbName, String clName, boolean sys, Consumer callback) {
        synchronized (collectionCache) {
            // Clearing the entry lets loadCollection below fetch fresh stats instead of seeing a
            // cached one.
            collectionCache.remove2(dbName,clName);
        }
        loadCollection(dbName, clName);
        dataProvider.loadIndexNames(this, dbName, clName,
            (source) -> {
                synchronized (lock) {
                    final Map map;
                    if (sys) map=(Map)systemCollectionsMap.get(dbName);
                    else map=(Map)collectionsMap.get(dbName);
                    // If the database names were never loaded or were reset, the index result is
                    // dropped and the callback is not called.
                    if (map==null) {
                        Logger.debug("Couldn't find database to update indexes for: "+dbName+"."+clName);
                        return null;
                    }
                    // Unlike the collection-name load there is no sequence check, so the last
                    // result to arrive wins.
                    map.put(clName,source);
                }
                if (callback!=null) callback.accept(null);
                Logger.debug("Finished reading index names for " + dbName+"."+clName + " (system:"+sys+")");
                return null;
            },
            (e)->{
                synchronized (lock) {
                    final Map map;
                    if (sys) map=(Map)systemCollectionsMap.get(dbName);
                    else map=(Map)collectionsMap.get(dbName);
                    // An empty list marks the indexes as loaded, so getIndexNames will not retry
                    // after a failure.
                    if (map!=null) map.put(clName,new ArrayList());
                }
                if (callback!=null) callback.accept(e);
                Logger.debug("Finished reading index names for " + dbName+"."+clName + " (system:"+sys+")");
            }
        );
    }

   /**
    * Closes a Connection and has the data provider close it.
    * Generally this is the last method you should call on a
    * Connection prior to removing it from a collection.
    * Be careful to only call this if you are sure that no
    * other tabs are still using this connection.
    */
    @Override
    public void close() {
        // Bail out if we've already been closed.
        if (closed) {
            // Repeat calls do nothing, so the tunnels and the data provider close only once.
            return;
        }
        closed = true;
        Logger.debug("Closing connection...");
        // Marked disconnected before the tunnels and provider close so the updater stops polling
        // this connection.
        connected = false;
        SshTunnelManager.closeSessionFor(getConnectionInfo().getDelegate());
        this.dataProvider.close(this);
    }

    /**
     * Is this connection currently connected?
     */
     public boolean isConnected() {
       return connected;
     }

    /**
     * turns a dot delimited string into an array of numbers
     * @param versionString - version in a.b.c format
     * @return
     */
    protected int[] parseVersion(String versionString) {
        int[] maj = {0,0,0};
        // Unparsed or missing parts stay 0: "4.2" gives {4,2,0}, and "4.2-rc1.3" gives {4,0,0}
        // because parsing stops at the first bad part.
        String[] dissected=versionString.split("\\.");
        for (int i=0; i<3 && i < dissected.length; i++) {
            try {
                maj[i]=Integer.parseInt(dissected[i]);
            } catch (NumberFormatException nfe) {
                break;
            }
        }
        return maj;
    }

    /**
     * Compares two versions O(1).
     * @param vA first version in {a, b, c} format
     * @param vB second second version in {a, b, c} format
     * @return -1 if vA is a lower version than vB, 0 if equal, or 1 if vA is higher version than vB
     */
    public int compareVersions(int[] vA, int[] vB) {
        // Arrays must hold at least three entries; parts are compared in order major, minor,
        // patch.
        if (vA[0] < vB[0]) return -1;
        if (vA[0] > vB[0]) return 1;
        if (vA[1] < vB[1]) return -1;
        if (vA[1] > vB[1]) return 1;
        if (vA[2] < vB[2]) return -1;
        if (vA[2] > vB[2]) return 1;
        return 0;
    }

    /**
     * Getter for the server version of this connection.
     */
    public String getServerVersion()  {return serverVersion;}

    /**
     * Returns the parsed server version string (before any override)
     * @return
     */
    protected int[] getServerVersionParts() {
        return parseVersion(serverVersion);
    }

    /**
     * Compares serverVersion with another version.
     * @param major
     * @param minor
     * @param release
     * @return -1 if serverVersion is lower than the specfied version, 0 if equal, or 1 if serverVersion is higher than it
     */
    public int compareServerVersion(int major, int minor, int release) {
        int[] vB = {major, minor, release};
        // Uses the real server version only; with no version set it compares as 0.0.0.
        return compareVersions(getServerVersionParts(), vB);
    }

    /**
     * Whether the Connection's server is running the same or higher version than specified.
     * Note that compareServerVersion should only be used when the server version (and not
     * the override version) is needed explicitly.
     * @param major
     * @param minor
     * @param patch
     * @return
     */
    public boolean isVersionOrLater(int major, int minor, int patch) {
        // Only logs a warning; the comparison still uses the real server version.
        if (major>3 || major==3 && minor>=4) {
            Logger.warn("consider using isEffectiveVersionOrLater for comparing version against 3.4 or above");
        }
        return compareServerVersion(major, minor, patch) >= 0;
    }

    public boolean isMajorMinorOrLater(int major,int minor) {
        return isVersionOrLater(major,minor,0);
    }

    /**
     * Sets the mongod server version
     *
     * @param version - version in a.b.c format
     */
    public void setServerVersion(String version) {
        this.serverVersion = version;
    }

    public boolean hasServerVersion() {
        return ! Strings.isNullOrEmpty(serverVersion);
    }

    /**
     * Returns the version override, which may be empty
     * Consider using getEffectiveVersion instead
     * @return
     */
    public String getVersionOverride() {
        return versionOverride;
    }

    /**
     * Sets an explicit version override. For connections with no servers this will allow for version-specific operations.
     * Set to null or empty string to remove
     * Note that the existence of an override only affects server version comparisons, not the getServerVersion method
     * The effective version is the override, if it exists, or the actual version otherwise
     * @param version
     */
    public void setVersionOverride(String version) {
        this.versionOverride =version;
    }

    public boolean hasVersionOverride() {
        return ! Strings.isNullOrEmpty(versionOverride);
    }

    /**
     * Gets the effective version (aka override, if it exists, or actual version otherwise)
     * @return
     */
    public String getEffectiveVersion() {
        // An empty or null override falls through to the real server version.
        if (hasVersionOverride()) return getVersionOverride();
        return getServerVersion();
    }

    protected int[] getEffectiveVersionParts() {
        return parseVersion(getEffectiveVersion());
    }

    /**
     * Compares the effective version (override if exists, else the actual server version)
     * @param major
     * @param minor
     * @param release
     * @return -1 if lower than actual version; 0 if equal; 1 if higher
     */
    protected int compareEffectiveVersion(int major, int minor, int release) {
        int[] vB = {major, minor, release};
        return compareVersions(getEffectiveVersionParts(), vB);
    }

    /**
     * Checks whether the effective (actual or override) server version is at or above the specified version level
     * @param major
     * @param minor
     * @param patch
     * @return
     */
    public boolean isEffectiveVersionOrLater(int major, int minor, int patch) {
        return compareEffectiveVersion(major,minor,patch)>=0;
    }

    public boolean isEffectiveMajorMinorOrLater(int major, int minor) {
        return isEffectiveVersionOrLater(major,minor,0);
    }

    /**
     * Getter for the Server Monitor
     */
    public ServerMonitor getServerMonitor()  {return serverMonitor;}
    /**
     * Setter for the Server Monitor
     */
    public void setServerMonitor(ServerMonitor m)  {serverMonitor = m;}

    public boolean isSameConnection(Connection3 c) {
        if (c == null) return false;
        if (connectionInfo == null) return false;
        return connectionInfo.equals(c.connectionInfo);
    }

    /**
     * Fetches a Document2 instance for the database parameter if one is cached. If it
     * isn't found in the cache then null is returned.
     * @param database Name of the database to query
     * @return
     */
    public Document2 getCachedDatabase(String database) {
        synchronized (databaseCache) {
            Document2 d = (Document2) databaseCache.get(database);
            // emptyDocument marks a load in progress, so it reads as not cached yet.
            if (d == emptyDocument) return null;
            return d;
        }
    }

    /**
     * Queries the server for the database info and stores it in the cache.
     * If the database has already been loaded or is loading then this does nothing.
     * @param database
     */
    public void loadDatabase(String database) {
        synchronized (databaseCache) {
            // Any stored value, including the in-progress marker or failedDocument, blocks a new
            // load until the entry is removed.
            if (databaseCache.get(database) != null) return;
            databaseCache.put(database, emptyDocument);
        }
        // This load's result is stored only if no newer loadDatabase call for the same name starts
        // before it finishes.
        loadDatabase(database, null, null);
    }

    /**
     * Queries the server for the database info and stores it in the cache.
     * @param database
     * @param callback The callback to execute when the loading operation has
     *                 finished successfully. This will receive the loaded Document2.
     * @param onError Callback to execute when loading failed. This will receive the error that was thrown
     */
    public void loadDatabase(String database, Function<Document2, Object> callback, Consumer<Throwable> onError) {
        final int sequence;
        synchronized (databaseCache) {
            // The newest request wins; results of any earlier request still running are discarded.
            sequence=databaseSequencer.increment(database);
        }
        dataProvider.runDbStats(this,database,
            (doc)->{
                boolean updated=false;
                synchronized (databaseCache) {
                    if (databaseSequencer.isCurrent(database,sequence)) {
                        // Wrapped in a TimestampDocument before caching, while the callback
                        // receives the unwrapped document.
                        databaseCache.put(database,new TimestampDocument(doc));
                        updated=true;
                    }
                }
                if (updated && callback!=null) callback.apply(doc);
                return null;
            },

            (e)->{
                boolean updated=false;
                synchronized (databaseCache) {
                    if (databaseSequencer.isCurrent(database, sequence)) {
                        // failedDocument is cached in place of null so the failure reads as loaded
                        // and is not retried automatically.
                        databaseCache.put(database,failedDocument);
                        updated=true;
                    }
                }
                if (updated && onError!=null) onError.accept(e);
            }
        );
    }

    /**
     * Same as getCachedDatabase but retrieves a stored Document2 that
     * contains stats about a Collection.
     */
    public Document2 getCachedCollection(final String dbName, final String collName) {
        synchronized (collectionCache) {
            Document2 result = (Document2) collectionCache.get(dbName, collName);
            // The in-progress marker reads as not cached yet; failedDocument is returned as is.
            if (result == emptyDocument) return null;
            return result;
        }
    }

    public void removeCollection(final String dbName, final String collName) {
        synchronized (collectionCache) {
            collectionCache.remove2(dbName, collName);
        }
    }
    /**
     * Same as loadDatabase but retrieves and stores stats for a Collection.
     * Only downloads stats if this collection hasn't already been loaded or is loading
     * @param dbName
     * @param collName
     */
    public void loadCollection(final String dbName, final String collName) {
        synchronized (collectionCache) {
            // Any stored value, including a failure marker, blocks a new load until
            // removeCollection clears it.
            if(collectionCache.get(dbName, collName) != null) {return;}
            collectionCache.put(dbName, collName, emptyDocument);
        }
        loadCollection(dbName, collName, null, null);
    }

    /**
     * Same as loadCollection but takes and executes callback function once
     * the Collection has been loaded.
     * @param dbName
     * @param collName
     * @param callback Callback (or null) to call on execution of collStats. This will receive one argument, being the document passed in
     * @param onError Callback to execute when loading failed. This will include one argument, being the error that was thrown
     */
    public void loadCollection(final String dbName, final String collName, Function<Document2, Object> callback, Consumer<Throwable> onError) {
        // The pair of names is the sequence key, so loads for different collections never
        // supersede each other.
        final Pair pair = new Pair(dbName, collName);
        final int sequence;
        synchronized (collectionCache) {
            // Results from loads started before this one are discarded once they arrive.
            sequence=collectionSequencer2.increment(pair);
        }

        dataProvider.runCollStats(this,dbName,collName,
            (doc)->{
                boolean updated=false;
                synchronized (collectionCache) {
                    if (collectionSequencer2.isCurrent(pair,sequence)) {
                        collectionCache.put(dbName,collName,new TimestampDocument(doc));
                        updated=true;
                    }
                }
                if (updated && callback!=null) callback.apply(doc);
                return null;
            },
            (e)->{
                boolean updated=false;
                synchronized (collectionCache) {
                    if (collectionSequencer2.isCurrent(pair, sequence)) {
                        collectionCache.put(dbName,collName,failedDocument);
                        updated=true;
                    }
                }
                if (updated && onError!=null) onError.accept(e);
            }
        );
    }

    public ConnectionService getDataProvider() {
        return dataProvider;
    }

    /**
     * Gets the ConnectionSecurity for this connection from the connection info.
     * @return ConnectionSecurity object
     */
    public ColorStore getConnectionSecurity() {
        return connectionInfo.getColorStore();
    }

    /**
     * Gets the UUID from the top level connection info object
     * @return
     */
    public UUID getUuid() {
        return connectionInfo.getId();
    }

    /**
     * Sets the server list provider for this connection object. When non-null, the updater thread polls it for new server descriptions
     * @param provider A ServerListProvider to provide server descriptions for this connection, or null to stop polling
     */
    public void setServerListProvider(ServerListProvider provider) {
        synchronized (connectionUpdaters) {
            if (provider == null) {
                // Removing the provider stops polling; the last fetched server list is kept.
                connectionUpdaters.remove(this);
            } else {
                connectionUpdaters.put(this,provider);
            }
        }
    }

    /**
     * Sets a Runnable that is called whenever the server description list changes. It is called at most once per setServerDescriptions call, and
     * then only if the server description list contents change.
     * The runnable is called outside any synchronized block to prevent contention and is called with no thread control and no exceptions are caught.
     * If a listener is already set, this method simply replaces the listener. To remove the listen, call the method with null
     * @param runnable NUllable runnable, called whenever the server list changes. Called no more than the number of calls to setServerDescriptions
     */
    public void setDescriptionChangeListener(Runnable runnable) {
        // Not synchronized, so the updater thread may keep calling the previous listener for a
        // moment after replacement.
        descriptionChangeListener = runnable;
    }

    /**
     * Returns the current server description list
     * @return A list of ServerDescription objects, one for every server we are communicating with via this connection
     * Generally there will be one server per connection, but sharded and replica set clusters will be multiple ones
     */
    public List getServerDescriptions() {
        synchronized (this) {
            // The stored list itself is returned, not a copy; it is replaced, not changed in
            // place, by setServerDescriptions.
            return serverDescriptions;
        }
    }

    /**
     * Sets the server description list
     * @param newList List of ServerDescription objects. The change listener is notified when the contents
     *            of the list differ from the previous list.
     */
    public void setServerDescriptions(List newList) {
        final boolean changed;
        synchronized (this) {
            // Two lists are considered equal if they hold the same descriptions, in any order
            changed = !new HashSet(serverDescriptions).equals(new HashSet(newList));
            serverDescriptions = newList;
        }
        // The listener runs outside the lock on the caller's thread, often the updater thread, and
        // its exceptions pass to the caller.
        if (changed && descriptionChangeListener!=null) descriptionChangeListener.run();
    }

    /**
     * Returns an up-to-date list of the replica set nodes for this connection. Returns a list even if the connection is not sharded and not for a replica set
     * @return A list of ReplicaSetMemberDescription objects. If there are no replica set descriptions, returns an empty list
     */
    public List<ReplicaSetMemberDescription> getReplicaSetServers() {
        // Any server descriptions that are not replica set members are left out.
        return (List) getServerDescriptions().stream().filter(desc -> (desc instanceof ReplicaSetMemberDescription)).map(desc -> (ReplicaSetMemberDescription) desc).collect(Collectors.toList());
    }

    public ServerDescription2 getPrimaryServer() {
        // This locks the current list object rather than the connection, so it does not exclude
        // setServerDescriptions swapping the list.
        synchronized (serverDescriptions) {
            for (Object o: serverDescriptions) {
                ServerDescription2 desc = (ServerDescription2) o;
                if (desc instanceof ReplicaSetMemberDescription) {
                    final ReplicaSetMemberDescription rdesc = (ReplicaSetMemberDescription)desc;
                    if (rdesc.getMember().isPrimary()) return desc;
                }
            }
            // With no primary the first description is returned; with an empty list this throws.
            return (ServerDescription2) serverDescriptions.get(0);
        }
    }

    /**
     * Whether any of the server descriptions belongs to a sharded cluster
     * @return True if this is sharded
     */
    public boolean isSharded() {
        synchronized (serverDescriptions) {
            return serverDescriptions.stream().anyMatch(desc -> (desc instanceof ShardedServerDescription));
        }
    }

    @Override
    public String toString() {
        return "Connection{" +
                "connectionInfo=" + connectionInfo +
                ", client=" + client +
                ", databaseNames=" + databaseNames +
                ", collectionsMap=" + collectionsMap +
                ", viewsMap=" + viewsMap +
                ", systemCollectionsMap=" + systemCollectionsMap +
                ", gridfsBucketsMap=" + gridfsBucketsMap +
                ", isConnected=" + connected +
                '}';
    }

    @Override
    protected void finalize() throws Throwable {
        // Connections closed normally are skipped; only leaked ones are logged and closed here.
        if (closed)    return;
        try {
            final StackTraceElement[] trace = (StackTraceElement[])getStackTrace().orElse(new StackTraceElement[0]);
            String stackString = "";
            for (StackTraceElement elem:trace)  stackString=stackString+elem.toString()+"\n"+"\t"+"\t";
            Logger.warn("Connection was closed in a finalizer which means somewhere you forgot to properly managed it! The connect() stack trace was: \n"+stackString);
            // Any failure while closing here is swallowed so finalization always reaches
            // super.finalize().
            close();
        }
        catch (Throwable t) { /*Do nothing*/ }
        finally {
            super.finalize();
        }
    }

    /**
     * Maps "fs.files" and "fs.chunks" both to "fs"; any other name gives null.
     */
    public static String getGridfsBucketName(String clName) {
        if (clName.endsWith(".files")) {
            // Six is the length of ".files", so only that suffix is removed.
            return clName.substring(0, clName.length()-6);
        } else if (clName.endsWith(".chunks")) {
            // Seven is the length of ".chunks".
            return clName.substring(0, clName.length()-7);
        }
        return null;
    }

    /**
     * Test to determine whether this database/collection is a "system" database/collection.
     * @param dbName
     * @param collName
     * @return
     */
    public static boolean isSystemCollection(String dbName, String collName) {
        // Null names are never treated as system collections.
        if (dbName==null || collName==null) return false;
        // These names count as system collections only inside the admin database.
        if (dbName.equals("admin")) {
            if (collName.equals("system.roles"))        return true;
            if (collName.equals("system.users"))        return true;
            if (collName.equals("system.version"))      return true;
            if (collName.equals("system.users"))        return true;
        }
        // These names count as system collections in every database.
        if (collName.equals("system.namespaces"))       return true;
        if (collName.equals("system.indexes"))          return true;
        if (collName.equals("system.profile"))          return true;
        if (collName.equals("system.js"))               return true;
        if (collName.equals("system.views"))            return true;
        return false;
    }

    public boolean isUpdatePaused() {
        return updatePaused;
    }

    public void setUpdatePaused(boolean updatePaused) {
        this.updatePaused = updatePaused;
    }
}
