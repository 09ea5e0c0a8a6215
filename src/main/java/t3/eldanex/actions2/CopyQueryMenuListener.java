/*
 * Menu action that asks the view behind the stage menu manager to copy the pipeline script.
 */
package t3.eldanex.actions2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class CopyQueryMenuListener extends SelectionAdapter
{
	final StageMenuManager manager;

	CopyQueryMenuListener(StageMenuManager manager)
	{
		this.manager = manager;
	}

	@Override public void widgetSelected(SelectionEvent e)
	{
		manager.view.copyScript();
	}
}
