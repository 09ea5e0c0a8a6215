/*
 * Treats a tree selection as one on the source side: it marks the source view as active, selects
 * the counterpart field in the target tree and sets both sync buttons.
 */
package app.docs.diffview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Tree;

import app.utils.document.DocumentField;
import app.utils.sides.DiffSide;

class TreeSelectionListener
    extends SelectionAdapter {

    final SyncViewContainer owner;

    TreeSelectionListener(SyncViewContainer owner) {
        this.owner = owner;
    }

    @Override
    public void widgetSelected(SelectionEvent event) {
        owner.activeView = owner.sourceView;
        // An item without a DocumentField, or a field without a counterpart, selects nothing in
        // the target tree, but the buttons are still updated.
        if (event.item != null && (event.item.getData() instanceof DocumentField)) {
            DocumentField counterpart = ((DocumentField) event.item.getData()).getCounterpart();
            if (counterpart != null) {
                Tree tree = owner.targetView.getTreeView().getTreeViewer().getTree();
                this.owner.selectFieldItem(tree.getItems(), counterpart, tree);
            }
        }
        // Syncing to the target follows allSelectionsCopyable for the source side, and syncing to
        // the source is turned off.
        owner.syncToTargetButton.setEnabled(owner.allSelectionsCopyable(DiffSide.SOURCE));
        owner.syncToSourceButton.setEnabled(false);
    }
}
