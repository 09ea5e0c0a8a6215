/*
 * Sorts the match table by the size of each row's left fields when the source count column's
 * header is clicked; a newly clicked column starts at SWT.DOWN, the sorted one moves to
 * nextSortDirection, and SWT.NONE removes both the sort indicator and the comparator.
 */
package app.docs.diffview;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.TableColumn;

import t3.config.RecordDifference;

/**
 * Sorts the match table by the number of source documents, cycling down, up and unsorted.
 */
class SourceColumnSortAdapter extends SelectionAdapter
{
	final MatchTablePanel	panel;
	final TableColumn		column;

	SourceColumnSortAdapter(final MatchTablePanel panel, final TableColumn column)
	{
		super();
		this.panel = panel;
		this.column = column;
	}

	@Override
	public void widgetSelected(final SelectionEvent e)
	{
		final int dir = this.panel.table.getSortColumn() == this.column
				? MatchTablePanel.nextSortDirection(this.panel.table.getSortDirection()) : SWT.DOWN;
		this.panel.table.setSortColumn(dir == SWT.NONE ? null : this.column);
		this.panel.table.setSortDirection(dir);
		this.panel.viewer.setComparator(dir == SWT.NONE ? null : new ViewerComparator()
		{
			@Override
			public int compare(final Viewer viewer, final Object e1, final Object e2)
			{
				final int c = Integer.compare(((RecordDifference) e1).getLeftFields().size(), ((RecordDifference) e2).getLeftFields().size());
				// With SWT.DOWN the result is negated: sizes 2 and 5 give Integer.compare -1,
				// returned as 1, so the row with 5 comes first.
				return dir == SWT.UP ? c : -c;
			}
		});
	}
}
