/*
 * Guards drags from the owner's source tree. The tree's selection is always published to
 * LocalSelectionTransfer. A drag may go ahead only when its first node is a database or collection
 * the comparison set does not already cover. A valid drag expands that node; an invalid one is
 * cancelled.
 */
package app.comparison;

import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;

import t3.utils.navigator.CollectionNode;
import t3.utils.navigator.DatabaseNode;

/**
 * Starts dragging from the source tree; only database and collection nodes
 * that are not yet in the comparison set may be dragged.
 */
class ConnectionDragListener extends DragSourceAdapter {
	final ComparisonSet comparisonSet;
	final ComparisonTab owner;

	ConnectionDragListener(ComparisonTab ComparisonTab, ComparisonSet comparisonSet) {
		
		owner = ComparisonTab;
		this.comparisonSet = comparisonSet;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.dnd.DragSourceAdapter#dragStart(org.eclipse.swt.dnd.DragSourceEvent)
	 */
	@Override
	public void dragStart(DragSourceEvent event) {
		super.dragStart(event);
		StructuredSelection structuredSelection = (StructuredSelection) owner.sourceTree.getSelection();
		// Published before validation, so the transfer holds the selection even when the drag is
		// then refused.
		LocalSelectionTransfer.getTransfer().setSelection(structuredSelection);
		if (!structuredSelection.isEmpty()) {
			Object selected = structuredSelection.getFirstElement();
			boolean dragValid = false;
			// Database nodes are checked with containsAllLeft and collection nodes with
			// containsAbsolutePath. Any other node type leaves dragValid false.
			if (selected instanceof DatabaseNode) {
				DatabaseNode dbNode = (DatabaseNode) selected;
				dragValid = !comparisonSet.containsAllLeft(dbNode);
			} else if (selected instanceof CollectionNode) {
				CollectionNode colNode = (CollectionNode) selected;
				dragValid = !comparisonSet.containsAbsolutePath(colNode);
			}
			if (dragValid) {
				// Expands the dragged node three levels deep.
				owner.sourceTree.expandToLevel(selected, 3);
			} else {
				// Setting doit to false aborts the drag, and the tree's selection is cleared.
				event.doit = false;
				owner.sourceTree.setSelection(null);
			}
		}
	}
}
