/*
 * Declares the document operations (field edits, queries, imports, exports, batch jobs) that a
 * concrete subclass carries out against a Connection3, and supplies the machinery those subclasses
 * share. Running work is tracked in one static registry that maps each DocsView to its Future and
 * TaskProgress: registerTask adds an entry, removeTask drops it, and cancelTask drops it and
 * cancels both parts. startProgressMonitor starts a separate thread that polls a TaskProgress and
 * passes its numbers to the client on the UI thread. withAccessPolicy hands out shallow clones
 * that differ only in their Writable policy. Static helpers group changed fields by document and
 * pull the filter, skip and limit out of a chain of shell method calls.
 */
package app.utils.docsview;

import com.mongodb.BasicDBObject;
import com.mongodb.Cursor;
import com.mongodb.DBCursor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;

import org.apache.commons.math3.util.Pair;
import org.eclipse.swt.widgets.Shell;
import org.pmw.tinylog.Logger;

import app.utils.Artifact;
import app.utils.CurrentOpFilter;
import app.utils.DbRefInfo;
import app.utils.FieldNameMode;
import app.utils.LoadingMap;
import app.utils.NamedThread;
import app.utils.TextUtils;
import app.utils.TriConsumer;
import app.utils.connman.Connection3;
import app.utils.connman.ConnectionManager2;
import app.utils.connman.ViewInfo;
import t3.utils.converters.call.ShellMethodCall;
import app.utils.document.ArrayField;
import app.utils.document.Document2;
import app.utils.document.DocumentField;
import app.utils.document.FieldType;
import app.utils.document.ObjectNode;
import t3.utils.docsview.callback.DocsViewCallback;
import t3.utils.executable.AppSettings;
import t3.utils.executable.ExecutableException;
import t3.utils.export.conflict.CsvFormat;
import t3.utils.export2.DataFormat;
import t3.utils.export2.DataSource;
import t3.utils.export2.InsertionMode;
import t3.utils.export2.ExportOptions;
import t3.utils.export2.SqlFormatWriter;
import t3.utils.export2.TextSource;
import t3.utils.json.JsonParseException;
import t3.utils.progress.OperationsView;
import t3.utils.progress.ProgressTask;
import app.utils.sides.DiffSide;

/**
 * Implementing Cloneable is what lets copy() use Object.clone; every subclass inherits it, so
 * withAccessPolicy works for all of them without extra code.
 */
public abstract class DocsViewOperations implements Cloneable {

    /**
     * A default Writable instance that indicates that control is NEVER intended to be read-only.
     */
    public static final Writable NEVER_READ_ONLY = new Writable() {
        @Override
        public boolean isReadOnly() {
            return false;
        }
    };


    /**
     * Static, so one registry is shared by every instance and every clone made by
     * withAccessPolicy. Keys are DocsView tasks, matched by their equals and hashCode. Values are
     * commons-math Pair objects that hold the task's Future first and its TaskProgress second.
     */
    private static Map pendingTasks = new HashMap();


    /**
     * Read once, when the class is initialized; changing the setting later does not resize the
     * pool. A value of zero or less makes newFixedThreadPool throw IllegalArgumentException, so
     * class initialization would fail.
     */
    private static final int poolSize = AppSettings.getInstance().getThreadPoolSize();

    /**
     * A cached pool starts a new thread whenever no idle one is free and has no upper bound, so
     * work submitted here starts at once instead of waiting in a queue.
     */
    protected static final ExecutorService backgroundExecutor = Executors.newCachedThreadPool(
            NamedThread.newThreadFactory("immediate background worker thread"));

    /**
     * At most poolSize tasks run here at the same time; further submissions wait in the pool's
     * queue until a thread frees up.
     */
    protected static final ExecutorService pooledExecutor = Executors.newFixedThreadPool(poolSize,
            NamedThread.newThreadFactory("pooled background worker thread"));

    /**
     * Each instance keeps its own policy. The constructor leaves it never read-only;
     * withAccessPolicy sets it only on the clone it returns.
     */
    protected Writable accessPolicy = NEVER_READ_ONLY;


    public DocsViewOperations() {
        super();
        // Runs for each construction. Clones made through copy() skip constructors, so they log
        // nothing here.
        Logger.info("new DocsViewController()");
    }



    protected DocsViewOperations copy() throws CloneNotSupportedException {
        // Object.clone copies fields shallowly, so the clone shares every object the original
        // refers to, subclass fields included.
        return (DocsViewOperations) super.clone();
    }



    /**
     * Leaves this instance unchanged and returns a new one with the given policy, so callers can
     * hold a read-only and a writable controller side by side. A failed clone is logged and
     * rethrown as the unchecked UnsupportedOperationException, which keeps the checked exception
     * out of this method's signature.
     */
    public DocsViewOperations withAccessPolicy(Writable accessPolicy) {
        DocsViewOperations clone = null;
        try {
            clone = copy();
            clone.accessPolicy = accessPolicy;
        }
        catch (CloneNotSupportedException cloneNotSupportedException) {
            Logger.error(cloneNotSupportedException, "unexpected error");
            throw new UnsupportedOperationException("Could not obtain controller", cloneNotSupportedException);
        }
        return clone;
    }



    protected void registerTask(DocsView task, Future future, TaskProgress monitor) {
        // Replaces any earlier entry for the same task without cancelling the Future or monitor
        // that entry held.
        pendingTasks.put(task, new Pair(future, monitor));
    }



    /**
     * Only forgets the task: its Future keeps running and its monitor is not cancelled. A null
     * task or an unknown task does nothing except log.
     */
    public void removeTask(DocsView task) {
        if (task == null) {
            return;
        }
        Pair pair = (Pair) pendingTasks.remove(task);
        if (pair == null) {
            Logger.debug("No associated task for " + task);
        }
        else {
            Logger.debug("Task removed for " + task);
        }
    }




    /**
     * Returns false for a null task or one not in the registry. The entry is removed before
     * anything is cancelled, so a second call for the same task returns false. It returns true
     * even when the Future had already finished.
     */
    public boolean cancelTask(DocsView task) {
        if (task == null) {
            return false;
        }
        Pair pair = (Pair) pendingTasks.remove(task);
        if (pair == null) {
            return false;
        }
        // cancel(true) may interrupt the worker thread. Any exception it throws is swallowed so
        // that the monitor below is still cancelled.
        if (pair.getFirst() != null) {
            try {
                ((Future) pair.getFirst()).cancel(true);
            }
            catch (Exception ex) {
                // ignore
            }
        }
        if (pair.getSecond() != null) {
            ((TaskProgress) pair.getSecond()).cancel();
        }
        Logger.debug("task cancelled: " + task);
        return true;
    }
    
    
    
    /**
     * Each call starts a new dedicated thread, not one from the executors. The monitor waits 250
     * ms, then polls every 500 ms and posts a ProgressUpdater through client.asyncExecOnUiThread.
     * It stops when the worker is no longer busy, the future is cancelled or done, the thread is
     * interrupted, or client.isTaskActive(task) returns false.
     */
    public void startProgressMonitor(DocsViewClient callback, TaskProgress worker, Future future, DocsView task) {
        WorkerProgressMonitor worker0 = new WorkerProgressMonitor(this, callback, worker, future, task);
        NamedThread nt = new NamedThread(worker0, "Worker Progress Monitor");
        nt.start();
    }





    /**
     * Shuts down the background executors immediately.
     */    
    public static void shutdownExecutors() {
        // shutdownNow interrupts tasks that are running and discards queued ones. Because both
        // pools are static, this stops background work for every instance, and later submissions
        // are rejected by the terminated pools.
        backgroundExecutor.shutdownNow();
        pooledExecutor.shutdownNow();
    }





    /**
     * Returns whether the access policy of this controller is read-only.
     * 
     * @return true if this controller is read-only, false if not
     */
    public boolean isReadOnly() {
        // Depends only on the policy of this instance, so a clone from withAccessPolicy can answer
        // differently from the object it was cloned from.
        return this.accessPolicy.isReadOnly();
    }



    public abstract boolean setFieldValue(Connection3 connection, String db, String collection, DocsViewClient callback, DocumentField field, FieldType type, Object value);
    
    
    
    public abstract boolean setFieldText(Connection3 connection, String db, String collection, DocsViewClient callback, DocumentField field, String value);
    
    
    
    public abstract boolean replaceField(Connection3 connection, String db, String collection, DocsViewClient callback, DocumentField field, String find, String replace, DocumentScope scope);
    
    
    
    public abstract DocsView findDocuments(Connection3 connection, String db, String collection, Document2 parent, BasicDBObject obj, DocsViewClient callback);
    
    
    
    public abstract DocsView createCurrentOpsTask(Connection3 connection, String db, DocsViewClient callback, int timeoutSecs, boolean batchOp, CurrentOpFilter filter, Runnable job);
    
    
    
    public abstract boolean removeDocument(Connection3 connection, String db, String coll, String id, DocsViewClient callback);
    
    
    
    public abstract boolean forEachDocument(Connection3 connection, String db, String collection, String query, BiConsumer func) throws JsonParseException;
    
    
    
    public abstract boolean visitDocuments(Connection3 connection, String db, String collection, Document2 parent, Consumer callback);
    
    
    
    public abstract boolean importFile(Connection3 connection, String db, String coll, DocsViewClient callback, DocumentField parent, File file, Consumer task);
    
    
    
    public abstract boolean addFieldValue(Connection3 connection, String db, String coll, DocsViewClient callback, DocumentField parent, String oldKey, Object value, DocumentScope scope);
    
    
    
    public abstract String formatField(Connection3 connection, String db, String coll, DocsViewClient callback, ObjectNode parent, String oldName, FieldType type, String oldVal, Object newVal, DocumentScope scope);
    
    
    
    public abstract boolean bulkUpdate(Connection3 connection, String db, String coll, DocsViewClient callback, DocumentField field, List currQuery, int scope, DocumentField target, DocumentScope location, String queryDoc, Function converter);
    
    
    
    public abstract void exportToFile(DocumentField parent, File file, Consumer format, Runnable task);
    
    
    
    /**
     * A convenience method to translate between FieldType and DocumentField instance classes.
     *  
     * @param name The name of the new field to create
     * @param type The data type of the new field to create
     * @param val The value of the new field to create; not used for arrays and objects
     * @return a DocumentField instance with the given name and type
     */
    protected static DocumentField createField(String name, FieldType type, Object val) {
        // Switching on a null type throws NullPointerException. For ARRAY and OBJECT the val
        // argument is ignored: createField("a", ARRAY, 5) returns an empty ArrayField named "a",
        // and the 5 is dropped.
        switch(type) {
            case ARRAY:
                return new ArrayField(name);
            case OBJECT:
                return new ObjectNode(name);
            default:
                // Every other type becomes a plain DocumentField that carries the type, with val
                // stored through setValue.
                DocumentField f = new DocumentField(name, type);
                f.setValue(val);
                return f;
        }
    }



    public abstract boolean removeValue(Connection3 connection, String db, String coll, DocsViewClient callback, DocumentField field, String fieldPath);
    
    
    
    public abstract boolean filterDocuments(Connection3 connection, String filterDb, String filter, TriConsumer map, Function getter, List opts);
    
    
    
    public abstract void aggregate(Connection3 connection, String database, String collection, String db, FieldSelectionPanel caller, Function query, BiConsumer task) throws JsonParseException;
    
    
    
    public abstract void aggregateWithOptions(Connection3 connection, String database, String collection, String query, String prog, boolean filter, boolean exclude, FieldSelectionPanel caller, Function selector, BiConsumer task) throws JsonParseException;
    
    
    
    public abstract String describeField(DocsViewClient callback, DocumentField field, CopyMode descriptionField);
    
    
    
    public abstract String describeQuery(DocsViewClient callback, List docs);
    
    
    
    public abstract DocsView openQueryDialog(DocsViewClient callback, List parent, DataFormat type, Object text, boolean merged, Shell container);
    
    
    
    public abstract DocsView openCursorDialog(DocsViewClient callback, List parent, Cursor cursor, DataFormat type, Object text, boolean merged, Shell container);
    
    
    
    public abstract boolean setArrayField(Connection3 connection, String db, String collection, DocsViewClient callback, ArrayField field, FieldType type, Object query);
    
    
    
    public abstract boolean setArrayFlag(Connection3 connection, String db, String collection, DocsViewClient callback, ArrayField field, boolean children);
    
    
    
    public abstract boolean setArrayText(Connection3 connection, String db, String collection, DocsViewClient callback, ArrayField field, String value);
    
    
    
    public abstract boolean setObjectField(Connection3 connection, String db, String collection, DocsViewClient callback, Document2 field, String contents) throws JsonParseException;
    
    
    
    public abstract DocsView createFindOneTask(Connection3 connection, String db, String collection, String query, String type, DocsViewClient callback) throws JsonParseException;
    
    
    
    public abstract DocsView runObjectQuery(Connection3 callback, String db, String collection, Object func, DocsViewClient pattern, BiConsumer filter);
    
    
    
    public abstract DocsView createCountTask(Connection3 connection, String db, String collection, String query, int skip, int lmt, FieldSelectionPanel caller, TriConsumer dst) throws JsonParseException;
    
    
    
    public abstract DocsView runBatchQuery(Connection3 connection, String pdb, String pcollection, DocsViewClient pcallback, List pcalls, TriConsumer<DocsView, Long, Throwable> ptask);
    
    
    
    public abstract DocsView runExplainQuery(Connection3 connection, String db, String coll, String orderby, String query, String fields, int mode, int limit, DocsViewClient callback) throws JsonParseException;
    
    
    
    public abstract DocsView runExplain(Connection3 connection, String database, String collection, List strs, DocsViewClient callback);
    
    
    
    public abstract DocsView createFindTask(Connection3 connection, String db, String coll, String model, String ddl, String res, int field, int pageNo, int idx, int hasNext, DocsViewClient callback) throws Exception;

    
    
    public abstract DocsView runCursorQuery(Connection3 connection, String db, String coll, DBCursor cursor, int field, int pageNo, int idx, DocsViewClient callback);

    
    
    public abstract DocsView runListQuery(Connection3 connection, String db, String coll, List warnings, int field, int dst, DocsViewClient callback) throws Exception;
    
    
    
    /**
     * Calls {@link #executeWithMaps} with two maps that resolve every key to the given task.
     */
    public DocsView executeSimple(Connection3 connection, ExportOptions strings, ProgressTask task) throws Exception {
        // Both LoadingMap lambdas ignore their key, so any lookup in either map returns the same
        // task.
        return executeWithMaps(connection, strings, task, new LoadingMap( s -> task), new LoadingMap( p -> task ));
    }
    
    
    
    public abstract DocsView executeWithMaps(Connection3 connection, ExportOptions strings, ProgressTask task, Map map1, Map map2) throws Exception;
    
    
    
    public abstract DocsView executeWithArgs(Connection3 connection, ProgressTask task, Object pattern);
    
    
    
    public abstract List collectResults(Connection3 connection, OperationsView settings, ProgressTask param2, Object param3);

    
    
    public abstract Artifact getSettings() throws ExecutableException;

    
    
    public abstract Artifact getDefaultSettings() throws ExecutableException;
    
    
    
    public abstract DocsView runFileListQuery(Connection3 connection, String id, String pk, boolean whichManager, DocsViewClient callback, String id2, DataFormat type, SqlFormatWriter mode, List query2, int arry, int flag) throws Exception;
    
    

    public abstract DocsView runFileQuery(Connection3 connection, String id, String pk, boolean whichManager, DocsViewClient callback, String id2, DataFormat type, SqlFormatWriter mode, String url1, String id3, String pk2, int val1, int arry) throws JsonParseException;
   
    
    
    public abstract DocsView runCursorBatch(List cursor, DocsViewClient parent, DataFormat id, String type, Cursor mode, SqlFormatWriter src);
    
    
    
    public abstract DocsView runStringBatch(List cursor, DocsViewClient parent, String type, DataFormat id, SqlFormatWriter mode);
   
    
    
    public abstract DocsView runCursorWithConnection(DocsViewClient cursor, List parent, Cursor connection, Connection3 id, String type, String mode, SqlFormatWriter src, ConnectionManager2 dst);
    
    
    
    public abstract DocsView runComplexQuery(Connection3 connection, String id, String code, boolean batch, DocsViewClient callback, String row, String col, String type, int mode, int job, Connection3 ete, String reuse, String status, boolean header, SqlFormatWriter line, ConnectionManager2 fld, boolean filt) throws JsonParseException;
    
    
    
    public abstract DocsView runComplexListQuery(Connection3 connection, String id, String code, boolean batch, DocsViewClient callback, List row, int line, int col, Connection3 opts, String reuse, String status, boolean filt, SqlFormatWriter trax, ConnectionManager2 type, boolean mode) throws Exception;
    
    
    
    public abstract DocsView runConnectionQuery(Connection3 connection, String id, String pk, DocsViewClient callback, Connection3 id2, String query, String rowdata, InsertionMode pk2, boolean skiptl, ConnectionManager2 id3, boolean skipnl);
    
    
    
    public abstract DocsView runJobQuery(ViewInfo connection, DocsViewClient callback, Connection3 id, String params, String pk);
    
    
    
    public abstract DocsView runListJobQuery(List connection, DocsViewClient callback, Connection3 id, String params, String strs, SqlFormatWriter default1, ConnectionManager2 pk);
    
    
    
    public abstract DocsView runShellListQuery(Connection3 connection, String obj, String pid, boolean callback, DocsViewClient type, DataFormat tree, SqlFormatWriter content, List lhs, int mode, int id, Shell dst) throws Exception;
    
    
    
    public abstract DocsView runShellQuery(Connection3 connection, String obj, String pid, boolean callback, DocsViewClient type, DataFormat tree, SqlFormatWriter content, String lhs, String mode, String id, int dst, int prog, Shell new1) throws JsonParseException;
    
    
    
    public abstract DocsView importFromClipboard(Connection3 connection, String obj, String pid, DocsViewClient callback, DataSource lhs, InsertionMode content);
    
    
    
    public abstract DocsView runTextSourceQuery(TextSource content, CsvFormat type, Connection3 lhs, String rhs, String sort, DocsViewClient virtual, InsertionMode aggregate);
    
    
    
    public abstract DocsView runQuery(String connection, DocsViewClient type) ;
    
    
    
    public abstract DocsView runFinalQuery(Connection3 connection, String db, String coll, boolean strs, DocsViewClient flag, Connection3 job, String collectionName, String rs, InsertionMode initial, ConnectionManager2 connection2);
    
    
    
    public abstract DocsViewCallback getEditor();
    
    
    
    public abstract boolean validateJson(String param) throws JsonParseException;
    
    
    
    public abstract String describeValue(DocumentField field, FieldNameMode param);
    
    
    
    /**
     * Groups the changed fields by their parent document. Documents that changed as a whole are added to parents;
     * every other document is mapped in arrays to the partition of its changed fields. If changesMade is given,
     * it receives the number of whole documents, of changed fields and of partially changed documents.
     */
    protected void collectChanges(List changedFields, LinkedHashSet parents, LinkedHashMap arrays, DbRefInfo changesMade) {
        // Temporary grouping of changed fields by their parent document. Because it is a
        // LinkedHashMap, arrays is later filled in the order in which each document is first met.
        LinkedHashMap map = new LinkedHashMap();
        for (DocumentField tmp : (List<DocumentField>) changedFields) {
            // A Document2 in the list means the whole document changed, so it goes into parents
            // rather than into the per-document field groups.
            if (tmp instanceof Document2) {
                parents.add((Document2) tmp);
            }
            else {
                Document2 parent = tmp.getParentDocument();
                // Fields with no parent document are dropped and are not counted anywhere.
                if (parent != null) {
                    List list = (List) map.get(parent);
                    if (list == null) {
                        list = new ArrayList();
                        map.put(parent, list);
                    }
                    list.add(tmp);
                }
            }
        }
        // A document that changed as a whole loses its field group, so it is reported only in
        // parents and never in arrays as well. Example: with [docA, f1 in docA, f2 in docB], docA
        // goes to parents, docA's group [f1] is removed here, and only docB maps to [f2].
        for (Document2 parent2 : (LinkedHashSet<Document2>) parents) {
            map.remove(parent2);
        }
        int objs = 0;
        for (Document2 parent3 : (Set<Document2>) map.keySet()) {
            // Each remaining group is split into plain fields and per-array element indexes. objs
            // adds the number of plain fields to the number of array indexes.
            Pair p = partitionDocuments((List) map.get(parent3));
            if (p != null) {
                arrays.put(parent3, p);
                objs += ((List) p.getFirst()).size();
                for (ArrayField field : (Set<ArrayField>) ((Map) p.getSecond()).keySet()) {
                    objs += ((List) ((Map) p.getSecond()).get(field)).size();
                }
            }
        }
        // Both sizes include any entries that parents and arrays held before the call, because
        // this method only adds to them.
        int parentCount = parents.size();
        int arrayCount = arrays.size();
        if (changesMade != null) {
            // first gets the count of whole documents, second the count of changed fields plus
            // array indexes, and third the count of partially changed documents.
            changesMade.first = parentCount;
            changesMade.second = objs;
            changesMade.third = arrayCount;
        }
    }
    
    
    
    
    /**
     * Collects the parent document of each changed field. Null fields and fields without a parent
     * are skipped. The LinkedHashSet holds each document once, in the order it was first met.
     */
    protected LinkedHashSet collectDocumentSet(List changedFields) {
        LinkedHashSet rw = new LinkedHashSet();
        for (DocumentField tmp : (List<DocumentField>) changedFields) {
            if (tmp != null) {
                Document2 parent = tmp.getParentDocument();
                if (parent != null) {
                    if (!rw.contains(parent)) {
                        rw.add((Document2) parent);
                    }
                }
            }
        }
        return rw;
    }
    

    
    /**
     * Keeps the fields for which isAncestorOf() is false against every field of the list, then moves the
     * numerically named ones out of that list; those whose parent is an array are collected as indexes per array.
     * 
     * @return a pair of the remaining fields and the map of arrays to removed indexes
     */
    protected Pair partitionDocuments(List removedFields) {
        List nonArrayChildren = new ArrayList();
        // Quadratic pass over the list. A field that is an ancestor of any other listed field is
        // left out, so if a.isAncestorOf(a.b) holds, a is dropped in favour of the more specific
        // change.
        for (DocumentField d : (List<DocumentField>) removedFields) {
            boolean isAncestored = false;
            for (DocumentField other : (List<DocumentField>) removedFields) {
                if (d.isAncestorOf(other)) {
                    isAncestored = true;
                    break;
                }
            }
            if (!isAncestored) {
                nonArrayChildren.add(d);
            }
        }
        Map arrayMap = new HashMap();
        // The index advances only when nothing is removed, because remove(i) shifts the next
        // element into slot i. Example: [tags.2, name, tags.0], where tags is an ArrayField,
        // leaves [name] and maps tags to [2, 0] in the order met.
        for (int i = 0; i < nonArrayChildren.size();) {
            DocumentField t = (DocumentField) nonArrayChildren.get(i);
            if (t.hasNumericName()) {
                // A field with a numeric name is removed whether or not its parent is an array;
                // only those whose parent is an ArrayField are recorded as indexes.
                nonArrayChildren.remove(i);
                if (t.getParent() instanceof ArrayField) {
                    ArrayField ap = (ArrayField) t.getParent();
                    List lst = (List) arrayMap.get(ap);
                    if (lst == null) {
                        lst = new ArrayList();
                        arrayMap.put(ap, lst);
                    }
                    try {
                        // If the name does not parse as an int, the field stays removed from the
                        // list but no index is recorded for it.
                        lst.add(Integer.parseInt(t.getName()));
                    }
                    catch (NumberFormatException ex) {
                        // do nothing
                    }
                }
            }
            else {
                i++;
            }
        }
        // arrayMap is a HashMap, so its arrays come back in no set order, although each array's
        // list of indexes keeps the order in which it was met.
        return new Pair(nonArrayChildren, arrayMap);
    }
    
    
    
    /**
     * Extracts the paging parameters from the given list of shell commands, skipping the first one.
     * @param myChain The list of shell commands within which to search for pagination instructions.
     * @return A pair whose first entity is the skip value and whose second value is the limit value; either is null if not found.
     */
    public static Pair extractPagination(List myChain) {
        Number first = null;
        Number second = null;
        // Starts at index 1 so that the leading find() call is skipped. When skip or limit appears
        // more than once, the last one wins. Example: find({}).skip(20).limit(10) gives Pair(20,
        // 10). A skip() or limit() call with no argument makes get(0) throw
        // IndexOutOfBoundsException.
        for (int i = 1; i < myChain.size(); i++) {
            ShellMethodCall argumentValues = (ShellMethodCall) myChain.get(i);
            if ("limit".equals(argumentValues.getMethodName())) {
                second = TextUtils.toNumber(TextUtils.toText(argumentValues.getArgumentValues().get(0)));
            }
            else if ("skip".equals(argumentValues.getMethodName())) {
                first = TextUtils.toNumber(TextUtils.toText(argumentValues.getArgumentValues().get(0)));
            }
        }
        return new Pair(first, second);
    }
    
    
    
    /**
     * Extracts from the find() command at the start of myChain the JSON string that represents the query
     * @param myChain The list of shell commands within which to search for 
     * @return The JSON formatted string that contains the search criteria from the the find() command.
     */
    public static String extractFilter(List myChain) {
        // A null or empty chain gives the empty string, not "{}". Callers must tell this case
        // apart from a find() with no arguments.
        if (myChain == null || myChain.isEmpty()) {
            return "";
        }
        ShellMethodCall argumentValues = (ShellMethodCall) myChain.get(0);
        // Any other first call, such as aggregate, is rejected with IllegalArgumentException
        // instead of being searched for a filter.
        if (!"find".equals(argumentValues.getMethodName())) {
            throw new IllegalArgumentException("Method call chain must start with find command.");
        }
        List args = argumentValues.getArgumentValues();
        if (args.isEmpty()) {
            // find() with no arguments matches everything, so it is returned as the empty JSON
            // object.
            return "{}";
        }
        if (args.size() > 1) {
            Logger.warn("this find call has more than 1 arguments, only the 1st will be used");
        }
        // Extra arguments are ignored once the warning has been logged. The result is the
        // toString() of the first argument, so its form depends on the type the parser produced.
        return args.get(0).toString();
    }
    
    
    
    public abstract DocsView runMultiQuery(List field, List rec, DiffSide str, boolean rows, Connection3 viewCollection, String cols, String header, Connection3 view, String viewDb, String type, DocsViewClient q, boolean subType, boolean query);
    
    
    
    public abstract boolean applyEdit(DocumentField field, DiffSide oldValue, Object newValId, Connection3 conflictCollection, String localTool, String viewDb, Connection3 prev, String prevLabel, String viewCollection, DocsViewClient dc, boolean projectType);
    
    
    
    public abstract boolean applyListEdit(List entries, DiffSide SPLIT, Object VS_CONFLICT, Connection3 DIFF, String oldId, String oldCollection, Connection3 newColl, String newId, String newCollection, DocsViewClient listener, boolean dbName);
    
    
    
    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Delegating to copy() means a subclass that overrides copy() changes the result of both
        // clone() and withAccessPolicy.
        return this.copy();
    }
    
}
