package t3.compare.config;

import org.eclipse.jface.viewers.IStructuredContentProvider;

import t3.config.FieldSpecList;

/**
 * Hands the rows of the dialog's match field list to the table.
 */
class MatchFieldContentProvider implements IStructuredContentProvider {
	final ComparisonConfigDialog dialog;

	MatchFieldContentProvider(ComparisonConfigDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public Object[] getElements(Object inputElement) {
		// Any other input, null included, gives an empty table instead of an error.
		return inputElement instanceof FieldSpecList ? ((FieldSpecList) inputElement).toList().toArray() : new Object[0];
	}
}
