/*
 * Handles a double-click in the source tree by searching the shared ComparisonSet for a pair whose
 * source tree item carries the clicked element as its data. The first such pair becomes the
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
 * Double-click in the source tree opens the configuration of the collection's pair, or expands
 * and collapses an unpaired node.
 */
class SourceDoubleClickListener implements IDoubleClickListener {
	final ComparisonTab owner;
	final ComparisonSet comparison;

	SourceDoubleClickListener(ComparisonTab ComparisonTab, ComparisonSet comparison) {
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
			// pairs whose source item is null or disposed simply never match.
			if (node.getSourceItem() != null && !node.getSourceItem().isDisposed() && selected.equals(node.getSourceItem().getData())) {
				owner.comparisonViewer.setSelection(new StructuredSelection(node));
				owner.openSelectedItem();
				return;
			}
		}
		owner.sourceTree.setExpandedState(selected, !owner.sourceTree.getExpandedState(selected));
	}
}
