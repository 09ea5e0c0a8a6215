package t3.utils.codec;

import com.mongodb.BasicDBObject;
import com.mongodb.DBCursor;
import com.mongodb.DBObject;
import com.mongodb.MongoClient;
import com.mongodb.client.model.DBCollectionFindOptions;

import org.pmw.tinylog.Logger;

import app.utils.QueryParams;
import t3.utils.json.bson.JsonParser;
import t3.utils.bson.text.SerializerFactory;
import app.utils.connman.Connection3;
import t3.utils.json.JsonParseException;

/**
 * Stores the query details in order to reconstruct a cursor at a later time.
 */
public class QueryDetails extends QueryParams {
    private DBCursor cursor = null;

    public QueryDetails(String inputDatabaseName, String inputCollectionName, BasicDBObject query,
            BasicDBObject projection, BasicDBObject sort, int skip, int limit) {
        super(inputDatabaseName, inputCollectionName, query, projection, sort, skip, limit);
    }

    public QueryDetails(String inputDatabaseName, String inputCollectionName, String queryJson,
            String projectionJson, String sortJson, int skip, int limit)
            throws JsonParseException {
        super(inputDatabaseName, inputCollectionName, queryJson, projectionJson, sortJson, skip,
                limit);
    }

    public QueryDetails(String inputDatabaseName, String inputCollectionName) {
        super(inputDatabaseName, inputCollectionName);
    }

    public QueryDetails(DBCursor sourceCursor) {
        // The cursor's sort is not copied, so a cursor rebuilt from these details is unsorted. The
        // source cursor is kept so that the first open reuses it.
        super(sourceCursor.getCollection().getDB().getName(),
                sourceCursor.getCollection().getName(), copyAsBasic(sourceCursor.getQuery()),
                copyAsBasic(sourceCursor.getKeysWanted()), null, skipOf(sourceCursor),
                sourceCursor.getLimit());
        cursor = sourceCursor;
    }

    /**
     * The driver keeps a cursor's skip in its find options without a public getter.
     */
    private static int skipOf(DBCursor cursor) {
        try {
            java.lang.reflect.Field field = DBCursor.class.getDeclaredField("findOptions");
            field.setAccessible(true);
            return ((DBCollectionFindOptions) field.get(cursor)).getSkip();
        } catch (ReflectiveOperationException e) {
            Logger.warn(e, "Cannot read the skip of the cursor");
            return 0;
        }
    }

    private static BasicDBObject copyAsBasic(DBObject input) {
        if (input == null) {
            return null;
        }
        // Round-trips through shell JSON to get a BasicDBObject copy; if parsing fails the result
        // is an empty object, which matches everything.
        String strangeJson = SerializerFactory.createShell().serialize(input);
        JsonParser parser = new JsonParser();
        try {
            return parser.parse(strangeJson);
        } catch (JsonParseException e) {
            return new BasicDBObject();
        }
    }

    /**
     * Opens the cursor. A stored cursor is handed out once; otherwise a new cursor is created.
     * 
     * @param connection database connection being used
     * @return a cursor to be used by the caller.
     */
    public DBCursor openCursor(Connection3 connection) {
        if (cursor == null) {
            return createCursor(connection);
        } else {
            // Ownership passes to the caller, and later calls build fresh cursors from the stored
            // details.
            DBCursor cursorToReturn = cursor;
            cursor = null;
            return cursorToReturn;
        }
    }

    private DBCursor createCursor(Connection3 connection) {
        // The new cursor is also stored here, so closeCursor closes the most recently created one.
        cursor = ((MongoClient) connection.getClient()).getDB(getDatabase())
                .getCollection(getCollection()).find(getQuery(), getProjection());
        BasicDBObject sortBson = getSort();
        // Zero or negative skip and limit values mean that no skip or limit is applied.
        if (sortBson != null && sortBson.size() > 0) {
            cursor = cursor.sort(sortBson);
        }
        int _skip = getSkip();
        if (_skip > 0) {
            cursor = cursor.skip(_skip);
        }
        int _limit = getLimit();
        if (_limit > 0) {
            cursor = cursor.limit(_limit);
        }

        Logger.debug("Opened " + cursor + " in QueryDetails");

        return cursor;
    }

    /**
     * Ensures the cursor is closed. This is safe to call more than once: once the cursor has been
     * closed, future calls are ignored. Errors while closing are ignored.
     */
    public void closeCursor() {
        if (cursor != null) {
            try {
                Logger.debug("Closing " + cursor + " from QueryDetails");
                cursor.close();
            } catch (Throwable e) {
                // Close errors are swallowed; the finally block still clears the field.
                return;
            } finally {
                cursor = null;
            }
        }
    }
}
