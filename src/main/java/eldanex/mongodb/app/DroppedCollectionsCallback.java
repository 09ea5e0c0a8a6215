/*
 * Hands the whole dropped list to the main window first, then shows the error if any, so
 * collections dropped before a failure are still reported.
 */
package eldanex.mongodb.app;

import java.util.List;

import t3.utils.task.UiCallback;

class DroppedCollectionsCallback extends UiCallback {
    final AppController owner;
    final List collections;

    DroppedCollectionsCallback(AppController owner, List collections) {
        this.owner = owner;
        this.collections = collections;
    }

    @Override
    public void run() {
        owner.mainWindow.collectionsDropped(collections);
        if (hasError()) {
            owner.mainWindow.showCollectionError(getException());
        }
    }
}
