/*
 * Action that runs the view's input-to-stage execution for whichever stage is selected at click
 * time. It does nothing when no stage is selected.
 */
package t3.eldanex.actions2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ExecuteInputListener extends SelectionAdapter
{
	final AggregationComposite view;

	ExecuteInputListener(AggregationComposite view)
	{
		this.view = view;
	}

	@Override public void widgetSelected(SelectionEvent e)
	{
		PipelineStage pipelineStage = view.getSelectedStage();
		if(pipelineStage != null)
			view.executeInputToStage(pipelineStage);
	}
}
