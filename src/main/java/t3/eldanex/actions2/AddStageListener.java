/*
 * Menu action that appends a new stage through the view, then selects it using the stage number
 * that addStage returns.
 */
package t3.eldanex.actions2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class AddStageListener extends SelectionAdapter
{
	final StageMenuManager manager;

	AddStageListener(StageMenuManager manager)
	{
		this.manager = manager;
	}

	@Override public void widgetSelected(SelectionEvent event)
	{
		int stageNumber = manager.view.addStage();
		manager.view.selectStage(stageNumber);

	}
}
