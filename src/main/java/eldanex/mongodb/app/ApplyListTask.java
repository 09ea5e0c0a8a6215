/*
 * Callback that removes the given nodes from the main window's index tree, and also shows its
 * exception as a collection error when it reports one.
 */
package eldanex.mongodb.app;

import java.util.List;

import t3.utils.task.UiCallback;

class ApplyListTask extends UiCallback {
    final List docs;
    final AppController mainController;

    ApplyListTask(AppController appController, List list) {
        this.mainController = appController;
        this.docs = list;
    }

    @Override
    public void run() {
        this.mainController.mainWindow.removeIndexNodes(this.docs);
        if (hasError()) {
            this.mainController.mainWindow.showCollectionError(getException());
        }
    }
}
