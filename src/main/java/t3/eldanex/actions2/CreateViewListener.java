/*
 * Menu action that calls saveAsView with true on the view reached through the stage menu manager.
 */
package t3.eldanex.actions2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class CreateViewListener extends SelectionAdapter
{
	final StageMenuManager manager;

	CreateViewListener(StageMenuManager manager)
	{
		this.manager = manager;
	}

	@Override public void widgetSelected(SelectionEvent e)
	{
		manager.view.saveAsView(true);
	}
}
