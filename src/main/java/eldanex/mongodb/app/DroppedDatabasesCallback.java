/*
 * Reports every database the drop task finished to the main window, then, only when the task
 * failed, shows the drop error, so partial progress is reported before the error appears.
 */
package eldanex.mongodb.app;

import java.util.List;

import t3.utils.task.UiCallback;

class DroppedDatabasesCallback extends UiCallback {
    final AppController owner;
    final List droppedDatabases;

    DroppedDatabasesCallback(AppController owner, List dropped) {
        this.owner = owner;
        this.droppedDatabases = dropped;
    }

    @Override
    public void run() {
        owner.mainWindow.databasesDropped(droppedDatabases);
        if (hasError()) {
            owner.mainWindow.showDropDatabasesError(getException());
        }
    }
}
