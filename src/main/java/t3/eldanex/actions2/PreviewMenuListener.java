/*
 * Menu action that asks the view behind the stage menu manager to toggle its preview.
 */
package t3.eldanex.actions2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class PreviewMenuListener extends SelectionAdapter
{

	final StageMenuManager manager;

	PreviewMenuListener(StageMenuManager manager)
	{
		this.manager = manager;

	}

	@Override
	public void widgetSelected(SelectionEvent e)
	{
		manager.view.togglePreview();
	}

}
