/*
 * On success updates the view node's stored name before telling the main window about the change,
 * so the window sees the new name already in place; on failure only the error is shown.
 */
package eldanex.mongodb.app;

import t3.utils.task.UiCallback;
import t3.utils.navigator.ViewNode;

class RenameCollectionCallback extends UiCallback {
    final AppController owner;
    final ViewNode collection;
    final String name;

    RenameCollectionCallback(AppController owner, ViewNode collection, String name) {
        this.owner = owner;
        this.collection = collection;
        this.name = name;
    }

    @Override
    public void run() {
        if (!hasError()) {
            collection.getView().name = name;
            owner.mainWindow.viewChanged(collection, name);
        } else {
            owner.mainWindow.showCollectionError(getException());
        }
    }
}
