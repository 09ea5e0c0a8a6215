/*
 * Selection action that asks the aggregation view to execute the whole pipeline.
 */
package t3.eldanex.actions2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RunPipelineListener extends SelectionAdapter
{
	final AggregationComposite view;

	RunPipelineListener(AggregationComposite view)
	{
		this.view = view;
	}

	@Override
	public void widgetSelected(SelectionEvent e)
	{
		view.executePipeline();
	}
}
