/*
 * Opens the web address of WebLink.T3 with the desktop's default program each time its control is
 * selected, using SWT Program.launch.
 */
package t3.utils.gui.preferences;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.program.Program;

import app.utils.WebLink;

class OpenWebsiteListener extends SelectionAdapter {
	final AboutDialog          page;

	OpenWebsiteListener(final AboutDialog page) {
		super();
		this.page = page;
	}

	@Override
	public void widgetSelected(final SelectionEvent e) {
        Program.launch(WebLink.T3.getUrl());
	}

}
