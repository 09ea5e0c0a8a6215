import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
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

    private static <T extends Control> List<T> find(Composite root, Class<T> type, List<T> found) {
        for (Control child : root.getChildren()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Composite) {
                find((Composite) child, type, found);
            }
        }
        return found;
    }

    private static <T extends Control> T first(Composite root, Class<T> type) {
        return find(root, type, new ArrayList<>()).get(0);
    }

    private static void press(Composite root, String label) {
        for (Button button : find(root, Button.class, new ArrayList<>())) {
            if (button.getText().equals(label)) {
                button.notifyListeners(SWT.Selection, new Event());
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    /** Answers the dialogs that open next, one per array: fills their enabled text fields in order and presses OK. */
    private static void answer(Shell owner, String[]... dialogs) {
        Display display = owner.getDisplay();
        display.timerExec(50, new Runnable() {
            int next;

            @Override
            public void run() {
                for (Shell shell : display.getShells()) {
                    if (shell != owner && !shell.isDisposed() && shell.isVisible()) {
                        int i = 0;
                        for (Text text : find(shell, Text.class, new ArrayList<>())) {
                            if (text.getEnabled() && i < dialogs[next].length) {
                                text.setText(dialogs[next][i++]);
                            }
                        }
                        press(shell, "OK");
                        if (++next == dialogs.length) {
                            return;
                        }
                        break;
                    }
                }
                display.timerExec(50, this);
            }
        });
    }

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
            answer(shell, new String[] {"alice", "secret", "readWrite, read@admin"});
            press(users, "Add User...");
            DBObject alice = (DBObject) listed(db, "usersInfo", "users").get(0);
            assertEquals("alice", alice.get("user"));
            assertEquals(List.of(new BasicDBObject("role", "readWrite").append("db", "shop"),
                    new BasicDBObject("role", "read").append("db", "admin")), alice.get("roles"));
            assertEquals("readWrite, read@admin", first(users, Table.class).getItem(0).getText(1));

            select(first(users, Table.class));
            answer(shell, new String[] {"", "dbAdmin"});
            press(users, "Edit User...");
            assertEquals(List.of(new BasicDBObject("role", "dbAdmin").append("db", "shop")),
                    ((DBObject) listed(db, "usersInfo", "users").get(0)).get("roles"));

            select(first(users, Table.class));
            answer(shell, new String[0]);
            press(users, "Drop User");
            assertTrue(listed(db, "usersInfo", "users").isEmpty());

            RolesTab roles = new RolesTab(shell, db, "5.0.0");
            answer(shell, new String[] {"auditor"});
            press(roles, "Add Role...");
            select(first(roles, org.eclipse.swt.widgets.List.class));
            answer(shell, new String[] {"shop.orders"}, new String[] {"find, insert"});
            press(roles, "Add Privilege...");
            DBObject privilege = (DBObject) ((List<?>) ((DBObject) listed(db, "rolesInfo", "roles").get(0))
                    .get("privileges")).get(0);
            assertEquals(new BasicDBObject("db", "shop").append("collection", "orders"), privilege.get("resource"));
            assertEquals(List.of("find", "insert"), privilege.get("actions"));

            // Editing the actions revokes those left out.
            select(first(roles, Tree.class));
            answer(shell, new String[] {"find"});
            press(roles, "Edit Privilege...");
            assertEquals(List.of("find"), ((DBObject) ((List<?>) ((DBObject) listed(db, "rolesInfo", "roles")
                    .get(0)).get("privileges")).get(0)).get("actions"));

            select(first(roles, org.eclipse.swt.widgets.List.class));
            answer(shell, new String[0]);
            press(roles, "Drop Role");
            assertTrue(listed(db, "rolesInfo", "roles").isEmpty());
        } finally {
            shell.dispose();
            server.shutdownNow();
        }
    }
}
