/*
 * Opens the target given in a link selection event's text with the desktop's default handler
 * through SWT Program.launch.
 */
package t3.utils.gui.preferences;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.program.Program;

class LaunchLinkListener extends SelectionAdapter {
	final PreferencesDialog          page;

	LaunchLinkListener(final PreferencesDialog page) {
		super();
		this.page = page;
	}
	
	@Override
	public void widgetSelected(final SelectionEvent e) {
        Program.launch(e.text);
	}
}
