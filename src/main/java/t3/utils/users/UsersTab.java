/*
 * Lists the users of one MongoDB database in a two-column table and changes them with the
 * createUser, updateUser and dropUser commands. Every change goes through runCommand, which shows
 * a warning if the command fails and then rereads the list with usersInfo. Roles travel as text:
 * rolesText turns the server's role documents into the comma list shown in the table, and roles
 * parses the dialog's text back into role documents. Edit and Drop are enabled only while exactly
 * one row is selected.
 */
package t3.utils.users;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

import com.mongodb.BasicDBList;
import com.mongodb.BasicDBObject;
import com.mongodb.CommandResult;
import com.mongodb.DB;
import com.mongodb.DBObject;

import t3.utils.gui.preferences.Dialogs;

/**
 * The users tab of a database: its users with their roles, and buttons to add, edit and drop them.
 * Roles are written as "role" (a role of this database) or "role@db", separated by commas.
 */
public class UsersTab extends Composite {

    private final DB database;
    private final Table table;
    private final Button editButton;
    private final Button dropButton;

    /**
     * The buttons and the table are all assigned before the final refreshUsers call, because
     * refreshUsers and updateButtons use them.
     */
    public UsersTab(Composite parent, DB database) {
        super(parent, SWT.NONE);
        this.database = database;
        setLayout(new GridLayout(1, false));

        Composite buttons = new Composite(this, SWT.NONE);
        buttons.setLayout(new GridLayout(4, true));
        Button addButton = new Button(buttons, SWT.PUSH);
        addButton.setText("Add User...");
        addButton.addListener(SWT.Selection, e -> addUser());
        editButton = new Button(buttons, SWT.PUSH);
        editButton.setText("Edit User...");
        editButton.addListener(SWT.Selection, e -> editSelected());
        dropButton = new Button(buttons, SWT.PUSH);
        dropButton.setText("Drop User");
        dropButton.addListener(SWT.Selection, e -> dropSelected());
        Button refreshButton = new Button(buttons, SWT.PUSH);
        refreshButton.setText("Refresh");
        refreshButton.addListener(SWT.Selection, e -> refreshUsers());

        table = new Table(this, SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION);
        table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        table.setHeaderVisible(true);
        for (String title : new String[] {"User", "Roles"}) {
            TableColumn column = new TableColumn(table, SWT.NONE);
            column.setText(title);
            column.setWidth(title.equals("User") ? 200 : 500);
        }
        table.addListener(SWT.Selection, e -> updateButtons());
        // DefaultSelection (a double-click or Enter on a row) opens the same edit dialog as the
        // Edit button.
        table.addListener(SWT.DefaultSelection, e -> editSelected());
        refreshUsers();
    }

    /** Reads the users of the database from the server and lists them. */
    public void refreshUsers() {
        // Rows are cleared first, so if the command fails the table is left empty rather than
        // showing the old list.
        table.removeAll();
        CommandResult result = database.command(new BasicDBObject("usersInfo", 1));
        if (!result.ok()) {
            Dialogs.openWarning(getShell(), "Users", result.getErrorMessage());
        } else if (result.get("users") instanceof List) {
            for (Object user : (List<?>) result.get("users")) {
                TableItem item = new TableItem(table, SWT.NONE);
                item.setText(new String[] {String.valueOf(((DBObject) user).get("user")),
                        rolesText((List<?>) ((DBObject) user).get("roles"))});
            }
        }
        // Removing all rows clears the selection, so this call disables Edit and Drop until a row
        // is chosen again.
        updateButtons();
    }

    private void updateButtons() {
        editButton.setEnabled(table.getSelectionCount() == 1);
        dropButton.setEnabled(table.getSelectionCount() == 1);
    }

    private String rolesText(List<?> roles) {
        List<String> names = new ArrayList<>();
        // A null roles list gives an empty string.
        for (Object role : roles == null ? List.of() : roles) {
            DBObject r = (DBObject) role;
            // A role in this database is shown by its name alone, and any other role as role@db.
            // For example, in database "shop", {role:"read",db:"shop"} and
            // {role:"read",db:"admin"} give "read, read@admin".
            names.add(database.getName().equals(r.get("db")) ? String.valueOf(r.get("role"))
                    : r.get("role") + "@" + r.get("db"));
        }
        return String.join(", ", names);
    }

    private BasicDBList roles(String text) {
        BasicDBList roles = new BasicDBList();
        // The text is split on commas, each piece is trimmed and blank pieces are dropped. The
        // first '@' separates the role from its database, and a piece without '@' belongs to this
        // database. For example, in "shop", "read, dbAdmin@logs," gives [{role:"read",db:"shop"},
        // {role:"dbAdmin",db:"logs"}]. Blank text gives an empty list.
        for (String role : text.split(",")) {
            String name = role.trim();
            if (!name.isEmpty()) {
                int at = name.indexOf('@');
                roles.add(new BasicDBObject("role", at < 0 ? name : name.substring(0, at))
                        .append("db", at < 0 ? database.getName() : name.substring(at + 1)));
            }
        }
        return roles;
    }

    void addUser() {
        UserDialog dialog = new UserDialog(getShell(), "Add User", "", "");
        // Nothing is sent on Cancel or when the trimmed name is empty. An empty password is still
        // sent as typed.
        if (dialog.open() == Dialog.OK && !dialog.user.isEmpty()) {
            runCommand(new BasicDBObject("createUser", dialog.user).append("pwd", dialog.password)
                    .append("roles", roles(dialog.roles)));
        }
    }

    void editSelected() {
        if (table.getSelectionCount() != 1) {
            return;
        }
        TableItem item = table.getSelection()[0];
        // The roles are prefilled in the same text form that roles() parses, so unchanged text
        // sends the same roles back.
        UserDialog dialog = new UserDialog(getShell(), "Edit User", item.getText(0), item.getText(1));
        if (dialog.open() == Dialog.OK) {
            // The role list is always replaced by the dialog's list, so clearing the field sends
            // an empty roles list. The password is sent only when a new one was typed.
            BasicDBObject command = new BasicDBObject("updateUser", item.getText(0))
                    .append("roles", roles(dialog.roles));
            if (!dialog.password.isEmpty()) {
                command.append("pwd", dialog.password);
            }
            runCommand(command);
        }
    }

    void dropSelected() {
        if (table.getSelectionCount() == 1 && Dialogs.openConfirm(getShell(), "Drop User",
                "Drop user " + table.getSelection()[0].getText(0) + "?")) {
            // The name comes from the same selected row that was named in the confirmation.
            runCommand(new BasicDBObject("dropUser", table.getSelection()[0].getText(0)));
        }
    }

    private void runCommand(BasicDBObject command) {
        CommandResult result = database.command(command);
        if (!result.ok()) {
            Dialogs.openWarning(getShell(), "Users", result.getErrorMessage());
        }
        // The list is reread even after a failed command.
        refreshUsers();
    }

    /** Asks for the name, the password and the roles of a user; the name of an edited user stays. */
    private static class UserDialog extends Dialog {
        private final String title;
        /**
         * user, password and roles are read by UsersTab after open() returns OK; okPressed fills
         * them from the fields.
         */
        String user;
        String password = "";
        String roles;
        private Text userText;
        private Text passwordText;
        private Text rolesText;

        UserDialog(Shell parent, String title, String user, String roles) {
            super(parent);
            this.title = title;
            this.user = user;
            this.roles = roles;
        }

        @Override
        protected void configureShell(Shell shell) {
            super.configureShell(shell);
            shell.setText(title);
        }

        @Override
        protected Control createDialogArea(Composite parent) {
            Composite area = (Composite) super.createDialogArea(parent);
            area.setLayout(new GridLayout(2, false));
            userText = field(area, "User name:", user, SWT.BORDER);
            // The name can be typed only when the dialog starts with an empty name, which is the
            // add case; when editing, the name cannot be changed.
            userText.setEnabled(user.isEmpty());
            passwordText = field(area, user.isEmpty() ? "Password:" : "New password (blank keeps it):", "",
                    SWT.BORDER | SWT.PASSWORD);
            rolesText = field(area, "Roles (role or role@db, separated by commas):", roles, SWT.BORDER);
            return area;
        }

        private static Text field(Composite parent, String label, String value, int style) {
            new Label(parent, SWT.NONE).setText(label);
            Text text = new Text(parent, style);
            text.setLayoutData(new GridData(300, SWT.DEFAULT));
            text.setText(value);
            return text;
        }

        @Override
        protected void okPressed() {
            // The fields are copied before super.okPressed(), which closes the dialog and disposes
            // the Text widgets. The name is trimmed; the password and roles are kept as typed.
            user = userText.getText().trim();
            password = passwordText.getText();
            roles = rolesText.getText();
            super.okPressed();
        }
    }
}
