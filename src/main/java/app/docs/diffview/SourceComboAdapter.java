package app.docs.diffview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Update views when the selection in the source combo is changed.
 *
 */
class SourceComboAdapter extends SelectionAdapter
{
	final MatchDiffPanel	panel;

	SourceComboAdapter(final MatchDiffPanel panel)
	{
		super();
		this.panel = panel;
	}

	@Override
	public void widgetSelected(final SelectionEvent e)
	{
		// Recomputes the pair shown whenever the source selection changes.
		this.panel.updateComparison();
	}
}
