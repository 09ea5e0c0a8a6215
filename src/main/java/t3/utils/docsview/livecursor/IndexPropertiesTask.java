/*
 * Background operation that looks up one index by name in a collection's index list and converts
 * each matching index description into a named Document2. It wraps those documents in a
 * QueryDetailsWrapper and delivers them to the client on the UI thread. Nothing is returned to the
 * caller; results reach the client only through the posted UI callback.
 */
package t3.utils.docsview.livecursor;

import com.mongodb.DBObject;
import com.mongodb.MongoClient;

import java.util.ArrayList;
import java.util.List;

import app.utils.QueryResult;
import app.utils.connman.Connection3;
import app.utils.docsview.DocsViewClient;
import app.utils.document.Document2;
import t3.utils.codec.DocumentConverter;
import t3.utils.codec.QueryDetails;
import t3.utils.codec.QueryDetailsWrapper;
import t3.utils.task.Operation;

class IndexPropertiesTask extends Operation {
        final Connection3 connection;
        final String database;
        final String collection;
        final String indexName;
        final DocsViewClient client;

        IndexPropertiesTask(DocsViewControllerMongo controller, Connection3 connection, String database,
                                   String collection, String indexName, DocsViewClient client) {
            this.connection = connection;
            this.database = database;
            this.collection = collection;
            this.indexName = indexName;
            this.client = client;
        }

        @Override public void execute() {
            List<DBObject> indexList = ((MongoClient) connection.getClient()).getDB(database)
                    .getCollection(collection).getIndexInfo();
            String indexDatabase = "";
            String indexCollection = "";
            List<Document2> resultList = new ArrayList<>();

            for (DBObject indexInfo : indexList) {
                // indexName must be non-null because equals is called on it. Every entry with that
                // name is added, and each one is named "(1) {index properties}".
                if (indexName.equals(indexInfo.get("name"))) {
                    indexDatabase = database;
                    indexCollection = collection;
                    Document2 indexObj = DocumentConverter.parseDocument(indexInfo, "");
                    indexObj.setName("(1) {index properties}");
                    resultList.add(indexObj);
                }
            }
            // If no index matched, database and collection stay empty strings and the result holds
            // no documents.
            QueryDetails details = new QueryDetails(indexDatabase, indexCollection);
            QueryResult result = new QueryDetailsWrapper(details);
            for (Document2 indexObj : resultList) {
                result.add(indexObj);
            }
            // In the posted block onUpdate runs before onResult, and both run later on the UI
            // thread rather than inside execute.
            client.asyncExecOnUiThread(() -> {
                client.onUpdate();
                client.onResult(result, false);
            });
        }

    }
