/*
 * Reads a whole file into bytes and stores them under fieldName in the document matched by query,
 * using an acknowledged $set.
 */
package t3.utils.docsview.livecursor;

import com.google.common.io.Files;
import com.mongodb.BasicDBObject;
import com.mongodb.MongoClient;
import com.mongodb.WriteConcern;
import com.mongodb.WriteResult;

import java.io.File;
import java.io.IOException;
import java.util.function.Consumer;

import org.pmw.tinylog.Logger;

import app.utils.connman.Connection3;

class SetBinaryFromFile extends WritableOperation {
    final File file;
    final Consumer callback;
    final String fieldName;
    final Connection3 connection;
    final String database;
    final String collection;
    final BasicDBObject query;

    SetBinaryFromFile(DocsViewControllerMongo owner, File file, Consumer callback, String fieldName, Connection3 connection, String database, String collection, BasicDBObject query) {
        super(owner);
        this.file = file;
        this.callback = callback;
        this.fieldName = fieldName;
        this.connection = connection;
        this.database = database;
        this.collection = collection;
        this.query = query;

    }

    @Override
    public void execute() {
        byte[] data = null;
        try {
            data = Files.toByteArray(file);
        } catch (IOException e) {
            callback.accept(e);
            return;
        }
        // fieldName may be a dotted path, as with any $set key, and the byte array is stored as a
        // BSON binary value.
        BasicDBObject u = new BasicDBObject("$set", new BasicDBObject(fieldName, data));
        Logger.debug("u="+u.toString());
        WriteResult wr = ((MongoClient) connection.getClient()).getDB(database).getCollection(collection).update(query, u, false, false, WriteConcern.ACKNOWLEDGED);
        count = wr.getN();
        // If no document matched, the write result is logged and then thrown with its text in the
        // exception message.
        if (count < 1) {
            Logger.error(wr.toString());
            throw new IllegalStateException("Document not updated:\n\n" + wr.toString());
        }
    }
}
