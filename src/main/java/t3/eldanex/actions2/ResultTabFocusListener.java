package t3.eldanex.actions2;

import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Selection listener tied to one result tab. When that exact tab is selected, keyboard focus moves
 * to the stage tree.
 */
class ResultTabFocusListener extends SelectionAdapter
{

	final CTabItem tab;
	final AggregationComposite view;

	ResultTabFocusListener(AggregationComposite view, CTabItem tab)
	{
		this.view = view;
		this.tab = tab;
	}

	@Override
	public void widgetSelected(SelectionEvent e)
	{
		// This is an identity check, so selecting any other tab in the same folder is ignored.
		if(tab == e.item)
			view.stageTree.getTree().setFocus();
	}
}
