/*
 * Gives the text for the match-on column of a compare field row.
 */
package t3.compare.config;

import org.eclipse.jface.viewers.ColumnLabelProvider;

import t3.config.FieldSpec;

/**
 * Shows how a compare field row's name is matched.
 */
class CompareMatchOnLabelProvider extends ColumnLabelProvider {
	final ComparisonConfigDialog dialog;

	CompareMatchOnLabelProvider(ComparisonConfigDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public String getText(Object element) {
		// Any element that is not a FieldSpec shows an empty cell.
		return element instanceof FieldSpec ? ((FieldSpec) element).matchType.getLabel() : "";
	}
}
