package app.docs.diffview;

import org.eclipse.jface.viewers.ColumnLabelProvider;

import t3.config.RecordDifference;

/**
 * Shows how many source documents share the row's match values.
 */
class SourceCountLabelProvider extends ColumnLabelProvider
{
	final MatchTablePanel	panel;

	SourceCountLabelProvider(final MatchTablePanel panel)
	{
		super();
		this.panel = panel;
	}

	@Override
	public String getText(final Object element)
	{
		// The number of left-side fields, the same value SourceColumnSortAdapter sorts by.
		return Integer.toString(((RecordDifference) element).getLeftFields().size());
	}
}
