/*
 * Looks up one index of a collection by name and stores two documents in QueryOptions: the index
 * definition without its key field, and the key document on its own. For a text index, the
 * internal _fts/_ftsx key pair is replaced by one "text" entry per weighted field, so the key
 * lists the indexed fields. If no index has the given name, nothing is stored.
 */
package eldanex.mongodb.app;

import com.mongodb.DBObject;
import com.mongodb.MongoClient;

import java.util.List;

import t3.utils.codec.DocumentConverter;
import t3.utils.task.Operation;
import app.utils.connman.Connection3;
import app.utils.document.Document2;
import app.utils.document.DocumentField;
import app.utils.document.FieldType;
import app.utils.document.ObjectNode;
import t3.utils.query.QueryOptions;

class FetchTextIndexTask extends Operation {
    final Connection3 connection;
    final String collectionName;
    final String databaseName;
    final String indexName;
    final QueryOptions resultHolder;
    final AppController mainController;

    FetchTextIndexTask(AppController appController, Connection3 connection, String databaseName,
            String collectionName, String indexName, QueryOptions queryOptions) {
        this.mainController = appController;
        this.connection = connection;
        this.databaseName = databaseName;
        this.collectionName = collectionName;
        this.indexName = indexName;
        this.resultHolder = queryOptions;
    }

    @Override
    public void execute() {
        for (DBObject indexInfo : ((MongoClient) this.connection.getClient())
                .getDB(this.databaseName).getCollection(this.collectionName)
                .getIndexInfo()) {
            Object name = indexInfo.get("name");
            // Only string names are compared, and the first match ends the method.
            if ((name instanceof String) && this.indexName.equals(name)) {
                Document2 index = DocumentConverter.parseDocument(indexInfo, "");
                DocumentField keyField = index.getField("key");
                if (keyField instanceof ObjectNode) {
                    List fields = ((ObjectNode) keyField).getFields();
                    boolean textIndex = false;
                    for (int i = 0; i < fields.size(); i++) {
                        DocumentField field = (DocumentField) fields.get(i);
                        // _fts with the value "text" marks a text index. The rewrite assumes _ftsx
                        // comes directly after it, since the entry at i - 1 is removed below.
                        if (field.getName().equals("_fts")
                                && field.getValue().equals("text")) {
                            textIndex = true;
                        } else if (textIndex && field.getName().equals("_ftsx")) {
                            // replace the _fts/_ftsx pair by one "text" key per weighted field
                            DocumentField weights = index.getField("weights");
                            if (weights instanceof ObjectNode) {
                                // Worked example: keys [_fts, _ftsx] with weights {title, body}
                                // and _ftsx at i = 1 get title inserted at 2 and body at 3, giving
                                // [_fts, _ftsx, title, body]. Keys before or after the pair keep
                                // their relative order.
                                int offset = 0;
                                for (DocumentField weight : (List<DocumentField>) ((ObjectNode) weights).getFields()) {
                                    offset++;
                                    fields.add(offset + i, new DocumentField(keyField, weight.getName(), FieldType.STRING, "text"));
                                }
                            }
                            // Removing i before i - 1 keeps i - 1 pointing at _fts; in the other
                            // order the second removal would hit _ftsx's neighbour. In the example
                            // this leaves [title, body]. The loop stops because the list has
                            // changed.
                            fields.remove(i);
                            fields.remove(i - 1);
                            break;
                        }
                    }
                    // The key node becomes a separate document, and keyField is then removed from
                    // the index document, so the two results do not overlap.
                    this.resultHolder.setKeyDocument(new Document2((ObjectNode) keyField));
                }
                // A key field that is not an object node is still removed from the index document,
                // but no key document is stored for it.
                if (keyField != null) {
                    index.removeField(keyField);
                }
                this.resultHolder.setIndexDocument(index);
                return;
            }
        }
    }
}
