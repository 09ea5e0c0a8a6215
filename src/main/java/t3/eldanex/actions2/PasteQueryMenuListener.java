/*
 * Menu action that asks the view behind the stage menu manager to paste a script in.
 */
package t3.eldanex.actions2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class PasteQueryMenuListener extends SelectionAdapter
{
	final StageMenuManager manager;

	PasteQueryMenuListener(StageMenuManager manager)
	{
		this.manager = manager;
	}

	@Override public void widgetSelected(SelectionEvent e)
	{
		manager.view.pasteScript();
	}
}
