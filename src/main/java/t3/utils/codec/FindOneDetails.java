/*
 * Query details fixed to a single-document lookup: both constructors pass no sort, skip 0 and
 * limit 1 to the parent, the second parsing query and projection from JSON text.
 */
package t3.utils.codec;

import com.mongodb.BasicDBObject;

import t3.utils.json.JsonParseException;

public class FindOneDetails extends QueryDetails {
    public FindOneDetails(String inputDatabaseName, String inputCollectionName, BasicDBObject query,
            BasicDBObject projection) {
        super(inputDatabaseName, inputCollectionName, query, projection, null, 0, 1);
    }

    public FindOneDetails(String inputDatabaseName, String inputCollectionName, String queryJson,
            String projectionJson) throws JsonParseException {
        super(inputDatabaseName, inputCollectionName, queryJson, projectionJson, null, 0, 1);
    }
}
