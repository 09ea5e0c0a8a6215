package app.docs.diffview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Runs on each selection change of the match table to keep the show button in step.
 */
class TableSelectionAdapter extends SelectionAdapter
{
	final MatchTablePanel	panel;

	TableSelectionAdapter(final MatchTablePanel panel)
	{
		super();
		this.panel = panel;
	}

	@Override
	public void widgetSelected(final SelectionEvent e)
	{
		// The show button is usable only while a row is selected.
		this.panel.showButton.setEnabled(this.panel.table.getSelectionCount() > 0);
	}
}
