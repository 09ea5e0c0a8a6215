/*
 * On the UI side, marks every collection in the list as cleared in the main window, then shows the
 * error if the task failed; collections emptied before a failure are therefore still reported.
 */
package eldanex.mongodb.app;

import java.util.Iterator;
import java.util.List;

import t3.utils.task.UiCallback;
import t3.utils.navigator.CollectionNode;

class ClearedCollectionsCallback extends UiCallback {
    final AppController owner;
    final List collections;

    ClearedCollectionsCallback(AppController owner, List collections) {
        this.owner = owner;
        this.collections = collections;
    }

    @Override
    public void run() {
        for (Iterator it = collections.iterator(); it.hasNext(); ) {
            CollectionNode cn = (CollectionNode) it.next();
            owner.mainWindow.collectionCleared(cn);
        }
        if (hasError()) {
            owner.mainWindow.showCollectionError(getException());
        }
    }
}
