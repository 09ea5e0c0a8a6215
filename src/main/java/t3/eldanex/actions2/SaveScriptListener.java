/*
 * Selection action that calls saveScript directly on the aggregation view.
 */
package t3.eldanex.actions2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class SaveScriptListener extends SelectionAdapter
{
	final AggregationComposite view;

	SaveScriptListener(AggregationComposite view)
	{
		this.view = view;
	}

	@Override
	public void widgetSelected(SelectionEvent e)
	{
		view.saveScript();
	}
}
