package t3.eldanex.mapreduce;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;

/**
 * Brings the window's menus up to date when the result tabs get the focus.
 */
class ResultTabFocusListener extends FocusAdapter {
	final MapReduceTab tab;

	ResultTabFocusListener(MapReduceTab tab) {
		this.tab = tab;
	}

	@Override
	public void focusGained(FocusEvent e) {
		// Fires on every focus gain, so the refresh must be harmless when repeated.
		tab.refreshShell();
	}
}
