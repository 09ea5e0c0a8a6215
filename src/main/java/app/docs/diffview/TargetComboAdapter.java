package app.docs.diffview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Update views when the selection in the target combo is changed.
 *
 */
class TargetComboAdapter extends SelectionAdapter
{
	final MatchDiffPanel	panel;

	TargetComboAdapter(final MatchDiffPanel panel)
	{
		super();
		this.panel = panel;
	}

	@Override
	public void widgetSelected(final SelectionEvent e)
	{
		// Recomputes the pair shown whenever the target selection changes.
		this.panel.updateComparison();
	}
}
