package t3.eldanex.privileges.listeners;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MenuAdapter;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

import t3.utils.access.model.NamedItem;
import t3.utils.access.model.TreeNode;
import app.utils.gui.AcceleratorMenuItem;

/**
 * Rebuilds the context menu of an {@link PrivilegesViewer} each time it is shown.
 */
class ContextMenuBuilder extends MenuAdapter {
  /**
   * The {@link PrivilegesViewer} that is being worked with.
   */
  final PrivilegesViewer view;

  /**
   * The context menu under construction.
   */
  final Menu contextMenu;

  /**
   * Create a new {@link ContextMenuBuilder}.
   *
   * @param view The {@link PrivilegesViewer} that is being worked with.
   * @param contextMenu The context menu under construction.
   */
  ContextMenuBuilder(final PrivilegesViewer view, final Menu contextMenu) {
    super();
    this.view = view;
    this.contextMenu = contextMenu;
  }

  @Override
  public void menuShown(final MenuEvent e) {
    // The menu is rebuilt on every show, so the old items are disposed first; otherwise each
    // opening would add another full set.
    final MenuItem[] items = contextMenu.getItems();
    for (final MenuItem c : items) {
      c.dispose();
    }
    // The selection is read once, when the menu is shown, and ExplainActionListener keeps this
    // same snapshot for the click.
    final IStructuredSelection selection = (IStructuredSelection) view.treeViewer
        .getSelection();
    AcceleratorMenuItem editItem = new AcceleratorMenuItem(contextMenu,
        SWT.NONE);
    editItem.setText("Edit Privilege...");
    // Edit and remove share one rule here: never under VIEW_2_6, and only for exactly one selected
    // TreeNode.
    editItem.setEnabled(!this.view.viewVersion.equals(ViewVersion.VIEW_2_6)
        && selection.size() == 1
        && selection.getFirstElement() instanceof TreeNode);
    editItem.setAccelerator(SWT.CR);
    editItem.addSelectionListener(new EditPrivilegeListener(this));
    AcceleratorMenuItem removeItem = new AcceleratorMenuItem(contextMenu,
        SWT.NONE);
    removeItem.setText("Remove Privilege");
    removeItem.setEnabled(!this.view.viewVersion.equals(ViewVersion.VIEW_2_6)
        && selection.size() == 1
        && selection.getFirstElement() instanceof TreeNode);
    removeItem.setAccelerator(SWT.DEL);
    removeItem.addSelectionListener(new RemovePrivilegeListener(this));
    new MenuItem(contextMenu, SWT.SEPARATOR);
    AcceleratorMenuItem explainItem = new AcceleratorMenuItem(contextMenu,
        SWT.NONE);
    explainItem.setText("Explain Action");
    // Explain needs a single NamedItem and does not depend on the view version.
    explainItem.setEnabled(selection.size() == 1
        && selection.getFirstElement() instanceof NamedItem);
    explainItem.addSelectionListener(new ExplainActionListener(this, selection));
  }
}
