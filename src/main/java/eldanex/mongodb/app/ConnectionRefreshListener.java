/*
 * Rebuilds the navigator after a connection refresh while keeping the user's view. The new
 * connection node takes the old one's position, and database and replica set nodes whose names
 * were captured as expanded are expanded again. The previously selected database is also
 * reselected. Nodes are matched by name because the rebuilt tree is made of new node objects.
 */
package eldanex.mongodb.app;

import java.util.HashSet;
import java.util.List;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;

import app.utils.connman.Connection3;
import app.utils.connman.ConnectionListener;
import t3.utils.navigator.ConnectionNode;
import t3.utils.navigator.DatabaseNode;
import t3.utils.navigator.ReplicaSetNode;

class ConnectionRefreshListener implements ConnectionListener {
    /**
     * Names captured before the refresh: database names, plus the replica set node's toString().
     */
    final HashSet expanded;
    final Object previousSelection;
    final AppController mainController;

    ConnectionRefreshListener(AppController appController, HashSet hashSet, Object obj) {
        this.mainController = appController;
        this.expanded = hashSet;
        this.previousSelection = obj;
    }

    @Override
    public void connectionRefreshed(Connection3 oldConnection, Connection3 newConnection) {
        if (newConnection != null) {
            // A null new connection or a negative index is ignored; a negative index means the old
            // connection is no longer in the list.
            int indexOfConnection = this.mainController.indexOfConnection(oldConnection);
            if (indexOfConnection >= 0) {
                // The old client is closed only when the refresh produced a different client
                // instance, so a client still in use stays open.
                if (oldConnection.getClient() != newConnection.getClient()) {
                    this.mainController.connectionManager.closeConnection(oldConnection);
                }
                oldConnection.copyFrom(newConnection);
                ConnectionNode connectionNode = new ConnectionNode(newConnection);
                // Inserting and then removing keeps the position. With [A, B, C] and index 1,
                // adding N gives [A, N, B, C], and removing index 2 gives [A, N, C].
                this.mainController.connectionNodes.add(indexOfConnection, connectionNode);
                this.mainController.connectionNodes.remove(indexOfConnection + 1);
                TreeViewer viewer = this.mainController.mainWindow.getNavigator().getTreeViewer();
                // Clearing the input first makes the viewer rebuild from the list, which is the
                // same list instance as before.
                viewer.setInput(null);
                viewer.setInput(this.mainController.connectionNodes);
                viewer.setExpandedState(connectionNode, true);
                for (DatabaseNode databaseNode : (List<DatabaseNode>) connectionNode.getDatabases()) {
                    if (this.expanded.contains(databaseNode.getName())) {
                        viewer.setExpandedState(databaseNode, true);
                    }
                    if (this.previousSelection instanceof DatabaseNode && ((DatabaseNode) this.previousSelection)
                            .getName().equals(databaseNode.getName())) {
                        viewer.setSelection(new StructuredSelection(databaseNode));
                    }
                }
                ReplicaSetNode multiNode = connectionNode.getMultiNode();
                if (multiNode != null && this.expanded.contains(multiNode.toString())) {
                    viewer.setExpandedState(multiNode, true);
                }
            }
        }
    }
}
