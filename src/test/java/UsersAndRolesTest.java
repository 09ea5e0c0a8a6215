/*
 * Two tests build a UsersTab and a RolesTab on a Shell over a driver DB, with no window or
 * connection. Each one sets up the answers for the dialogs, presses a button by its label, and
 * checks the server with usersInfo or rolesInfo. select puts a row in focus the way a click would,
 * and listed reads a command's result array.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;
import java.util.List;

import t3.testsupport.SwtDriver;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Tree;
import org.junit.jupiter.api.Test;

import com.mongodb.BasicDBObject;
import com.mongodb.DB;
import com.mongodb.DBObject;
import com.mongodb.MongoClient;

import de.bwaldvogel.mongo.MongoServer;
import t3.eldanex.privileges.RolesTab;
import t3.utils.users.UsersTab;

/** The users and roles tabs, driven through their buttons and dialogs against the stand-in server. */
class UsersAndRolesTest {

    /**
     * Selects the first row of a Table, a Tree or an SWT List; any other control fails the cast to
     * List. It then fires Selection, because selecting through code sends no event in SWT.
     */
    private static void select(Control control) {
        if (control instanceof Table) {
            ((Table) control).setSelection(0);
        } else if (control instanceof Tree) {
            ((Tree) control).setSelection(((Tree) control).getItem(0));
        } else {
            ((org.eclipse.swt.widgets.List) control).setSelection(0);
        }
        control.notifyListeners(SWT.Selection, new Event());
    }

    /**
     * Runs a command such as usersInfo with value 1 and showPrivileges, and returns one array
     * field of the reply, such as "users".
     */
    private static List<?> listed(DB db, String command, String field) {
        return (List<?>) db.command(new BasicDBObject(command, 1).append("showPrivileges", true)).get(field);
    }

    @Test
    void addEditAndDropUsersAndRoles() {
        MongoServer server = new MongoServer(new MongoStubServer.StubBackend());
        InetSocketAddress address = server.bind();
        Shell shell = new Shell(Display.getDefault());
        try (MongoClient client = new MongoClient(address.getHostString(), address.getPort())) {
            DB db = client.getDB("shop");
            UsersTab users = new UsersTab(shell, db);
            // The answers are the name, the password and the roles. "readWrite, read@admin" gives
            // readWrite in the tab's database "shop" and read in "admin", as the next assert
            // shows.
            SwtDriver.answer(shell, new String[] {"alice", "secret", "readWrite, read@admin"});
            SwtDriver.press(users, "Add User...");
            DBObject alice = (DBObject) listed(db, "usersInfo", "users").get(0);
            assertEquals("alice", alice.get("user"));
            assertEquals(List.of(new BasicDBObject("role", "readWrite").append("db", "shop"),
                    new BasicDBObject("role", "read").append("db", "admin")), alice.get("roles"));
            // The table's second column shows the roles written as they were typed.
            assertEquals("readWrite, read@admin", SwtDriver.first(users, Table.class).getItem(0).getText(1));

            select(SwtDriver.first(users, Table.class));
            // An empty first answer and "dbAdmin": afterwards the user has only dbAdmin in shop,
            // so the old roles are replaced, not added to.
            SwtDriver.answer(shell, new String[] {"", "dbAdmin"});
            SwtDriver.press(users, "Edit User...");
            assertEquals(List.of(new BasicDBObject("role", "dbAdmin").append("db", "shop")),
                    ((DBObject) listed(db, "usersInfo", "users").get(0)).get("roles"));

            select(SwtDriver.first(users, Table.class));
            // Empty answers for the drop's confirmation.
            SwtDriver.answer(shell, new String[0]);
            SwtDriver.press(users, "Drop User");
            assertTrue(listed(db, "usersInfo", "users").isEmpty());

            RolesTab roles = new RolesTab(shell, db, "5.0.0");
            SwtDriver.answer(shell, new String[] {"auditor"});
            SwtDriver.press(roles, "Add Role...");
            // The role must be selected before a privilege can be added to it.
            select(SwtDriver.first(roles, org.eclipse.swt.widgets.List.class));
            // Two dialogs: "shop.orders" becomes the resource with db "shop" and collection
            // "orders", and "find, insert" becomes the actions list.
            SwtDriver.answer(shell, new String[] {"shop.orders"}, new String[] {"find, insert"});
            SwtDriver.press(roles, "Add Privilege...");
            DBObject privilege = (DBObject) ((List<?>) ((DBObject) listed(db, "rolesInfo", "roles").get(0))
                    .get("privileges")).get(0);
            assertEquals(new BasicDBObject("db", "shop").append("collection", "orders"), privilege.get("resource"));
            assertEquals(List.of("find", "insert"), privilege.get("actions"));

            // Editing the actions revokes those left out.
            select(SwtDriver.first(roles, Tree.class));
            // Only "find" is kept, so "insert" must be revoked.
            SwtDriver.answer(shell, new String[] {"find"});
            SwtDriver.press(roles, "Edit Privilege...");
            assertEquals(List.of("find"), ((DBObject) ((List<?>) ((DBObject) listed(db, "rolesInfo", "roles")
                    .get(0)).get("privileges")).get(0)).get("actions"));

            select(SwtDriver.first(roles, org.eclipse.swt.widgets.List.class));
            // Empty answers for the confirmation before the role is dropped.
            SwtDriver.answer(shell, new String[0]);
            SwtDriver.press(roles, "Drop Role");
            assertTrue(listed(db, "rolesInfo", "roles").isEmpty());
        } finally {
            shell.dispose();
            server.shutdownNow();
        }
    }

    @Test
    void editAClusterWidePrivilege() {
        MongoServer server = new MongoServer(new MongoStubServer.StubBackend());
        InetSocketAddress address = server.bind();
        Shell shell = new Shell(Display.getDefault());
        try (MongoClient client = new MongoClient(address.getHostString(), address.getPort())) {
            DB db = client.getDB("admin");
            BasicDBObject cluster = new BasicDBObject("cluster", true);
            db.command(new BasicDBObject("createRole", "monitor").append("roles", List.of()).append("privileges",
                    List.of(new BasicDBObject("resource", cluster).append("actions", List.of("serverStatus", "top")))));
            RolesTab roles = new RolesTab(shell, db, "5.0.0");
            // The role is selected first, then the first privilege in the tree.
            select(SwtDriver.first(roles, org.eclipse.swt.widgets.List.class));
            select(SwtDriver.first(roles, Tree.class));
            SwtDriver.answer(shell, new String[] {"serverStatus"});
            SwtDriver.press(roles, "Edit Privilege...");
            DBObject privilege = (DBObject) ((List<?>) ((DBObject) listed(db, "rolesInfo", "roles").get(0))
                    .get("privileges")).get(0);
            assertEquals(cluster, privilege.get("resource"));
            assertEquals(List.of("serverStatus"), privilege.get("actions"));
        } finally {
            shell.dispose();
            server.shutdownNow();
        }
    }
}
