/*
 * Accepts a drop of a source-tree database or collection onto a target-tree node of the same kind
 * and turns it into comparisons in the ComparisonSet. While dragging, validateDrop decides from
 * the local selection whether the pair is new and remembers the hovered node. performDrop then
 * finds both tree items and adds comparisons, matching collections by name when two databases are
 * paired. A successful drop marks the set unsaved, refreshes the comparison viewer, sets the run
 * item, removes the drop hint label, redraws the connector panel and clears the source selection.
 */
package app.comparison;

import java.util.List;
import java.util.Objects;

import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerDropAdapter;
import org.eclipse.swt.dnd.TransferData;
import org.eclipse.swt.widgets.TreeItem;

import t3.config.ComparisonOptions;
import app.utils.TreeItemUtils;
import t3.utils.navigator.CollectionNode;
import t3.utils.navigator.DatabaseNode;

class TreeDropAdapter extends ViewerDropAdapter {
    final ComparisonTab owner;
    final ComparisonSet comparison;
    /**
     * Node accepted by the last validateDrop, or null after a rejection; performDrop adds nothing
     * without it.
     */
    private Object dropTarget;

    TreeDropAdapter(final ComparisonTab owner, final Viewer viewer, final ComparisonSet comparison) {
        super(viewer);
        this.owner = owner;
        this.comparison = comparison;
    }

    /**
     * Database onto database is valid only when that exact pair is not already compared.
     * Collection onto collection is valid only when the target collection has no comparison yet.
     * Any other mix is rejected.
     */
    public boolean validateDrop(final Object target, final int operation, final TransferData transferType) {
        boolean valid = false;
        if (LocalSelectionTransfer.getTransfer().isSupportedType(transferType)) {
            final StructuredSelection selection = (StructuredSelection)LocalSelectionTransfer.getTransfer().getSelection();
            if (!selection.isEmpty()) {
                final Object firstElement = selection.getFirstElement();
                if (firstElement instanceof DatabaseNode && target instanceof DatabaseNode) {
                    valid = !this.comparison.hasDatabasePair((DatabaseNode)firstElement, (DatabaseNode)target);
                }
                else if (firstElement instanceof CollectionNode && target instanceof CollectionNode) {
                    valid = !this.comparison.hasTargetCollection((CollectionNode)target);
                }
            }
        }
        // Stored here because performDrop receives only the dragged data, not the target.
        this.dropTarget = (valid ? target : null);
        return valid;
    }

    public boolean performDrop(final Object o) {
        boolean dropped = false;
        // The cast expects the dropped data to be the local selection.
        final StructuredSelection structuredSelection = (StructuredSelection)o;
        if (!structuredSelection.isEmpty()) {
            final Object firstElement = structuredSelection.getFirstElement();
            if (firstElement != null && this.dropTarget != null) {
                // Both nodes must still exist as tree items, since comparisons are built from
                // TreeItems rather than from nodes.
                final TreeItem sourceItem = TreeItemUtils.findItem(this.owner.sourceTree.getTree().getItems(), firstElement);
                if (sourceItem != null) {
                    final TreeItem targetItem = TreeItemUtils.findItem(this.owner.targetTree.getTree().getItems(), this.dropTarget);
                    if (targetItem != null) {
                        final boolean sourceIsDatabase = sourceItem.getData() instanceof DatabaseNode;
                        final boolean sourceIsCollection = sourceItem.getData() instanceof CollectionNode;
                        final boolean targetIsDatabase = targetItem.getData() instanceof DatabaseNode;
                        final boolean targetIsCollection = targetItem.getData() instanceof CollectionNode;
                        if (sourceIsDatabase && targetIsDatabase) {
                            final DatabaseNode source = (DatabaseNode)sourceItem.getData();
                            final DatabaseNode target = (DatabaseNode)targetItem.getData();
                            // Pairs collections with equal names, using Objects.equals so two null
                            // names also match. Example: source a, b, c and target b, c, d give
                            // two comparisons, b to b and c to c.
                            for (final CollectionNode collectionNode : (List<CollectionNode>)source.getCollections()) {
                                for (final CollectionNode collectionNode2 : (List<CollectionNode>)target.getCollections()) {
                                    if (Objects.equals(collectionNode.getName(), collectionNode2.getName())) {
                                        final TreeItem sourceCollectionItem = TreeItemUtils.findItem(this.owner.sourceTree.getTree().getItems(), collectionNode);
                                        // A matching collection with no tree item is skipped; the
                                        // rest of the drop goes on.
                                        if (sourceCollectionItem == null) {
                                            continue;
                                        }
                                        final TreeItem targetCollectionItem = TreeItemUtils.findItem(this.owner.targetTree.getTree().getItems(), collectionNode2);
                                        if (targetCollectionItem == null) {
                                            continue;
                                        }
                                        // Each new comparison starts with {} filters on both sides
                                        // and ComparisonOptions.ALL_FIELDS.
                                        this.comparison.addComparison(sourceCollectionItem, "{}", targetCollectionItem, "{}", true, null, ComparisonOptions.ALL_FIELDS, null, null);
                                        this.comparison.setSaved(false);
                                        this.comparison.updateViewer(this.owner.comparisonViewer);
                                        this.owner.runItem.setEnabled(!this.comparison.getComparisons().isEmpty());
                                    }
                                }
                            }
                            // Set even when no names matched, so a database pairing that adds
                            // nothing still counts as a drop.
                            dropped = true;
                        }
                        else if (sourceIsCollection && targetIsCollection) {
                            this.comparison.addComparison(sourceItem, "{}", targetItem, "{}", true, null, ComparisonOptions.ALL_FIELDS, null, null);
                            this.comparison.setSaved(false);
                            this.comparison.updateViewer(this.owner.comparisonViewer);
                            this.owner.runItem.setEnabled(!this.comparison.getComparisons().isEmpty());
                            dropped = true;
                        }
                        if (dropped) {
                            // The hint label is disposed on the first drop; this check stops later
                            // drops from disposing it again.
                            if (!this.owner.dropHintLabel.isDisposed()) {
                                this.owner.dropHintLabel.dispose();
                            }
                            this.owner.dropHintPanel.redraw();
                        }
                    }
                }
            }
        }
        if (dropped) {
            // The source selection is cleared only after a successful drop; a rejected drop keeps
            // it.
            this.owner.sourceTree.setSelection((ISelection)null);
        }
        return dropped;
    }
}
