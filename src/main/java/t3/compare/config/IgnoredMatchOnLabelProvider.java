/*
 * Labels the match column of an ignored field row with its MatchType's label, such as "Any
 * occurrence"; any element that is not a FieldSpec gets an empty string.
 */
package t3.compare.config;

import org.eclipse.jface.viewers.ColumnLabelProvider;

import t3.config.FieldSpec;

/**
 * Shows how a ignored field row's name is matched.
 */
class IgnoredMatchOnLabelProvider extends ColumnLabelProvider {
	final ComparisonConfigDialog dialog;

	IgnoredMatchOnLabelProvider(ComparisonConfigDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public String getText(Object element) {
		return element instanceof FieldSpec ? ((FieldSpec) element).matchType.getLabel() : "";
	}
}
