package t3.eldanex.mapreduce;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;

/**
 * Brings the window's menus up to date when the option panels get the focus.
 */
class JobTabFocusListener extends FocusAdapter {
	final MapReduceTab tab;

	JobTabFocusListener(MapReduceTab tab) {
		this.tab = tab;
	}

	@Override
	public void focusGained(FocusEvent e) {
		// Refreshes on every focus gain so the menus match the focused panel.
		tab.refreshShell();
	}
}
