/*
 * UI-side result handler for a collection name change: on success the main window gets the
 * collection node together with the new name, otherwise the task's exception goes to the
 * collection error display.
 */
package eldanex.mongodb.app;

import t3.utils.task.UiCallback;
import t3.utils.navigator.CollectionNode;

class CollectionNameCallback extends UiCallback {
    final AppController owner;
    final CollectionNode collection;
    final String collectionName;

    CollectionNameCallback(AppController owner, CollectionNode collection, String collectionName) {
        this.owner = owner;
        this.collection = collection;
        this.collectionName = collectionName;
    }

    @Override
    public void run() {
        if (!hasError()) {
            owner.mainWindow.collectionChanged(collection, collectionName);
        } else {
            owner.mainWindow.showCollectionError(getException());
        }
    }
}
