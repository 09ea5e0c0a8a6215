package app.utils.connman;

import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import app.utils.QueryResult;
import app.utils.document.Document2;
import t3.utils.connman.servers.ServerDescription2;

/**
 * Opens connections from connection settings and runs the server requests of an open connection.
 */
public interface ConnectionService {

    /**
     * Failure to connect is declared as ConnectionException.
     */
    Connection3 connect(ConnectionInfo params, ProgressReporter progress, ServerDescription2 server) throws ConnectionException;

    void close(Object clientObject);

    /** Re-reads the database names of the connection. */
    boolean refreshDatabaseNames(Connection3 connection, boolean preloadCollections) throws ConnectionException;

    /** Lists the collections and views of a database. */
    void loadChildren(Connection3 connection, String database, Function<List<ConnectionSource>, Object> onSourcesLoadFunc, Consumer<Throwable> onFailureConsumer);

    /** Lists the index names of a collection. */
    void loadIndexNames(Connection3 connection, String database, String collection, Function<List<String>, Object> onSourcesLoadFunc, Consumer<Throwable> onFailureConsumer);

    /** Reads the statistics of a database. */
    void runDbStats(Connection3 connection, String database, Function<Document2, Object> onSourcesLoadFunc, Consumer<Throwable> onFailureConsumer);

    /** Reads the statistics of a collection. */
    void runCollStats(Connection3 connection, String database, String collection, Function<Document2, Object> onCompletedFunc, Consumer<Throwable> onFailureConsumer);

    void loadCollectionStats(Connection3 connection, String database, Function<QueryResult, Object> saveFunction, Consumer<Throwable> exceptionConsumer);

    /**
     * Failures go to the callback, apart from the boolean result.
     */
    boolean killOperation(Connection3 connection, String database, Document2 doc, Consumer onFailureConsumer);

    /**
     * The build info or the failure arrives through the callbacks.
     */
    void loadBuildInfo(Connection3 connection, Consumer<QueryResult> onCompleted, Consumer<Throwable> exceptionConsumer);

    void loadStatus(Connection3 connection, Consumer onCompleted, Consumer exceptionConsumer);

    ConnectionInfo findConnectionByName(String mongouri);

    String exportConnection(ConnectionInfo params, boolean includePassword, boolean includeSsh, String chosenServer);

    String exportConnections(Collection connections, boolean includePassword, boolean includeSsh);

    List listConnectionsFrom(String filename);

    /** Detects the topology of the connection and updates its servers. */
    void detectTopology(Connection3 connection) throws ConnectionException;
}
