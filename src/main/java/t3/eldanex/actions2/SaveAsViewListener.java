/*
 * Selection action that calls saveAsView with true directly on the aggregation view.
 */
package t3.eldanex.actions2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class SaveAsViewListener extends SelectionAdapter
{
	final AggregationComposite view;

	SaveAsViewListener(AggregationComposite view)
	{
		this.view = view;
	}

	@Override
	public void widgetSelected(SelectionEvent e)
	{
		view.saveAsView(true);
	}
}
