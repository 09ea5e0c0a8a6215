/*
 * Menu action that asks the view to insert a stage at one past the number of the stage it was
 * built for, then selects that same number.
 */
package t3.eldanex.actions2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class AddStageAfterListener extends SelectionAdapter
{

	final PipelineStage            stage;
	final StageMenuManager manager;

	AddStageAfterListener(StageMenuManager manager, PipelineStage stage)
	{
		this.manager = manager;
		this.stage = stage;
	}

	@Override public void widgetSelected(SelectionEvent e)
	{
		// A listener created without a stage does nothing when clicked.
		if(stage != null)
		{
			manager.view.insertStage(stage.number + 1);
			manager.view.selectStage(stage.number + 1);
		}
	}
}
