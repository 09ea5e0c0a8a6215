/*
 * Menu action that selects the tab whose index equals the number of the stage it was built for.
 */
package t3.eldanex.actions2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class EditStageListener extends SelectionAdapter
{

	final PipelineStage            stage;
	final StageMenuManager manager;

	EditStageListener(StageMenuManager manager, PipelineStage stage)
	{
		this.manager = manager;
		this.stage = stage;
	}

	@Override public void widgetSelected(SelectionEvent e)
	{
		// The stage number is used directly as the tab index, so both must count from the same
		// base.
		if(stage != null)
			manager.tabFolder.setSelection(stage.number);
	}
}
