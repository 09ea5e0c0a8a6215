package t3.utils.docsview.livecursor;

import com.mongodb.BasicDBObject;
import com.mongodb.Cursor;
import com.mongodb.DBCollection;
import com.mongodb.DBCursor;
import com.mongodb.DBObject;
import com.mongodb.MongoClient;
import com.mongodb.WriteConcern;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;

import org.apache.commons.math3.util.Pair;
import org.eclipse.swt.widgets.Shell;

import app.utils.Artifact;
import app.utils.CurrentOpFilter;
import app.utils.FieldNameMode;
import app.utils.QueryResult;
import app.utils.TriConsumer;
import app.utils.connman.Connection3;
import app.utils.connman.ConnectionManager2;
import app.utils.connman.ViewInfo;
import app.utils.docsview.CopyMode;
import app.utils.docsview.DocsView;
import app.utils.docsview.DocsViewClient;
import app.utils.docsview.DocsViewController2;
import app.utils.docsview.DocumentScope;
import app.utils.docsview.FieldSelectionPanel;
import app.utils.docsview.Writable;
import app.utils.document.ArrayField;
import app.utils.document.Document2;
import app.utils.document.DocumentField;
import app.utils.document.FieldType;
import app.utils.document.ObjectNode;
import app.utils.sides.DiffSide;
import t3.utils.codec.DocumentConverter;
import t3.utils.docsview.callback.DocsViewCallback;
import t3.utils.docsview.livecursor.model.DocsViewModel;
import t3.utils.export.conflict.CsvFormat;
import t3.utils.export2.DataFormat2;
import t3.utils.export2.DataSource;
import t3.utils.export2.DuplicateHandling2;
import t3.utils.export2.ExportOptions;
import t3.utils.export2.SqlFormatWriter;
import t3.utils.export2.TextSource;
import t3.utils.json.JsonParseException;
import t3.utils.json.bson.JsonParser;
import t3.utils.progress.Cache2;
import t3.utils.progress.ProgressTask;
import t3.utils.task.BackgroundTasks;
import t3.utils.task.Callback2;

/**
 * The docs view controller for a MongoDB server: each edit is written to the database by one of
 * the tasks of this package on a background thread, and its result handler updates the view.
 */
public class DocsViewControllerMongo extends DocsViewController2 {

    private final DocsViewModel model;

    private final DocumentConverter converter = new DocumentConverter();

    public DocsViewControllerMongo(DocsViewModel model) {
        super();
        this.model = model;
    }

    /**
     * Returns a copy of this controller that is read-only whenever the given view is.
     */
    public DocsViewController2 attach(Writable view) {
        return withAccessPolicy(view);
    }

    @Override
    public DocsViewCallback getEditor() {
        return model;
    }

    void finishTask(DocsView docsView) {
        removeTask(docsView);
    }

    String formatError(String message) {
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
            unset.put(field.getPathPrefix(), "");
        }
        BasicDBObject pull = new BasicDBObject();
        for (ArrayField array : (Set<ArrayField>) arrays.keySet()) {
            for (Integer index : (List<Integer>) arrays.get(array)) {
                unset.put(array.getPathPrefix() + "." + index, "");
            }
            pull.put(array.getPathPrefix(), null);
        }
        int n = 0;
        if (!unset.isEmpty()) {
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
    private boolean submit(FieldSelectionPanel view, WritableOperation operation, Callback2 handler) {
        DocsView docsView = new DocsView();
        Callback2 done = new Callback2() {
            @Override
            public void run() {
                removeTask(docsView);
                handler.setException(getException());
                handler.setCount(count);
                handler.run();
            }
        };
        Future future = BackgroundTasks.submit(backgroundExecutor, operation, view, done);
        registerTask(docsView, future, null);
        return true;
    }

    private BasicDBObject idQuery(DocumentField field) {
        Document2 doc = field instanceof Document2 ? (Document2) field : field.getParentDocument();
        if (doc == null) {
            return null;
        }
        Object id = doc.getIdValueAs(converter);
        return id == null ? null : new BasicDBObject("_id", id);
    }

    private static String childPath(DocumentField parent, String name) {
        String prefix = parent == null || parent instanceof Document2 ? "" : parent.getPathPrefix();
        return prefix.isEmpty() ? name : prefix + "." + name;
    }

    @Override
    public boolean setFieldValue(Connection3 connection, String db, String collection, DocsViewClient callback, DocumentField field, FieldType type, Object value) {
        BasicDBObject query = idQuery(field);
        if (query == null) {
            return false;
        }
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
        List<String> path = field.getPath();
        path.remove(path.size() - 1);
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
                    callback.onUpdate();
                    callback.refresh();
                    return message;
                }, (message, error) -> callback.showError("Remove Documents", (String) message, (Throwable) error)));
    }

    /**
     * Reads the document that obj matches again and puts it in place of parent in the view.
     */
    @Override
    public DocsView findDocuments(Connection3 connection, String db, String collection, Document2 parent, BasicDBObject obj, DocsViewClient callback) {
        DocsView docsView = new DocsView();
        callback.addTask(docsView);
        DocumentRetrieveListener listener = new DocumentRetrieveListener(this, callback, docsView, parent, obj.get("_id"));
        Future future = backgroundExecutor.submit(() -> {
            QueryResult result = new QueryResult();
            try {
                DBObject found = ((MongoClient) connection.getClient()).getDB(db).getCollection(collection).findOne(obj);
                if (found != null) {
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
    public DocsView scheduleQuery(Connection3 connection, String db, DocsViewClient callback, int timeoutSecs, boolean batchOp, CurrentOpFilter filter, Runnable job) {
        DocsView docsView = new DocsView();
        callback.addTask(docsView);
        String[] errors = new String[1];
        QueryResult result = new QueryResult();
        result.setDocsView(docsView);
        TaskMonitorResultTask handler = new TaskMonitorResultTask(this, callback, docsView, errors, batchOp, result, job);
        Callback2 done = new Callback2() {
            @Override
            public void run() {
                removeTask(docsView);
                handler.setException(getException());
                handler.run();
            }
        };
        Future future = BackgroundTasks.submit(pooledExecutor,
                new CurrentOperationsTask(this, connection, filter, db, errors, result, timeoutSecs, docsView), callback, done);
        registerTask(docsView, future, null);
        return docsView;
    }

    @Override
    public boolean validateJson(String param) throws JsonParseException {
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
            default:
                return describeValue(field, FieldNameMode.FIELD_WITH_FULL_PATHNAME);
        }
    }

    @Override
    public String describeQuery(DocsViewClient callback, List docs) {
        StringBuilder text = new StringBuilder();
        for (Object doc : docs) {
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
            return setFieldText(connection, db, collection, callback, field, replace);
        }
        BasicDBObject query = parseFilter(callback, "Rename Field", find);
        if (query == null) {
            return false;
        }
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
        BasicDBObject query = multi ? parseFilter(callback, "Edit Value", oldKey) : idQuery(parent);
        if (query == null) {
            return false;
        }
        Object raw = value instanceof DocumentField ? converter.getRawValue((DocumentField) value) : value;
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
        arrays.put(field, new ArrayList(List.of(Integer.parseInt(value))));
        LinkedHashMap children = new LinkedHashMap();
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

    private static UnsupportedOperationException notHandled(String what) {
        return new UnsupportedOperationException(what + " is not handled by the MongoDB docs view controller");
    }

    @Override
    public boolean forEachDocument(Connection3 connection, String db, String collection, String query, BiConsumer func) throws JsonParseException {
        throw notHandled("forEachDocument");
    }

    @Override
    public boolean importFile(Connection3 connection, String db, String coll, DocsViewClient callback, DocumentField parent, File file, Consumer task) {
        throw notHandled("importFile");
    }

    @Override
    public String formatField(Connection3 connection, String db, String coll, DocsViewClient callback, ObjectNode parent, String oldName, FieldType type, String oldVal, Object newVal, DocumentScope scope) {
        throw notHandled("formatField");
    }

    @Override
    public boolean bulkUpdate(Connection3 connection, String db, String coll, DocsViewClient callback, DocumentField field, List currQuery, int scope, DocumentField target, DocumentScope location, String queryDoc, Function converter) {
        throw notHandled("bulkUpdate");
    }

    @Override
    public void exportToFile(DocumentField parent, File file, Consumer format, Runnable task) {
        throw notHandled("exportToFile");
    }

    @Override
    public boolean filterDocuments(Connection3 connection, String filterDb, String filter, TriConsumer map, Function getter, List opts) {
        throw notHandled("filterDocuments");
    }

    @Override
    public void aggregate(Connection3 connection, String database, String collection, String db, FieldSelectionPanel caller, Function query, BiConsumer task) throws JsonParseException {
        throw notHandled("aggregate");
    }

    @Override
    public void aggregateWithOptions(Connection3 connection, String database, String collection, String query, String prog, boolean filter, boolean exclude, FieldSelectionPanel caller, Function selector, BiConsumer task) throws JsonParseException {
        throw notHandled("aggregateWithOptions");
    }

    @Override
    public DocsView openQueryDialog(DocsViewClient callback, List parent, DataFormat2 type, Object text, boolean merged, Shell container) {
        throw notHandled("openQueryDialog");
    }

    @Override
    public DocsView openCursorDialog(DocsViewClient callback, List parent, Cursor cursor, DataFormat2 type, Object text, boolean merged, Shell container) {
        throw notHandled("openCursorDialog");
    }

    @Override
    public DocsView runNamedQuery(Connection3 connection, String db, String collection, String query, String type, DocsViewClient callback) throws JsonParseException {
        throw notHandled("runNamedQuery");
    }

    @Override
    public DocsView runObjectQuery(Connection3 callback, String db, String collection, Object func, DocsViewClient pattern, BiConsumer filter) {
        throw notHandled("runObjectQuery");
    }

    @Override
    public DocsView runPagedQuery(Connection3 connection, String db, String collection, String query, int skip, int lmt, FieldSelectionPanel caller, TriConsumer dst) throws JsonParseException {
        throw notHandled("runPagedQuery");
    }

    @Override
    public DocsView runBatchQuery(Connection3 connection, String pdb, String pcollection, DocsViewClient pcallback, List pcalls, TriConsumer ptask) {
        throw notHandled("runBatchQuery");
    }

    @Override
    public DocsView runSortedQuery(Connection3 connection, String db, String coll, String orderby, String query, String fields, int mode, int limit, DocsViewClient callback) throws JsonParseException {
        throw notHandled("runSortedQuery");
    }

    @Override
    public DocsView runListOnly(Connection3 connection, String database, String collection, List strs, DocsViewClient callback) {
        throw notHandled("runListOnly");
    }

    @Override
    public DocsView runAggregateQuery(Connection3 connection, String db, String coll, String model, String ddl, String res, int field, int pageNo, int idx, int hasNext, DocsViewClient callback) throws Exception {
        throw notHandled("runAggregateQuery");
    }

    @Override
    public DocsView runCursorQuery(Connection3 connection, String db, String coll, DBCursor cursor, int field, int pageNo, int idx, DocsViewClient callback) {
        throw notHandled("runCursorQuery");
    }

    @Override
    public DocsView runListQuery(Connection3 connection, String db, String coll, List warnings, int field, int dst, DocsViewClient callback) throws Exception {
        throw notHandled("runListQuery");
    }

    @Override
    public DocsView executeWithMaps(Connection3 connection, ExportOptions strings, ProgressTask task, Map map1, Map map2) throws Exception {
        throw notHandled("executeWithMaps");
    }

    @Override
    public DocsView executeWithArgs(Connection3 connection, ProgressTask task, Object pattern) {
        throw notHandled("executeWithArgs");
    }

    @Override
    public List collectResults(Connection3 connection, Cache2 settings, ProgressTask param2, Object param3) {
        throw notHandled("collectResults");
    }

    @Override
    public Artifact getSettings() {
        throw notHandled("getSettings");
    }

    @Override
    public Artifact getDefaultSettings() {
        throw notHandled("getDefaultSettings");
    }

    @Override
    public DocsView runFileListQuery(Connection3 connection, String id, String pk, boolean whichManager, DocsViewClient callback, String id2, DataFormat2 type, SqlFormatWriter mode, List query2, int arry, int flag) throws Exception {
        throw notHandled("runFileListQuery");
    }

    @Override
    public DocsView runFileQuery(Connection3 connection, String id, String pk, boolean whichManager, DocsViewClient callback, String id2, DataFormat2 type, SqlFormatWriter mode, String url1, String id3, String pk2, int val1, int arry) throws JsonParseException {
        throw notHandled("runFileQuery");
    }

    @Override
    public DocsView runCursorBatch(List cursor, DocsViewClient parent, DataFormat2 id, String type, Cursor mode, SqlFormatWriter src) {
        throw notHandled("runCursorBatch");
    }

    @Override
    public DocsView runStringBatch(List cursor, DocsViewClient parent, String type, DataFormat2 id, SqlFormatWriter mode) {
        throw notHandled("runStringBatch");
    }

    @Override
    public DocsView runCursorWithConnection(DocsViewClient cursor, List parent, Cursor connection, Connection3 id, String type, String mode, SqlFormatWriter src, ConnectionManager2 dst) {
        throw notHandled("runCursorWithConnection");
    }

    @Override
    public DocsView runComplexQuery(Connection3 connection, String id, String code, boolean batch, DocsViewClient callback, String row, String col, String type, int mode, int job, Connection3 ete, String reuse, String status, boolean header, SqlFormatWriter line, ConnectionManager2 fld, boolean filt) throws JsonParseException {
        throw notHandled("runComplexQuery");
    }

    @Override
    public DocsView runComplexListQuery(Connection3 connection, String id, String code, boolean batch, DocsViewClient callback, List row, int line, int col, Connection3 opts, String reuse, String status, boolean filt, SqlFormatWriter trax, ConnectionManager2 type, boolean mode) throws Exception {
        throw notHandled("runComplexListQuery");
    }

    @Override
    public DocsView runConnectionQuery(Connection3 connection, String id, String pk, DocsViewClient callback, Connection3 id2, String query, String rowdata, DuplicateHandling2 pk2, boolean skiptl, ConnectionManager2 id3, boolean skipnl) {
        throw notHandled("runConnectionQuery");
    }

    @Override
    public DocsView runJobQuery(ViewInfo connection, DocsViewClient callback, Connection3 id, String params, String pk) {
        throw notHandled("runJobQuery");
    }

    @Override
    public DocsView runListJobQuery(List connection, DocsViewClient callback, Connection3 id, String params, String strs, SqlFormatWriter default1, ConnectionManager2 pk) {
        throw notHandled("runListJobQuery");
    }

    @Override
    public DocsView runShellListQuery(Connection3 connection, String obj, String pid, boolean callback, DocsViewClient type, DataFormat2 tree, SqlFormatWriter content, List lhs, int mode, int id, Shell dst) throws Exception {
        throw notHandled("runShellListQuery");
    }

    @Override
    public DocsView runShellQuery(Connection3 connection, String obj, String pid, boolean callback, DocsViewClient type, DataFormat2 tree, SqlFormatWriter content, String lhs, String mode, String id, int dst, int prog, Shell new1) throws JsonParseException {
        throw notHandled("runShellQuery");
    }

    @Override
    public DocsView runViewQuery(Connection3 connection, String obj, String pid, DocsViewClient callback, DataSource lhs, DuplicateHandling2 content) {
        throw notHandled("runViewQuery");
    }

    @Override
    public DocsView runTextSourceQuery(TextSource content, CsvFormat type, Connection3 lhs, String rhs, String sort, DocsViewClient virtual, DuplicateHandling2 aggregate) {
        throw notHandled("runTextSourceQuery");
    }

    @Override
    public DocsView runQuery(String connection, DocsViewClient type) {
        throw notHandled("runQuery");
    }

    @Override
    public DocsView runFinalQuery(Connection3 connection, String db, String coll, boolean strs, DocsViewClient flag, Connection3 job, String collectionName, String rs, DuplicateHandling2 initial, ConnectionManager2 connection2) {
        throw notHandled("runFinalQuery");
    }

    @Override
    public DocsView runMultiQuery(List field, List rec, DiffSide str, boolean rows, Connection3 viewCollection, String cols, String header, Connection3 view, String viewDb, String type, DocsViewClient q, boolean subType, boolean query) {
        throw notHandled("runMultiQuery");
    }

    @Override
    public boolean applyEdit(DocumentField field, DiffSide oldValue, Object newValId, Connection3 conflictCollection, String localTool, String viewDb, Connection3 prev, String prevLabel, String viewCollection, DocsViewClient dc, boolean projectType) {
        throw notHandled("applyEdit");
    }

    @Override
    public boolean applyListEdit(List entries, DiffSide SPLIT, Object VS_CONFLICT, Connection3 DIFF, String oldId, String oldCollection, Connection3 newColl, String newId, String newCollection, DocsViewClient listener, boolean dbName) {
        throw notHandled("applyListEdit");
    }
}
