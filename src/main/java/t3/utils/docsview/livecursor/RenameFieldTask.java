/*
 * Renames one field inside the document found by query. It reads the document, walks path down to
 * the object that holds the field, checks that the old name exists and the new one does not, and
 * keeps the old value. Then it issues two acknowledged updates: an $unset on oldPath, followed by
 * a $set of the saved value on newPath.
 */
package t3.utils.docsview.livecursor;

import com.mongodb.BasicDBObject;
import com.mongodb.DBCollection;
import com.mongodb.DBObject;
import com.mongodb.MongoClient;
import com.mongodb.WriteConcern;

import java.util.List;

import org.bson.BSONObject;
import org.pmw.tinylog.Logger;

import t3.utils.codec.DocumentConverter;
import app.utils.connman.Connection3;

class RenameFieldTask extends WritableOperation {
    final Connection3 connection;
    final String database;
    final String collection;
    final BasicDBObject query;
    final Object id;
    final List path;
    final String newName;
    final String oldName;
    final String oldPath;
    final String newPath;

    RenameFieldTask(DocsViewControllerMongo owner, Connection3 connection, String database, String collection, BasicDBObject query, Object id, List path, String newName, String oldName, String oldPath, String newPath) {
        super(owner);
        this.connection = connection;
        this.database = database;
        this.collection = collection;
        this.query = query;
        this.id = id;
        this.path = path;
        this.newName = newName;
        this.oldName = oldName;
        this.oldPath = oldPath;
        this.newPath = newPath;
    }

    @Override
    public void execute() {
        DBCollection col = ((MongoClient) connection.getClient()).getDB(database).getCollection(collection);
        Logger.debug("q="+ query.toString());
        // findOne returns only the first match, so query is expected to select a single document
        // by id.
        DBObject dbObject = col.findOne(query);
        if (dbObject == null) {
            throw new IllegalArgumentException("Could not find document with id '" + id + "'");
        }
        // path leads from the document root to the object holding oldName; a null result means
        // that object is absent.
        BSONObject o = DocumentConverter.getSubObject(dbObject, path);
        if (o == null) {
            throw new IllegalArgumentException("Could not find field to rename in document with id '" + id + "'");
        }

        // Checking the new name first stops the rename from overwriting an existing field.
        if (o.containsField(newName)) {
            throw new IllegalArgumentException("A field of the new name already exists");
        }

        if (!o.containsField(oldName)) {
            throw new IllegalArgumentException("Couldn't find field to rename in document with id '" + id + "'");
        }

        // The value is read before the unset because afterwards it is gone from the stored
        // document.
        Object oldValue = o.get(oldName);

        // remove field

        BasicDBObject remove = new BasicDBObject("$unset", new BasicDBObject(oldPath, ""));
        Logger.debug("u="+remove.toString());
        col.update(query, remove, false, false, WriteConcern.ACKNOWLEDGED);

        // add field
        BasicDBObject add = new BasicDBObject("$set", new BasicDBObject(newPath, oldValue));
        Logger.debug("u="+add.toString());
        col.update(query, add, false, false, WriteConcern.ACKNOWLEDGED);
    }
}
