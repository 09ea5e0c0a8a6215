/*
 * Sorts the match table when one field column's header is clicked: a newly clicked column starts
 * at SWT.DOWN, the already sorted column moves to MatchTablePanel.nextSortDirection, and SWT.NONE
 * clears both the sort column and the viewer comparator.
 */
package app.docs.diffview;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.TableColumn;

import t3.config.FieldSpec;
import t3.config.RecordDifference;

/**
 * Sorts the match table by the shown value of one match field, cycling down, up and unsorted.
 */
class FieldColumnSortAdapter extends SelectionAdapter
{
	final MatchTablePanel	panel;
	final TableColumn		column;
	final FieldSpec			field;

	FieldColumnSortAdapter(final MatchTablePanel panel, final TableColumn column, final FieldSpec field)
	{
		super();
		this.panel = panel;
		this.column = column;
		this.field = field;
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
				// Rows are compared by the formatted text that FieldLabelProvider also shows, so
				// ordering is by string: ascending, "10" comes before "9".
				final String v1 = panel.layoutState.format(((RecordDifference) e1).get(field.fieldName), false);
				final String v2 = panel.layoutState.format(((RecordDifference) e2).get(field.fieldName), false);
				final int c = v1.compareTo(v2);
				// dir is fixed when the header is clicked; SWT.UP keeps the string order and any
				// other direction negates it.
				return dir == SWT.UP ? c : -c;
			}
		});
	}
}
