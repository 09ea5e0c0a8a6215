/*
 * Menu action that re-enables the stage it was built for, calling the view's setStageEnabled with
 * true.
 */
package t3.eldanex.actions2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class IncludeStageListener extends SelectionAdapter
{
	final PipelineStage            stage;
	final StageMenuManager manager;

	IncludeStageListener(StageMenuManager manager, PipelineStage stage)
	{
		this.manager = manager;
		this.stage = stage;
	}

	@Override public void widgetSelected(SelectionEvent e)
	{
		// A listener created without a stage does nothing.
		if(stage != null)
			manager.view.setStageEnabled(stage, true);
	}
}
