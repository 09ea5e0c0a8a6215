/*
 * Selection listener that ignores the event's details and hands every selection to the owning
 * tab's runJob.
 */
package t3.eldanex.mapreduce;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Validates and runs the whole map-reduce job.
 */
class RunJobListener extends SelectionAdapter {
	final MapReduceTab tab;

	RunJobListener(MapReduceTab tab) {
		this.tab = tab;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		tab.runJob();
	}
}
