/*
 * Callbacks for mongorestore output. The two default methods route plain messages to
 * onLevelMessage at NORMAL and unrecognized lines to onMessageWithLevel at WARNING, so
 * implementers supply only the abstract methods.
 */
package app.mongo.tools;

import app.utils.docsview.LogLevel;

public interface RestoreListener {
    default void onMessage(String dbName, String collectionName, String message) {
        onLevelMessage(dbName, collectionName, message, LogLevel.NORMAL);
    }

    void onLevelMessage(String dbName, String collectionName, String message, LogLevel level);

    void onProgress(String db, String collection, long done, long total);

    void fail(String message);

    void onCountedMessage(String dbName, String nsName, String message, long numOfDocs);

    default void onUnrecognizedLine(String line) {
        onMessageWithLevel(line, LogLevel.WARNING);
    }

    void onMessageWithLevel(String line, LogLevel level);
}
