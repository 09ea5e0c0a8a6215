package t3.eldanex.mapreduce;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import t3.utils.executable.AppSettings;

/**
 * Toggles whether earlier result tabs are kept when a job runs again.
 */
class RetainTabsListener extends SelectionAdapter {
	final MapReduceTab tab;

	RetainTabsListener(MapReduceTab tab) {
		this.tab = tab;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// Flips the stored flag rather than reading the widget, so both must start equal. The
		// setting is saved at once.
		tab.retainPreviousTabs = !tab.retainPreviousTabs;
		AppSettings.getInstance().setRetainPreviousTabs(tab.retainPreviousTabs);
		AppSettings.getInstance().save();
	}
}
