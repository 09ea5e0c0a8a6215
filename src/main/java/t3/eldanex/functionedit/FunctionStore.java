package t3.eldanex.functionedit;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.bson.types.Code;
import org.bson.types.CodeWScope;
import org.eclipse.swt.widgets.Display;

import com.mongodb.BasicDBObject;
import com.mongodb.DBCollection;
import com.mongodb.DBCursor;
import com.mongodb.DBObject;
import com.mongodb.MongoClient;

import app.utils.connman.Connection3;
import t3.utils.task.BackgroundTasks;

/**
 * Reads and writes the stored JavaScript functions of a database: the documents
 * {_id: name, value: Code} of its system.js collection. The asynchronous calls run on a background
 * thread and hand their result or error to the UI thread.
 */
public class FunctionStore {

    static final String COLLECTION = "system.js";

    private final Display display;

    public FunctionStore(Display display) {
        this.display = display;
    }

    private static DBCollection functions(Connection3 connection, String database) {
        // The legacy DB API is used, so the client must be a MongoClient; any other client type
        // fails this cast.
        return ((MongoClient) connection.getClient()).getDB(database).getCollection(COLLECTION);
    }

    /** The names of the stored functions, sorted. */
    public void listFunctions(Connection3 connection, String database, Consumer<List<String>> onLoaded,
            Consumer<Throwable> onError) {
        BackgroundTasks.run(() -> {
            List<String> names = new ArrayList<>();
            // Only _id is projected and the server sorts by it, so the names arrive in order
            // without the code.
            try (DBCursor cursor = functions(connection, database).find(new BasicDBObject(), new BasicDBObject("_id", 1))
                    .sort(new BasicDBObject("_id", 1))) {
                for (DBObject doc : cursor) {
                    // String.valueOf keeps non-string ids from failing; they are listed as their
                    // text.
                    names.add(String.valueOf(doc.get("_id")));
                }
            }
            // The list is handed over only after the cursor has been closed.
            display.asyncExec(() -> onLoaded.accept(names));
        }, e -> display.asyncExec(() -> onError.accept((Throwable) e)));
    }

    public void loadFunction(Connection3 connection, String database, String name, Consumer<String> onLoaded,
            Consumer<Throwable> onError) {
        BackgroundTasks.run(() -> {
            DBObject doc = functions(connection, database).findOne(new BasicDBObject("_id", name));
            // A missing function becomes an error, so onError runs and onLoaded never gets null.
            if (doc == null) {
                throw new IllegalArgumentException("The function " + name + " is not stored in " + database + ".");
            }
            String source = toSource(doc.get("value"));
            display.asyncExec(() -> onLoaded.accept(source));
        }, e -> display.asyncExec(() -> onError.accept((Throwable) e)));
    }

    public void removeFunction(Connection3 connection, String database, String name, Runnable onRemoved,
            Consumer<Throwable> onError) {
        BackgroundTasks.run(() -> {
            // Removing a name that is not stored raises no error, and onRemoved still runs.
            functions(connection, database).remove(new BasicDBObject("_id", name));
            display.asyncExec(onRemoved);
        }, e -> display.asyncExec(() -> onError.accept((Throwable) e)));
    }

    /**
     * Saves in the background; onSaved gets false when the user kept an existing function of the
     * name (see {@link #saveFunctionSync}).
     */
    public void saveFunction(Connection3 connection, String database, String name, String source,
            Supplier<String> overwriteConfirm, Consumer<Boolean> onSaved, Consumer<Throwable> onError) {
        BackgroundTasks.run(() -> {
            boolean saved = store(connection, database, name, source, overwriteConfirm);
            display.asyncExec(() -> onSaved.accept(saved));
        }, e -> display.asyncExec(() -> onError.accept((Throwable) e)));
    }

    /**
     * Saves on the calling thread. With overwriteConfirm given, a function that is already stored
     * under the name is replaced only when the supplier answers non-null. A server failure is
     * thrown as IllegalArgumentException.
     */
    public boolean saveFunctionSync(Connection3 connection, String database, String name, String source,
            Supplier<String> overwriteConfirm) {
        try {
            return store(connection, database, name, source, overwriteConfirm);
        } catch (RuntimeException e) {
            // An IllegalArgumentException passes through unchanged; any other runtime failure is
            // wrapped with the function name.
            throw e instanceof IllegalArgumentException ? e
                    : new IllegalArgumentException("Unable to save the function " + name + ": " + e.getMessage(), e);
        }
    }

    private static boolean store(Connection3 connection, String database, String name, String source,
            Supplier<String> overwriteConfirm) {
        DBCollection functions = functions(connection, database);
        // With a null overwriteConfirm the function is saved without looking. Otherwise an
        // existing one is kept unless the supplier answers non-null.
        if (overwriteConfirm != null && functions.findOne(new BasicDBObject("_id", name)) != null
                && overwriteConfirm.get() == null) {
            return false;
        }
        // save replaces the whole document with this _id, or inserts it when none exists.
        functions.save(new BasicDBObject("_id", name).append("value", new Code(source)));
        return true;
    }

    private static String toSource(Object value) {
        // CodeWScope is tested before Code because it is a subclass of Code.
        if (value instanceof CodeWScope) {
            return ((CodeWScope) value).getCode();
        }
        if (value instanceof Code) {
            return ((Code) value).getCode();
        }
        // Any other value is shown as its text; a missing value gives "null".
        return String.valueOf(value);
    }
}
