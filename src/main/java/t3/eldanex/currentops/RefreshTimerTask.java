/*
 * Timer task that does not touch widgets on the timer thread, but queues the panel's refresh on
 * the SWT UI thread.
 */
package t3.eldanex.currentops;

import java.util.TimerTask;

import org.eclipse.swt.widgets.Display;

class RefreshTimerTask extends TimerTask {
	final CurrentOpsPanel panel;

	RefreshTimerTask(CurrentOpsPanel panel) {
		this.panel = panel;
	}

	@Override
	public void run() {
		final Display display = Display.getDefault();
		// asyncExec returns at once and runs refresh later on the display thread, where SWT widget
		// access is allowed.
		display.asyncExec(() -> panel.refresh());
	}
}
