/*
 * Selection action that calls openScript directly on the aggregation view it holds.
 */
package t3.eldanex.actions2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class OpenScriptListener extends SelectionAdapter
{
	final AggregationComposite view;

	OpenScriptListener(AggregationComposite view)
	{
		this.view = view;
	}

	@Override
	public void widgetSelected(SelectionEvent e)
	{
		view.openScript();
	}
}
