package t3.eldanex.mapreduce;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Shows the documents that flow into the selected option panel's function.
 */
class ShowInputListener extends SelectionAdapter {
	final MapReduceTab tab;

	ShowInputListener(MapReduceTab tab) {
		this.tab = tab;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// Does nothing when no tab is selected or the selected panel cannot show its input.
		if (tab.jobTabs.getSelection() != null && tab.jobTabs.getSelection().getControl() instanceof TooltipControl) {
			((TooltipControl) tab.jobTabs.getSelection().getControl()).showInput();
		}
	}
}
