package app.comparison;

import org.eclipse.jface.viewers.ColumnLabelProvider;

/**
 * The Class ArrowLabelProvider.
 */
class ArrowLabelProvider extends ColumnLabelProvider {
	final ComparisonTab owner;

	/**
	 * Instantiates a new arrow label provider.
	 */
	ArrowLabelProvider(ComparisonTab ComparisonTab) {
		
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
		// Fixed separator between source and target columns. The element and owner are not used.
		return "→";
	}
}
