package t3.eldanex.mapreduce;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Updates the toolbar for the option panel that was selected.
 */
class JobTabSelectionListener extends SelectionAdapter {
	final MapReduceTab tab;

	JobTabSelectionListener(MapReduceTab tab) {
		this.tab = tab;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// False marks the selection as made by the user, so the panel takes the focus.
		tab.onTabSelected(false);
	}
}
