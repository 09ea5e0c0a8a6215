package t3.eldanex.mapreduce;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Shows the documents that come out of the selected option panel's function.
 */
class ShowOutputListener extends SelectionAdapter {
	final MapReduceTab tab;

	ShowOutputListener(MapReduceTab tab) {
		this.tab = tab;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// Does nothing when no tab is selected or the selected panel cannot show its output.
		if (tab.jobTabs.getSelection() != null && tab.jobTabs.getSelection().getControl() instanceof TooltipControl) {
			((TooltipControl) tab.jobTabs.getSelection().getControl()).showOutput();
		}
	}
}
