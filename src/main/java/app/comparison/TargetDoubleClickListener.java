/*
 * Handles a double-click in the target tree by searching the shared ComparisonSet for a pair whose
 * target tree item carries the clicked element as its data. The first such pair becomes the
 * comparison viewer's selection and the owner's openSelectedItem is called; with no pair, the
 * clicked node's expanded state is toggled instead.
 */
package app.comparison;

import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;

import t3.view.tree.TreeDiffNode;

/**
 * Double-click in the target tree opens the configuration of the collection's pair, or expands
 * and collapses an unpaired node.
 */
class TargetDoubleClickListener implements IDoubleClickListener {
	final ComparisonTab owner;
	final ComparisonSet comparison;

	TargetDoubleClickListener(ComparisonTab ComparisonTab, ComparisonSet comparison) {
		owner = ComparisonTab;
		this.comparison = comparison;
	}

	@Override
	public void doubleClick(DoubleClickEvent event) {
		Object selected = ((IStructuredSelection) event.getSelection()).getFirstElement();
		if (selected == null) {
			return;
		}
		for (TreeDiffNode node : comparison.getComparisons()) {
			// The isDisposed check comes before getData because SWT throws on a disposed widget;
			// pairs whose target item is null or disposed simply never match.
			if (node.getTargetItem() != null && !node.getTargetItem().isDisposed() && selected.equals(node.getTargetItem().getData())) {
				owner.comparisonViewer.setSelection(new StructuredSelection(node));
				owner.openSelectedItem();
				return;
			}
		}
		owner.targetTree.setExpandedState(selected, !owner.targetTree.getExpandedState(selected));
	}
}
