package t3.eldanex.actions2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ClearResultTabsListener extends SelectionAdapter
{
	final StageMenuManager manager;

	ClearResultTabsListener(StageMenuManager manager)
	{
		this.manager = manager;
	}

	@Override
	public void widgetSelected(SelectionEvent e)
	{
		// Whatever the name suggests, this only asks the view to move focus to its results area.
		manager.view.focusResults();
	}
}
