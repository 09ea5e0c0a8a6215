/*
 * Opens the panel's match dialog when a key press is Return or keypad Enter; every other key is
 * ignored.
 */
package app.docs.diffview;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

class TableKeyAdapter extends KeyAdapter
{
	final MatchTablePanel	panel;

	TableKeyAdapter(final MatchTablePanel panel)
	{
		super();
		this.panel = panel;
	}

	@Override
	public void keyPressed(final KeyEvent e)
	{
		// Enter opens the same dialog as the show button.
		if (e.keyCode == SWT.CR || e.keyCode == SWT.KEYPAD_CR)
		{
			this.panel.openMatchDialog();
		}
	}
}
