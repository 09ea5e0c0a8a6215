/*
 * Background operation that asks an already open cursor for its query plan through explain,
 * converts the returned DBObject into a Document2 with an empty prefix, and appends it to the
 * shared result.
 */
package t3.utils.docsview.livecursor;

import com.mongodb.DBCursor;
import com.mongodb.DBObject;

import app.utils.QueryResult;
import app.utils.document.Document2;
import t3.utils.codec.DocumentConverter;
import t3.utils.task.Operation;

class ExplainCursorTask extends Operation {
        final DBCursor cursor;
        final QueryResult result;

        ExplainCursorTask(DocsViewControllerMongo controller, DBCursor cursor, QueryResult result) {
            this.cursor = cursor;
            this.result = result;
        }

        @Override public void execute() {
            DBObject explain = cursor.explain();
            Document2 doc = DocumentConverter.parseDocument(explain, "");
            result.add(doc);
        }

    }
