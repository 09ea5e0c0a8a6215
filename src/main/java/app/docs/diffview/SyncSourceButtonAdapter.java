/*
 * Click handler for the left-hand sync button in MatchDiffPanel's button bar; it passes
 * DiffSide.SOURCE to the panel's copySelectedItems, which does the copying.
 */
package app.docs.diffview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.utils.sides.DiffSide;

/**
 * Instruct panel to copy source items to target.
 *
 */
class SyncSourceButtonAdapter extends SelectionAdapter
{
	final MatchDiffPanel	panel;

	SyncSourceButtonAdapter(final MatchDiffPanel panel)
	{
		super();
		this.panel = panel;
	}

	@Override
	public void widgetSelected(final SelectionEvent e)
	{
		this.panel.copySelectedItems(DiffSide.SOURCE);
	}
}
