package app.docs.diffview;

import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

/**
 * Handle hotkey shortcuts in source document view.
 *
 */
class SourceKeyAdapter extends KeyAdapter
{
	final SyncViewContainer		view;

	SourceKeyAdapter(final SyncViewContainer view)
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
		// Passes the source view so shortcuts act on the tree that had focus.
		this.view.handleKeyShortcut(e, this.view.sourceView);
	}
}
