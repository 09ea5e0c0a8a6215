/*
 * Accelerator action that asks the view behind the stage menu manager to save the script under a
 * new name.
 */
package t3.eldanex.actions2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class SaveQueryAsAccelListener extends SelectionAdapter
{
	final StageMenuManager manager;

	SaveQueryAsAccelListener(StageMenuManager manager)
	{
		this.manager = manager;
	}

	@Override public void widgetSelected(SelectionEvent e)
	{
		manager.view.saveScriptAs();
	}
}
