/*
 * Background operation that stores the cursor's size in slot 0 of a shared one-element counter
 * array and then closes the cursor, so the count is read before closing.
 */
package t3.utils.docsview.livecursor;

import com.mongodb.DBCursor;

import t3.utils.task.Operation;

class CloseCursorTask extends Operation {
        final long[] counter;
        final DBCursor cursor;

        CloseCursorTask(DocsViewControllerMongo controller, long[] counter, DBCursor cursor) {
            this.counter = counter;
            this.cursor = cursor;
        }

        @Override public void execute() {
            counter[0] = cursor.size();
            cursor.close();
        }

    }
