/*
 * Works on two levels: updateIndexes, replaceIndexes and the addIndexSpec and removeIndexSpec
 * methods change an IndexDefinition in memory only, while createIndex, dropIndex, hasIndex,
 * checkIndex and refreshIndexes reach the server through the legacy DBCollection of the
 * connection's MongoClient. Server lookups list the collection's indexes with getIndexInfo and
 * match them either by name (findIndex) or by key document (checkIndex). createIndex reports
 * success by looking the new index up again. The class keeps no state of its own, so each call
 * fetches the collection afresh.
 */
package t3.utils.indexing.manager;

import com.mongodb.BasicDBObject;
import com.mongodb.DBCollection;
import com.mongodb.DBObject;
import com.mongodb.MongoClient;

import java.util.List;

import app.utils.connman.Connection3;
import t3.utils.index.IndexDefinition;
import t3.utils.index.IndexOptions;
import t3.utils.index.IndexSpec;

/**
 * Edits index definitions and creates, drops and looks up their indexes on the server.
 */
public class IndexManager {

    /**
     * The connection's client is cast to MongoClient, so a connection holding any other client
     * type fails here with a ClassCastException.
     */
    private static DBCollection collection(Connection3 connection, String database, String collection) {
        return ((MongoClient) connection.getClient()).getDB(database).getCollection(collection);
    }

    /**
     * The caller's options are copied into a new document, so adding the name leaves the
     * IndexOptions object unchanged; a null or empty name adds no name option.
     */
    private static BasicDBObject options(IndexDefinition definition, IndexOptions options) {
        BasicDBObject result = new BasicDBObject(options == null ? new BasicDBObject() : options.toDbObject());
        if (definition.getName() != null && !definition.getName().isEmpty()) {
            result.put("name", definition.getName());
        }
        return result;
    }

    public boolean createIndex(Connection3 connection, String database, String collection, IndexDefinition definition,
            String background, int sessionHandle, int indexHandler, IndexOptions options, int keys) {
        collection(connection, database, collection).createIndex(definition.toKeysObject(), options(definition, options));
        // An index without a name cannot be found by name, so success is checked by its keys
        // instead; a named index is checked by that name.
        if (definition.getName() == null || definition.getName().isEmpty()) {
            return checkIndex(connection, database, collection, definition, background, sessionHandle, indexHandler, options, keys);
        }
        return hasIndex(connection, database, collection, definition, background, sessionHandle, indexHandler, options, keys);
    }

    public boolean dropIndex(Connection3 connection, String database, String collection, IndexDefinition definition,
            String background, int sessionHandle, int indexHandler, IndexOptions options, int keys) {
        // Returns false and drops nothing when no index has the definition's name, which includes
        // a null name because findIndex matches nothing then.
        if (!hasIndex(connection, database, collection, definition, background, sessionHandle, indexHandler, options, keys)) {
            return false;
        }
        // The index is dropped by name, so its keys play no part here.
        collection(connection, database, collection).dropIndex(definition.getName());
        return true;
    }

    /**
     * Creates the index as sparse when asked, and as a TTL index when expireAfter is positive.
     */
    public boolean createIndexWithOptions(Connection3 connection, String database, String collection,
            IndexDefinition definition, String typeName, boolean sparse, int expireAfter, int partialCount,
            IndexOptions options, int flags) {
        // When the caller passes options, sparse and the TTL setting are added to that same
        // object, and it keeps them after this call.
        IndexOptions withOptions = options == null ? new IndexOptions() : options;
        if (sparse) {
            withOptions.set("sparse", true);
        }
        // Zero or a negative value adds no TTL; for example, 3600 lets documents expire an hour
        // after the date in the indexed field.
        if (expireAfter > 0) {
            withOptions.set("expireAfterSeconds", expireAfter);
        }
        return createIndex(connection, database, collection, definition, typeName, expireAfter, partialCount,
                withOptions, flags);
    }

    public boolean dropIndexWithOptions(Connection3 connection, String database, String collection,
            IndexDefinition definition, String typeName, boolean sparse, int expireAfter, int partialCount,
            IndexOptions options, int flags) {
        // Dropping goes by name only, so sparse and expireAfter do not change which index is
        // removed.
        return dropIndex(connection, database, collection, definition, typeName, expireAfter, partialCount, options,
                flags);
    }

    /** Whether the collection holds an index of the definition's name. */
    public boolean hasIndex(Connection3 connection, String database, String collection, IndexDefinition definition,
            String background, int sessionHandle, int indexHandler, IndexOptions options, int keys) {
        return findIndex(connection, database, collection, definition.getName()) != null;
    }

    /** Whether the collection holds an index on the definition's keys, whatever its name. */
    public boolean checkIndex(Connection3 connection, String database, String collection, IndexDefinition definition,
            String background, int sessionHandle, int indexHandler, IndexOptions options, int keys) {
        // The scan stops at the first index whose key document equals the wanted one; that index's
        // name and options are not compared.
        BasicDBObject wanted = definition.toKeysObject();
        for (DBObject index : collection(connection, database, collection).getIndexInfo()) {
            if (wanted.equals(index.get("key"))) {
                return true;
            }
        }
        return false;
    }

    private static DBObject findIndex(Connection3 connection, String database, String collection, String name) {
        for (DBObject index : collection(connection, database, collection).getIndexInfo()) {
            // A null name matches no index, so unnamed definitions are never found by name.
            if (name != null && name.equals(index.get("name"))) {
                return index;
            }
        }
        return null;
    }

    /** Gives the definition the given keys and name. */
    public void updateIndexes(Connection3 connection, String database, String collection, IndexDefinition definition,
            List specs, String name) {
        // The keys are replaced in place, so anyone holding getKeys() sees the new list. Every
        // element must be an IndexSpec, or the cast throws partway through, after the list has
        // already been cleared.
        definition.getKeys().clear();
        for (Object spec : specs) {
            definition.getKeys().add((IndexSpec) spec);
        }
        definition.setName(name);
    }

    /** Reads the keys of the definition's index on the server into the list. */
    public void refreshIndexes(Connection3 connection, String database, String collection, IndexDefinition definition,
            List specs) {
        // The list is cleared even when no index is found and then stays empty; fields come in the
        // order of the server's key document.
        DBObject index = findIndex(connection, database, collection, definition.getName());
        specs.clear();
        if (index != null && index.get("key") instanceof DBObject) {
            DBObject key = (DBObject) index.get("key");
            for (String field : key.keySet()) {
                specs.add(new IndexSpec(field, key.get(field)));
            }
        }
    }

    /** Moves the given keys of the definition one place up or down. */
    public void replaceIndexes(Connection3 connection, String database, String collection, IndexDefinition definition,
            List specs, boolean up, boolean down) {
        List<IndexSpec> keys = definition.getKeys();
        // up wins over down. With neither, step is 0, each key swaps with itself and nothing
        // moves.
        int step = up ? -1 : down ? 1 : 0;
        for (int i = 0; i < specs.size(); i++) {
            // Moving down walks the selection from its end so that neighbouring selected keys do
            // not swap with each other: keys [a,b,c] with specs [a,b] moved down first become
            // [a,c,b], then [c,a,b].
            Object spec = specs.get(step > 0 ? specs.size() - 1 - i : i);
            // IndexSpec does not override equals, so indexOf matches by identity and specs must be
            // the very objects held in the key list.
            int from = keys.indexOf(spec);
            int to = from + step;
            // A key already at the top or bottom stays where it is, as does a spec that is not in
            // the list.
            if (from >= 0 && to >= 0 && to < keys.size()) {
                keys.set(from, keys.get(to));
                keys.set(to, (IndexSpec) spec);
            }
        }
    }

    public void addIndexSpec(Connection3 connection, String database, String collection, IndexDefinition definition,
            IndexSpec spec) {
        // Duplicates are not checked here; hasIndexSpec tells whether the field is already a key.
        definition.getKeys().add(spec);
    }

    public void addIndexSpecNamed(Connection3 connection, String database, String collection,
            IndexDefinition definition, IndexSpec spec, String name) {
        addIndexSpec(connection, database, collection, definition, spec);
        definition.setName(name);
    }

    public boolean hasIndexSpec(Connection3 connection, String database, String collection,
            IndexDefinition definition, IndexSpec spec, String name) {
        // Matches by field name only, so the same field with another kind counts as present.
        for (IndexSpec key : definition.getKeys()) {
            if (key.getField().equals(spec.getField())) {
                return true;
            }
        }
        return false;
    }

    public void removeIndexSpec(Connection3 connection, String database, String collection,
            IndexDefinition definition, IndexSpec spec, String name) {
        // Removes every key on that field, whatever its kind.
        definition.getKeys().removeIf(key -> key.getField().equals(spec.getField()));
    }

    public void clearIndexSpec(IndexDefinition definition) {
        definition.getKeys().clear();
    }
}
