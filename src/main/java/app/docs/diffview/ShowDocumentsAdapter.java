/*
 * Selection listener for the Show Documents button; each click asks the panel to open the match
 * dialog for its current selection, which does nothing without a RecordDifference row.
 */
package app.docs.diffview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Adapter to open Match dialog.
 *
 */
class ShowDocumentsAdapter extends SelectionAdapter
{
	final MatchTablePanel	panel;

	ShowDocumentsAdapter(final MatchTablePanel panel)
	{
		super();
		this.panel = panel;
	}

	@Override
	public void widgetSelected(final SelectionEvent e)
	{
		this.panel.openMatchDialog();
	}
}
