/*
 * Writes validation settings from the shared options holder to an existing collection by sending a
 * collMod command with the validator, validation level and validation action. The validator is
 * converted to a driver document first; a command that reports not ok raises
 * IllegalArgumentException carrying the server's error message.
 */
package eldanex.mongodb.app;

import com.mongodb.BasicDBObject;
import com.mongodb.CommandResult;
import com.mongodb.DB;
import com.mongodb.MongoClient;

import t3.eldanex.actions.collection.CollectionOptions;
import t3.utils.codec.DocumentConverter;
import t3.utils.task.Operation;
import app.utils.connman.Connection3;

class ModifyValidationTask extends Operation {
    final AppController owner;
    final Connection3 connections;
    final String databaseName;
    final String collectionName;
    final CollectionOptions validationHolder;

    ModifyValidationTask(AppController owner, Connection3 connections, String databaseName, String collectionName, CollectionOptions validationHolder) {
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

        BasicDBObject command = new BasicDBObject();
        command.append("collMod", collectionName);
        // The holder's current values for all three fields are sent together, so it should carry
        // the complete intended settings, not only the changed ones.
        command.append("validator", DocumentConverter.toDbObject(validationHolder.validator));
        command.append("validationLevel", validationHolder.validationLevel);
        command.append("validationAction", validationHolder.validationAction);

        CommandResult commandResult = nativeDatabase.command(command);
        if (!commandResult.ok()) {
            throw new IllegalArgumentException(commandResult.getErrorMessage());
        }
    }
}
