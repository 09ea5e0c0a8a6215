/*
 * Mirrors the source tree's selection into the comparison list: each pair whose live source item
 * holds the first selected element is selected there.
 */
package app.comparison;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;

import t3.view.tree.TreeDiffNode;

/**
 * Selects in the comparison list the pairs of the collection selected in the source tree.
 */
class SourceSelectionListener implements ISelectionChangedListener {
	final ComparisonTab owner;
	final ComparisonSet comparison;

	SourceSelectionListener(ComparisonTab ComparisonTab, ComparisonSet comparison) {
		owner = ComparisonTab;
		this.comparison = comparison;
	}

	@Override
	public void selectionChanged(SelectionChangedEvent event) {
		Object selected = ((IStructuredSelection) event.getSelection()).getFirstElement();
		List<TreeDiffNode> pairs = new ArrayList<>();
		for (TreeDiffNode node : comparison.getComparisons()) {
			if (selected != null && node.getSourceItem() != null && !node.getSourceItem().isDisposed()
					&& selected.equals(node.getSourceItem().getData())) {
				pairs.add(node);
			}
		}
		// The selection is replaced even when nothing matches, so an empty or unpaired selection
		// clears the comparison list's selection; the drop hint panel is redrawn after each
		// change.
		owner.comparisonViewer.setSelection(new StructuredSelection(pairs));
		owner.dropHintPanel.redraw();
	}
}
