/*
 * Background operation that opens a new cursor from the stored query details on the given
 * connection. It asks that cursor for its explain output and adds the output, converted to a
 * Document2, to the result. Unlike ExplainCursorTask, the caller does not supply the cursor.
 */
package t3.utils.docsview.livecursor;

import com.mongodb.DBCursor;
import com.mongodb.DBObject;

import app.utils.QueryResult;
import app.utils.connman.Connection3;
import app.utils.document.Document2;
import t3.utils.codec.DocumentConverter;
import t3.utils.codec.QueryDetails;
import t3.utils.task.Operation;

class ExplainTask extends Operation {
        final QueryDetails details;
        final Connection3 connection;
        final QueryResult result;

        ExplainTask(DocsViewControllerMongo controller, QueryDetails details, Connection3 connection, QueryResult result) {
            this.details = details;
            this.connection = connection;
            this.result = result;
        }

        @Override public void execute() {
            DBCursor cursor = details.openCursor(connection);
            DBObject explain = cursor.explain();
            Document2 doc = DocumentConverter.parseDocument(explain, "");
            result.add(doc);
        }

    }
