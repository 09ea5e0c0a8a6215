/*
 * Menu action that asks the view to insert a stage at the number of the stage it was built for.
 */
package t3.eldanex.actions2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class AddStageBeforeListener extends SelectionAdapter
{

	final PipelineStage            stage;
	final StageMenuManager manager;

	AddStageBeforeListener(StageMenuManager manager, PipelineStage stage)
	{
		this.manager = manager;
		this.stage = stage;
	}

	@Override
	public void widgetSelected(SelectionEvent e)
	{
		if(stage != null)
		{
			manager.view.insertStage(stage.number);
			// Selection goes to one below the insert number. For example, stage 4 inserts at 4 and
			// then selects 3.
			manager.view.selectStage(stage.number - 1);
		}
	}

}
