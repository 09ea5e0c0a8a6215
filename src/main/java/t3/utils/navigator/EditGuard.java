/*
 * Cell-editing policy for the search results table that never allows editing; an edit request on
 * any row other than a placeholder cancels the running search instead.
 */
package t3.utils.navigator;

import t3.utils.pagedtable.CellEditing;

class EditGuard implements CellEditing {

    private final ConnectionTreeSearch view;

    EditGuard(ConnectionTreeSearch view) {
        this.view = view;
    }

    @Override
    public boolean canEdit(Object element) {
        return canEditNode((TreeNode) element);
    }

    public boolean canEditNode(TreeNode node) {
        if (!(node instanceof PlaceholderNode)) {
            view.cancelSearch();
        }
        return false;
    }
}
