package app.docs.diffview;

import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

/**
 * Handle hotkey shortcuts in target document view.
 *
 */
class TargetKeyAdapter extends KeyAdapter
{
	final SyncViewContainer		view;

	TargetKeyAdapter(final SyncViewContainer view)
	{
		super();
		this.view = view;
	}

	/**
	 * Handle shortcuts.
	 */
	@Override
	public void keyPressed(final KeyEvent e)
	{
		// Passes the target view so shortcuts act on the tree that had focus.
		this.view.handleKeyShortcut(e, this.view.targetView);
	}
}
