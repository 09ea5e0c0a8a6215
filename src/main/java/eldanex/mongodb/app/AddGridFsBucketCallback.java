/*
 * Reports the outcome of a GridFS bucket creation on the UI side: on success it tells the main
 * window which database gained which bucket, otherwise it shows the stored exception in an error
 * dialog.
 */
package eldanex.mongodb.app;

import t3.utils.task.UiCallback;
import t3.utils.gui.preferences.Dialogs;
import t3.utils.navigator.DatabaseNode;

class AddGridFsBucketCallback extends UiCallback {
    final AppController owner;
    final DatabaseNode database;
    final String bucketName;

    AddGridFsBucketCallback(AppController owner, DatabaseNode database, String bucketName) {
        this.owner = owner;
        this.database = database;
        this.bucketName = bucketName;
    }

    @Override
    public void run() {
        if (!hasError()) {
            owner.mainWindow.gridFsBucketAdded(database, bucketName);
        } else {
            Dialogs.showError(owner.mainWindow.getShell(), "Add GridFS Bucket", getException());
        }
    }
}
