/*
 * Lists the custom roles of one database on the left of a sash and shows the privileges of the
 * single selected role on the right, in a PrivilegesViewer that is rebuilt on every selection
 * change. Adding and dropping roles send createRole and dropRole through runCommand, which reports
 * a failed result in a warning and then reads the role list again either way. refreshRoles always
 * ends in showPrivileges, which keeps the right side and the drop button's state in step with the
 * list's selection.
 */
package t3.eldanex.privileges;

import java.util.List;

import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

import com.mongodb.BasicDBList;
import com.mongodb.BasicDBObject;
import com.mongodb.CommandResult;
import com.mongodb.DB;
import com.mongodb.DBObject;

import t3.eldanex.privileges.listeners.PrivilegesViewer;
import t3.utils.gui.preferences.Dialogs;

/**
 * The roles tab of a database: its custom roles, with buttons to add and drop them, beside the
 * privileges of the selected role.
 */
public class RolesTab extends Composite {

    private final DB database;
    private final String serverVersion;
    /**
     * Single-selection list of role names, so getSelection()[0] is the only selected role whenever
     * the selection count is 1.
     */
    private final org.eclipse.swt.widgets.List roleList;
    /**
     * Holds at most one PrivilegesViewer; showPrivileges disposes it and creates a new one each
     * time.
     */
    private final Composite privilegesArea;
    private final Button dropButton;

    public RolesTab(Composite parent, DB database, String serverVersion) {
        super(parent, SWT.NONE);
        this.database = database;
        this.serverVersion = serverVersion;
        setLayout(new GridLayout(1, false));
        SashForm sash = new SashForm(this, SWT.HORIZONTAL);
        sash.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

        Composite left = new Composite(sash, SWT.NONE);
        left.setLayout(new GridLayout(3, false));
        Button addButton = new Button(left, SWT.PUSH);
        addButton.setText("Add Role...");
        addButton.addListener(SWT.Selection, e -> addRole());
        dropButton = new Button(left, SWT.PUSH);
        dropButton.setText("Drop Role");
        dropButton.addListener(SWT.Selection, e -> dropSelected());
        Button refreshButton = new Button(left, SWT.PUSH);
        refreshButton.setText("Refresh");
        refreshButton.addListener(SWT.Selection, e -> refreshRoles());
        roleList = new org.eclipse.swt.widgets.List(left, SWT.SINGLE | SWT.BORDER | SWT.V_SCROLL);
        roleList.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1));
        roleList.addListener(SWT.Selection, e -> showPrivileges());

        privilegesArea = new Composite(sash, SWT.NONE);
        privilegesArea.setLayout(new GridLayout(1, false));
        // Gives the privileges side two thirds of the width and the role list one third.
        sash.setWeights(new int[] {1, 2});
        // Loads the roles when the tab is built, which also disables the drop button because
        // nothing is selected yet.
        refreshRoles();
    }

    /** Reads the custom roles of the database from the server and lists them. */
    public void refreshRoles() {
        // Clearing the list also clears its selection, so after a refresh no role is selected and
        // the call at the end removes the privileges viewer.
        roleList.removeAll();
        // rolesInfo with the value 1 asks the server for the user-defined roles of this database.
        CommandResult result = database.command(new BasicDBObject("rolesInfo", 1));
        if (!result.ok()) {
            Dialogs.openWarning(getShell(), "Roles", result.getErrorMessage());
        } else if (result.get("roles") instanceof List) {
            for (Object role : (List<?>) result.get("roles")) {
                roleList.add(String.valueOf(((DBObject) role).get("role")));
            }
        }
        showPrivileges();
    }

    private void showPrivileges() {
        for (Control child : privilegesArea.getChildren()) {
            child.dispose();
        }
        // Dropping needs exactly one selected role, the same condition under which a viewer is
        // shown.
        dropButton.setEnabled(roleList.getSelectionCount() == 1);
        if (roleList.getSelectionCount() == 1) {
            new PrivilegesViewer(privilegesArea, database, roleList.getSelection()[0], serverVersion)
                    .setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        }
        // A full relayout is needed because the area's children were just disposed and replaced.
        privilegesArea.layout(true, true);
    }

    void addRole() {
        InputDialog dialog = new InputDialog(getShell(), "Add Role", "Role name:", "", null);
        // Cancelling or entering only blanks does nothing; the name is trimmed, so "  reader "
        // creates the role "reader" with empty privilege and inherited-role lists.
        if (dialog.open() == Window.OK && !dialog.getValue().trim().isEmpty()) {
            runCommand(new BasicDBObject("createRole", dialog.getValue().trim())
                    .append("privileges", new BasicDBList()).append("roles", new BasicDBList()));
        }
    }

    void dropSelected() {
        // Does nothing unless exactly one role is selected and the user confirms.
        if (roleList.getSelectionCount() == 1 && Dialogs.openConfirm(getShell(), "Drop Role",
                "Drop role " + roleList.getSelection()[0] + "?")) {
            runCommand(new BasicDBObject("dropRole", roleList.getSelection()[0]));
        }
    }

    /**
     * Shared by add and drop: the list is reloaded even after a failure, so it shows what the
     * server holds.
     */
    private void runCommand(BasicDBObject command) {
        CommandResult result = database.command(command);
        if (!result.ok()) {
            Dialogs.openWarning(getShell(), "Roles", result.getErrorMessage());
        }
        refreshRoles();
    }
}
