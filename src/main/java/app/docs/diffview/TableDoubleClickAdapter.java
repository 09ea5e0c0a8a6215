/*
 * Mouse listener on the match table; a double-click runs the same openMatchDialog as the Show
 * Documents button, acting on the first selected row.
 */
package app.docs.diffview;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

/**
 * Adapter to open the match dialog on double-click.
 *
 */
class TableDoubleClickAdapter extends MouseAdapter
{
	final MatchTablePanel	panel;

	TableDoubleClickAdapter(final MatchTablePanel panel)
	{
		super();
		this.panel = panel;
	}

	@Override
	public void mouseDoubleClick(final MouseEvent e)
	{
		this.panel.openMatchDialog();
	}
}
