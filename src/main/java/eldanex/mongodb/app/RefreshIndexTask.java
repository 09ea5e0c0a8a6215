/*
 * Callback run after an index change. It updates the navigator's collection node, then calls
 * either the success function with the new index name or the error consumer with the exception. A
 * dropped index's node is removed first and regardless of error, because droppedStatus can be true
 * even when the later build failed.
 */
package eldanex.mongodb.app;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import t3.utils.task.UiCallback;
import app.utils.connman.Connection3;
import t3.utils.navigator.CollectionNode;
import t3.utils.navigator.IndexNode;

class RefreshIndexTask extends UiCallback {
    final Consumer action;
    final Connection3 connection;
    final String databaseName;
    final String collectionName;
    final boolean[] droppedStatus;
    final String indexName;
    final String newIndexName;
    final Function onSuccess;
    final AppController mainController;

    RefreshIndexTask(AppController appController, Connection3 connection, String databaseName,
            String collectionName, boolean[] droppedStatus, String indexName, String newIndexName,
            Function function, Consumer consumer) {
        this.mainController = appController;
        this.connection = connection;
        this.databaseName = databaseName;
        this.collectionName = collectionName;
        this.droppedStatus = droppedStatus;
        this.indexName = indexName;
        this.newIndexName = newIndexName;
        this.onSuccess = function;
        this.action = consumer;
    }

    @Override
    public void run() {
        // Returns null when the collection is not in the tree. All tree updates below are then
        // skipped, but the success or error callback still runs.
        CollectionNode collection = this.mainController
                .findCollection(this.connection, this.databaseName,
                        this.collectionName);
        if (this.droppedStatus[0] && collection != null) {
            List removed = new ArrayList<>();
            IndexNode child = collection.getChild(this.indexName);
            if (child != null) {
                removed.add(child);
                this.mainController.mainWindow.removeIndexNodes(removed);
            }
        }
        if (!hasError()) {
            // A node is added only for a found, deletable collection that has no child named
            // newIndexName yet, so an index rebuilt under the same name is not listed twice.
            if (!(collection == null || !collection.isDeletable() || collection
                    .hasChild(this.newIndexName))) {
                // The constructed node is not stored here; it gets the collection node, and the
                // viewer then refreshes that collection's subtree and updates its label.
                new IndexNode(this.newIndexName, collection);
                this.mainController.mainWindow.getNavigator().getTreeViewer()
                                        .refresh(collection, true);
                this.mainController.mainWindow.getNavigator().getTreeViewer()
                                        .update(collection, null);
            }
            this.onSuccess.apply(this.newIndexName);
        } else {
            this.action.accept(getException());
        }
    }
}
