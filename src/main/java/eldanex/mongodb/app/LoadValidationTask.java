/*
 * Reads a collection's schema validation settings from the server into a shared options holder. It
 * runs listCollections filtered to the collection's name, walks the first batch of returned
 * descriptions, and for the first entry whose name matches copies the validator document,
 * validation level and validation action into the holder. Nothing is written when no entry matches
 * or the first batch is missing.
 */
package eldanex.mongodb.app;

import com.mongodb.BasicDBObject;
import com.mongodb.CommandResult;
import com.mongodb.DB;
import com.mongodb.DBObject;
import com.mongodb.MongoClient;

import org.bson.BSONObject;
import org.bson.types.BasicBSONList;

import t3.eldanex.actions.collection.CollectionOptions;
import app.utils.JsonConverter;
import t3.utils.codec.DocumentConverter;
import t3.utils.task.Operation;
import app.utils.connman.Connection3;

class LoadValidationTask extends Operation {
    final AppController owner;
    final Connection3 connections;
    final String databaseName;
    final String collectionName;
    final CollectionOptions validationHolder;

    LoadValidationTask(AppController owner, Connection3 connections, String databaseName, String collectionName, CollectionOptions validationHolder) {
        this.owner = owner;
        this.connections = connections;
        this.databaseName = databaseName;
        this.collectionName = collectionName;
        this.validationHolder = validationHolder;
    }

    @Override
    public void execute() {
        MongoClient mc = (MongoClient) connections.getClient();
        DB nativeDatabase = mc.getDB(databaseName);

        // The server-side filter narrows the result to this name; the name check inside the loop
        // still picks the exact entry.
        BasicDBObject filter = new BasicDBObject("name", collectionName);
        BasicDBObject command = new BasicDBObject();
        command.append("listCollections", 1);
        command.append("filter", filter);

        CommandResult commandResult = nativeDatabase.command(command);
        // A command that reports not ok raises IllegalArgumentException with the server's message.
        if (!commandResult.ok()) {
            throw new IllegalArgumentException(commandResult.getErrorMessage());
        }

        // Only the cursor's first batch is inspected, and a value that isn't a BSON list skips the
        // search entirely.
        Object firstBatchValue = JsonConverter.getByPath(commandResult, "cursor.firstBatch");
        if (firstBatchValue instanceof BasicBSONList) {
            BasicBSONList firstBatch = (BasicBSONList) firstBatchValue;
            for (int i = 0, count = firstBatch.size(); i < count; ++i) {
                Object collectionInfoValue = firstBatch.get(i);
                // Entries that aren't documents are skipped rather than failing the whole load.
                if (!(collectionInfoValue instanceof DBObject)) {
                    continue;
                }

                DBObject collectionInfo = (DBObject) collectionInfoValue;
                if (collectionName.equals(collectionInfo.get("name"))) {
                    Object validatorValue = JsonConverter.getByPath(collectionInfo, "options.validator");
                    validationHolder.validator = DocumentConverter.parseDocument((BSONObject) validatorValue, "");

                    Object validationLevelValue = JsonConverter.getByPath(collectionInfo, "options.validationLevel");
                    Object validationActionValue = JsonConverter.getByPath(collectionInfo, "options.validationAction");

                    // Level and action are copied only when present as strings, so the holder
                    // keeps its earlier values otherwise.
                    if (validationLevelValue instanceof String) {
                        validationHolder.validationLevel = (String) validationLevelValue;
                    }

                    if (validationActionValue instanceof String) {
                        validationHolder.validationAction = (String) validationActionValue;
                    }

                    // Stops at the first match so later entries cannot overwrite the holder.
                    break;
                }
            }
        }
    }
}
