/*
 * After a collection creation task, reports the new collection name under its database node to the
 * main window when no error occurred, or passes the exception to the collection error display.
 */
package eldanex.mongodb.app;

import t3.utils.task.UiCallback;
import t3.utils.navigator.DatabaseNode;

class CreateCollectionCallback extends UiCallback {
    final AppController owner;
    final String collectionName;
    final DatabaseNode database;

    CreateCollectionCallback(AppController owner, DatabaseNode database, String collectionName) {
        this.owner = owner;
        this.database = database;
        this.collectionName = collectionName;
    }

    @Override
    public void run() {
        if (!hasError()) {
            owner.mainWindow.collectionAdded(database, collectionName);
        } else {
            owner.mainWindow.showCollectionError(getException());
        }
    }
}
