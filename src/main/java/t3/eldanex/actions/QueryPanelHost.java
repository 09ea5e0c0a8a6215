/*
 * Declares the operations the action classes call on the application controller, on top of
 * ActionHost. It covers the connection lifecycle; dropping, renaming and creating databases,
 * collections, GridFS buckets and indexes; building result panels and completion sources; and
 * reaching preferences, telemetry and notifications. In the shown code a result panel gets its
 * BasePanel from createPanel, passing itself as the callbacks, and resolves DBRef fields through
 * resolveDbRef. The toolbar drop-down reads getConnections as ConnectionInfo items and calls
 * connect on a plain click.
 */
package t3.eldanex.actions;

import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Function;

import org.eclipse.swt.widgets.Composite;

import t3.eldanex.actions.collection.CollectionOptions;
import t3.eldanex.shell.ShellSession;
import app.utils.DbRefInfo;
import app.utils.connman.Connection3;
import app.utils.connman.ConnectionInfo;
import app.utils.connman.ProgressReporter;
import t3.utils.connman.servers.ServerDescription2;
import app.utils.document.Document2;
import app.utils.document.DocumentField;
import t3.utils.index.IndexDefinition;
import t3.utils.index.IndexOptions;
import t3.utils.index.IndexSpec;
import t3.utils.json.JsonParseException;
import t3.utils.navigator.CollectionNode;
import t3.utils.navigator.ConnectionNode;
import t3.utils.navigator.DatabaseNode;
import t3.utils.navigator.ViewNode;
import t3.utils.mapreduce.Notifier;
import t3.utils.query.QueryOptions;
import app.utils.query.ActionHost;
import t3.utils.completion.CompletionSource;
import t3.utils.prefs.Preferences;
import t3.utils.doctree.Database;
import t3.utils.telemetry.Telemetry;

/**
 * Methods performed by the app window controller
 */
public interface QueryPanelHost extends ActionHost {

    /**
     * Connecting comes in three forms: with no target, by server UUID, or from connection info
     * with a progress reporter and a server description.
     */
    void connect();
    void connectTo(UUID serverId);
    void connectProfile(ConnectionInfo proferences, ProgressReporter reporter, ServerDescription2 sd);
    void disconnect(Connection3 connection);
    void collectExpandedPaths(Connection3 connection, Object object);
    void reloadData();

    /**
     * dropDatabases, performDropCollections and dropCollections take raw Lists, so only the
     * implementation decides the element type.
     */
    void dropDatabases(List databases);

    void performDropCollections(List selectedObjects);

    void dropCollections(List selectedObjects);

    void renameCollection(CollectionNode targetNode);

    void renameView(ViewNode targetNode);

    /**
     * capped, validation and error flags travel as separate primitives; cappedItems and cappedSize
     * are ints, so the limits must fit in int range, and andThen is a raw Optional.
     */
    void createCollectionWithOptions(DatabaseNode parent, String targetName, boolean capped, int cappedItems,
                          int cappedSize, boolean validated, boolean lenient, boolean errorOnFailure, String validator,
                          CollectionOptions options, Optional andThen);
    void addGridFsBucket(DatabaseNode node);
    void addDatabase(ConnectionNode node);
    void dropIndexes(List items);
    void clearCollections(List items);

    /**
     * Returns a new base panel
     *
     * @param parent    the parent composite
     * @param callbacks the panel callbacks
     * @return a new base panel
     */
    BasePanel createPanel(Composite parent, PanelCallbacks callbacks);

    /**
     * Returns a completion source
     *
     * @param shellSession the shell session
     * @return a completion source
     */
    CompletionSource createResultHandler(ShellSession shellSession);

    @Override
    Database getTaskRunner();

    /**
     * Function and Consumer are raw, so the values passed to exportAction, doneAction and the
     * later callbacks are typed only by the implementation.
     */
    void createCollection(Connection3 connection, String database, String collection,
                                     QueryOptions options, boolean export, String exportName,
                                     Function exportAction, Consumer doneAction);

    void createIndexPlaceholder(Connection3 connection, String database,
                                     String collection, String sort, Function action);

    /**
     * Results come back through the callback rather than a return value, so callers must do their
     * follow-up work inside it.
     */
    void fetchCollectionInfo(Connection3 connection, String database, String collection, Function action);

    void fetchStats(Connection3 connection, String database, String collection, CollectionOptions existingOptions, Consumer action);

    @Override
    Document2 loadDocument(String shellValue) throws JsonParseException;

    Preferences getPrimaryStyle();

    Preferences getSecondaryStyle();

    Telemetry getTelemetry();

    Notifier getNotifier();

    DbRefInfo resolveDbRef(DocumentField field);

    /**
     * createIndex, dropIndex, hasIndex and checkIndex share one parameter list, including
     * errorMessage, errorLine, errorOffset and an int flags value, and each returns a boolean.
     */
    boolean createIndex(Connection3 connection, String database, String collection, IndexDefinition ii,
                        String errorMessage, int errorLine, int errorOffset, IndexOptions options, int flags);

    boolean dropIndex(Connection3 connection, String database, String collection, IndexDefinition ii,
                      String errorMessage, int errorLine, int errorOffset, IndexOptions options, int flags);

    /**
     * The WithOptions variants replace the error details with typeName, allowSparse, expireAfter
     * and partialCount.
     */
    boolean createIndexWithOptions(Connection3 connection, String database, String collection,
                                   IndexDefinition ii, String typeName, boolean allowSparse, int expireAfter, int partialCount,
                                   IndexOptions options, int flags);

    boolean dropIndexWithOptions(Connection3 connection, String database, String collection,
                                 IndexDefinition idxif, String typeName, boolean allowSparse, int expireAfter, int partialCount,
                                 IndexOptions options, int flags);

    boolean hasIndex(Connection3 connection, String database, String collection, IndexDefinition ii,
                     String errorMessage, int errorLine, int errorOffset, IndexOptions options, int flags);

    boolean checkIndex(Connection3 connection, String database, String collection, IndexDefinition ii,
                       String errorMessage, int errorLine, int errorOffset, IndexOptions options, int flags);

    /**
     * updateIndexes, refreshIndexes and replaceIndexes take a raw List of fields; replaceIndexes
     * also takes up and down booleans.
     */
    void updateIndexes(Connection3 connection, String database, String collection, IndexDefinition ii, List fields,
                       String s);

    void refreshIndexes(Connection3 connection, String database, String collection,
                        IndexDefinition ii, List fields);

    void replaceIndexes(Connection3 connection, String database, String collection,
                        IndexDefinition ii, List fields, boolean up, boolean down);

    void addIndexSpec(Connection3 connection, String database, String collection, IndexDefinition ii,
                      IndexSpec spec);

    void addIndexSpecNamed(Connection3 connection, String database, String collection, IndexDefinition ii,
                           IndexSpec spec, String s);

    void removeIndexSpec(Connection3 connection, String database, String collection, IndexDefinition ii,
                         IndexSpec spec, String s);

    /**
     * clearIndexSpec is the only index method that takes just the definition, without a
     * connection, database or collection.
     */
    void clearIndexSpec(IndexDefinition ii);

    boolean hasIndexSpec(Connection3 connection, String database, String collection, IndexDefinition ii,
                         IndexSpec spec, String s);

    void clearResults();

    /**
     * Raw Collection; the toolbar drop-down casts it to Collection<ConnectionInfo> and skips
     * nulls, so any other element type fails there.
     */
    Collection getConnections();
}
