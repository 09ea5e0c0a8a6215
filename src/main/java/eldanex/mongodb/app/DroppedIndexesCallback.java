package eldanex.mongodb.app;

import java.util.List;

import t3.utils.navigator.IndexNode;
import t3.utils.task.UiCallback;

/**
 * Removes the dropped indexes from their collections in the navigator, then shows the error that
 * stopped the batch, if any.
 */
class DroppedIndexesCallback extends UiCallback {
    final AppController owner;
    final List indexes;

    DroppedIndexesCallback(AppController owner, List indexes) {
        this.owner = owner;
        this.indexes = indexes;
    }

    @Override
    public void run() {
        // Every element of the raw list must be an IndexNode. Nodes are removed even when an error
        // stopped the batch.
        for (Object index : indexes) {
            ((IndexNode) index).getCollection().removeChild((IndexNode) index);
        }
        // Refreshed once after all removals, before the error is shown.
        owner.mainWindow.refreshNavigator();
        if (hasError()) {
            owner.mainWindow.showCollectionError(getException());
        }
    }
}
