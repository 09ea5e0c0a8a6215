package app.comparison;

import org.eclipse.jface.viewers.ColumnLabelProvider;

import t3.view.tree.TreeDiffNode;

/**
 * The Class TargetDatabaseLabelProvider.
 */
class TargetDatabaseLabelProvider extends ColumnLabelProvider {
	final ComparisonTab owner;

	/**
	 * Instantiates a new target database label provider.
	 */
	TargetDatabaseLabelProvider(ComparisonTab ComparisonTab) {
		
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
		// Elements must be TreeDiffNode; any other type throws ClassCastException here.
		TreeDiffNode item = (TreeDiffNode) element;
		// Shows the database name of the node's target side.
		return item.getTarget().getDatabaseName();
	}
}
