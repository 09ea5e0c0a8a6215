/*
 * Gives a match table cell the text of one field of its RecordDifference row, formatted by the
 * panel's layoutState with the same call the field column's sort comparator uses.
 */
package app.docs.diffview;

import org.eclipse.jface.viewers.ColumnLabelProvider;

import t3.config.FieldSpec;
import t3.config.RecordDifference;

/**
 * Shows the row's value of one match field.
 */
class FieldLabelProvider extends ColumnLabelProvider
{
	final MatchTablePanel	panel;
	final FieldSpec			field;

	FieldLabelProvider(final MatchTablePanel panel, final FieldSpec field)
	{
		super();
		this.panel = panel;
		this.field = field;
	}

	@Override
	public String getText(final Object element)
	{
		return this.panel.layoutState.format(((RecordDifference) element).get(this.field.fieldName), false);
	}
}
