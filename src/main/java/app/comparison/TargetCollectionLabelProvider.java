package app.comparison;

import org.eclipse.jface.viewers.ColumnLabelProvider;

import t3.view.tree.TreeDiffNode;

/**
 * The Class TargetCollectionLabelProvider.
 */
class TargetCollectionLabelProvider extends ColumnLabelProvider {
	final ComparisonTab owner;

	/**
	 * Instantiates a new target collection label provider.
	 */
	TargetCollectionLabelProvider(ComparisonTab ComparisonTab) {
		
		owner = ComparisonTab;
	}

	/**
	 * Gets the text.
	 *
	 * @param element the element
	 * @return the text
	 */
	@Override
	public String getText(Object element) {
		// Elements must be TreeDiffNode; any other type throws ClassCastException.
		TreeDiffNode item = (TreeDiffNode) element;
		// Shows the collection name of the node's target side.
		return item.getTarget().getCollectionName();
	}
}
