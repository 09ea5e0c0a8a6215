package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.TreeItem;

import t3.utils.navigator.DatabaseChildNode;
import t3.utils.navigator.DatabaseNode;

/**
 * Adds a GridFS bucket to the selected database, or to the database of the selected folder.
 */
class AddBucketListener extends SelectionAdapter {

    final ConnectionTreeView view;

    AddBucketListener(ConnectionTreeView view) {
        this.view = view;
    }

    /**
     * From the main menu, the item acts on the selection of the connection tree.
     */
    AddBucketListener(MainMenu menu) {
        // The main menu item and the tree's own menu then act on the same selection.
        this(menu.window.getNavigator());
    }

    @Override
    public void widgetSelected(SelectionEvent ev) {
        TreeItem[] selection = view.getSelection();
        // With nothing selected the item does nothing.
        if (selection.length == 0) {
            return;
        }
        // With several nodes selected, only the first counts.
        Object node = selection[0].getData();
        if (node instanceof DatabaseChildNode) {
            // A child node stands for its database, so a selected folder adds the bucket to that
            // database.
            node = ((DatabaseChildNode) node).getDatabase();
        }
        // Any other node, such as a connection, adds nothing.
        if (node instanceof DatabaseNode) {
            view.actions.controller.addGridFsBucket((DatabaseNode) node);
        }
    }
}
