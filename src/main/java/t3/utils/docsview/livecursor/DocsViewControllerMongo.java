package t3.utils.docsview.livecursor;

import com.mongodb.BasicDBObject;
import com.mongodb.Cursor;
import com.mongodb.DBCollection;
import com.mongodb.DBCursor;
import com.mongodb.DBObject;
import com.mongodb.MongoClient;
import com.mongodb.WriteConcern;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;

import org.apache.commons.math3.util.Pair;
import org.bson.types.Binary;
import org.eclipse.swt.widgets.Shell;

import app.mongo.tools.CommandBuilder;
import app.mongo.tools.DumpListener;
import app.mongo.tools.MongoDump;
import app.mongo.tools.MongoProcess;
import app.mongo.tools.ToolException;
import app.utils.Artifact;
import app.utils.CommandArgument;
import app.utils.CurrentOpFilter;
import app.utils.DbRefInfo;
import app.utils.FieldNameMode;
import app.utils.QueryResult;
import app.utils.TextUtils;
import app.utils.TriConsumer;
import app.utils.connman.Connection3;
import app.utils.connman.ConnectionManager2;
import app.utils.connman.ViewInfo;
import app.utils.docsview.CopyMode;
import app.utils.docsview.DocsView;
import app.utils.docsview.DocsViewClient;
import app.utils.docsview.DocsViewOperations;
import app.utils.docsview.DocumentScope;
import app.utils.docsview.FieldSelectionPanel;
import app.utils.docsview.LogLevel;
import app.utils.docsview.TaskProgress;
import app.utils.docsview.Writable;
import app.utils.document.ArrayField;
import app.utils.document.Document2;
import app.utils.document.DocumentField;
import app.utils.document.FieldType;
import app.utils.document.ObjectNode;
import app.utils.importer.CancellableMongoImporter;
import app.utils.importer.ClipboardJsonExporter;
import app.utils.importer.ClipboardExporter;
import app.utils.importer.ClipboardSqlExporter;
import app.utils.importer.CollectionExporter;
import app.utils.importer.CollectionImporter;
import app.utils.importer.CsvExporter;
import app.utils.importer.DaCursorExportJob;
import app.utils.importer.DocumentExportTask;
import app.utils.importer.FileExporter;
import app.utils.importer.ImportCallback;
import app.utils.importer.JsonDocumentImporter;
import app.utils.importer.NamedCursorExportJob;
import app.utils.importer.NamedDaCursorExportJob;
import app.utils.importer.NamedLegacyCursorExportJob;
import app.utils.importer.ShellCursorExportJob;
import app.utils.importer.ShellLegacyCursorExportJob;
import app.utils.importer.SqlFileExporter;
import app.utils.importer.SqlImporter;
import app.utils.sides.DiffSide;
import t3.utils.codec.DocumentConverter;
import t3.utils.codec.FindOneDetails;
import t3.utils.codec.QueryDetails;
import t3.utils.converters.call.ShellMethodCall;
import t3.utils.docsview.callback.DocsViewCallback;
import t3.utils.docsview.livecursor.model.DocsViewModel;
import t3.utils.export.conflict.CollectionExport;
import t3.utils.export.conflict.CsvFormat;
import t3.utils.export.conflict.JsonFormat;
import t3.utils.export.conflict.MongoDumpOptions;
import t3.utils.export.conflict.SqlFormat;
import t3.utils.export2.DataFormat;
import t3.utils.export2.DataSource;
import t3.utils.export2.InsertionMode;
import t3.utils.executable.ExecutableException;
import t3.utils.export2.ExportOptions;
import t3.utils.export2.ExportScope;
import t3.utils.export2.PathSource;
import t3.utils.export2.SqlFormatWriter;
import t3.utils.export2.SqlLiveTableImportSource;
import t3.utils.export2.TextSource;
import t3.utils.json.JsonParseException;
import t3.utils.json.bson.JsonParser;
import t3.utils.mongo.MongoCopyTask;
import t3.utils.progress.OperationsView;
import t3.utils.progress.ProgressTask;
import t3.utils.retrieve.DocumentRetriever;
import t3.utils.retrieve.RetrieverListener;
import t3.utils.task.BackgroundTasks;
import t3.utils.task.UiCallback;
import t3.utils.task.Operation;

/**
 * The docs view controller for a MongoDB server: each edit is written to the database by one of
 * the tasks of this package on a background thread, and its result handler updates the view.
 */
public class DocsViewControllerMongo extends DocsViewOperations {

    private final DocsViewModel model;

    private final DocumentConverter converter = new DocumentConverter();

    public DocsViewControllerMongo(DocsViewModel model) {
        super();
        this.model = model;
    }

    /**
     * Returns a copy of this controller that is read-only whenever the given view is.
     */
    public DocsViewOperations attach(Writable view) {
        return withAccessPolicy(view);
    }

    @Override
    public DocsViewCallback getEditor() {
        return model;
    }

    /**
     * Drops the task's registration, as the done callback of submit does.
     */
    void finishTask(DocsView docsView) {
        removeTask(docsView);
    }

    String formatError(String message) {
        // A null message gives "Unknown error"; any other message is trimmed.
        return message == null ? "Unknown error" : message.trim();
    }

    /**
     * Unsets the given fields and the given array elements of the document with this _id. Array
     * elements are first unset, which leaves null in their place, and then pulled.
     *
     * @return the number of updates that changed the document
     */
    int removeAllFields(DBCollection col, Object id, Map arrays, List fields) {
        BasicDBObject query = new BasicDBObject("_id", id);
        BasicDBObject unset = new BasicDBObject();
        for (DocumentField field : (List<DocumentField>) fields) {
            // Each field is unset by its full dotted path.
            unset.put(field.getPathPrefix(), "");
        }
        BasicDBObject pull = new BasicDBObject();
        for (ArrayField array : (Set<ArrayField>) arrays.keySet()) {
            for (Integer index : (List<Integer>) arrays.get(array)) {
                // Unsetting an element leaves null in its slot and shifts nothing, so every index
                // still names its original position. Example: unsetting 1 and 3 of five elements
                // leaves [a, null, c, null, e].
                unset.put(array.getPathPrefix() + "." + index, "");
            }
            // $pull with null then drops every null in the array. It runs after the unset, so the
            // emptied slots go in one step.
            pull.put(array.getPathPrefix(), null);
        }
        int n = 0;
        if (!unset.isEmpty()) {
            // Only this update's count is returned; the pull's count is not added.
            n += col.update(query, new BasicDBObject("$unset", unset), false, false, WriteConcern.ACKNOWLEDGED).getN();
        }
        if (!pull.isEmpty()) {
            col.update(query, new BasicDBObject("$pull", pull), false, false, WriteConcern.ACKNOWLEDGED);
        }
        return n;
    }

    /**
     * Runs the write in the background and hands its result to the handler on the UI thread of the
     * view. The task stays registered until the handler has run.
     */
    private boolean submit(FieldSelectionPanel view, WritableOperation operation, UiCallback handler) {
        // The new view object is only the key the task is registered under.
        DocsView docsView = new DocsView();
        UiCallback done = new UiCallback() {
            @Override
            public void run() {
                // The task is unregistered before the handler runs, and the handler gets the error
                // and count of the done callback.
                removeTask(docsView);
                handler.setException(getException());
                handler.setCount(count);
                handler.run();
            }
        };
        // Edits run on the background executor; reads and exports use the pool.
        Future future = BackgroundTasks.submit(backgroundExecutor, operation, view, done);
        registerTask(docsView, future, null);
        // Always true once submitted; write failures reach the handler instead.
        return true;
    }

    private BasicDBObject idQuery(DocumentField field) {
        // A document is its own document, and a field uses the document it belongs to. No document
        // or no _id gives null, and the callers then write nothing and return false.
        Document2 doc = field instanceof Document2 ? (Document2) field : field.getParentDocument();
        if (doc == null) {
            return null;
        }
        Object id = doc.getIdValueAs(converter);
        return id == null ? null : new BasicDBObject("_id", id);
    }

    private static String childPath(DocumentField parent, String name) {
        // Example: a parent at a.b and the name c give a.b.c; a document or a null parent gives
        // just c.
        String prefix = parent == null || parent instanceof Document2 ? "" : parent.getPathPrefix();
        return prefix.isEmpty() ? name : prefix + "." + name;
    }

    @Override
    public boolean setFieldValue(Connection3 connection, String db, String collection, DocsViewClient callback, DocumentField field, FieldType type, Object value) {
        BasicDBObject query = idQuery(field);
        if (query == null) {
            return false;
        }
        // The value is wrapped as a field of the requested type, so the converter writes it as
        // that type rather than as its Java class.
        Object raw = converter.getRawValue(createField(field.getName(), type, value));
        BasicDBObject update = new BasicDBObject("$set", new BasicDBObject(field.getPathPrefix(), raw));
        return submit(callback, new UpdateDocumentTask(this, connection, db, collection, query, update, false),
                new SetValueResultHandler(this, callback, false, field.getName(), field));
    }

    /**
     * Renames the field to the given name in its document.
     */
    @Override
    public boolean setFieldText(Connection3 connection, String db, String collection, DocsViewClient callback, DocumentField field, String value) {
        BasicDBObject query = idQuery(field);
        if (query == null) {
            return false;
        }
        // The field's path without its own name, which is the parent's path the rename task needs.
        List<String> path = field.getPath();
        path.remove(path.size() - 1);
        // The task gets the old name and path and the new sibling path built by childPath.
        return submit(callback, new RenameFieldTask(this, connection, db, collection, query, query.get("_id"), path, value,
                        field.getName(), field.getPathPrefix(), childPath(field.getParent(), value)),
                new RenameFieldResultHandler(this, callback, false, value, field, value));
    }

    /**
     * Unsets the field in its own document when fieldPath is null, else in every document that the
     * query fieldPath matches.
     */
    @Override
    public boolean removeValue(Connection3 connection, String db, String coll, DocsViewClient callback, DocumentField field, String fieldPath) {
        BasicDBObject query;
        if (fieldPath == null) {
            query = idQuery(field);
            if (query == null) {
                return false;
            }
        } else {
            query = parseFilter(callback, "Remove Field", fieldPath);
            if (query == null) {
                return false;
            }
        }
        // Only a filter can touch more than one document.
        boolean multi = fieldPath != null;
        BasicDBObject update = new BasicDBObject("$unset", new BasicDBObject(field.getPathPrefix(), ""));
        return submit(callback, new UpdateDocumentTask(this, connection, db, coll, query, update, multi),
                new RemoveFieldResultHandler(this, callback, multi, field));
    }

    /**
     * Removes the last element of the array when last is set, else its first element.
     */
    @Override
    public boolean setArrayFlag(Connection3 connection, String db, String collection, DocsViewClient callback, ArrayField field, boolean children) {
        BasicDBObject query = idQuery(field);
        if (query == null) {
            return false;
        }
        // $pop with 1 takes the last element; with -1 it takes the first.
        BasicDBObject update = new BasicDBObject("$pop", new BasicDBObject(field.getPathPrefix(), children ? 1 : -1));
        return submit(callback, new UpdateDocumentTask(this, connection, db, collection, query, update, false),
                new RemoveElementResultHandler(this, callback, children, field));
    }

    /**
     * Replaces the whole document with the given JSON text; the _id stays.
     */
    @Override
    public boolean setObjectField(Connection3 connection, String db, String collection, DocsViewClient callback, Document2 field, String contents) throws JsonParseException {
        BasicDBObject query = idQuery(field);
        if (query == null) {
            return false;
        }
        BasicDBObject replacement = new JsonParser().parseDocument(contents, false);
        // The _id of the view's document is put in, replacing any _id in the text, so the
        // replacement keeps the matched document's identity.
        replacement.put("_id", query.get("_id"));
        return submit(callback, new UpdateDocumentTask(this, connection, db, collection, query, replacement, false),
                new EditValueResultHandler(this, callback, false, field.getName(), field));
    }

    /**
     * Deletes the document in the background; cb receives null on success, else the error.
     */
    @Override
    public boolean visitDocuments(Connection3 connection, String db, String collection, Document2 parent, Consumer callback) {
        BasicDBObject query = idQuery(parent);
        if (query == null) {
            return false;
        }
        RemoveDocumentsTask task = new RemoveDocumentsTask(this, connection, db, collection, query);
        backgroundExecutor.submit(() -> {
            try {
                // The callback runs on the background thread, with null on success or whatever the
                // delete threw.
                task.run();
                callback.accept(null);
            } catch (Throwable t) {
                callback.accept(t);
            }
        });
        return true;
    }

    @Override
    public boolean removeDocument(Connection3 connection, String db, String coll, String id, DocsViewClient callback) {
        return submit(callback, new RemoveDocumentsTask(this, connection, db, coll, new BasicDBObject("_id", id)),
                new RemoveDocumentsResultHandler(this, message -> {
                    // After a removal, the view updates and reloads.
                    callback.onUpdate();
                    callback.refresh();
                    return message;
                }, (message, error) -> callback.showError("Remove Documents", (String) message, (Throwable) error)));
    }

    /**
     * Reads the parent document again by its _id, with the projection obj when there is one, and
     * puts it in place of parent in the view.
     */
    @Override
    public DocsView findDocuments(Connection3 connection, String db, String collection, Document2 parent, BasicDBObject obj, DocsViewClient callback) {
        DocsView docsView = new DocsView();
        callback.addTask(docsView);
        BasicDBObject query = idQuery(parent);
        DocumentRetrieveListener listener = new DocumentRetrieveListener(this, callback, docsView, parent, query.get("_id"));
        Future future = backgroundExecutor.submit(() -> {
            QueryResult result = new QueryResult();
            try {
                // A null obj reads the whole document.
                DBObject found = ((MongoClient) connection.getClient()).getDB(db).getCollection(collection).findOne(query, obj);
                if (found != null) {
                    // Parsed under parent's name so it takes parent's place; when no document is
                    // found, the result stays empty.
                    result.add(DocumentConverter.parseDocument(found, parent.getName()));
                }
                listener.onCompleted(result);
            } catch (Throwable t) {
                listener.onError(result, t, true);
            }
        });
        registerTask(docsView, future, null);
        return docsView;
    }

    /**
     * Reads the server's current operations into the view; job runs after they are shown.
     */
    @Override
    public DocsView createCurrentOpsTask(Connection3 connection, String db, DocsViewClient callback, int timeoutSecs, boolean batchOp, CurrentOpFilter filter, Runnable job) {
        DocsView docsView = new DocsView();
        callback.addTask(docsView);
        // One slot, filled by the task with an error text and read by the handler.
        String[] errors = new String[1];
        QueryResult result = new QueryResult();
        result.setDocsView(docsView);
        TaskMonitorResultTask handler = new TaskMonitorResultTask(this, callback, docsView, errors, batchOp, result, job);
        UiCallback done = new UiCallback() {
            @Override
            public void run() {
                removeTask(docsView);
                handler.setException(getException());
                handler.run();
            }
        };
        // Runs in the pool, not on the background executor that the edits use.
        Future future = BackgroundTasks.submit(pooledExecutor,
                new CurrentOperationsTask(this, connection, filter, db, errors, result, timeoutSecs, docsView), callback, done);
        registerTask(docsView, future, null);
        return docsView;
    }

    @Override
    public boolean validateJson(String param) throws JsonParseException {
        // Throws on invalid text and never returns false.
        new JsonParser().parseDocument(param, false);
        return true;
    }

    @Override
    public String describeValue(DocumentField field, FieldNameMode param) {
        return converter.getResolver().resolveWith(field, param).text;
    }

    @Override
    public String describeField(DocsViewClient callback, DocumentField field, CopyMode descriptionField) {
        switch (descriptionField) {
            case VALUE_AS_TEXT:
                return converter.getStringValue(field);
            case VALUE:
                return describeValue(field, FieldNameMode.FIELD_VALUE_ONLY);
            // Any other copy mode gives the field with its full path name.
            default:
                return describeValue(field, FieldNameMode.FIELD_WITH_FULL_PATHNAME);
        }
    }

    @Override
    public String describeQuery(DocsViewClient callback, List docs) {
        StringBuilder text = new StringBuilder();
        for (Object doc : docs) {
            // One line per document, with no separator after the last.
            if (text.length() > 0) {
                text.append(System.lineSeparator());
            }
            text.append(describeValue((DocumentField) doc, FieldNameMode.FIELD_VALUE_ONLY));
        }
        return text.toString();
    }

    /**
     * Renames the field in its own document, or with $rename in every document that the filter
     * matches.
     */
    @Override
    public boolean replaceField(Connection3 connection, String db, String collection, DocsViewClient callback, DocumentField field, String find, String replace, DocumentScope scope) {
        if (scope != DocumentScope.QUERY_DOCUMENTS) {
            // Only the query scope uses the filter; any other scope renames in the field's own
            // document.
            return setFieldText(connection, db, collection, callback, field, replace);
        }
        BasicDBObject query = parseFilter(callback, "Rename Field", find);
        if (query == null) {
            return false;
        }
        // The field moves under its same parent with the new name, in every matching document.
        BasicDBObject update = new BasicDBObject("$rename", new BasicDBObject(field.getPathPrefix(), childPath(field.getParent(), replace)));
        return submit(callback, new UpdateDocumentTask(this, connection, db, collection, query, update, true),
                new RenameFieldResultHandler(this, callback, true, replace, field, replace));
    }

    /**
     * Sets the field to the new value in its own document, or in every document that the filter
     * matches.
     */
    @Override
    public boolean addFieldValue(Connection3 connection, String db, String coll, DocsViewClient callback, DocumentField parent, String oldKey, Object value, DocumentScope scope) {
        boolean multi = scope == DocumentScope.QUERY_DOCUMENTS;
        // With the query scope, oldKey holds the filter text.
        BasicDBObject query = multi ? parseFilter(callback, "Edit Value", oldKey) : idQuery(parent);
        if (query == null) {
            return false;
        }
        // An object or array left unchanged comes back as the field's own children: write the field as it stands.
        Object raw = value instanceof DocumentField ? converter.getRawValue((DocumentField) value) : value == parent.getValue() ? converter.getRawValue(parent) : value;
        BasicDBObject update = new BasicDBObject("$set", new BasicDBObject(parent.getPathPrefix(), raw));
        return submit(callback, new UpdateDocumentTask(this, connection, db, coll, query, update, multi),
                new EditValueResultHandler(this, callback, multi, parent.getName(), parent));
    }

    /**
     * Appends a new element of the given type and value to the array.
     */
    @Override
    public boolean setArrayField(Connection3 connection, String db, String collection, DocsViewClient callback, ArrayField field, FieldType type, Object query) {
        BasicDBObject idQuery = idQuery(field);
        if (idQuery == null) {
            return false;
        }
        // Named after the next index, e.g. "3" for an array of three, which is the position where
        // $push appends it.
        DocumentField element = createField(String.valueOf(field.getElements().size()), type, query);
        BasicDBObject update = new BasicDBObject("$push", new BasicDBObject(field.getPathPrefix(), converter.getRawValue(element)));
        return submit(callback, new UpdateDocumentTask(this, connection, db, collection, idQuery, update, false),
                new AddElementResultHandler(this, callback, field, element));
    }

    /**
     * Removes the element with the given index from the array.
     */
    @Override
    public boolean setArrayText(Connection3 connection, String db, String collection, DocsViewClient callback, ArrayField field, String value) {
        Document2 doc = field.getParentDocument();
        if (idQuery(field) == null) {
            return false;
        }
        Map arrays = new HashMap();
        // value is the index as text; text that is not a number throws NumberFormatException
        // before anything runs.
        arrays.put(field, new ArrayList(List.of(Integer.parseInt(value))));
        LinkedHashMap children = new LinkedHashMap();
        // A document with no fields and one array, in the shape removeAllFields takes; the null
        // query removes no whole document.
        children.put(doc, new Pair(new ArrayList(), arrays));
        return submit(callback, new RemoveDocumentsWithChildrenTask(this, connection, db, collection, null, children, converter),
                new RemoveElementAtIndexResultHandler(this, callback, value, field));
    }

    private BasicDBObject parseFilter(DocsViewClient callback, String title, String filter) {
        try {
            return new JsonParser().parseDocument(filter, false);
        } catch (JsonParseException e) {
            callback.showFailure(title, e);
            return null;
        }
    }

    private static DBCollection collection(Connection3 connection, String db, String coll) {
        return ((MongoClient) connection.getClient()).getDB(db).getCollection(coll);
    }

    /**
     * Parses every document of the text, one after the other.
     */
    private static List<BasicDBObject> parseDocuments(String text) throws JsonParseException {
        List<BasicDBObject> documents = new ArrayList<>();
        JsonParser parser = new JsonParser();
        int offset = 0;
        while (offset >= 0 && offset < text.length()) {
            BasicDBObject document = new BasicDBObject();
            Pair<Integer, Boolean> next = parser.parseAt(text, document, offset, false);
            // Stops when parseAt finds no document or does not move past offset, so the loop
            // always ends; any text after that point is ignored.
            if (!next.getSecond() || next.getFirst() <= offset) {
                break;
            }
            documents.add(document);
            offset = next.getFirst();
        }
        return documents;
    }

    private static DBObject toObject(Object argument) {
        if (argument instanceof DBObject) {
            return (DBObject) argument;
        }
        try {
            // Any other argument is parsed from its text; a parse error becomes an unchecked
            // IllegalArgumentException.
            return new JsonParser().parse(TextUtils.toText(argument));
        } catch (JsonParseException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    /**
     * The query details of a find chain, with the skip and limit of its skip and limit calls.
     */
    private static QueryDetails chainDetails(String db, String coll, List chain) {
        // The first argument of find is the query and the second the projection; missing ones give
        // an empty query and no projection.
        List args = ((ShellMethodCall) chain.get(0)).getArgumentValues();
        BasicDBObject sort = null;
        for (Object call : chain) {
            // When the chain sorts more than once, the last sort wins.
            if ("sort".equals(((ShellMethodCall) call).getMethodName())) {
                sort = new BasicDBObject(toObject(((ShellMethodCall) call).getArgumentValues().get(0)).toMap());
            }
        }
        Pair pagination = extractPagination(chain);
        // A missing skip or limit counts as 0.
        return new QueryDetails(db, coll,
                args.isEmpty() ? new BasicDBObject() : new BasicDBObject(toObject(args.get(0)).toMap()),
                args.size() > 1 ? new BasicDBObject(toObject(args.get(1)).toMap()) : null, sort,
                pagination.getFirst() == null ? 0 : ((Number) pagination.getFirst()).intValue(),
                pagination.getSecond() == null ? 0 : ((Number) pagination.getSecond()).intValue());
    }

    /**
     * Opens a cursor for a method call chain that starts with find: find(query, projection),
     * then sort, skip and limit.
     */
    private static DBCursor openChain(Connection3 connection, String db, String coll, List chain) {
        String first = ((ShellMethodCall) chain.get(0)).getMethodName();
        if (!"find".equals(first)) {
            // Only find starts a chain, and only sort, skip and limit may follow; any other method
            // throws IllegalArgumentException.
            throw new IllegalArgumentException("Method call chain must start with find command.");
        }
        QueryDetails details = chainDetails(db, coll, chain);
        DBCursor cursor = collection(connection, db, coll).find(details.getQuery(), details.getProjection());
        for (int i = 1; i < chain.size(); i++) {
            ShellMethodCall call = (ShellMethodCall) chain.get(i);
            Object argument = call.getArgumentValues().isEmpty() ? null : call.getArgumentValues().get(0);
            switch (call.getMethodName()) {
                case "sort":
                    cursor.sort(toObject(argument));
                    break;
                case "skip":
                    cursor.skip(TextUtils.toNumber(TextUtils.toText(argument)).intValue());
                    break;
                case "limit":
                    cursor.limit(TextUtils.toNumber(TextUtils.toText(argument)).intValue());
                    break;
                default:
                    throw new IllegalArgumentException("Unsupported method in find chain: " + call.getMethodName());
            }
        }
        return cursor;
    }

    /**
     * Reads up to count documents (all when count is negative) from the cursor into the result,
     * the first of them at result index start, which the result keeps as its total (the index the
     * view's page cache stores them at). It shows the page at offset.
     */
    private static void readDocuments(DBCursor cursor, QueryResult result, int start, int count, int offset) {
        long begin = System.nanoTime();
        int index = start;
        // A negative count reads to the end of the cursor.
        while ((count < 0 || index < start + count) && cursor.hasNext()) {
            // Documents are named by their 1-based position: with start 20, the first is "(21)".
            result.add(DocumentConverter.parseDocument(cursor.next(), "(" + (index + 1) + ")"));
            result.incrementFetchCount();
            index++;
        }
        // A page that ends exactly at the last document still marks the result exhausted.
        if (!cursor.hasNext()) {
            result.setExhausted(true);
        }
        result.setTotal(start);
        // A negative offset is stored as 0 here; showLastPage may move it afterwards.
        result.setBatchSize(Math.max(0, offset));
        result.setTimeout(Duration.ofNanos(System.nanoTime() - begin));
    }

    /**
     * A negative offset asks for the last page: with 60 documents read in pages of 10 it shows
     * documents 50 to 59.
     */
    private static void showLastPage(QueryResult result, int offset, int pageSize) {
        if (offset < 0) {
            // With fewer documents than one page, this gives 0.
            result.setBatchSize(Math.max(0, result.getFetchCount() - pageSize));
        }
    }

    /**
     * Runs the read in the pool and hands the result to the client on its UI thread.
     */
    private DocsView startQuery(DocsViewClient client, Connection3 connection, QueryResult result, Operation read) {
        DocsView docsView = new DocsView();
        docsView.setParams(result.getParams());
        result.setDocsView(docsView);
        result.setConnection(connection);
        result.setStartTime(System.currentTimeMillis());
        UiCallback done = new UiCallback() {
            @Override
            public void run() {
                removeTask(docsView);
                // A disposed client gets no call, but the task is unregistered all the same.
                if (client.isDisposed()) {
                    return;
                }
                if (hasError()) {
                    client.onQueryFailed(result, getException());
                } else {
                    client.onResult(result, true);
                }
                // The client updates after a failure as well as after a result.
                client.onUpdate();
            }
        };
        registerTask(docsView, BackgroundTasks.submit(pooledExecutor, read, client, done), null);
        return docsView;
    }

    /**
     * Counts the documents of the cursor, which is closed then; callback receives the task, the
     * count and the error or null.
     */
    private DocsView startCount(FieldSelectionPanel client, DBCursor cursor, TriConsumer callback) {
        DocsView docsView = new DocsView();
        // One slot, filled by the count task and read by the handler.
        long[] counter = new long[1];
        ResultCallbackTask handler = new ResultCallbackTask(this, callback, docsView, counter);
        UiCallback done = new UiCallback() {
            @Override
            public void run() {
                removeTask(docsView);
                handler.setException(getException());
                handler.run();
            }
        };
        registerTask(docsView, BackgroundTasks.submit(pooledExecutor, new CloseCursorTask(this, counter, cursor), client, done), null);
        return docsView;
    }

    private DocsView startExplain(DocsViewClient client, QueryResult result, Operation explain) {
        DocsView docsView = new DocsView();
        result.setDocsView(docsView);
        client.addTask(docsView);
        registerTask(docsView, BackgroundTasks.submit(pooledExecutor, explain, client, new ExplainResultTask(this, docsView, client, result)), null);
        return docsView;
    }

    private static JsonFormat jsonFormat(DataFormat format, Object options) {
        // Options that are not JSON settings give the format's default JSON settings.
        return options instanceof JsonFormat ? (JsonFormat) options : new JsonFormat(format);
    }

    private static InsertionMode duplicateHandling(SqlFormatWriter options) {
        // Anything other than collection export settings aborts on duplicates.
        return options instanceof CollectionExport ? ((CollectionExport) options).collection : InsertionMode.ABORT;
    }

    /**
     * The details of a find chain with the given skip and limit in place of its own.
     */
    private static QueryDetails chainDetails(String db, String coll, List chain, int skip, int limit) {
        QueryDetails details = chainDetails(db, coll, chain);
        // The chain's own skip and limit are replaced by the given ones.
        return new QueryDetails(db, coll, details.getQuery(), details.getProjection(), details.getSort(), skip, limit);
    }

    /**
     * Exports the documents of the query to the file at path, or onto the clipboard when path is
     * null, as CSV, SQL or JSON after the options.
     */
    private DocsView exportQuery(Connection3 connection, QueryDetails details, boolean oneByOne, DocsViewClient client, String path, DataFormat format, SqlFormatWriter options, Shell shell) {
        DocsView docsView = new DocsView();
        RetrieverListener listener = new CopyExportListener(this, client, docsView, true, path == null);
        DocumentRetriever exporter;
        // A null path sends the export to the clipboard, the only case that uses shell.
        if (options instanceof CsvFormat) {
            exporter = path != null ? new CsvExporter(connection, details, oneByOne, (CsvFormat) options, path, listener)
                    : new ClipboardExporter(connection, details, oneByOne, (CsvFormat) options, shell, listener);
        } else if (options instanceof SqlFormat) {
            exporter = path != null ? new SqlFileExporter(connection, details, oneByOne, (SqlFormat) options, path, listener)
                    : new ClipboardSqlExporter(connection, details, oneByOne, (SqlFormat) options, shell, listener);
        } else {
            exporter = path != null ? new FileExporter(connection, details, oneByOne, path, format, jsonFormat(format, options), listener)
                    : new ClipboardJsonExporter(connection, details, oneByOne, format, jsonFormat(format, options), shell, listener);
        }
        return startExport(client, docsView, exporter);
    }

    private DocsView exportToCollection(Connection3 connection, QueryDetails details, boolean oneByOne, DocsViewClient client, Connection3 target, String db, String coll, boolean ownConnection, SqlFormatWriter options, ConnectionManager2 connections) {
        DocsView docsView = new DocsView();
        return startExport(client, docsView, new CollectionExporter(connection, details, oneByOne, target, db, coll, ownConnection,
                duplicateHandling(options), connections, new CopyExportListener(this, client, docsView, true, false)));
    }

    /**
     * Runs the export or import job in the pool, with its progress shown by the client.
     */
    private DocsView startExport(DocsViewClient client, DocsView docsView, Runnable job) {
        // Exports run in the pool, and the job itself reports the progress.
        Future future = pooledExecutor.submit(job);
        // The job must be a TaskProgress, because both the registration and the progress monitor
        // use it as one.
        registerTask(docsView, future, (TaskProgress) job);
        startProgressMonitor(client, (TaskProgress) job, future, docsView);
        return docsView;
    }

    private static UnsupportedOperationException notHandled(String what) {
        return new UnsupportedOperationException(what + " is not handled by the MongoDB docs view controller");
    }

    /**
     * Inserts every document of the JSON text; func receives (null, document) for each inserted
     * one, or (error, null) for one that failed. A parse error throws before anything is written.
     */
    @Override
    public boolean forEachDocument(Connection3 connection, String db, String collection, String query, BiConsumer func) throws JsonParseException {
        // Parsed before anything is submitted, so a parse error throws to the caller and nothing
        // is inserted.
        List<BasicDBObject> documents = parseDocuments(query);
        DBCollection col = collection(connection, db, collection);
        backgroundExecutor.submit(() -> {
            for (BasicDBObject document : documents) {
                try {
                    // Each document is inserted on its own; a failing one is reported and the rest
                    // still go in. func runs on the background thread.
                    col.insert(document, WriteConcern.ACKNOWLEDGED);
                    func.accept(null, DocumentConverter.parseDocument(document, ""));
                } catch (Throwable t) {
                    func.accept(t, null);
                }
            }
        });
        return true;
    }

    /**
     * Writes the bytes of the file into the binary field of its document.
     */
    @Override
    public boolean importFile(Connection3 connection, String db, String coll, DocsViewClient callback, DocumentField parent, File file, Consumer task) {
        BasicDBObject query = idQuery(parent);
        if (query == null) {
            return false;
        }
        // The task writes the file's bytes at parent's path in its document.
        return submit(callback, new SetBinaryFromFile(this, file, task, parent.getPathPrefix(), connection, db, coll, query),
                new BinaryLoadHandler(this, callback, parent));
    }

    /**
     * Adds the new field to the parent object of its own document, or to the same path in every
     * document that the filter matches. Returns the new field's name, or null when nothing started.
     */
    @Override
    public String formatField(Connection3 connection, String db, String coll, DocsViewClient callback, ObjectNode parent, String oldName, FieldType type, String oldVal, Object newVal, DocumentScope scope) {
        boolean multi = scope == DocumentScope.QUERY_DOCUMENTS;
        // With the query scope, oldName holds the filter text; oldVal is always the new field's
        // name.
        BasicDBObject query = multi ? parseFilter(callback, "Add Field", oldName) : idQuery(parent);
        if (query == null) {
            return null;
        }
        DocumentField field = createField(oldVal, type, newVal);
        BasicDBObject update = new BasicDBObject("$set", new BasicDBObject(childPath(parent, oldVal), converter.getRawValue(field)));
        // Across many documents the view only reports the result; in one document the field is
        // added to parent in the view.
        UiCallback handler = multi ? new AddFieldSuccessHandler(this, callback, oldVal) : new AddFieldResultHandler(this, callback, parent, field);
        submit(callback, new UpdateDocumentTask(this, connection, db, coll, query, update, multi), handler);
        // The new name is returned without checking the result of submit.
        return oldVal;
    }

    /**
     * Sets the new field below the parent path in the document of field, or in every document that
     * the filter matches. A parent on the path that holds a plain value is replaced by an empty
     * object first, once confirm agrees.
     */
    @Override
    public boolean bulkUpdate(Connection3 connection, String db, String coll, DocsViewClient callback, DocumentField field, List currQuery, int scope, DocumentField target, DocumentScope location, String queryDoc, Function converter) {
        // Computed even with the query scope, because the precondition task gets it.
        BasicDBObject idQuery = idQuery(field);
        boolean multi = location == DocumentScope.QUERY_DOCUMENTS;
        BasicDBObject query = multi ? parseFilter(callback, "Set Value", queryDoc) : idQuery;
        if (query == null) {
            return false;
        }
        StringBuilder path = new StringBuilder();
        BasicDBObject precondition = null;
        DocumentField node = field instanceof Document2 ? field : field.getParentDocument();
        // Walks the parent path from the document. The first name that holds a plain value asks
        // converter once: if declined, nothing is written; if agreed, that value is turned into an
        // empty object first. Example: with a holding 5 and target x on path a.b, after
        // confirmation a is set to {} and then a.b.x is set. Once a name is missing, node stays
        // null and later names are not checked.
        for (DocumentField element : (List<DocumentField>) currQuery) {
            path.append(element.getName()).append('.');
            node = node instanceof ObjectNode ? ((ObjectNode) node).getField(element.getName()) : null;
            if (node != null && !(node instanceof ObjectNode) && precondition == null) {
                if (!Boolean.TRUE.equals(converter.apply(node))) {
                    return false;
                }
                precondition = new BasicDBObject("$set", new BasicDBObject(node.getPathPrefix(), new BasicDBObject()));
            }
        }
        path.append(target.getName());
        // this.converter is the document converter; the parameter converter is the confirm
        // function.
        Object raw = this.converter.getRawValue(createField(target.getName(), target.getType(), target.getValue()));
        BasicDBObject update = new BasicDBObject("$set", new BasicDBObject(path.toString(), raw));
        Document2 doc = field instanceof Document2 ? (Document2) field : field.getParentDocument();
        UiCallback handler = new UiCallback() {
            @Override
            public void run() {
                if (callback.isDisposed()) {
                    return;
                }
                callback.onUpdate();
                if (hasError()) {
                    callback.showFailure("Set Value", getException());
                } else if (multi) {
                    // For example: "'a.b.x' set in 3 documents."
                    callback.showWarning("Set Value", "'" + path + "' set in " + count + (count == 1 ? " document." : " documents."));
                    callback.refresh();
                } else {
                    // With one document, it is read again so the view shows it as stored.
                    findDocuments(connection, db, coll, doc, null, callback);
                }
            }
        };
        return submit(callback, new UpdateWithPreconditionTask(this, connection, db, coll, precondition, idQuery, query, update, multi), handler);
    }

    /**
     * Writes the bytes of the binary field to the file in the background.
     */
    @Override
    public void exportToFile(DocumentField parent, File file, Consumer format, Runnable task) {
        Object raw = converter.getRawValue(parent);
        // A raw value that is neither Binary nor byte[] throws ClassCastException.
        byte[] data = raw instanceof Binary ? ((Binary) raw).getData() : (byte[]) raw;
        backgroundExecutor.submit(new WriteFileTask(this, file, data, format, task));
    }

    /**
     * Removes the selected documents and the selected fields and array elements from their
     * documents, once getter agrees to the counts. map receives the error or null, the removed
     * documents and the changed ones.
     */
    @Override
    public boolean filterDocuments(Connection3 connection, String filterDb, String filter, TriConsumer map, Function getter, List opts) {
        LinkedHashSet parents = new LinkedHashSet();
        LinkedHashMap children = new LinkedHashMap();
        DbRefInfo counts = new DbRefInfo(0, 0, 0);
        // Fills parents with the whole documents to remove, children with the fields and elements
        // to remove per document, and counts for the confirmation.
        collectChanges(opts, parents, children, counts);
        if (parents.isEmpty() && children.isEmpty()) {
            return false;
        }
        // getter is asked with the counts; anything other than TRUE writes nothing.
        if (!Boolean.TRUE.equals(getter.apply(counts))) {
            return false;
        }
        BasicDBObject query = null;
        if (!parents.isEmpty()) {
            List ids = new ArrayList();
            for (Document2 doc : (Set<Document2>) parents) {
                ids.add(doc.getIdValueAs(converter));
            }
            query = new BasicDBObject("_id", new BasicDBObject("$in", ids));
        }
        RemoveDocumentsWithChildrenTask task = new RemoveDocumentsWithChildrenTask(this, connection, filterDb, filter, query, children, converter);
        backgroundExecutor.submit(() -> {
            Throwable error = null;
            try {
                task.run();
            } catch (Throwable t) {
                error = t;
            }
            // map runs on the background thread after the task, with the error or null.
            map.accept(error, parents, children);
        });
        return true;
    }

    /**
     * Runs the remove of the remove dialog: removes every document that the query text db matches;
     * query receives the count message, task the message and the error.
     */
    @Override
    public void aggregate(Connection3 connection, String database, String collection, String db, FieldSelectionPanel caller, Function query, BiConsumer task) throws JsonParseException {
        // The query text is parsed before anything is submitted, so a parse error throws to the
        // caller.
        submit(caller, new RemoveDocumentsTask(this, connection, database, collection, JsonParser.parseQuery(db)),
                new RemoveDocumentsResultHandler(this, query, task));
    }

    /**
     * Runs the update of the update dialog; onSuccess receives the count message, onError the
     * message and the error.
     */
    @Override
    public void aggregateWithOptions(Connection3 connection, String database, String collection, String query, String prog, boolean filter, boolean exclude, FieldSelectionPanel caller, Function selector, BiConsumer task) throws JsonParseException {
        BasicDBObject match = JsonParser.parseQuery(query);
        // Both texts are parsed before anything is submitted, so invalid text writes nothing.
        BasicDBObject update = new JsonParser().parseDocument(prog, false);
        submit(caller, new UpdateDocumentsTask(this, connection, database, collection, match, update, filter, exclude),
                new UpdateDocumentsResultHandler(this, selector, task));
    }

    /**
     * Copies the documents onto the clipboard in the given format.
     */
    @Override
    public DocsView openQueryDialog(DocsViewClient callback, List parent, DataFormat type, Object text, boolean merged, Shell container) {
        // With no cursor, only the given documents are copied.
        return openCursorDialog(callback, parent, null, type, text, merged, container);
    }

    /**
     * Copies the documents, then the rest of the cursor, onto the clipboard in the given format.
     */
    @Override
    public DocsView openCursorDialog(DocsViewClient callback, List selection, Cursor cursor, DataFormat type, Object text, boolean merged, Shell container) {
        // The selection may hold fields: their documents are copied, each once.
        Set<Document2> parent = new LinkedHashSet<>();
        for (Object item : selection) {
            // A set kept in selection order, so a document with several selected fields is copied
            // once, at its first appearance.
            parent.add(((DocumentField) item).getDocument());
        }
        DocsView docsView = new DocsView();
        RetrieverListener listener = new CopyExportListener(this, callback, docsView, merged, true);
        DocumentRetriever job;
        if (text instanceof CsvFormat) {
            job = new ShellCursorExportJob(parent, cursor, (CsvFormat) text, container, listener);
        } else if (text instanceof SqlFormat) {
            job = new ShellLegacyCursorExportJob(parent, cursor, (SqlFormat) text, container, listener);
        } else {
            job = new DaCursorExportJob(parent, cursor, type, jsonFormat(type, text), container, listener);
        }
        return startExport(callback, docsView, job);
    }

    /**
     * Reads the first document that the query matches.
     */
    @Override
    public DocsView createFindOneTask(Connection3 connection, String db, String collection, String query, String type, DocsViewClient callback) throws JsonParseException {
        FindOneDetails details = new FindOneDetails(db, collection, query, type);
        QueryResult result = new QueryResult(details);
        return startQuery(callback, connection, result, new Operation() {
            @Override
            public void execute() {
                DBObject document = collection(connection, db, collection).findOne(details.getQuery(), details.getProjection());
                if (document != null) {
                    // The one document is named "(1)", and the result is complete: total 0 and
                    // exhausted.
                    result.add(DocumentConverter.parseDocument(document, "(1)"));
                }
                result.setTotal(0);
                result.setExhausted(true);
            }
        });
    }

    /**
     * Reads the document with the given _id; callback receives it, or null and the error.
     */
    @Override
    public DocsView runObjectQuery(Connection3 connection, String db, String collection, Object id, DocsViewClient client, BiConsumer callback) {
        DocsView docsView = new DocsView();
        Document2[] found = new Document2[1];
        Operation read = new Operation() {
            @Override
            public void execute() {
                DBObject document = collection(connection, db, collection).findOne(new BasicDBObject("_id", id));
                if (document == null) {
                    // A missing document becomes an error, so callback receives null and that
                    // error.
                    throw new IllegalStateException("No document with _id " + id);
                }
                found[0] = DocumentConverter.parseDocument(document, "");
            }
        };
        UiCallback done = new UiCallback() {
            @Override
            public void run() {
                removeTask(docsView);
                // A disposed client gets no call.
                if (!client.isDisposed()) {
                    callback.accept(found[0], getException());
                }
            }
        };
        registerTask(docsView, BackgroundTasks.submit(backgroundExecutor, read, client, done), null);
        return docsView;
    }

    /**
     * Counts the documents that the query matches within skip and limit; dst receives the task,
     * the count and the error or null.
     */
    @Override
    public DocsView createCountTask(Connection3 connection, String db, String collection, String query, int skip, int lmt, FieldSelectionPanel caller, TriConsumer dst) throws JsonParseException {
        QueryDetails details = new QueryDetails(db, collection, query, null, null, skip, lmt);
        return startCount(caller, details.openCursor(connection), dst);
    }

    /**
     * Counts the documents of the find chain; ptask receives the task, the count and the error or
     * null.
     */
    @Override
    public DocsView runBatchQuery(Connection3 connection, String pdb, String pcollection, DocsViewClient pcallback, List pcalls, TriConsumer ptask) {
        // A chain that openChain refuses throws here, before any task starts.
        return startCount(pcallback, openChain(connection, pdb, pcollection, pcalls), ptask);
    }

    /**
     * Explains the query and shows the explain output as one document.
     */
    @Override
    public DocsView runExplainQuery(Connection3 connection, String db, String coll, String orderby, String query, String fields, int mode, int limit, DocsViewClient callback) throws JsonParseException {
        QueryDetails details = new QueryDetails(db, coll, orderby, query, fields, mode, limit);
        QueryResult result = new QueryResult(details);
        return startExplain(callback, result, new ExplainTask(this, details, connection, result));
    }

    /**
     * Explains the find chain and shows the explain output as one document.
     */
    @Override
    public DocsView runExplain(Connection3 connection, String database, String collection, List strs, DocsViewClient callback) {
        QueryResult result = new QueryResult(chainDetails(database, collection, strs));
        return startExplain(callback, result, new ExplainCursorTask(this, openChain(connection, database, collection, strs), result));
    }

    /**
     * Runs the query and reads the documents up to the end of the requested page; the cursor
     * stays open for the pages after it. A negative offset reads all documents.
     */
    @Override
    public DocsView createFindTask(Connection3 connection, String db, String coll, String model, String ddl, String res, int field, int pageNo, int idx, int hasNext, DocsViewClient callback) throws Exception {
        QueryDetails details = new QueryDetails(db, coll, model, ddl, res, field, pageNo);
        QueryResult result = new QueryResult(details);
        return startQuery(callback, connection, result, new Operation() {
            @Override
            public void execute() {
                DBCursor cursor = details.openCursor(connection);
                result.setCursor(cursor);
                // Reads through the end of the requested page: hasNext 20 and idx 10 read up to 30
                // documents. The cursor stays on the result for later pages.
                readDocuments(cursor, result, 0, hasNext < 0 ? -1 : hasNext + idx, hasNext);
                showLastPage(result, hasNext, idx);
            }
        });
    }

    /**
     * Reads count more documents from the open cursor, the first of them at result index start,
     * and shows the page at offset.
     */
    @Override
    public DocsView runCursorQuery(Connection3 connection, String db, String coll, DBCursor cursor, int field, int pageNo, int idx, DocsViewClient callback) {
        if (cursor == null) {
            return null;
        }
        QueryResult result = new QueryResult(new QueryDetails(cursor));
        result.setCursor(cursor);
        return startQuery(callback, connection, result, new Operation() {
            @Override
            public void execute() {
                // Continues at result index idx, reading pageNo documents, and shows the page at
                // field.
                readDocuments(cursor, result, idx, pageNo, field);
            }
        });
    }

    /**
     * Runs the find chain (find, sort, skip, limit) and reads the documents up to the end of the
     * page of limit documents at skip; a negative skip reads all documents.
     */
    @Override
    public DocsView runListQuery(Connection3 connection, String db, String coll, List warnings, int field, int dst, DocsViewClient callback) throws Exception {
        QueryResult result = new QueryResult(chainDetails(db, coll, warnings));
        // Opened on the calling thread, so a bad chain throws before the query starts.
        DBCursor cursor = openChain(connection, db, coll, warnings);
        result.setCursor(cursor);
        return startQuery(callback, connection, result, new Operation() {
            @Override
            public void execute() {
                // The same reading as createFindTask, with dst as the offset and field as the page
                // size.
                readDocuments(cursor, result, 0, dst < 0 ? -1 : dst + field, dst);
                showLastPage(result, dst, field);
            }
        });
    }

    /**
     * Dumps the server, database or collection of the unit (with its query for a query result)
     * with mongodump into the target folder or archive. Each output line is reported to the task
     * of its database (map1) or collection (map2); task ends with the outcome.
     */
    @Override
    public DocsView executeWithMaps(Connection3 connection, ExportOptions strings, ProgressTask task, Map map1, Map map2) throws Exception {
        CommandBuilder command = MongoDump.forDefaultExecutable().createCommandBuilder(connection.getConnectionInfo());
        // Without --db, mongodump dumps the whole server; --collection narrows the dump to one
        // collection.
        if (!strings.isServer()) {
            command.addOption(new CommandArgument("--db", strings.getDatabase()));
        }
        if (strings.isCollection()) {
            command.addOption(new CommandArgument("--collection", strings.getCollection()));
        }
        // A blank query dumps every document of the collection.
        if (strings.getSourceType() == ExportScope.CURRENT_QUERY_RESULT && !TextUtils.isBlank(strings.getQueryString())) {
            command.addOption(new CommandArgument("--query", strings.getQueryString()));
        } else if (strings.getSourceType() == ExportScope.SELECTED_DOCUMENTS) {
            // The _ids of the selected rows, each taken once, become an $in query.
            Set<Object> ids = new LinkedHashSet<>();
            for (Object row : (List) strings.getDocumentsSupplier().get()) {
                ids.add(((DocumentField) row).getDocument().getIdValue());
            }
            command.addOption(new CommandArgument("--query", new BasicDBObject("_id", new BasicDBObject("$in", new ArrayList<>(ids))).toJson()));
        }
        // The target must be a path: an archive file or an output folder.
        command.addOption(new CommandArgument(strings.isBsonArchive() ? "--archive" : "--out", ((PathSource) strings.getTarget()).getPath().toString()));
        if (strings.getExporter() instanceof MongoDumpOptions) {
            command.addOptions((MongoDumpOptions) strings.getExporter());
        }
        MongoProcess[] process = new MongoProcess[1];
        String[] failure = new String[1];
        DumpListener listener = new DumpListener() {
            ProgressTask taskOf(String database, String collection) {
                // Database lines go to the database's task in map1, and collection lines to the
                // task under "db.collection" in map2.
                return (ProgressTask) (collection == null ? map1.get(database) : map2.get(database + "." + collection));
            }

            @Override
            public void onMessage(String database, String collection, String message) {
                taskOf(database, collection).log(message, 0, LogLevel.NORMAL);
            }

            @Override
            public void onProgress(String database, String collection, long done, long total) {
                taskOf(database, collection).updateProgress(done, total);
            }

            @Override
            public void fail(String message) {
                failure[0] = message;
            }

            @Override
            public void onCountedMessage(String database, String collection, String message, long numOfDocuments) {
                taskOf(database, collection).log(message + " (" + numOfDocuments + " documents)", 0, LogLevel.NORMAL);
            }

            @Override
            public void onUnrecognizedLine(String trimmedLine) {
                // Lines that parseLine does not recognize go to the overall task.
                task.log(trimmedLine, 0, LogLevel.NOLOG);
            }

            @Override
            public void onUsersAndRolesDump(String database) {
                taskOf(database, null).log("Dumping users and roles", 0, LogLevel.NORMAL);
            }

            @Override
            public void onDocumentCount(String database, String collection, long numOfDocuments) {
                taskOf(database, collection).updateProgress(0, numOfDocuments);
            }
        };
        DocsView docsView = new DocsView();
        // The task ends once: by the reader, or by a cancel that came before the pool started it.
        AtomicBoolean started = new AtomicBoolean();
        // Runs on the UI thread: unregisters the task and reports success unless the listener, the
        // reader or cancel set a failure message.
        Runnable end = () -> task.asyncExecOnUiThread(() -> {
            removeTask(docsView);
            if (failure[0] == null) {
                task.onMessage("Export Documents", "mongodump finished.");
            } else {
                task.onFailure("Export Documents", new Exception(failure[0]));
            }
        });
        // mongodump starts when the pool runs the job, so a queued export waits for its turn.
        Future future = pooledExecutor.submit(() -> {
            try {
                synchronized (process) {
                    // Start and cancel both claim started under the lock; when cancel claimed it
                    // first, the job ends here and end has already run.
                    if (!started.compareAndSet(false, true)) {
                        return;
                    }
                    // Built under the lock, so cancel either sees the process or ends the task
                    // itself.
                    process[0] = command.build();
                }
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(process[0].getInputStream(), StandardCharsets.UTF_8))) {
                    for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                        MongoDump.parseLine(line, listener);
                    }
                }
            } catch (IOException | ToolException e) {
                // end reports the message of a read or tool failure.
                failure[0] = e.getMessage();
            }
            end.run();
        });
        // Cancel stops the mongodump process as well as the thread that reads its output.
        registerTask(docsView, future, new TaskProgress() {
            @Override
            public void cancel() {
                synchronized (process) {
                    // Set first so that end reports the cancel. Destroying the process ends its
                    // output, so the reader loop stops and end runs from the job.
                    failure[0] = "Export cancelled";
                    if (started.compareAndSet(false, true)) {
                        end.run();
                    } else if (process[0] != null) {
                        process[0].destroy();
                    }
                }
            }
        });
        return docsView;
    }

    /**
     * Imports the SQL table of the source (pattern) into its collection on connection, with its
     * progress and cancel in the task as the other imports.
     */
    @Override
    public DocsView executeWithArgs(Connection3 connection, ProgressTask task, Object pattern) {
        DocsView docsView = new DocsView();
        // The progress task serves as the client of the import.
        return startExport(task, docsView, new SqlImporter(connection, (SqlLiveTableImportSource) pattern, new ImportCallback() {
            @Override
            public void onDocument(Document2 doc) {}
            @Override
            public void onMessage(String message) { task.asyncExecOnUiThread(() -> task.setStatus(message, 0)); }
            @Override
            public void onError(Exception error) {
                task.asyncExecOnUiThread(() -> {
                    removeTask(docsView);
                    task.onFailure("Import Documents", error);
                });
            }
            // Cancel interrupts the import's thread, and the import then ends as if done.
            @Override
            public void done() {
                // Read on the import's own thread, where the interrupt was set, before moving to
                // the UI thread.
                boolean cancelled = Thread.currentThread().isInterrupted();
                task.asyncExecOnUiThread(() -> {
                    removeTask(docsView);
                    if (cancelled) {
                        task.onFailure("Import Documents", new Exception("Import cancelled"));
                    } else {
                        task.complete();
                    }
                });
            }
        }));
    }

    @Override
    public List collectResults(Connection3 connection, OperationsView settings, ProgressTask param2, Object param3) {
        throw notHandled("collectResults");
    }

    @Override
    public Artifact getSettings() throws ExecutableException {
        // The mongodump executable that the dumps run.
        return MongoDump.forDefaultExecutable();
    }

    @Override
    public Artifact getDefaultSettings() {
        throw notHandled("getDefaultSettings");
    }

    /**
     * Exports the documents of the find chain, within skip and limit, to the file.
     */
    @Override
    public DocsView runFileListQuery(Connection3 connection, String database, String collection, boolean oneByOne, DocsViewClient client, String path, DataFormat format, SqlFormatWriter options, List chain, int skip, int limit) throws Exception {
        return exportQuery(connection, chainDetails(database, collection, chain, skip, limit), oneByOne, client, path, format, options, null);
    }

    /**
     * Exports the documents that the query matches to the file in the given format.
     */
    @Override
    public DocsView runFileQuery(Connection3 connection, String database, String collection, boolean oneByOne, DocsViewClient client, String path, DataFormat format, SqlFormatWriter options, String query, String projection, String sort, int skip, int limit) throws JsonParseException {
        return exportQuery(connection, new QueryDetails(database, collection, query, projection, sort, skip, limit), oneByOne, client, path, format, options, null);
    }

    /**
     * Writes the documents, then the rest of the cursor, to the file in the given format.
     */
    @Override
    public DocsView runCursorBatch(List documents, DocsViewClient client, DataFormat format, String fileName, Cursor cursor, SqlFormatWriter options) {
        DocsView docsView = new DocsView();
        RetrieverListener listener = new CopyExportListener(this, client, docsView, true, false);
        DocumentRetriever job;
        if (options instanceof CsvFormat) {
            job = new NamedCursorExportJob(documents, cursor, fileName, (CsvFormat) options, listener);
        } else if (options instanceof SqlFormat) {
            job = new NamedLegacyCursorExportJob(documents, cursor, fileName, (SqlFormat) options, listener);
        } else {
            job = new NamedDaCursorExportJob(documents, cursor, fileName, format, jsonFormat(format, options), listener);
        }
        return startExport(client, docsView, job);
    }

    /**
     * Writes the documents to the file in the given format.
     */
    @Override
    public DocsView runStringBatch(List documents, DocsViewClient client, String fileName, DataFormat format, SqlFormatWriter options) {
        // With no cursor, only the given documents are written.
        return runCursorBatch(documents, client, format, fileName, null, options);
    }

    /**
     * Copies the documents, then the rest of the cursor, into the target collection.
     */
    @Override
    public DocsView runCursorWithConnection(DocsViewClient client, List documents, Cursor cursor, Connection3 connection, String database, String collection, SqlFormatWriter options, ConnectionManager2 connectionManager) {
        DocsView docsView = new DocsView();
        return startExport(client, docsView, new DocumentExportTask(documents, cursor, connection, database, collection, false, duplicateHandling(options), connectionManager,
                new CopyExportListener(this, client, docsView, true, false)));
    }

    /**
     * Copies the documents that the query matches into the target collection.
     */
    @Override
    public DocsView runComplexQuery(Connection3 connection, String database, String collection, boolean oneByOne, DocsViewClient client, String query, String projection, String sort, int skip, int limit, Connection3 target, String targetDatabase, String targetCollection, boolean ownConnection, SqlFormatWriter options, ConnectionManager2 connections, boolean filt) throws JsonParseException {
        return exportToCollection(connection, new QueryDetails(database, collection, query, projection, sort, skip, limit), oneByOne, client, target, targetDatabase, targetCollection, ownConnection, options, connections);
    }

    /**
     * Copies the documents of the find chain, within skip and limit, into the target collection.
     */
    @Override
    public DocsView runComplexListQuery(Connection3 connection, String database, String collection, boolean oneByOne, DocsViewClient client, List chain, int skip, int limit, Connection3 target, String targetDatabase, String targetCollection, boolean ownConnection, SqlFormatWriter options, ConnectionManager2 connections, boolean mode) throws Exception {
        return exportToCollection(connection, chainDetails(database, collection, chain, skip, limit), oneByOne, client, target, targetDatabase, targetCollection, ownConnection, options, connections);
    }

    @Override
    public DocsView runConnectionQuery(Connection3 connection, String id, String pk, DocsViewClient callback, Connection3 id2, String query, String rowdata, InsertionMode pk2, boolean skiptl, ConnectionManager2 id3, boolean skipnl) {
        throw notHandled("runConnectionQuery");
    }

    @Override
    public DocsView runJobQuery(ViewInfo connection, DocsViewClient callback, Connection3 id, String params, String pk) {
        throw notHandled("runJobQuery");
    }

    /**
     * Copies the documents into the target collection.
     */
    @Override
    public DocsView runListJobQuery(List documents, DocsViewClient client, Connection3 connection, String database, String collection, SqlFormatWriter options, ConnectionManager2 connectionManager) {
        return runCursorWithConnection(client, documents, null, connection, database, collection, options, connectionManager);
    }

    /**
     * Copies the documents of the find chain, within skip and limit, onto the clipboard.
     */
    @Override
    public DocsView runShellListQuery(Connection3 connection, String database, String collection, boolean oneByOne, DocsViewClient client, DataFormat format, SqlFormatWriter options, List chain, int skip, int limit, Shell shell) throws Exception {
        return exportQuery(connection, chainDetails(database, collection, chain, skip, limit), oneByOne, client, null, format, options, shell);
    }

    /**
     * Copies the documents that the query matches onto the clipboard in the given format.
     */
    @Override
    public DocsView runShellQuery(Connection3 connection, String database, String collection, boolean oneByOne, DocsViewClient client, DataFormat format, SqlFormatWriter options, String query, String projection, String sort, int skip, int limit, Shell shell) throws JsonParseException {
        return exportQuery(connection, new QueryDetails(database, collection, query, projection, sort, skip, limit), oneByOne, client, null, format, options, shell);
    }

    /**
     * Inserts the JSON documents of the source (the clipboard) into the collection.
     */
    @Override
    public DocsView importFromClipboard(Connection3 connection, String database, String collection, DocsViewClient client, DataSource source, InsertionMode duplicateHandling) {
        DocsView docsView = new DocsView();
        return startExport(client, docsView, new JsonDocumentImporter(source, connection, database, collection, duplicateHandling,
                new ImportListener(this, client, docsView, false)));
    }

    @Override
    public DocsView runTextSourceQuery(TextSource content, CsvFormat type, Connection3 lhs, String rhs, String sort, DocsViewClient virtual, InsertionMode aggregate) {
        // Imports the CSV text into the collection rhs.sort.
        DocsView docsView = new DocsView();
        CancellableMongoImporter importer;
        try {
            importer = new CancellableMongoImporter(content, type, lhs, rhs, sort, aggregate);
        } catch (IOException e) {
            virtual.onFailure("Import Documents", e);
            return docsView;
        }
        importer.setListener(new ImportListener(this, virtual, docsView, false));
        return startExport(virtual, docsView, importer);
    }

    @Override
    public DocsView runQuery(String connection, DocsViewClient type) {
        throw notHandled("runQuery");
    }

    @Override
    public DocsView runFinalQuery(Connection3 connection, String db, String coll, boolean strs, DocsViewClient flag, Connection3 job, String collectionName, String rs, InsertionMode initial, ConnectionManager2 connection2) {
        // Copies the documents of collectionName.rs on job into db.coll on connection.
        DocsView docsView = new DocsView();
        return startExport(flag, docsView, new CollectionImporter(connection, db, coll, strs, job, collectionName, rs, initial,
                connection2, new ImportListener(this, flag, docsView, false)));
    }

    /**
     * Copies the documents of the id pairs from the side "from" to the other side and removes the
     * given ids there; the change log of the view follows the outcome.
     */
    @Override
    public DocsView runMultiQuery(List pairs, List deletions, DiffSide from, boolean alwaysReport, Connection3 sourceConnection, String sourceDb, String sourceCollection, Connection3 targetConnection, String targetDb, String targetCollection, DocsViewClient client, boolean upsert, boolean notify) {
        DocsView docsView = new DocsView();
        MongoCopyTask copy = new MongoCopyTask(pairs, deletions, from, upsert, sourceConnection, sourceDb, sourceCollection, targetConnection, targetDb, targetCollection);
        // Null deletions reach the handler as an empty list, while the copy task gets them as
        // given.
        SyncDocumentsTask handler = new SyncDocumentsTask(this, docsView, client, copy, pairs, from, deletions == null ? new ArrayList() : deletions, notify, alwaysReport);
        client.addTask(docsView);
        Future future = BackgroundTasks.submit(pooledExecutor, copy, client, handler);
        // The copy task is also the progress that the view shows and cancels.
        registerTask(docsView, future, copy);
        startProgressMonitor(client, copy, future, docsView);
        return docsView;
    }

    /**
     * Copies the value of the field from its document to the same path in the document with the
     * given _id on the other side.
     */
    @Override
    public boolean applyEdit(DocumentField field, DiffSide oldValue, Object targetId, Connection3 sourceConnection, String sourceDb, String sourceCollection, Connection3 targetConnection, String targetDb, String targetCollection, DocsViewClient client, boolean projectType) {
        BasicDBObject query = idQuery(field);
        if (query == null) {
            return false;
        }
        return submit(client, new CopyFieldValueTask(this, sourceConnection, sourceDb, sourceCollection, query.get("_id"), field, targetConnection, targetDb, targetCollection, targetId),
                new UiCallback() {
                    @Override
                    public void run() {
                        // count > 0 tells the handler whether the target document changed.
                        CopyFieldTask handler = new CopyFieldTask(DocsViewControllerMongo.this, client, count > 0, field);
                        handler.setException(getException());
                        handler.run();
                    }
                });
    }

    /**
     * Copies the values of the array elements from their document to the same paths in the
     * document with the given _id on the other side.
     */
    @Override
    public boolean applyListEdit(List entries, DiffSide SPLIT, Object targetId, Connection3 sourceConnection, String sourceDb, String sourceCollection, Connection3 targetConnection, String targetDb, String targetCollection, DocsViewClient client, boolean dbName) {
        // No entries means nothing is copied; all entries are read from the document of the first
        // one.
        BasicDBObject query = entries.isEmpty() ? null : idQuery((DocumentField) entries.get(0));
        if (query == null) {
            return false;
        }
        return submit(client, new CopyFieldValuesTask(this, sourceConnection, sourceDb, sourceCollection, query.get("_id"), entries, targetConnection, targetDb, targetCollection, targetId),
                new UiCallback() {
                    @Override
                    public void run() {
                        CopyArrayElementsTask handler = new CopyArrayElementsTask(DocsViewControllerMongo.this, client, count > 0, entries);
                        handler.setException(getException());
                        handler.run();
                    }
                });
    }
}
