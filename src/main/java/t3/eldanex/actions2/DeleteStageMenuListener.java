/*
 * Menu action that hands the stage it was built for to the view's confirmDeleteStage instead of
 * removing it directly.
 */
package t3.eldanex.actions2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class DeleteStageMenuListener extends SelectionAdapter
{

	final PipelineStage            stage;
	final StageMenuManager manager;

	DeleteStageMenuListener(StageMenuManager manager, PipelineStage stage)
	{
		this.manager = manager;
		this.stage = stage;
	}

	@Override public void widgetSelected(SelectionEvent e)
	{
		// A listener created without a stage does nothing.
		if(stage != null)
			manager.view.confirmDeleteStage(stage);
	}
}
