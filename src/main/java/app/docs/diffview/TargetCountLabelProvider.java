package app.docs.diffview;

import org.eclipse.jface.viewers.ColumnLabelProvider;

import t3.config.RecordDifference;

/**
 * Shows how many target documents share the row's match values.
 */
class TargetCountLabelProvider extends ColumnLabelProvider
{
	final MatchTablePanel	panel;

	TargetCountLabelProvider(final MatchTablePanel panel)
	{
		super();
		this.panel = panel;
	}

	@Override
	public String getText(final Object element)
	{
		// The shown count is the size of the right-hand field list, the same number the column
		// sorts by.
		return Integer.toString(((RecordDifference) element).getRightFields().size());
	}
}
