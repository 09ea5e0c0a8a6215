/*
 * Menu action that asks the view to move the stage it was built for one place up. A null stage is
 * ignored.
 */
package t3.eldanex.actions2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class MoveUpMenuListener extends SelectionAdapter
{

	final PipelineStage            stage;
	final StageMenuManager manager;

	MoveUpMenuListener(StageMenuManager manager, PipelineStage stage)
	{
		this.manager = manager;
		this.stage = stage;
	}

	@Override public void widgetSelected(SelectionEvent e)
	{
		if(stage != null)
			manager.view.moveStageUp(stage);
	}
}
