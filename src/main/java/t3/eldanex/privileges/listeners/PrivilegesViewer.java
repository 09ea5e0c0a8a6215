/*
 * Shows one role's privileges as a two-level tree: each privilege becomes a TreeNode for its
 * resource, with one NamedItem child per granted action, read from a rolesInfo command that asks
 * for privileges. Every change is sent as a grantPrivilegesToRole or revokePrivilegesFromRole
 * command through runRoleCommand, which warns on failure and then rebuilds the whole tree from the
 * server. The buttons' listeners, the sorter and the selection, mouse, key and menu handlers are
 * separate classes each handed this viewer. Adding privileges is only enabled when the server
 * version maps to VIEW_3_0.
 */
package t3.eldanex.privileges.listeners;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;

import com.mongodb.BasicDBList;
import com.mongodb.BasicDBObject;
import com.mongodb.CommandResult;
import com.mongodb.DB;
import com.mongodb.DBObject;

import t3.utils.access.model.NamedItem;
import t3.utils.access.model.TreeNode;
import t3.utils.gui.preferences.Dialogs;

/**
 * Shows the privileges of a role as a tree of resources with their actions, and lets them be
 * added, edited and removed on servers that allow it.
 */
public class PrivilegesViewer extends Composite {
  /**
   * Its input is a List of TreeNode; the top-level elements are TreeNodes and their children are
   * NamedItem actions.
   */
  final TreeViewer treeViewer;
  final Button editButton;
  final Button removeButton;
  final ViewVersion viewVersion;
  private final DB database;
  private final String role;

  /**
   * Create a new {@link PrivilegesViewer}.
   *
   * @param parent The parent composite.
   * @param database The database the role is defined in.
   * @param role The name of the role.
   * @param serverVersion The version of the server, which decides whether privileges may be edited.
   */
  public PrivilegesViewer(final Composite parent, final DB database, final String role,
      final String serverVersion) {
    super(parent, SWT.NONE);
    this.database = database;
    this.role = role;
    // The version string is split on dots; for example "2.6.3" gives VIEW_2_6, "3.4" gives
    // VIEW_3_0, and null or "2.4" gives VIEW_2_4.
    this.viewVersion = ViewVersion.of(serverVersion);
    setLayout(new GridLayout(1, false));

    final Composite buttons = new Composite(this, SWT.NONE);
    buttons.setLayout(new GridLayout(4, true));
    final Button addButton = new Button(buttons, SWT.PUSH);
    addButton.setText("Add Privilege...");
    addButton.setEnabled(viewVersion == ViewVersion.VIEW_3_0);
    addButton.addSelectionListener(new AddPrivilegeListener(this));
    editButton = new Button(buttons, SWT.PUSH);
    editButton.setText("Edit Privilege...");
    // Editing and removing start disabled because nothing is selected yet.
    editButton.setEnabled(false);
    editButton.addSelectionListener(SelectionListener.widgetSelectedAdapter(e -> editSelected()));
    removeButton = new Button(buttons, SWT.PUSH);
    removeButton.setText("Remove Privilege");
    removeButton.setEnabled(false);
    removeButton.addSelectionListener(new RemoveSelectionListener(this));
    final Button refreshButton = new Button(buttons, SWT.PUSH);
    refreshButton.setText("Refresh");
    refreshButton.addSelectionListener(new RefreshPrivilegesListener(this));

    // Multiple selection lets removeSelected revoke several privileges in one command, while
    // editSelected only uses the first selected element.
    treeViewer = new TreeViewer(this, SWT.MULTI | SWT.BORDER | SWT.FULL_SELECTION);
    treeViewer.getTree().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
    treeViewer.setContentProvider(new PrivilegeContentProvider());
    treeViewer.setSorter(new CategorySorter(this));
    treeViewer.addSelectionChangedListener(new SelectionChangedHandler(this));
    treeViewer.getTree().addMouseListener(new DoubleClickHandler(this));
    treeViewer.getTree().addKeyListener(new KeyboardActionHandler(this));
    final Menu contextMenu = new Menu(treeViewer.getTree());
    contextMenu.addMenuListener(new ContextMenuBuilder(this, contextMenu));
    treeViewer.getTree().setMenu(contextMenu);

    refreshPrivileges();
  }

  /**
   * Reads the privileges of the role from the server and shows them.
   */
  void refreshPrivileges() {
    // Stays empty when the command fails, so the tree is cleared instead of keeping old
    // privileges.
    final List<TreeNode> nodes = new ArrayList<>();
    final CommandResult result = database.command(new BasicDBObject("rolesInfo", role)
        .append("showPrivileges", true));
    if (!result.ok()) {
      Dialogs.openWarning(getShell(), "Privileges", result.getErrorMessage());
    } else {
      final Object roles = result.get("roles");
      // Only the first returned role is read, since the command names a single role; a missing or
      // empty list shows an empty tree.
      if (roles instanceof List && !((List<?>) roles).isEmpty()) {
        final Object privileges = ((DBObject) ((List<?>) roles).get(0)).get("privileges");
        if (privileges instanceof List) {
          for (final Object p : (List<?>) privileges) {
            nodes.add(toNode((DBObject) p));
          }
        }
      }
    }
    treeViewer.setInput(nodes);
    // Expanding every node keeps each privilege's actions visible after every reload.
    treeViewer.expandAll();
  }

  /**
   * A missing resource gives a Resource with null database and collection, which privilege() later
   * sends back as the cluster resource; if actions is not a list the node has no children.
   */
  private static TreeNode toNode(final DBObject privilege) {
    final DBObject resource = (DBObject) privilege.get("resource");
    final TreeNode node = new TreeNode(new TreeNode.Resource(
        resource == null ? null : (String) resource.get("db"),
        resource == null ? null : (String) resource.get("collection")));
    final Object actions = privilege.get("actions");
    if (actions instanceof List) {
      for (final Object a : (List<?>) actions) {
        node.getActions().add(new NamedItem(String.valueOf(a),
            "Granted on " + node.getResource() + "."));
      }
    }
    return node;
  }

  /**
   * Asks for a resource and its actions and grants them to the role.
   */
  void addPrivilege() {
    final InputDialog resourceDialog = new InputDialog(getShell(), "Add Privilege",
        "Resource (database or database.collection):", database.getName(), null);
    if (resourceDialog.open() != Window.OK) {
      return;
    }
    final String value = resourceDialog.getValue().trim();
    // Splits on the first dot only: "shop.orders.archive" gives database "shop" and collection
    // "orders.archive", while "shop" gives collection "", a privilege on the whole database.
    final int dot = value.indexOf('.');
    final TreeNode.Resource resource = dot < 0 ? new TreeNode.Resource(value, "")
        : new TreeNode.Resource(value.substring(0, dot), value.substring(dot + 1));
    // Cancelling the actions dialog abandons the whole add, even after a resource was entered.
    final List<String> actions = askActions("Add Privilege", "");
    if (actions != null) {
      runRoleCommand("grantPrivilegesToRole", privilege(resource, actions));
    }
  }

  /**
   * Lets the actions of the selected privilege be changed.
   */
  void editSelected() {
    // Only the first selected element counts, and a selected action row is ignored because it is
    // not a TreeNode.
    final Object selected = ((IStructuredSelection) treeViewer.getSelection()).getFirstElement();
    if (!(selected instanceof TreeNode)) {
      return;
    }
    final TreeNode node = (TreeNode) selected;
    final List<String> old = actionNames(node);
    final List<String> actions = askActions("Edit Privilege: " + node, String.join(", ", old));
    if (actions == null) {
      return;
    }
    // Sends only the difference: old [find, insert] edited to [find, update] revokes [insert] and
    // grants [update]; an unchanged list sends nothing.
    final List<String> revoked = new ArrayList<>(old);
    revoked.removeAll(actions);
    final List<String> granted = new ArrayList<>(actions);
    granted.removeAll(old);
    // Revoking runs before granting, and each command reloads the tree; node is held from before,
    // so the second command still has its resource.
    if (!revoked.isEmpty()) {
      runRoleCommand("revokePrivilegesFromRole", privilege(node.getResource(), revoked));
    }
    if (!granted.isEmpty()) {
      runRoleCommand("grantPrivilegesToRole", privilege(node.getResource(), granted));
    }
  }

  /**
   * Revokes the selected privileges from the role.
   */
  void removeSelected() {
    final IStructuredSelection selection = (IStructuredSelection) treeViewer.getSelection();
    // An empty selection or a declined confirmation leaves the role unchanged.
    if (selection.isEmpty() || !Dialogs.openConfirm(getShell(), "Remove Privilege",
        "Remove the selected privileges from role " + role + "?")) {
      return;
    }
    final BasicDBList privileges = new BasicDBList();
    // Selected action rows are skipped; each selected privilege adds one document with all its
    // actions, so the whole privilege is revoked.
    for (final Object o : selection.toList()) {
      if (o instanceof TreeNode) {
        privileges.addAll(privilege(((TreeNode) o).getResource(), actionNames((TreeNode) o)));
      }
    }
    runRoleCommand("revokePrivilegesFromRole", privileges);
  }

  /**
   * Returns null on cancel, otherwise the trimmed non-blank parts: " find, ,insert " gives [find,
   * insert].
   */
  private List<String> askActions(final String title, final String initial) {
    final InputDialog dialog = new InputDialog(getShell(), title,
        "Actions (separated by commas):", initial, null);
    if (dialog.open() != Window.OK) {
      return null;
    }
    final List<String> actions = new ArrayList<>();
    for (final String a : dialog.getValue().split(",")) {
      if (!a.trim().isEmpty()) {
        actions.add(a.trim());
      }
    }
    return actions;
  }

  private static List<String> actionNames(final TreeNode node) {
    final List<String> names = new ArrayList<>();
    for (final NamedItem item : node.getActions()) {
      names.add(item.getName());
    }
    return names;
  }

  /**
   * Returns a one-element list so callers can combine several privileges; a null database becomes
   * {cluster: true}, and a database resource gets collection "", as in {db: "shop", collection:
   * ""}.
   */
  private static BasicDBList privilege(final TreeNode.Resource resource, final List<String> actions) {
    final BasicDBList list = new BasicDBList();
    list.add(new BasicDBObject("resource", resource.getDatabase() == null
        ? new BasicDBObject("cluster", true)
        : new BasicDBObject("db", resource.getDatabase())
        .append("collection", resource.isDatabase() ? "" : resource.getCollection()))
        .append("actions", new ArrayList<>(actions)));
    return list;
  }

  private void runRoleCommand(final String command, final BasicDBList privileges) {
    // The command name is the first key with the role as its value, followed by the privileges
    // list.
    final CommandResult result = database.command(new BasicDBObject(command, role)
        .append("privileges", privileges));
    if (!result.ok()) {
      Dialogs.openWarning(getShell(), "Privileges", result.getErrorMessage());
    }
    // Reloads even after a failure, so the tree shows what the server holds.
    refreshPrivileges();
  }

  /**
   * Privileges at the top, their actions below them.
   */
  private static class PrivilegeContentProvider extends ArrayContentProvider
      implements ITreeContentProvider {
    @Override
    public Object[] getChildren(final Object parentElement) {
      // Only TreeNodes have children, their action items; actions themselves are leaves.
      return parentElement instanceof TreeNode
          ? ((TreeNode) parentElement).getActions().toArray() : new Object[0];
    }

    @Override
    public Object getParent(final Object element) {
      // No element reports a parent, so the viewer cannot walk up from an action to its privilege.
      return null;
    }

    @Override
    public boolean hasChildren(final Object element) {
      return element instanceof TreeNode && !((TreeNode) element).getActions().isEmpty();
    }
  }
}
