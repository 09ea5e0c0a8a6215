package t3.compare.config;

import org.eclipse.jface.viewers.IStructuredContentProvider;

import t3.config.FieldSpecList;

/**
 * Hands the rows of the dialog's compare field list to the table.
 */
class CompareFieldContentProvider implements IStructuredContentProvider {
	final ComparisonConfigDialog dialog;

	CompareFieldContentProvider(ComparisonConfigDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public Object[] getElements(Object inputElement) {
		// Any other input, including null, shows an empty table instead of failing.
		return inputElement instanceof FieldSpecList ? ((FieldSpecList) inputElement).toList().toArray() : new Object[0];
	}
}
