/*
 * Click handler for the right-hand sync button in MatchDiffPanel's button bar; it passes
 * DiffSide.TARGET to the panel's copySelectedItems, which does the copying.
 */
package app.docs.diffview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.utils.sides.DiffSide;

/**
 * Instruct panel to copy target items to source.
 *
 */
class SyncTargetButtonAdapter extends SelectionAdapter
{
	final MatchDiffPanel	panel;

	SyncTargetButtonAdapter(final MatchDiffPanel panel)
	{
		super();
		this.panel = panel;
	}

	@Override
	public void widgetSelected(final SelectionEvent e)
	{
		this.panel.copySelectedItems(DiffSide.TARGET);
	}
}
