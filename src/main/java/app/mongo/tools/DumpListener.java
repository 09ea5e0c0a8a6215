/*
 * Callbacks that MongoDump.parseLine calls while reading mongodump output, one call per recognized
 * line, with onUnrecognizedLine for anything no pattern matches.
 */
package app.mongo.tools;

public interface DumpListener {
    void onMessage(String database, String collection, String message);

    void onProgress(String database, String collection, long done, long total);

    void fail(String message);

    void onCountedMessage(String database, String collection, String message, long numOfDocuments);

    void onUnrecognizedLine(String trimmedLine);

    void onUsersAndRolesDump(String database);

    void onDocumentCount(String database, String collection, long numOfDocuments);
}
