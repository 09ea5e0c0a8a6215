package t3.eldanex.sqltab;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;

/**
* Updates the application window's menus when the result tabs gain focus.
*/
class EditorFocusListener extends FocusAdapter {
	final QueryTab tab;

	EditorFocusListener(QueryTab tab) {
		this.tab = tab;
	}

	@Override
	public void focusGained(FocusEvent e) {
		// Switches the window's menus to this tab's shell whenever the result tabs gain focus.
		tab.appWindow.applyBucketMenu( tab. getShell() );
	}
}
