/*
 * Root of one connection's tree. It builds a database node for each database name the connection
 * reports, sorted by name, and for a multi-server connection that is not sharded it adds a replica
 * set node. Name, color and tooltip are delegated to the connection. Its null parent ends every
 * upward walk through the tree.
 */
package t3.utils.navigator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import org.eclipse.swt.graphics.Color;

import app.utils.connman.ConnectionInfo;
import app.utils.connman.ConnectionMode;
import app.utils.connman.Connection3;

public class ConnectionNode extends TreeNode {

    private Connection3 connection;

    /**
     * Stays null unless the connection mode is MULTI and the connection is not sharded.
     */
    private ReplicaSetNode multiNode = null;

    /**
     * Filled through addDatabase; setConnection clears it before rebuilding.
     */
    private final List<DatabaseNode> databases = new ArrayList<>();

    public ConnectionNode(Connection3 connection) {
        this(connection, true);
    }

    public ConnectionNode(Connection3 connection, boolean initialize) {
        setConnection(connection, initialize);

        // Runs after setConnection, so the database nodes are built before the replica set node.
        ConnectionMode mode = connection.getConnectionInfo().getConnectionMode();
        if (mode.equals(ConnectionMode.MULTI) && !connection.isSharded()) {
            multiNode = new ReplicaSetNode(this);
        }
    }

    public void setConnection(Connection3 c, boolean async) {
        connection = c;
        databases.clear();

        // A null list leaves the node with no databases, since the list was already cleared.
        List list = c.getDatabaseNames();

        if (list == null) {
            return;
        }

        //
        //  Sort the database names
        //
        TreeSet tree = new TreeSet(list);

        //
        //  Add the nodes
        //
        Iterator itor = tree.iterator();
        // The TreeSet orders names in natural String order, so "Admin" sorts before "admin", and
        // it collapses duplicate names into one.
        while (itor.hasNext()) {
            String name = (String) itor.next();
            DatabaseNode node = new DatabaseNode(name, this);
            // Each database node fills its own children right away, during construction of this
            // node.
            node.initChildren();
        }
    }

    public ReplicaSetNode getMultiNode() {
        return multiNode;
    }

    @Override
    public String getName() {
        return connection.describe();
    }

    public List<DatabaseNode> getDatabases() {
        return databases;
    }

    @Override
    public Connection3 getConnection() {
        return connection;
    }

    void addDatabase(DatabaseNode database) {
        databases.add(database);
    }

    /**
     * Also removes the name from the connection's own list, so the node and the connection stay in
     * step.
     */
    public void removeDatabase(DatabaseNode database) {
        databases.remove(database);
        connection.removeDatabaseName(database.getName());
    }

    /**
     * Linear scan by exact name; returns null when absent.
     */
    public DatabaseNode getDatabase(String name) {
        Iterator itor = databases.iterator();

        while (true) {
            if (!itor.hasNext()) {
                return null;
            }

            DatabaseNode database = (DatabaseNode) itor.next();

            if (database.getName().equals(name)) {
                return database;
            }
        }
    }

    @Override
    public TreeNode getParentNode() {
        // Null marks the root; code that walks up through parents, such as the namespace label,
        // stops here.
        return null;
    }

    @Override
    public void setColor(Color color) {
        // The color is stored in the connection's security settings, not in this node.
        connection.getConnectionSecurity().setColor(color);
    }

    @Override
    public Color getColor() {
        return connection.getConnectionSecurity().getColor();
    }

    @Override
    public String getToolTipText() {
        // The output has a Connection line, an optional User line, one tab-indented line per
        // server, a Server version line, then an SSH line when tunneling. The final trim drops the
        // trailing newlines, including the blank line left when there is no SSH.
        if (getConnection() == null) {
            return null;
        }

        ConnectionInfo ci = connection.getConnectionInfo();

        StringBuilder sb = new StringBuilder();
        sb.append("Connection: ");
        sb.append(connection.describe());
        sb.append("\n");

        if (ci.isAuthenticationRequired()) {
            sb.append("User: ");
            sb.append(ci.getUserName());
            sb.append("\n");
        }

        sb.append("Server(s):");
        connection.getServerDescriptions().forEach(server -> {
            sb.append("\n\t");
            sb.append(server.toString());
        });
        sb.append("\n");

        sb.append("Server version: ");
        sb.append(getConnection().getServerVersion());
        sb.append("\n");

        sb.append('\n');
        if (ci.isUseSSH()) {
            sb.append("SSH tunnel: ");
            sb.append(ci.getSshUserName());
            sb.append("@");
            sb.append(ci.getSshAddress());
            sb.append(":");
            sb.append(ci.getSshPort());
            sb.append("\n");
        }

        return sb.toString().trim();
    }
}
