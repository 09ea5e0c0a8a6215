package app.utils.importer;

import com.mongodb.BasicDBObject;
import com.mongodb.BulkWriteError;
import com.mongodb.BulkWriteException;
import com.mongodb.BulkWriteOperation;
import com.mongodb.DB;
import com.mongodb.DBCollection;
import com.mongodb.DBObject;
import com.mongodb.MongoClient;
import com.mongodb.MongoException;
import com.mongodb.MongoSocketException;
import com.mongodb.WriteConcern;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.bson.BasicBSONEncoder;
import org.bson.types.ObjectId;
import org.pmw.tinylog.Logger;

import app.utils.NamedThread;
import t3.utils.codec.DocumentConverter;
import t3.utils.codec.QueryDetails;
import t3.utils.bson.text.SerializerFactory;
import t3.utils.bson.text.ValueSerializer;
import t3.utils.retrieve.DocumentRetriever;
import t3.utils.retrieve.RetrieverException;
import t3.utils.retrieve.RetrieverListener;
import app.utils.connman.Connection3;
import app.utils.connman.ConnectionManager2;
import app.utils.document.Document2;
import app.utils.document.DocumentField;
import app.utils.document.FieldType;
import app.utils.document.ObjectNode;
import t3.utils.export2.InsertionMode;
import t3.utils.query.QueryOptions;

/**
 * Copies query results into a target collection, buffering documents and inserting them as
 * unordered bulk writes on a small worker pool; duplicate-key errors are resolved according to
 * duplicateAction.
 */
public class CollectionExporter extends DocumentRetriever {
    
    protected Connection3 connection2;
    protected String targetDatabaseName;
    protected String targetCollectionName;
    protected InsertionMode duplicateAction;
    protected boolean truncateTarget;
    
    protected ConnectionManager2 connectionManager;
    protected boolean releaseConnection;

    protected DB targetDb = null;
    protected DBCollection targetCollection = null;
    protected MongoClient targetClient;
    protected boolean copyIndices = false;
    private boolean bypassValidator = false;   // set when createTargetLike gave a new target the source's validator
    
    /**
     * Futures are polled in processDocument and joined in onBatch, so a failed bulk write surfaces
     * on the retrieving thread.
     */
    private final List pendingWrites = new ArrayList();   // list of CompletableFuture that do buffered document inserts

    
    /**
     * This variant never truncates the target and never copies indices.
     */
    public CollectionExporter(
            Connection3 sourceConnection, 
            QueryDetails origQuery,
            boolean treeViewDisplay,
            Connection3 targetConnection, 
            String targetDbName, 
            String targetCollName, 
            boolean ownConnection,
            InsertionMode duplicateAction, 
            ConnectionManager2 connectionManager,
            RetrieverListener listener) {

        super(sourceConnection, origQuery, listener, treeViewDisplay);
        this.connection2 = targetConnection;
        this.targetDatabaseName = targetDbName;
        this.targetCollectionName = targetCollName;
        this.releaseConnection = ownConnection;
        this.duplicateAction = duplicateAction;
        this.truncateTarget = false;
        this.connectionManager = connectionManager;
        
        this.includeId = false;        // include the _id field only if it's part of the query
        this.buildDocuments = false;   // we don't need to build the document tree in CollectionExporter
        initExecutor();
    }

    public CollectionExporter(
            Connection3 sourceConnection, 
            String origDbName,
            String origCollName,
            boolean treeViewDisplay,
            Connection3 targetConnection, 
            String targetDbName, 
            String targetCollName, 
            boolean ownConnection,
            boolean truncateTarget,
            InsertionMode duplicateAction, 
            boolean copyIndices,
            ConnectionManager2 connectionManager,
            RetrieverListener listener) {
        super(sourceConnection, new QueryDetails(origDbName, origCollName), listener, treeViewDisplay);
        this.connection2 = targetConnection;
        this.targetDatabaseName = targetDbName;
        this.targetCollectionName = targetCollName;
        this.releaseConnection = ownConnection;
        this.duplicateAction = duplicateAction;
        this.truncateTarget = truncateTarget;
        this.connectionManager = connectionManager;
        
        this.includeId = false;        // include the _id field only if it's part of the query
        this.buildDocuments = false;   // we don't need to build the document tree in CollectionExporter
        this.copyIndices = copyIndices;
        initExecutor();
    }
    
    
    /** defines a ThreadPool of 1 to 3 threads (available processors - 1) which runs rejected tasks in the caller thread */
    void initExecutor() {
        // One thread fewer than the processors, clamped to 1..3: 8 processors give 3 threads, 2
        // give 1, 1 gives 1.
        int poolSize = Runtime.getRuntime().availableProcessors() - 1;
        if (poolSize < 1) {
            poolSize = 1;
        } else if (poolSize > 3) {
            poolSize = 3;
        }
        final ThreadFactory threadFactory = (r) -> new NamedThread(r, "3T bulk insertion thread");
        final RejectedExecutionHandler rejectionHandler = new ThreadPoolExecutor.CallerRunsPolicy();
        // A SynchronousQueue holds no tasks, so once every thread is busy a submission is rejected
        // and CallerRunsPolicy runs it on the reading thread. This throttles retrieval instead of
        // piling up batches in memory.
        writerExecutor = new ThreadPoolExecutor(
                poolSize,                           // int corePoolSize,
                poolSize,                           // int maximumPoolSize,
                0L,                                 // long keepAliveTime,
                TimeUnit.MILLISECONDS,              // TimeUnit unit,
                new SynchronousQueue<Runnable>(),   // BlockingQueue<Runnable> workQueue,
                threadFactory,
                rejectionHandler);
    }

    /**
     * Owned by the reading thread; once a batch is handed to a writer job, a new list replaces it
     * and the old one is never modified again.
     */
    private ArrayList pendingBatch = new ArrayList<>();

    private BasicBSONEncoder bsonEncoder = new BasicBSONEncoder();
    private int pendingBatchBytes = 0;
    private ThreadPoolExecutor writerExecutor = null;  // thread pool which will be used to asynchronously insert data
    
    
    
    @Override
    public void run() {
        if (!connectToTarget()) {
            return;
        }
        // Runs after connectToTarget, so a collection dropped for DROP_EXISTING_COLLECTION is
        // already gone; remove with an empty query deletes every document but keeps the collection
        // and its indexes.
        if (truncateTarget) {
            try {
                targetCollection.remove(new BasicDBObject());
            } catch (Exception e) {
                String msg = "An error occurred while trying to truncate target collection";
                Logger.error(e, msg);
                listener.onError(sink, new Exception(msg, e), false);
                disposeQuietly();
                return;
            }
        }
        
        // if requested, copy existing index definitions from origin collection to target collection
        if (copyIndices) {
            listener.onProgress("Copying indices", 0);
            try {
                // The index copy runs before any document is written, so inserts into the target
                // are checked against the copied unique indexes.
                MongoClient sourceClient = getMongoClient(); 
                createTargetLike(sourceClient, query.getDatabase(), query.getCollection());
                copyIndexes(sourceClient, query.getDatabase(), query.getCollection(), 
                        (MongoClient)this.connection2.getClient(), this.targetDatabaseName, this.targetCollectionName);
            } catch (Exception e) {
                String msg = "An error occurred while trying to copy indices";
                listener.onProgress("", 0);     // stop displaying progress bar
                Logger.error(e, msg);
                listener.onError(sink, new Exception(msg, e), false);
                disposeQuietly();
                return;
            }
            listener.onProgress("", 0);        // stop displaying progress bar
        }
        this.countTotal = true;         // let base class count the total number of documents to be exported
        // Failures before this point are reported through the listener and end run without
        // retrieving anything.
        super.run();
    }

    
    
    
    /**
     * Returns false only after the failure has been reported to the listener.
     */
    protected boolean connectToTarget() {
        try {
            targetClient = (MongoClient) connection2.getClient();
            targetDb = targetClient.getDB(targetDatabaseName);
            // if the target collection already exists and we are asked to drop it, do so
            if (duplicateAction == InsertionMode.DROP_EXISTING_COLLECTION) {
                if (targetDb.collectionExists(targetCollectionName)) {
                    DBCollection coll = targetDb.getCollection(targetCollectionName);
                    coll.drop();
                }
            }
            targetCollection = targetDb.getCollection(targetCollectionName);            
                
        } catch (MongoSocketException e) {
            // MongoSocketException is a MongoException, so this catch must stay first; socket
            // failures are reported as fatal, other driver errors as not fatal.
            listener.onError(sink, new Exception("Connection error to target database!", e), true);
            disposeQuietly();
            return false;
        } catch (MongoException e) {
            // fatal: false !
            listener.onError(sink, new Exception("Target database error!", e), false);
            disposeQuietly();
            return false;
        } catch (IllegalStateException e) {
            // the connection to the target database has been closed
            listener.onError(sink, new Exception("Connection to target database was closed!", e), true);
            return false;
        } catch (Exception e) {
            String msg = "An error occurred while connecting to target database";
            Logger.error(e, msg);
            listener.onError(sink, new Exception(msg, e), false);
            disposeQuietly();
            return false;
        }
        return true;
    }

    /** checks whether completed bulkWrite operations have thrown exceptions
     * in that case, forward the exception by throwing RetrieverException */
    protected void awaitFuture(CompletableFuture fut) throws RetrieverException {
        try {
            // join wraps a job failure in CompletionException; RetrieverException is unchecked,
            // which is what lets the writer job throw it from a Runnable.
            fut.join();
        } catch (CancellationException e) {
            throw new RetrieverException("Operation cancelled", e, false);
        } catch (CompletionException e) {
            // A RetrieverException raised by the job keeps its own fatal flag; any other cause is
            // forwarded as fatal.
            Throwable cause = e.getCause();
            if (cause instanceof RetrieverException) {
                // unpack the original RetrieverException and forward it
                throw (RetrieverException)cause;
            } else {
                // spawn a new RetrieverException and wrap the other exception along with a fatal = true flag
                throw new RetrieverException((cause == null) ? e : cause, true);
            }
        } catch (RetrieverException e) {
            // forward RetrieverExceptions unchanged
            throw e;
        } catch (Throwable e) {
            // Anything else is forwarded as not fatal.
            throw new RetrieverException(e, false);
        }
    }

    /** Queues the next document to be written to the target collection */
    @Override
    protected void processDocument(Document2 docInfo, DBObject mongoJavaDoc) throws RetrieverException {

        // check for bulk writes that have completed in preceeding iterations and may have thrown an exception
        Iterator iter = pendingWrites.iterator();
        // Only finished futures are checked here, so the reading thread never blocks on a write
        // still in progress.
        while (iter.hasNext()) {
            CompletableFuture fut = (CompletableFuture)iter.next();
            if (fut.isDone()) {
                // will throw an exception if task failed
                iter.remove();
                // The future was removed first, so a failure is reported once and is not joined
                // again by onBatch.
                awaitFuture(fut);
            }
        }
        
        // assign a fresh _id when requested or when the document has none
        if (duplicateAction==InsertionMode.ALWAYS_INSERT_WITH_NEW_ID
        || !mongoJavaDoc.containsField("_id")) {
            // After this line _id is always present; ALWAYS_INSERT_WITH_NEW_ID replaces even an
            // existing _id, so duplicates never arise in that mode.
            mongoJavaDoc.put("_id", new ObjectId());
        }

        // documents with a null _id are skipped
        if (mongoJavaDoc.containsField("_id")==true 
        && mongoJavaDoc.get("_id")==null) {
            // Only reachable when the source document had an explicit null _id and the mode keeps
            // existing ids.
            sink.documentSkipped();          // count the skipped document
            return;
        }
        
        // if we're dealing with a partial object, we create and store a complete object
        // for the target collection.
        if (mongoJavaDoc.isPartialObject() && mongoJavaDoc instanceof BasicDBObject) {
            // The copy constructor yields an object not flagged as partial, which is what gets
            // buffered for insertion.
            mongoJavaDoc = new BasicDBObject((BasicDBObject)mongoJavaDoc);
        }
        
        // The returned future is usually an already completed one; it is dropped on the next call.
        CompletableFuture fut = queueWrite(mongoJavaDoc);
        pendingWrites.add(fut);
    }


    /** called between processing batches.
     *  Awaits completion of all pending bulk writes, then writes the documents
     *  still buffered in the pending batch.
     */
    @Override
    protected void onBatch() throws RetrieverException {
        // Joins every pending write before the synchronous flush, so a failed asynchronous batch
        // is reported first. Finished futures stay in the list until processDocument removes them.
        pendingWrites.forEach((fut) -> awaitFuture((CompletableFuture)fut));

        // write the documents still held in the pending batch
        flushPending();
    }
    
    
    /**
     * Called whether or not the run succeeded; the target connection is closed only when this
     * exporter was told it owns it.
     */
    @Override
    protected void dispose() {
        // don't leave cursor open on server:
        closeCursor();

        // let the writer threads finish their current bulk write, then end
        if (writerExecutor != null) {
            writerExecutor.shutdown();
        }

        // close target collection connection if it has been created by this object, once: a
        // cancel before the run and a run entered after it both dispose
        if (releaseConnection && connectionManager != null) {
            releaseConnection = false;
            Logger.debug("DocumentExporterToCollection: closing target connection");
            connectionManager.closeConnection(connection2);
        }
    }
    
    
    /** Creates the target collection, when it doesn't exist yet, with the options (validator, collation, ...) of the source collection.
     * The copy's writes then bypass that validator, so documents that predate it are copied too;
     * a target that already existed keeps checking its own. */
    protected void createTargetLike(MongoClient inputClient, String inputDb, String inputColl) {
        if (targetDb.collectionExists(targetCollectionName)) {
            return;
        }
        BasicDBObject create = new BasicDBObject("create", targetCollectionName);
        for (BasicDBObject info : inputClient.getDatabase(inputDb).listCollections(BasicDBObject.class)
                .filter(new BasicDBObject("name", inputColl))) {
            create.putAll((DBObject) info.get("options"));
        }
        targetDb.command(create).throwOnError();
        bypassValidator = create.containsField("validator");
    }

    /** Copies the indices of the source collection whose names don't exist yet in the target collection.
     * If creating an index with version 2 fails because of the featureCompatibilityVersion,
     * index version 1 is used from then on.
     * @param inputClient
     * @param inputDb
     * @param inputColl
     * @param outputClient
     * @param outputDb
     * @param outputColl
     */
    public void copyIndexes(MongoClient inputClient, String inputDb, String inputColl, MongoClient outputClient, String outputDb, String outputColl) {
        // Index existence is decided by name only, so a target index with the same name but
        // different keys is left as it is.
        DBCollection sourceColl = inputClient.getDB(inputDb).getCollection(inputColl);
        DBCollection targetColl = outputClient.getDB(outputDb).getCollection(outputColl);
        
        List targetIndices = targetColl.getIndexInfo();
        Set targetIndexNames = (Set)targetIndices.stream().map(indexInfo -> ((DBObject) indexInfo).get("name")).collect(Collectors.toSet());
        Logger.debug("Already existing indexes: {0}", targetIndexNames);
        
        // index all source collection indices whose names don't also exist in target collection
        List indexData = sourceColl.getIndexInfo();
        // Source indexes whose name already exists on the target, such as the default _id_ index,
        // are skipped.
        List filteredList = (List)indexData.stream().filter(index -> !targetIndexNames.contains(((DBObject) index).get("name"))).collect(Collectors.toList());

        // For indices we copy onto a MongoDB 3.4 (or later) server, we try to build them using version 2 index structure;
        // in case of an error message about featureCompatibilityVersion, we downgrade to version 1.
        int v = connection2.isEffectiveMajorMinorOrLater(3,4) ? 2 : 1;
        for (DBObject dbObject : (List<DBObject>)filteredList) {
            // Try creating the index; if it fails with message about v 2, try now with using v 1
            try {
                createIndex(targetColl, dbObject, v);
            } catch (Exception e) {
                // Only a featureCompatibilityVersion error with v above 1 is retried; every other
                // failure ends the copy, leaving indexes created so far in place.
                if (e.getMessage().contains("featureCompatibilityVersion") && (v > 1)) {
                    // retry the index creation using index definition v:1
                    Logger.debug(e, "failed to create an index with version {0}, downgrading to version 1 and retrying",  new Object[] { v });
                    // The downgrade sticks: every remaining index is also created with v 1.
                    v = 1;
                    createIndex(targetColl, dbObject, v);
                } else {
                    throw e;
                }
            }
        }
    }
    
    
    /**
     * A null spec means no key fields are left, and no index is created.
     */
    private void createIndex(DBCollection targetColl, DBObject dbObject, int v) {
        QueryOptions qOptions = buildIndexSpec(dbObject, v);
        if (qOptions != null) {
            targetColl.createIndex(DocumentConverter.toDbObject(qOptions.keys()), 
                    DocumentConverter.toDbObject(qOptions.options()));
        }
    }

    
    
    // When creating an index, sets v and 2dsphereIndexVersion to appropriate values.
    private QueryOptions buildIndexSpec(DBObject indexSpec, int v) {
        // Cleared only for a single-key _id index on servers of 3.3 or later.
        boolean isNewSyle = true;
            Document2 d = DocumentConverter.parseDocument(indexSpec, "");
            DocumentField keys = d.getField("key");
            DocumentField f = d.getField("v");
            
            // set v to desired value
            if (f != null) {
                // The v field is only overwritten when present; it is not added when missing.
                f.setValue(new Integer(v));
            }
            f = d.getField("2dsphereIndexVersion");
            if (f != null) {
                Object value = d.getFieldValue("2dsphereIndexVersion");
                if (value instanceof Number) {
                    int sphereVersion = ((Number)value).intValue();
                    // version 3: drop the version field
                    if (sphereVersion == 3) {
                        // Version 3 is dropped from the spec; other numeric versions are kept,
                        // except on servers before 2.6.
                        d.removeFieldNamed("2dsphereIndexVersion");
                    } else if (!this.connection2.isMajorMinorOrLater(2, 6)) {
                        f.setValue(new Integer(1));
                    }
                }
            }
            QueryOptions result = new QueryOptions();

            // When the key is not an object node, no keys are set on the result.
            if (keys instanceof ObjectNode) {
                ArrayList fields = (ArrayList)((ObjectNode)keys).getFields();
                if (fields.size() == 1) {
                    DocumentField field = (DocumentField)fields.get(0);
                    if ("_id".equals(field.getName())) {
                        isNewSyle = !this.connection2.isMajorMinorOrLater(3, 3);
                    }
                }
                // A text index is reported with keys _fts:"text" and _ftsx:1 instead of the
                // indexed field names; these are rebuilt from the weights document.
                boolean ftsIndex = false;
                for (int index = 0; index < fields.size(); index++) {
                    DocumentField field = (DocumentField)fields.get(index);
                    // Look for and strip "_ftsx" keys if this is a fts index
                    if (field.getName().equals("_fts") && field.getValue().equals("text")) {
                        ftsIndex = true;
                    } else if (ftsIndex && field.getName().equals("_ftsx")) {
                        DocumentField weights = d.getField("weights");
                        if (weights instanceof ObjectNode) {
                            int offset = 0;
                            // Create <field> : "text" key entries for each weighted field.
                            ObjectNode weightsNode = (ObjectNode) weights;
                            List<DocumentField> weightFields = weightsNode.getFields();
                            for (DocumentField weightField : weightFields) {
                                field = new DocumentField(keys, weightField.getName(), FieldType.STRING, "text");
                                // With keys [_fts, _ftsx] and weights {title, body}, title and
                                // body are inserted after _ftsx, giving [_fts, _ftsx, title,
                                // body]. Other keys keep their relative order.
                                fields.add(index+ ++offset, field);
                            }
                        }
                        // Remove the "_ftsx" key and the preceding "_fts" key
                        fields.remove(index--);
                        // _fts is expected just before _ftsx; removing both leaves [title:"text",
                        // body:"text"].
                        fields.remove(index);
                        // Only one _fts/_ftsx pair is handled per index.
                        break;
                    }
                }

                // If there are no children the ensureIndex command will not be generated
                if (!((ObjectNode)keys).hasChildren()) {
                    return null;
                }

                Document2 keyDocument = new Document2((ObjectNode)keys);
                result.setKeys(keyDocument);
            } // endif
            // Everything left in the spec after removing key and ns, such as name, unique or v, is
            // passed on as index options.
            if (keys != null) {
                d.removeField(keys);
            }
            // No need for the ns field
            d.removeFieldNamed("ns");
            // The remaining fields of the document become the index options.
            result.setOptions(d);

            result.setNewStyle(isNewSyle);
            
            ValueSerializer writer = SerializerFactory.createShell();
            Logger.debug("creating index: {0}", writer.serialize(d));
            return result;
    }

    
    
    
    
    
    /** Queues a document for insertion; once the pending batch is full, it is submitted
     * as an asynchronous bulk write.
     * @return the future of the submitted bulk write, or an already completed future */
    @SuppressWarnings("unlikely-arg-type")
    private CompletableFuture queueWrite(DBObject doc) {
        // A batch is submitted once 1000 documents are buffered or the running BSON size passes 8
        // MB, whichever comes first.
        final int pendingUntilBatch = 1000;          // upper bound on # of documents to be bulk loaded
        final int sizeOrBatch = 8 * 1024 * 1024;     // upper bound on size of documents to be bulk loaded

        //      ALWAYS make sure to clear the existing buffer once it has been passed onto a future
        //      otherwise, data will be wiped.
        
        // queue up a bunch of records to write, in order to send a single bulkWrite
        CompletableFuture future = CompletableFuture.completedFuture(null);
        
        // encode document to BSON to determine its size
        try {
            // The encoded bytes are used only for size accounting; the DBObject itself is what
            // gets inserted.
            byte[] raw = bsonEncoder.encode(doc);
            pendingBatchBytes += raw.length;
        } catch (IllegalArgumentException e) {
            // the document could not be encoded: count it as a full batch
            pendingBatchBytes += 8 * 1024 * 1024;
            try {
                // done() resets the encoder after a failed encode; if it fails too, a fresh
                // encoder is used so later documents still encode.
                bsonEncoder.done();
            } catch (Throwable x) {
                // reset the encoder by replacing it with a new instance
                bsonEncoder = new BasicBSONEncoder();
            }
        }
            
        // buffer the pending write until either 1,000 documents are queued, or it exceeds 8 MB
        // whichever  occurs first.  Once the batch is submitted to a thread, empty the pending ArrayList
        final ArrayList batch;
        // The check runs before the current document is added, so a submitted batch never includes
        // it; it becomes the first entry of the next batch.
        if (pendingBatch.size() == pendingUntilBatch || pendingBatchBytes > sizeOrBatch) {
            batch = pendingBatch;
            // The list is replaced rather than cleared because the writer job keeps reading the
            // old one on another thread.
            pendingBatch = new ArrayList();
            pendingBatchBytes = 0;

            // Runs on a writer thread, or on this thread when the pool rejects it; every failure
            // is rethrown as a RetrieverException so awaitFuture can tell fatal from non-fatal.
            final Runnable job = () -> {
                BulkWriteOperation bulkOp = newBulkOperation();
                batch.forEach((doc2insert) -> {
                    bulkOp.insert((DBObject)doc2insert);
                });
                Logger.debug("Submitting bulkWrite operation");

                // runs on the writer thread; failures surface through the returned future
                try {
                    bulkOp.execute(WriteConcern.ACKNOWLEDGED);

                } catch (RetrieverException e) {
                    // forward RetrieverExceptions unchanged
                    throw e;
                } catch (BulkWriteException e) {
                    // The batch list is passed so error indexes can be mapped back to the
                    // documents.
                    handleBulkWriteErrors(e, batch);
                } catch (MongoSocketException ex) {
                    throw new RetrieverException("Connection error to target database!", ex, true);
                } catch (MongoException ex) {
                    // fatal: false !
                    throw new RetrieverException("Target database error!", ex, false);
                } catch (IllegalStateException ex) {
                    // the connection to the target database has been closed
                    throw new RetrieverException("Connection to target database was closed!", ex, true);                
                } catch (Exception ex) {
                    // fatal: false !
                    throw new RetrieverException("An error occurred while writing to target database", ex, false);
                }
            };
            // Throttled by the pool: when all writer threads are busy, this call runs the job
            // inline and returns a completed future.
            future = CompletableFuture.runAsync(job, writerExecutor);
            
        }
        pendingBatch.add(doc);
        return future;
    }
    

    /** An unordered bulk write to the target; a target just created like its source bypasses the validator. */
    private BulkWriteOperation newBulkOperation() {
        BulkWriteOperation bulkOp = targetCollection.initializeUnorderedBulkOperation();
        bulkOp.setBypassDocumentValidation(bypassValidator ? true : null);
        return bulkOp;
    }

    /** Used to submit and force execution of any remaining documents to be written, 
     * just before enumeration of documents resumes or terminates.
     */
    private void flushPending() throws RetrieverException {
        // Runs synchronously on the calling thread; an empty batch sends nothing.
        if (!pendingBatch.isEmpty()) {
            BulkWriteOperation bulkOp = newBulkOperation();
            pendingBatch.forEach((doc) -> {
                bulkOp.insert((DBObject) doc);
            });
            try {
                bulkOp.execute(WriteConcern.ACKNOWLEDGED);
            } catch (RetrieverException e) {
                // forward RetrieverExceptions unchanged
                throw e;
            } catch (BulkWriteException e) {
                // perform required action relative to duplicate (_id index) errors
                // throws RE as appropriate on failure
                handleBulkWriteErrors(e, pendingBatch);
            } catch (MongoSocketException e) {
                throw new RetrieverException("Connection error to target database!", e, true);
            }  catch (MongoException e) {
                // fatal: false !
                throw new RetrieverException("Target database error!", e, false);
            } catch (IllegalStateException e) {
                // the connection to the target database has been closed
                throw new RetrieverException("Connection to target database was closed!", e, true);                
            } catch (Exception e) {
                // fatal: false !
                throw new RetrieverException("An error occurred while writing to target database", e, false);
            }
            
            // let's make sure we wipe the data clean...
            finally {
                // The list is not shared with any writer job, so clearing it in place is enough.
                pendingBatch.clear();
                pendingBatchBytes = 0;
            }
        }
    }
    
    
    /** analyzes a bulkWriteOperation exception and takes appropriate action 
     * @param e
     * @param batch
     */
    private void handleBulkWriteErrors(BulkWriteException e, List batch) throws RetrieverException {
        try {
            // proceed only if all errors were relative to write duplicate entries, error code = 11000
            Optional hasOtherError = e.getWriteErrors().stream().filter((err)-> err.getCode() != 11000).findFirst();
            if (hasOtherError.isPresent()) {
                throw new RetrieverException(((BulkWriteError)hasOtherError.get()).getMessage());
            } else {
                // handle the duplicate documents according to duplicateAction
                // throws a RE as appropriate on failure
                List duplicates = (List)e.getWriteErrors().stream().map((err) -> {
                    // each error has a position (index) in the documents to be inserted
                    return (DBObject) batch.get(err.getIndex());
                }).collect(Collectors.toList());
                // Runs on whichever thread executed the failed bulk write.
                resolveDuplicates(duplicates);
            }
        } catch (Throwable ex) {
            // Any failure, including the RetrieverException raised above, leaves here wrapped in a
            // new non-fatal RetrieverException.
            throw new RetrieverException(ex, false);
        }

    }
    
    
    
    
    /** handles the case of duplicate _id values, as retrieved by BulkWriteException
     * 
     * @param preInsertionDuplicates
     * @throws RetrieverException
     */
    private void resolveDuplicates(List preInsertionDuplicates) throws RetrieverException {
        // must do nothing if no duplicates are specified, else BulkWriteOperation will fail
        if (preInsertionDuplicates.isEmpty()) {
            return;
        }
        // ABORT case:  if a duplicate is detected, throw a corresponding RetrieverException
        if (duplicateAction == InsertionMode.ABORT) {
            // Only the first duplicate's _id is named in the message.
            String msg = "The target collection already contains object with _id:\n" + ((DBObject) preInsertionDuplicates.get(0)).get("_id").toString();
            // fatal = false
            throw new RetrieverException(msg, null, false);
        } 
        // OVERWRITE_EXISTING & INSERT_WITH_NEW_ID_ON_CLASH are retried in a single BulkWriteOperation
        if (duplicateAction != InsertionMode.OVERWRITE_EXISTING) {
            // SKIP case:  count each duplicate document as skipped
            if (duplicateAction == InsertionMode.SKIP) {
                // Skipped duplicates are counted but never written.
                preInsertionDuplicates.forEach((doc) -> {
                    sink.documentSkipped();      // count the skipped document
                });
                return;

            } else if (duplicateAction == InsertionMode.INSERT_WITH_NEW_ID_ON_CLASH) {
                // Fresh ids make the second insert unlikely to clash again.
                preInsertionDuplicates.forEach((doc) -> {
                    ((DBObject) doc).put("_id", new ObjectId());
                });
            }
        }

        // ask for another write attempt relative to failed documents
        BulkWriteOperation secondBulkOp = newBulkOperation();
        if (duplicateAction == InsertionMode.OVERWRITE_EXISTING) {
            preInsertionDuplicates.forEach((doc) -> {
                // Each duplicate replaces the existing document that has the same _id.
                secondBulkOp.find(new BasicDBObject("_id", ((DBObject) doc).get("_id"))).replaceOne((DBObject) doc);
            });
        } else if (duplicateAction == InsertionMode.INSERT_WITH_NEW_ID_ON_CLASH) {
            preInsertionDuplicates.forEach((doc) -> {
                secondBulkOp.insert((DBObject) doc);
            });
        }
        
        // try one more time - if it fails again no more countermeasures will be taken. Better exit than loop
        try {
            // A single retry: a second failure is reported as not fatal and nothing is attempted
            // further.
            secondBulkOp.execute(WriteConcern.ACKNOWLEDGED);
        } catch (Throwable fatal) {
            // fatal = false !
            throw new RetrieverException(fatal, false);
        }
    }
   
}
