package t3.compare.config;

import org.eclipse.jface.viewers.ColumnLabelProvider;

import t3.config.FieldSpec;

/**
 * Shows the field name of a match field row.
 */
class MatchFieldLabelProvider extends ColumnLabelProvider {
	final ComparisonConfigDialog dialog;

	MatchFieldLabelProvider(ComparisonConfigDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public String getText(Object element) {
		// A row that is not a FieldSpec shows an empty cell instead of failing.
		return element instanceof FieldSpec ? ((FieldSpec) element).fieldName : "";
	}
}
