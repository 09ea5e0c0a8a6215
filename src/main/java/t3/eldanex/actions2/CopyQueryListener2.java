package t3.eldanex.actions2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Menu action that copies the current script from the view.
 */
class CopyQueryListener2 extends SelectionAdapter
{
	final StageMenuManager manager;

	CopyQueryListener2(StageMenuManager manager)
	{
		this.manager = manager;
	}

	@Override public void widgetSelected(SelectionEvent e)
	{
		manager.view.copyScript();
	}
}
