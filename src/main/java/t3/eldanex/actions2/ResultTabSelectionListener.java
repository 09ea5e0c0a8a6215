/*
 * Tracks result-tab selection to tell the host whether a document result view is active. It also
 * records that view on the composite.
 */
package t3.eldanex.actions2;

import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.utils.docsview.AbstractDocsView;

class ResultTabSelectionListener extends SelectionAdapter
{
	final AggregationComposite view;

	ResultTabSelectionListener(AggregationComposite view)
	{
		this.view = view;
	}

	@Override public void widgetSelected(SelectionEvent e)
	{
		if(e.item instanceof CTabItem)
		{
			CTabItem cTabItem = (CTabItem) e.item;
			// A disposed tab, or a tab whose control is not a docs view, reports no active result
			// view. Only a live docs view becomes resultView and triggers an action refresh.
			if(cTabItem.isDisposed())
				view.host.setResultViewActive(false, view.getShell());
			else if(cTabItem.getControl() instanceof AbstractDocsView)
			{
				view.resultView = (AbstractDocsView) (cTabItem.getControl());
				view.host.setResultViewActive(true, view.getShell());
				view.host.updateActions(view.getShell());
			}
			else
				view.host.setResultViewActive(false, view.getShell());
		}
	}
}
