/*
 * Accelerator action that asks the view behind the stage menu manager to save the script.
 */
package t3.eldanex.actions2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class SaveQueryAccelListener extends SelectionAdapter
{
	final StageMenuManager manager;

	SaveQueryAccelListener(StageMenuManager manager)
	{
		this.manager = manager;
	}

	@Override public void widgetSelected(SelectionEvent e)
	{
		manager.view.saveScript();
	}
}
