/*
 * UI-side handler that, when the preceding task succeeded, tells the main window a database with
 * the stored name was added under the given connection node, and otherwise shows the database
 * error.
 */
package eldanex.mongodb.app;

import t3.utils.task.UiCallback;
import t3.utils.navigator.ConnectionNode;

class ConnectionNameCallback extends UiCallback {
    final AppController owner;
    final ConnectionNode server;
    final String databaseName;

    ConnectionNameCallback(AppController owner, ConnectionNode server, String databaseName) {
        this.owner = owner;
        this.server = server;
        this.databaseName = databaseName;
    }

    @Override
    public void run() {
        if (!hasError()) {
            owner.mainWindow.databaseAdded(server, databaseName);
        } else {
            owner.mainWindow.showDatabaseError(getException());
        }
    }
}
