/*
 * Accelerator action that asks the view, reached through the stage menu manager, to open a script.
 */
package t3.eldanex.actions2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class OpenQueryAccelListener extends SelectionAdapter
{
	final StageMenuManager manager;

	OpenQueryAccelListener(StageMenuManager manager)
	{
		this.manager = manager;
	}

	@Override public void widgetSelected(SelectionEvent e)
	{
		manager.view.openScript();
	}
}
